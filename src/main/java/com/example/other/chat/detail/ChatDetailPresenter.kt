package com.example.other.chat.detail

import com.example.config.model.ChatItem
import com.example.config.model.Girl
import com.example.config.model.HistoryListModel
import com.example.config.model.gift.GiftModel

/**
 * Presenter half of the chat detail screen; ChatDetailView is typed as BaseView of this interface,
 * which pairs the two.
 */
interface ChatDetailPresenter {

    val roomId: String
    val pageIndex: Int
    val hasMore: Boolean
    val isLoading: Boolean
    val isMuted: Boolean
    val unreadCount: Int

    fun loadHistory(girlId: String, page: Int, list: HistoryListModel)
    fun sendMessage(text: String, tempId: String)
    /**
     * count and selectedGift are nullable, so implementations must handle a call with no count or
     * no gift.
     */
    fun sendGift(giftId: String, count: Int?)
    fun sendGiftModel(selectedGift: GiftModel?)
    fun loadMore()
    fun refresh()
    fun setLoadingState(state: Boolean)
    fun resume()
    fun pause()
    fun reconnect()
    fun release()
    fun clearMessages()
    fun follow(id: String?)
    fun setGirl(girl: Girl)
    fun copyText(content: String)
    fun openProfile(girlId: String)
    fun scrollToBottom()
    fun deleteItem(item: ChatItem)
    fun forward(target: String, item: ChatItem)
    fun playItem(item: ChatItem)
    fun getWhatsapp(girlId: String)
    fun translateItem(item: ChatItem)
}
