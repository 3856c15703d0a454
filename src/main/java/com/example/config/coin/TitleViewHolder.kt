/*
 * Holds the title text view of a header row, looked up by id once when the holder is built.
 */
package com.example.config.coin

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.example.config.R

class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val title = itemView.findViewById(R.id.title) as AppCompatTextView

}
