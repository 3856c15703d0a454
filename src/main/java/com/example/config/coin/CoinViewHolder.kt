/*
 * Looks up the icon, name and buy views of a coin row once, when the holder is built, and returns
 * those same instances through getters; CoinSelectAdapter never creates this holder.
 */
package com.example.config.coin

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.example.config.R

class CoinViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * These casts are unchecked, so a layout that lacks any of these ids fails when the holder is
     * built.
     */
    private val icon = itemView.findViewById(R.id.icon) as ImageView
    private val name = itemView.findViewById(R.id.name) as AppCompatTextView
    private val buy = itemView.findViewById(R.id.buy) as AppCompatTextView

    fun getBuy(): AppCompatTextView {
        return buy
    }

    fun getIcon(): ImageView {
        return icon
    }

    fun getName(): AppCompatTextView {
        return name
    }

}
