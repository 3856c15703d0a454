/*
 * Appends the given messages to the chat one at a time, one second apart. Each message becomes its
 * own main-thread task that updates the adapter and scrolls to the last item.
 */
package com.example.other.play

import androidx.recyclerview.widget.RecyclerView
import com.example.config.ThreadUtils
import com.example.config.model.ChatItem
import com.example.other.R

class ChatScrollRunnable(
    private val adapter: RecyclerView.Adapter<*>,
    private val activity: PlayVideoNewActivity,
    private val messages: List<ChatItem>
) : Runnable {
    override fun run() {
        for (index in 0 until messages.size) {
            // The delay is the message's index times 1000 ms. For example, three messages appear
            // at 0, 1000 and 2000 ms. If the chat list view is gone by then, the scroll is
            // skipped.
            ThreadUtils.postOnMainThreadDelayed(
                Runnable {
                    (adapter as PlayChatAdapter).updateItem(messages[index], false)
                    val itemCount = (adapter as PlayChatAdapter).getItemCount()
                    val recyclerView =
                        activity.findViewById<RecyclerView>(R.id.chat_list)
                    recyclerView?.scrollToPosition(itemCount - 1)
                },
                index * 1000L
            )
        }
    }
}
