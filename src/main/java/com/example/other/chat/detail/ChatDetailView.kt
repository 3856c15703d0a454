package com.example.other.chat.detail

import com.example.config.base.BaseView
import com.example.config.model.ChatItem
import com.example.config.model.Girl
import com.example.config.model.WhatsAppResponse
import com.example.config.model.gift.GiftModel

/**
 * View half paired with ChatDetailPresenter; the list methods pass needArrange alongside the items:
 * when set, the screen drops them and asks for a full reload.
 */
interface ChatDetailView : BaseView<ChatDetailPresenter> {

    fun showHistory(historyList: List<ChatItem>, needArrange: Boolean)
    fun appendMessages(messageList: List<ChatItem>, needArrange: Boolean)
    fun showMessages(messageList: List<ChatItem>, needArrange: Boolean)
    fun showGifts(historyList: ArrayList<ChatItem>)
    fun updateItem(item: ChatItem, replace: Boolean)
    fun refreshMessage(msg: ChatItem)
    fun updateAuthor(girlInfo: Girl)
    fun showWhatsapp(whatApp: WhatsAppResponse)
    fun showError()
    fun showTranslationEnabled()
    fun updateTranslateStatus(enabled: Boolean)
    fun onPay()
    fun onRefresh()
    fun openGallery()
    fun sendGreeting()
    fun onGiftSend(gift: GiftModel)
    fun refreshCoinNum()
}
