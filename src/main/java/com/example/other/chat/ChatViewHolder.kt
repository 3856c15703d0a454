/*
 * Caches the child views of one chat-message row, so the adapter binds by field instead of
 * searching the view tree on each bind. Every lookup runs once in the constructor, and item
 * records which message the row currently shows. All view fields are nullable: a layout that lacks
 * an ID leaves that field null, so binding code must null-check each one.
 */
package com.example.other.chat

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.config.model.ChatItem
import com.example.other.R

class ChatViewHolder(view: View): RecyclerView.ViewHolder(view) {
    /** The message bound here now: a translation that answers later is shown only while it still is. */
    var item: ChatItem? = null
    /**
     * Each lookup runs once per holder, and a recycled holder keeps these references while item
     * changes to the next message it shows.
     */
    val icon: ImageView? = view.findViewById(R.id.icon)
    val msg: AppCompatTextView? = view.findViewById(R.id.msg)
    val lockedTip: AppCompatTextView? = view.findViewById(R.id.locked_tip)
    val unlockPrice: AppCompatTextView? = view.findViewById(R.id.unlock_price_tip)
    val translateSwitch: AppCompatTextView? = view.findViewById(R.id.translate_switch)
    val img: ImageView? = view.findViewById(R.id.img)
    val play: ImageView? = view.findViewById(R.id.play)
    val lock: ImageView? = view.findViewById(R.id.lock)
    val mask: View? = view.findViewById(R.id.mask)
    val msgLayout: View? = view.findViewById(R.id.msg_layout)
    val translateLayout: View? = view.findViewById(R.id.translate_layout)
    val translateIcon: View? = view.findViewById(R.id.translate_icon)
    val translateProgress: ProgressBar? = view.findViewById(R.id.translate_progress)
    private val phoneIconLayout: ConstraintLayout? = view.findViewById(R.id.phone_icon_layout)
    private val videoMsg: AppCompatTextView? = view.findViewById(R.id.video_msg)

    /**
     * The left-side views are found the same way, so only the IDs the inflated layout holds are
     * non-null and the rest stay null.
     */
    val iconLeft: ImageView? = view.findViewById(R.id.icon_left)
    val contentLeft: ConstraintLayout? = view.findViewById(R.id.content_left)
    val imgLeft: ImageView? = view.findViewById(R.id.img_left)
    val content:ConstraintLayout? = view.findViewById(R.id.content)
    private val progress: ProgressBar? = view.findViewById(R.id.progress)
    private val cancel: TextView? = view.findViewById(R.id.cancel)
}
