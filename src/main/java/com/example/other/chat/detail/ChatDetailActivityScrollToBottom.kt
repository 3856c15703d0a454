/*
 * Scrolls the chat list to the adapter's last position when run. The response and isSend arguments
 * are not read, and a missing list view means nothing happens.
 */
package com.example.other.chat.detail

import androidx.recyclerview.widget.RecyclerView
import com.example.config.model.ChatItem
import com.example.other.R
import com.example.other.chat.ChatAdapter

class ChatDetailActivityScrollToBottom(private val adapter:ChatAdapter, private val activity: ChatDetailActivity, response: ChatItem, isSend:Boolean) :Runnable{
    override fun run() {
        activity.findViewById<RecyclerView>(R.id.list)?.let {
            it.scrollToPosition(adapter.itemCount - 1)
        }
    }
}
