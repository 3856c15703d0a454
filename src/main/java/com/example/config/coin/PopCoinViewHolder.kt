/*
 * Holds the views of one row for CoinSelectAdapter's mode 2 and mode 99 layouts. The adapter uses
 * item_layout to show the selection background and best_offer for the "Most Hot" or "Best Offer"
 * badge. Views are looked up once by id and returned through getters on every bind. setItemVisible
 * hides or restores the row by changing its visibility and size together.
 */
package com.example.config.coin

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.config.R
import me.jessyan.autosize.utils.AutoSizeUtils

class PopCoinViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Each cast is unchecked, so both item_coin_pop layouts must contain every one of these ids
     * with a compatible view class.
     */
    private val name = itemView.findViewById(R.id.name) as AppCompatTextView
    private val buy = itemView.findViewById(R.id.buy) as AppCompatTextView
    private val bestOffer = itemView.findViewById(R.id.best_offer) as AppCompatTextView
    private val offTv = itemView.findViewById(R.id.off_tv) as AppCompatTextView
    private val offLayout = itemView.findViewById(R.id.off_layout) as FrameLayout
    private val itemLayout = itemView.findViewById(R.id.item_layout) as ConstraintLayout
    private val oriPrice = itemView.findViewById(R.id.oriPrice) as TextView
    private val oriPriceLayout = itemView.findViewById(R.id.ori_price_layout) as ConstraintLayout
    private val line = itemView.findViewById(R.id.line) as View
    private val countdown = itemView.findViewById(R.id.countdown) as TextView

    fun getName(): AppCompatTextView {
        return name
    }


    fun getCountdown(): TextView {
        return countdown
    }

    fun getLine(): View {
        return line
    }

    fun getItemLayout(): ConstraintLayout {
        return itemLayout
    }

    fun getOffTv(): AppCompatTextView {
        return offTv
    }

    fun getOffLayout(): FrameLayout {
        return offLayout
    }

    fun getOriPrice(): TextView {
        return oriPrice
    }

    fun getOriPriceLayout(): ConstraintLayout {
        return oriPriceLayout
    }

    fun getBestOffer(): AppCompatTextView {
        return bestOffer
    }

    fun getBuy(): AppCompatTextView {
        return buy
    }


    /**
     * The row must already have RecyclerView.LayoutParams, which it has once it is attached to the
     * list.
     */
    fun setItemVisible(visible: Boolean) {
        val itemLayoutParams = itemView.layoutParams as RecyclerView.LayoutParams
        if (visible) {
            itemView.visibility = View.VISIBLE
            // Unlike CoinItemViewHolder, a restored row gets a fixed height of 70 dp, converted to
            // pixels by AutoSizeUtils for the current context, instead of wrap-content.
            itemLayoutParams.height = AutoSizeUtils.dp2px(itemView.context, 70f)
            itemLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            itemView.visibility = View.GONE
            // Together with GONE, the 0 by 0 size keeps a hidden row from taking up any space in
            // the list.
            itemLayoutParams.height = 0
            itemLayoutParams.width = 0
        }
        itemView.layoutParams = itemLayoutParams
    }

}
