/*
 * Runnable that gives a new list to the chat adapter and then scrolls the activity's chat_list
 * RecyclerView to the last item.
 */
package com.example.other.play

import androidx.recyclerview.widget.RecyclerView
import com.example.other.R

      internal class ChatScrollTask(
            private val adapter: RecyclerView.Adapter<*>,
            private val activity: PlayVideoNewActivity,
            private val list: List<Any>
        ) : Runnable {
            override fun run() {
                (adapter as PlayChatAdapter).updateList(list)

                // The last index comes from the count after the update. For example, 5 items give
                // 4, and an empty adapter gives -1.
                val position = (adapter as PlayChatAdapter).itemCount - 1
                val chatList = activity.findViewById<RecyclerView>(R.id.chat_list)
                if (chatList == null) return
                chatList?.scrollToPosition(position)
            }
        }
