/*
 * Appends a batch of chat items to the chat adapter, then scrolls the list so the newest row
 * shows; it touches views, so it must run on the main thread.
 */
package com.example.other.chat.detail

import androidx.recyclerview.widget.RecyclerView
import com.example.config.model.ChatItem
import com.example.other.R
import com.example.other.chat.ChatAdapter

class AddMessagesRunnable(
    private val adapter: RecyclerView.Adapter<*>,
    private val activity: ChatDetailActivity,
    private val list: List<ChatItem>
) : Runnable {
    override fun run() {
        (adapter as ChatAdapter).addNewMessages(list)
        // The last row's index is the count after appending minus one, so 3 old plus 2 new items
        // scroll to position 4.
        adapter.itemCount.minus(1)?.let {
            val list = activity.findViewById<RecyclerView>(R.id.list) ?: return
            list.scrollToPosition(it)
        }
    }
}
