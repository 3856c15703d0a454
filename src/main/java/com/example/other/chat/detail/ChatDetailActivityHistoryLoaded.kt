package com.example.other.chat.detail

import androidx.recyclerview.widget.RecyclerView
import com.example.config.model.ChatItem
import com.example.other.R
import com.example.other.chat.ChatAdapter

class ChatDetailActivityHistoryLoaded(private val adapter: RecyclerView.Adapter<*>, private val activity:ChatDetailActivity,private val list: ArrayList<ChatItem>) : Runnable{
    override fun run() {
        (adapter as ChatAdapter).replaceHistory(list)
        // An empty history skips the scroll. The adapter's rows add her profile and time lines to the
        // messages, so its last row is the newest message.
        if (list.size > 0){
            activity.findViewById<RecyclerView>(R.id.list).scrollToPosition(adapter.itemCount - 1)
        }
    }
}
