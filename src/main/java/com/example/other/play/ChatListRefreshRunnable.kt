/*
 * Replaces the chat adapter's items with the given list and scrolls the chat list to the newest
 * message.
 */
package com.example.other.play

import androidx.recyclerview.widget.RecyclerView
import com.example.config.model.ChatItem
import com.example.other.R

class ChatListRefreshRunnable(
    private val adapter: RecyclerView.Adapter<*>,
    private val activity: PlayVideoNewActivity,
    private val messages: ArrayList<ChatItem>
) : Runnable {
    override fun run() {
        (adapter as PlayChatAdapter).setItems(messages)
        // The guard skips an empty list, where the target position would be -1.
        if (messages.size > 0) {
            val recyclerView =
                activity.findViewById<RecyclerView>(R.id.chat_list)!!
            recyclerView.scrollToPosition(messages.size - 1)
        }
    }
}
