/*
 * Holds the views of one coin row for the list layout that CoinSelectAdapter uses in mode 1. Each
 * view is looked up once by id when the holder is built, and the getters hand those same instances
 * to the adapter, which fills in text and toggles visibility on every bind. setItemVisible hides
 * or restores the whole row by changing both its visibility and its RecyclerView layout size.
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

class CoinItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Each lookup is an unchecked cast, so a layout that lacks this id, or that uses another view
     * class for it, fails when the holder is constructed rather than when the view is first bound.
     */
    private val name = itemView.findViewById(R.id.name) as AppCompatTextView
    private val buy = itemView.findViewById(R.id.buy) as AppCompatTextView
    private val mostHot = itemView.findViewById(R.id.most_hot) as AppCompatTextView
    private val offTv = itemView.findViewById(R.id.off_tv) as AppCompatTextView
    private val offLayout = itemView.findViewById(R.id.off_layout) as FrameLayout
    private val countdown = itemView.findViewById(R.id.countdown) as TextView
    private val oriPrice = itemView.findViewById(R.id.oriPrice) as TextView
    private val oriPriceLayout = itemView.findViewById(R.id.ori_price_layout) as ConstraintLayout
    private val line = itemView.findViewById(R.id.line) as View

    fun getName(): AppCompatTextView {
        return name
    }

    fun getCountdown():TextView {
        return countdown
    }

    fun getLine(): View {
        return line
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

    fun getBuy(): AppCompatTextView {
        return buy
    }

    fun getMostHot(): AppCompatTextView {
        return mostHot
    }


    /**
     * Reads the params the row already has, so the view must be attached to a RecyclerView layout
     * first. Hiding sets GONE with a 0 by 0 size. Showing sets VISIBLE with full width and
     * wrap-content height. A row collapsed on an earlier bind therefore gets its size back only
     * through a call with true.
     */
    fun setItemVisible(visible: Boolean) {
        val itemLayoutParams = itemView.layoutParams as RecyclerView.LayoutParams
        if (visible) {
            itemView.visibility = View.VISIBLE
            itemLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            itemLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            itemView.visibility = View.GONE
            itemLayoutParams.height = 0
            itemLayoutParams.width = 0
        }
        // Assigning the params back makes the new size take effect on the next layout pass.
        itemView.layoutParams = itemLayoutParams
    }


}
