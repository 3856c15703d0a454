/*
 * Holds the single text view of a timeline row, found once by ID; callers must null-check it.
 */
package com.example.other.chat

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.example.other.R

class TimelineViewHolder(view: View): RecyclerView.ViewHolder(view) {
    val timeline: AppCompatTextView? = view.findViewById(R.id.timeline)
}
