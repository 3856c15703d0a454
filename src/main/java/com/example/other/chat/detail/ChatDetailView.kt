package com.example.other.chat.detail

import com.example.config.base.BaseView
import com.example.config.model.ChatItem
import com.example.config.model.Girl
import com.example.config.model.WhatsAppResponse
import com.example.config.model.gift.GiftModel

/**
 * View half paired with ChatDetailPresenter; the list methods pass hasMore alongside the items so
 * the screen knows whether loadMore applies.
 */
interface ChatDetailView : BaseView<ChatDetailPresenter> {

    fun showProgress()
    fun hideProgress()

    fun showHistory(list: List<ChatItem>, hasMore: Boolean)
    fun appendMessages(list : List<ChatItem>, hasMore: Boolean)
    fun showMessages(list: List<ChatItem>, hasMore: Boolean)
    fun onSendSuccess()
    fun showGiftSent(gift: GiftModel?)
    fun showError()
    fun showEmpty()
    fun onRefresh()
    fun hideLoading()
    fun setGiftEnabled(enabled: Boolean)
    fun showProfile(girl: Girl)
    fun updateItem(contentModel: ChatItem, updatePlay: Boolean)
    fun showTranslation(item: ChatItem)
    fun showGifts(list: ArrayList<ChatItem>)
    /**
     * whatsAppResponse is nullable; implementations must handle null.
     */
    fun showWhatsapp(whatsAppResponse: WhatsAppResponse?)
}
