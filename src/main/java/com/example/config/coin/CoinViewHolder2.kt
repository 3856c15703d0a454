/*
 * Holds public references to the views of the item_coin row, looked up once at construction, which
 * CoinAdapter2 writes into while binding. setItemVisible shows or collapses the whole row by
 * changing both its visibility and its layout size.
 */
package com.example.config.coin

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.config.R

class CoinViewHolder2(view: View) : RecyclerView.ViewHolder(view) {

    // 控件初始化
    val iconView = view.findViewById<View>(R.id.icon) as ImageView
    val nameView = view.findViewById<View>(R.id.name) as AppCompatTextView
    val buyView = view.findViewById<View>(R.id.buy) as AppCompatTextView
    val mostHotView = view.findViewById<View>(R.id.most_hot) as AppCompatTextView
    val offView = view.findViewById<View>(R.id.off_tv) as AppCompatTextView
    val offLayout = view.findViewById<View>(R.id.off_layout) as FrameLayout
    val countdownView = view.findViewById<View>(R.id.countdown) as TextView
    val oriPriceView = view.findViewById<View>(R.id.oriPrice) as TextView
    val oriPriceLayout = view.findViewById<View>(R.id.ori_price_layout) as ConstraintLayout
    val lineView = view.findViewById<View>(R.id.line) as View
    val extraCoinsView = view.findViewById<View>(R.id.extra_coins) as AppCompatTextView

    // 控制Item显示/隐藏的方法
    fun setItemVisible(isVisible: Boolean) {
        val params = itemView.layoutParams
        // The cast throws if the item's params are not RecyclerView.LayoutParams.
        val layoutParams = params as RecyclerView.LayoutParams
        if (isVisible) {
            // 显示Item
            layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
            layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT
            itemView.visibility = View.VISIBLE
        } else {
            // 隐藏Item
            itemView.visibility = View.GONE
            layoutParams.height = 0
            layoutParams.width = 0
        }
        // Assigning the params back makes the view request a new layout, so the size change takes
        // effect.
        itemView.layoutParams = layoutParams
    }
}
