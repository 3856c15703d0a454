package com.example.other.play

import androidx.recyclerview.widget.RecyclerView
import com.example.config.model.ChatItem
import com.example.other.R

class ChatScrollToLastRunnable(
    private val adapter: PlayChatAdapter,
    private val activity: PlayVideoNewActivity,
    item: ChatItem,
    flag: Boolean
) : Runnable {
    override fun run() {
        // An empty adapter gives position -1 here.
        activity.findViewById<RecyclerView>(R.id.chat_list)?.scrollToPosition(adapter.getItemCount() - 1)
    }
}
