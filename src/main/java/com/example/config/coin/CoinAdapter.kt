/*
 * RecyclerView adapter over a shared list of AddCoinModel in which each item's type chooses the
 * row. Type 1 is a section title; types 2, 3 and 4 are coin rows with their own icon and a click
 * listener that forwards the item to OnAddCallback and tracks the click with pageUrl. An itemStyle
 * of 1 picks the large coin layout, and any other value picks the small one. removeLoadingItems
 * mutates the same list and refreshes the whole adapter.
 */
package com.example.config.coin

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.config.R
import com.example.config.model.AddCoinModel
import org.jetbrains.anko.imageResource
import org.json.JSONObject

class CoinAdapter(private val itemStyle: Int, val list: ArrayList<AddCoinModel>, val callback: OnAddCallback, val pageUrl: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnAddCallback {
        fun onAddClick(item: AddCoinModel)
    }


    /**
     * The model type doubles as the view type, so title and coin holders are recycled separately.
     */
    override fun getItemViewType(position: Int): Int {
        return list[position].type
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> TitleViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_coin_selection, parent, false))
            // Any type other than 1 gets a coin row, but onBindViewHolder fills rows only for
            // types 1 to 4.
            2, 3, 4 -> CoinViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(if (itemStyle == 1)
                        R.layout.item_coin
                    else R.layout.item_coin_small, parent, false))
            else -> CoinViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(if (itemStyle == 1)
                        R.layout.item_coin
                    else R.layout.item_coin_small, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        when (viewType) {
            1 -> {
                with(holder as TitleViewHolder) {
                    title.text = list[position].title
                }
            }
            2, 3, 4 -> {
                with(holder as CoinViewHolder) {
                    getName().text = list[position].title
                    getBuy().text = list[position].btn
                }
                // A new JSONObject is created on each bind; the listener fills it when clicked.
                val jsonObject = JSONObject()
                when (getItemViewType(position)) {
                    // The listener keeps this bind's position and reads list[position] when it is
                    // clicked.
                    2 -> {
                        holder.getIcon().imageResource = R.drawable.coins
                        holder.itemView.setOnClickListener(CoinsClickListener(jsonObject, this, position, holder))

                    }
                    3 -> {
                        holder.getIcon().imageResource = R.drawable.coin_icon_zan
                        holder.itemView.setOnClickListener(ZanClickListener(jsonObject, this, position, holder))
                    }
                    4 -> {
                        holder.getIcon().imageResource = R.drawable.coin_icon_video
                        holder.itemView.setOnClickListener(VideoClickListener(jsonObject, this, position, holder))
                    }
                }
            }
        }
    }

    /**
     * Drops the last item unconditionally, then drops the new last item if it is a title, so no
     * header is left without rows. Example: [title, coin, title, X] becomes [title, coin]. An
     * empty list is left unchanged and is not redrawn.
     */
    fun removeLoadingItems() {
        var len = list.size
        if (len > 0) {
            list.removeAt(len - 1)
            len = list.size
            if (len > 0 && list[len - 1].type == 1) {
                list.removeAt(len - 1)
            }
            notifyDataSetChanged()
        }
    }

}
