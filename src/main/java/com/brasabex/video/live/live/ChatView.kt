/*
 * Declares what a chat presenter calls on its screen: appending and listing messages, showing gift
 * counts and likes, and the stages of a video call from invite through acceptance, busy,
 * rejection, start and end.
 */
package com.brasabex.video.live.live

import com.example.config.base.BaseView
import com.example.config.model.ChatItem
import com.example.config.model.VideoCallBean

import java.util.ArrayList

/**
 * No member below uses the type parameter T.
 */
interface ChatView<T> : BaseView<ChatPresenter> {

    fun appendMessage(message: ChatItem, isRead: Boolean)

    fun showCallInvite(model: VideoCallBean)

    fun showLiked()

    fun showCallDialog(model: VideoCallBean)

    fun onLoadEmpty()

    fun showMessages(messages: ArrayList<ChatItem>)

    fun showGiftCount(count: Int)


    fun showCallAccepted(model: VideoCallBean)

    fun showNewMessages(messages: List<ChatItem>, isScrollToBottom: Boolean)

    fun onCallEnded()

    fun onCallRejected()

    fun onCallBusy()

    fun onCallStarted()

    fun showHistoryList(chatItemList: List<ChatItem>, isRead: Boolean)



}
