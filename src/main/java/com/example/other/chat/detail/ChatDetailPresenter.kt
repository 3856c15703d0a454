/*
 * Declares what the chat detail screen asks of its presenter: loading, paging and refreshing
 * messages, sending messages and gifts, unlocking contacts, toggling translation, greetings,
 * handling incoming message and history events, saving history and detaching. ChatDetailView is
 * typed on this interface through BaseView.
 */
package com.example.other.chat.detail

import com.example.config.model.ChatItem
import com.example.config.model.Girl
import com.example.config.model.HistoryListModel
import com.example.config.model.gift.GiftModel

interface ChatDetailPresenter {

    fun loadMessages(chatType: String)
    fun loadLatestMsg()
    fun initChatType(chatType: String)
    fun sendMessage(msg: ChatItem)
    fun insertMessage(msg: ChatItem)
    fun updateMessage(msg: ChatItem)
    fun sendGiftModel(selectedGift: GiftModel?)
    fun refresh()
    fun setNeedRefresh(needRefresh: Boolean)
    fun setGirl(girl: Girl)
    fun getWhatsapp(girlId: String)
    fun unlockContact(girlId: String, msg: ChatItem)
    fun canSendDirectly(): Boolean
    fun hasUnlimitedChat(): Boolean
    fun getRemainTimes(): Int
    fun getBuyReason(): String
    fun getPageUrl(): Int
    fun isAutoTranslate(): Boolean
    fun switchTranslate()
    fun selectImage()
    fun prepareGreeting()
    fun finishGreeting()
    fun onNewMessage(message: String)
    fun onHistoryEvent(eventType: String?, page: Int, data: HistoryListModel)
    fun onStringEvent(data: String?, pageType: Int?)
    fun saveHistory()
    fun detach()
}
