/*
 * Actions a chat screen offers. It checks coins and sends gifts with asynchronous Boolean
 * callbacks, loads history in pages and reports loading state, and gives the current user and room
 * ids. It also adds or removes messages, handles incoming text and gifts, and shows errors and
 * gift animations.
 */
package com.example.other.play

import com.example.config.model.ChatItem
import com.example.config.model.HistoryListModel
import com.example.config.model.gift.GiftModel

interface ChatView {
    // 检查金币
    fun checkCoins(coinNum: Long, callback: (Boolean) -> Unit)

    // 发送礼物
    fun sendGift(
        receiverId: String,
        giftId: String,
        gift: GiftModel,
        count: Int,
        coinNum: Long = 0,
        isPackage: Boolean = false,
        callback: ((Boolean) -> Unit)? = null,
    )

    fun showHistory(u: String?, page: Int, historyListModel: HistoryListModel)

    // 加载历史消息
    fun loadHistory(createTime: String?, isToFront: Boolean = false)

    // 获得当前用户id
    fun getCurrentUserId(): String

    // 获得房间id
    fun getRoomId(): String

    // 是否加载完成
    fun isEnded(): Boolean

    // 是否加载中
    fun isLoading(): Boolean

    // 　滚动到底部
    fun scrollToBottom()

    // 未读消息数量
    fun getUnreadCount(): Int

    fun onReset()

    fun addMessage(item: ChatItem)

    fun removeMessage(item: ChatItem)

    fun dismissDialogs()

    fun showError(msg: String)

    fun showGiftAnimation(nickname: String, imageUrl: String, giftModel: GiftModel)

    fun onMessageReceived(message: String)

    fun onGiftReceived(message: String)

    fun updateStatus(currentUserId: String, i: Int?)
}
