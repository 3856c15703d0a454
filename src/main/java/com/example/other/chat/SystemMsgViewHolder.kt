/*
 * Holds the single text view of a system-message row, found once by ID; it may be null.
 */
package com.example.other.chat

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.example.other.R

class SystemMsgViewHolder(view: View): RecyclerView.ViewHolder(view) {
    val msgTv: AppCompatTextView? = view.findViewById(R.id.msg_tv)
}
