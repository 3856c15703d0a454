/*
 * Holds the coin log rows in its own list and binds each one to a row that shows the type, the
 * signed amount and the formatted time. setItems replaces the rows and addItems appends to them,
 * and both redraw the whole list. Clicks on a row go to the listener passed in.
 */
package com.example.config.coin.log

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.config.R
import com.example.config.TimeFormatter
import com.example.config.clickWithTrigger
import com.example.config.model.CoinItem

class WalletAdapter(val listener: OnItemClickListener) :
    RecyclerView.Adapter<WalletAdapter.ViewHolder>() {
    /**
     * Owned by the adapter; the elements of the lists passed in are copied into it, and those
     * lists are not kept.
     */
    private val items = ArrayList<CoinItem>()

    fun addItems(newData: List<CoinItem>) {
        items.addAll(newData)

        notifyDataSetChanged()
    }

    fun setItems(newData: List<CoinItem>) {
        items.clear()
        items.addAll(newData)

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (items.isEmpty()) 0 else items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        item.let {

            holder.contentView.text = it.coinType

            // Example: 5 shows "+5", -5 shows "-5" through toString, and 0 shows "0" but is then
            // hidden below.
            if (it.changeCoins > 0) {
                holder.numView.text = "+" + it.changeCoins.toString()
            } else {
                holder.numView.text = it.changeCoins.toString()
            }

            holder.timeView.text = TimeFormatter.format(it.createTime)

            // A zero change hides both the number and the coin icon; the else branch shows them
            // again because holders are reused across rows.
            if (it.changeCoins == 0) {
                holder.numView.visibility = View.GONE
                holder.coinView.visibility = View.GONE
            } else {
                holder.numView.visibility = View.VISIBLE
                holder.coinView.visibility = View.VISIBLE
            }
        }

        // Captures the item bound here, so a click reports this row's data.
        holder.itemView.clickWithTrigger { v ->
            listener.onItemClick(item, v)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_coin_log, parent, false)

        return ViewHolder(view)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val contentView: TextView = itemView.findViewById(R.id.content)
        val timeView: TextView = itemView.findViewById(R.id.time)
        val numView: TextView = itemView.findViewById(R.id.num)
        val coinView: ImageView = itemView.findViewById(R.id.coin)
    }

    interface OnItemClickListener {
        fun onItemClick(coinItem: CoinItem, view: View)
    }
}
