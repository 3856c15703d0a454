/*
 * Adds or updates one chat item in the adapter, passing the flag through, then scrolls the chat
 * list to its last item.
 */
package com.example.other.play

import androidx.recyclerview.widget.RecyclerView
import com.example.config.model.ChatItem
import com.example.other.R

class ChatScrollToLastRunnable(
    private val adapter: PlayChatAdapter,
    private val activity: PlayVideoNewActivity,
    private val item: ChatItem,
    private val flag: Boolean
) : Runnable {
    override fun run() {
        adapter.updateItem(item, flag)
        activity.findViewById<RecyclerView>(R.id.chat_list)?.scrollToPosition(adapter.getItemCount() - 1)
    }
}
