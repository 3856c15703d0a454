/*
 * Holds references to six views of the item_coin_pop row, looked up once when the holder is built.
 * Each cast throws if an id is missing from the layout or has an incompatible type. All references
 * are private, so CoinAdapter2 cannot write to them.
 */
package com.example.config.coin

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.config.R

class CoinPopViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    // 控件初始化
    private val nameView = view.findViewById<View>(R.id.name) as AppCompatTextView
    private val buyView = view.findViewById<View>(R.id.buy) as AppCompatTextView
    private val bestOfferView = view.findViewById<View>(R.id.best_offer) as AppCompatTextView
    private val offTv = view.findViewById<View>(R.id.off_tv) as AppCompatTextView
    private val offLayout = view.findViewById<View>(R.id.off_layout) as FrameLayout
    private val itemLayout = view.findViewById<View>(R.id.item_layout) as ConstraintLayout
}
