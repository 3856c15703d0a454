/*
 * Replaces every row in the chat adapter with a loaded message list, then scrolls the list view to
 * the adapter's last row. A missing list view skips the scroll.
 */
package com.example.other.chat.detail

import androidx.recyclerview.widget.RecyclerView
import com.example.config.model.ChatItem
import com.example.other.R
import com.example.other.chat.ChatAdapter

class ChatDetailActivityMessagesLoaded(private val adapter : RecyclerView.Adapter<*>, private val activity:ChatDetailActivity, private val list:List<ChatItem>):Runnable{
    override fun run() {
        (adapter as ChatAdapter).replaceAll(list)
        var itemCount = adapter.itemCount
        activity.findViewById<RecyclerView>(R.id.list)?.let {
            it.scrollToPosition(itemCount - 1)
        }
    }
}
