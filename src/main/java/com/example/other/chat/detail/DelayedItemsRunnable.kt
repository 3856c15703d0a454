/*
 * Reveals chat items one by one. Each item is posted to the main thread with a delay of one second
 * times its index, then inserted and the list scrolled to its last row.
 */
package com.example.other.chat.detail

import androidx.recyclerview.widget.RecyclerView
import com.example.config.ThreadUtils
import com.example.config.model.ChatItem
import com.example.other.R
import com.example.other.chat.ChatAdapter

class DelayedItemsRunnable(
    private val adapter: RecyclerView.Adapter<*>,
    private val activity: ChatDetailActivity,
    private val list: List<ChatItem>
) : Runnable {
    override fun run() {
        for (i in list.indices) {
            // The first item appears at once and the third after 2000 ms; all posts are queued
            // during this single run, so items keep list order.
            ThreadUtils.postOnMainThreadDelayed({
                (adapter as ChatAdapter).insertMessage(list[i], false)
                (adapter as ChatAdapter).itemCount.minus(1)?.let {
                    // Returns only from the posted lambda, so a missing list view skips the scroll
                    // but keeps the insert already made.
                    val list = activity.findViewById<RecyclerView>(R.id.list) ?: return@postOnMainThreadDelayed
                    list.scrollToPosition(it)
                }
            }, (i * 1000).toLong())
        }
    }
}
