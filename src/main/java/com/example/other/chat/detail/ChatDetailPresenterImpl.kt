/*
 * Runs one author's chat. loadMessages shows stored messages at once, then fetchHistory asks the
 * server from chatId, saves its page and either redraws from storage or appends only ids not in
 * shown. shown mirrors what the view displays and is read by the dedup and by saveHistory. chatId,
 * advanced by each history page and each sent message, is the cursor for the next request. Sends
 * go through the repository and WhatsApp purchases through RemoteDataSource; successes charge the
 * local balance or re-read it, while failed requests open the pay popup. Every subscription is
 * added to disposables, which detach clears.
 */
package com.example.other.chat.detail

import com.example.config.AppLogger
import com.example.config.CommonConfig
import com.example.config.PreferenceStore
import com.example.config.RemoteDataSource
import com.example.config.config.PrefStore
import com.example.config.model.ChatItem
import com.example.config.model.Girl
import com.example.config.model.HistoryListModel
import com.example.config.model.VideoListModel
import com.example.config.model.WhatsAppResponse
import com.example.config.model.gift.GiftModel
import com.hwangjr.rxbus.RxBus
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * The conversation with one author: stored messages first, then the server's history; sending,
 * gifts and the WhatsApp unlock go through the server, which charges for them, and the local
 * balance follows what it charged.
 */
class ChatDetailPresenterImpl(
    private val repository: ChatDetailRepository,
    private val view: ChatDetailView,
    private val authorId: String,
    private val nickname: String,
    private val avatarUrl: String,
    private val extraCount: Int
) : ChatDetailPresenter {

    private val disposables = CompositeDisposable()
    private var girl: Girl? = null
    /**
     * Only stored here, and reused when refresh reloads.
     */
    private var chatType = "mock"
    /**
     * 0 asks the server for history from the start.
     */
    private var chatId = 0
    /** Messages the balance still pays for, as the server counts them; -1 until it answered. */
    private var remainTimes = -1
    /**
     * One-shot: the next refresh reloads the messages and clears it.
     */
    private var needRefresh = false
    /**
     * True between prepareGreeting and finishGreeting; a send reads it when it starts.
     */
    private var greeting = false
    /**
     * Starts from CommonConfig; switchTranslate flips it and stores it under translate_ plus the
     * author id.
     */
    private var autoTranslate = CommonConfig.getInstance().isTranslatedAuthor(authorId)
    private val shown = ArrayList<ChatItem>()

    override fun loadMessages(chatType: String) {
        this.chatType = chatType
        val local = repository.localMessages(authorId)
        shown.clear()
        // Seeded with the stored messages, so the dedup works even before the server answers.
        shown.addAll(local)
        view.showMessages(local, false)
        fetchHistory(true)
    }

    override fun loadLatestMsg() = fetchHistory(false)

    /** Replaces the list with the stored conversation, or appends only the messages not shown yet. */
    private fun fetchHistory(replace: Boolean) {
        disposables.add(repository.history(authorId, chatId).subscribe({ model ->
            remainTimes = model.remainingMsgNum
            RxBus.get().post("REMAIN_MSG_TIME", remainTimes.toString())
            // The server's page is reversed before saving: a page [c, b, a] becomes [a, b, c], and
            // chatId takes c's chatId. An empty page leaves chatId unchanged.
            val items = model.itemList.orEmpty().reversed()
            if (items.isNotEmpty()) chatId = items.last().chatId
            // Saved before the re-read, so a replace shows stored and new messages together.
            repository.save(authorId, items)
            if (replace) {
                val all = repository.localMessages(authorId)
                shown.clear()
                shown.addAll(all)
                view.showHistory(all, false)
            } else {
                // Matched by id: with ids 1 and 2 shown and a page of 2 and 3, only 3 is appended.
                // On error only a log is written, and the list and remainTimes stay unchanged.
                val fresh = items.filter { item -> shown.none { it.id == item.id } }
                shown.addAll(fresh)
                view.appendMessages(fresh, false)
            }
        }, { AppLogger.log("chat history not loaded: $it") }))
    }

    override fun initChatType(chatType: String) {
        this.chatType = chatType
        view.updateTranslateStatus(autoTranslate)
        // Shows the stored translate state, then asks the view for the greeting.
        view.sendGreeting()
    }

    override fun sendMessage(msg: ChatItem) = send(msg, false) { sent ->
        if (!CommonConfig.getInstance().isVipActive) CommonConfig.getInstance().consumeCoinsSimple(CommonConfig.getInstance().coinsPerChat)
        // Only a positive count is decremented: 3 becomes 2, while -1 (not yet known) and 0 stay
        // as they are. Non-VIP users are charged coinsPerChat locally.
        if (remainTimes > 0) remainTimes--
        RxBus.get().post("REMAIN_MSG_TIME", remainTimes.toString())
        // The server's reason, if any, is posted as a separate tip.
        if (!sent.reason.isNullOrEmpty()) RxBus.get().post("REMAIN_MSG_TIME_TIP", sent.reason)
    }

    /** Sends through the server; the stored and shown item is the server's. Refused for coins, the buy popup opens. */
    private fun send(msg: ChatItem, gift: Boolean, onSent: (ChatItem) -> Unit) {
        // Captured before the request, so a greeting that finishes before the reply still counts
        // as a greeting.
        val manual = !greeting
        // Null content is sent as an empty string, and a null type is sent as text.
        disposables.add(repository.send(authorId, msg.content ?: "", msg.msgType ?: "text", gift).subscribe({ x ->
            if (x.code == 0) {
                val sent = x.data
                chatId = sent.chatId
                repository.save(authorId, listOf(sent))
                shown.add(sent)
                // Runs the caller's charge before refreshCoinNum, so the view shows the balance
                // after the charge.
                onSent(sent)
                view.updateItem(sent, false)
                view.refreshCoinNum()
            } else {
                AppLogger.show(x.msg ?: "Send failed")
            }
        }, {
            AppLogger.log("message not sent: $it")
            if (manual) view.onPay()
        }))
    }

    /** Kept on this device only; nothing is sent. */
    override fun insertMessage(msg: ChatItem) {
        // A message without a time is stamped with the current time.
        if (msg.sendTime == 0L) msg.sendTime = System.currentTimeMillis()
        repository.save(authorId, listOf(msg))
        shown.add(msg)
        view.updateItem(msg, false)
    }

    /**
     * Storage only; the view is not redrawn.
     */
    override fun updateMessage(msg: ChatItem) = repository.save(authorId, listOf(msg))

    override fun sendGiftModel(selectedGift: GiftModel?) {
        val gift = selectedGift ?: return
        // Sets the count on the caller's own object; a null gson makes the content null, which is
        // then sent empty.
        gift.giftNum = 1
        val msg = ChatItem()
        msg.msgType = "gift"
        msg.content = CommonConfig.getInstance().gson?.toJson(gift)
        send(msg, true) {
            // The gift's coins are charged even for VIP users, unlike chat messages.
            CommonConfig.getInstance().consumeCoinsSimple(gift.coins)
            RxBus.get().post("UPDATE_TASK", "s")
            view.onGiftSend(gift)
        }
    }

    /** The girl's current page from the server (WhatsApp state and type) and the balance. */
    override fun refresh() {
        // A pending reload happens once, then the flag is cleared.
        if (needRefresh) {
            needRefresh = false
            loadMessages(chatType)
        }
        view.refreshCoinNum()
        RemoteDataSource.getVideos(0, 1, authorId, object : Observer<VideoListModel> {
            override fun onSubscribe(d: Disposable) {
                disposables.add(d)
            }

            override fun onNext(model: VideoListModel) {
                // Only the girl info is used; the videos in the reply are ignored.
                model.girlInfo?.let { view.updateAuthor(it) }
            }

            override fun onError(e: Throwable) = AppLogger.log("girl not loaded: $e")
            override fun onComplete() {}
        }, null)
    }

    override fun setNeedRefresh(needRefresh: Boolean) {
        this.needRefresh = needRefresh
    }

    override fun setGirl(girl: Girl) {
        this.girl = girl
    }

    /**
     * Whatever the server answers, success or refusal, goes to the view as it is.
     */
    override fun getWhatsapp(girlId: String) = fetchWhatsapp(girlId) { view.showWhatsapp(it) }

    /** A locked WhatsApp message: the number, bought from the server, replaces the lock in the message. */
    override fun unlockContact(girlId: String, msg: ChatItem) = fetchWhatsapp(girlId) { response ->
        if (response.code == 0 && !response.data.isNullOrBlank()) {
            // Only a code-0 answer with a non-blank number rewrites the message; the balance is
            // then re-read rather than charged locally.
            repository.unlock(msg, response.data)
            view.refreshMessage(msg)
            CommonConfig.getInstance().refreshBalance()
        } else {
            view.showWhatsapp(response)
        }
    }

    private fun fetchWhatsapp(girlId: String, onAnswer: (WhatsAppResponse) -> Unit) {
        RemoteDataSource.fetchWhatsapp(girlId, object : Observer<WhatsAppResponse> {
            override fun onSubscribe(d: Disposable) {
                disposables.add(d)
            }

            override fun onNext(response: WhatsAppResponse) = onAnswer(response)
            override fun onError(e: Throwable) {
                AppLogger.log("whatsapp not bought: $e")
                // A failed request opens the pay popup for both getWhatsapp and unlockContact.
                view.onPay()
            }

            override fun onComplete() {}
        })
    }

    /**
     * VIP users, or users whose coinsPerChat page is allowed, send without the buy step.
     */
    override fun canSendDirectly(): Boolean =
        CommonConfig.getInstance().isVipActive || CommonConfig.getInstance().isPageAllowed("coinsPerChat")

    override fun hasUnlimitedChat(): Boolean = CommonConfig.getInstance().isVipActive

    /**
     * -1 until the first history reply.
     */
    override fun getRemainTimes(): Int = remainTimes

    override fun getBuyReason(): String = "chat_message"

    /** The conversation's id on the server (0 before the first message). */
    override fun getPageUrl(): Int = chatId

    override fun isAutoTranslate(): Boolean = autoTranslate

    override fun switchTranslate() {
        autoTranslate = !autoTranslate
        PreferenceStore.getInstance().putBoolean("translate_$authorId", autoTranslate)
        // Turning translation off calls view.showError.
        if (autoTranslate) view.showTranslationEnabled() else view.showError()
    }

    override fun selectImage() = view.openGallery()

    override fun prepareGreeting() {
        greeting = true
    }

    override fun finishGreeting() {
        greeting = false
    }

    override fun onNewMessage(message: String) = loadLatestMsg()

    override fun onHistoryEvent(eventType: String?, page: Int, data: HistoryListModel) {
        // eventType and page are not read; the list is redrawn from storage.
        repository.save(authorId, data.itemList.orEmpty())
        view.showHistory(repository.localMessages(authorId), false)
    }

    override fun onStringEvent(data: String?, pageType: Int?) {
        // Blank data is ignored; otherwise its text is not read, and it only triggers
        // loadLatestMsg.
        if (!data.isNullOrBlank()) onNewMessage(data)
    }

    /** Marks the conversation read up to its newest message (the chat list counts unread from this). */
    override fun saveHistory() {
        // The newest shown message that has an index; if none has one, nothing is saved.
        val last = shown.lastOrNull { it.index != null } ?: return
        PreferenceStore.getInstance(PrefStore.readMsgKey).putLong(authorId, last.index ?: 0L, true)
    }

    /**
     * clear disposes every pending request but leaves the container usable for later
     * subscriptions.
     */
    override fun detach() = disposables.clear()
}
