/*
 * Presenter for a one-to-one chat with the author held in authorId. It shows locally stored recent
 * messages, then keeps polling the remote history endpoint. Each fetched batch is saved through
 * the chat item DAO, and batches for the open chat are handed to the view with timeline
 * separators. Sending text, paid messages and gifts shows the item in the view at once, then
 * stores the server's copy and updates chatId, currentItem and the per-peer preference entries.
 * remainingMsgNum is shared by loading, sending and history handling and is published on RxBus as
 * "REMAIN_MSG_TIME". authorId is assigned only by showError, so that call must come before
 * loading.
 */
package com.example.other.play

import com.example.config.config.PrefStore

import android.util.Log
import com.example.config.AppLogger
import com.example.config.CommonConfig
import com.example.config.PreferenceStore
import com.example.config.UserSession
import com.example.config.PreferenceStore
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.ChatItemDao
import com.example.config.model.CommonResponse
import com.example.config.model.HistoryListModel
import com.example.config.model.UserChatInfoDao
import com.example.config.model.gift.GiftModel
import com.example.config.model.util.GreenDaoManager
import com.example.config.RemoteDataSource
import com.hwangjr.rxbus.RxBus
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * The view receives this presenter through setPresenter during construction, so view callbacks can
 * reach it immediately.
 */
class ChatPresenter(
    repository: PlayManager,
    view: ChatListView
) : ChatView {
    /**
     * Returned by getDraftText; nothing in this class assigns it.
     */
    private var draft: String = ""

    /**
     * Running count of messages handed to saveAndShowMessages; sent as the offset of every remote
     * history request.
     */
    private var loadedCount = 0
    var chatId = 0
    /**
     * Id of the first item of the last fetched batch for this chat. A value of 0 makes
     * saveAndShowMessages treat the next batch as the initial display.
     */
    var lastMsgId: Long = 0

    /**
     * sendTime of the last inserted timeline separator, also moved forward by a successful gift
     * send. A gap of more than one minute from it adds a new separator.
     */
    var lastTimeline: Long = 0
    /**
     * Passed to the view with every list update. It is true when a fetched batch starts with an id
     * lower than the previous lastMsgId, for example 100 after 120.
     */
    var newerAvailable: Boolean = false
    private var firstLoad = true
    /**
     * Set by onReset; once true, schedulePoll schedules nothing more.
     */
    private var stopped: Boolean = false
    var currentItem: ChatItem? = null

    var authorId: String
        private set
    private var pollDisposable: Disposable? = null
    val cacheKey: String = "chatDetail"
    val view: ChatListView

    val chatItemDao: ChatItemDao =
        GreenDaoManager.getInstance().getmDaoSession().chatItemDao
    private val userChatInfoDao: UserChatInfoDao =
        CommonConfig.getInstance().chatInfoDao
    /**
     * Snapshot of every stored item for authorId, rebuilt by loadHistory(type, resetHistory).
     */
    private val historyCache: ArrayList<ChatItem> = ArrayList()
    /**
     * Number of polls scheduled or in flight. schedulePoll refuses to add one when this is above
     * 1, and each history response decrements it.
     */
    var pollCount: Int = 0
    /**
     * Messages the user may still send here. The server value from each history response overrides
     * the local decrements made by the send methods.
     */
    var remainingMsgNum: Int = 0

    private val hourMillis = 60 * 60L * 1000L
    private val minuteMillis = 60L * 1000L
    private val fiveMinuteMillis = 5 * 60L * 1000L

    /**
     * Items currently shown to the user. The append path uses it with removeAll to drop items
     * already displayed, so duplicates depend on ChatItem equality.
     */
    private var displayedItems: ArrayList<ChatItem> = ArrayList()
    private val sentItems: ArrayList<ChatItem> = ArrayList()

    /**
     * The int preference under sdKey is reset to 0 every time a presenter is created.
     */
    init {
        this.view = view
        view.setPresenter(this)

        PreferenceStore.getInstance().putInt(
            PrefStore.sdKey,
            0
        )
        authorId = ""
        if (CommonConfig.getInstance().currentUserChatInfo == null) {
            CommonConfig.getInstance().instanceLazy
        }

    }

    /**
     * Returns the other party of a message. For example, with the current user "u1", a message
     * from "u1" to "a9" gives "a9", and a message from "a9" gives "a9" too. A null item gives "".
     */
    private fun resolvePeerId(item: ChatItem?): String {
        return item?.let {
            return if (it.fromId == UserSession.getUserId()) {
                it.toId
            } else {
                it.fromId
            }
        } ?: ""
    }

    /**
     * 保存消息显示列表
     */
    @Synchronized
    private fun saveAndShowMessages(
        list: ArrayList<ChatItem>
    ) {
        val iterator = list.iterator()
        // First batch path: every item, including the user's own, is sorted by ChatItem's natural
        // ordering, stored and shown as a full list with separators.
        if (lastMsgId == 0L) {
            list.sort()
            for (item in list) {
                // Tagging with authorId is what lets loadHistory(type, resetHistory) find these
                // rows again by DbAuthorId.
                item.dbAuthorId = authorId
                chatItemDao.insertOrReplace(item)
            }

            loadedCount += list.size
            if (list.size > 0) {

                val filterList: ArrayList<ChatItem> = ArrayList()
                val now = System.currentTimeMillis()
                // All three branches do the same thing, so the effect is a separator whenever the
                // gap exceeds one minute. With lastTimeline at 10:00:00, an item at 10:01:30 gets
                // one and lastTimeline moves to it; an item at 10:02:00 then gets none. Starting
                // from 0, the first item always gets one.
                for (i in list.indices) {
                    if (list[i].sendTime - lastTimeline >= hourMillis) {
                        val time = ChatItem()
                        time.msgType = "timeline"
                        time.content = list[i].sendTime.toString()
                        filterList.add(time)
                        lastTimeline = list[i].sendTime
                    } else if (list[i].sendTime - lastTimeline > fiveMinuteMillis) {
                        val time = ChatItem()
                        time.msgType = "timeline"
                        time.content = list[i].sendTime.toString()
                        filterList.add(time)
                        lastTimeline = list[i].sendTime
                    } else if (list[i].sendTime - lastTimeline > minuteMillis) {
                        val time = ChatItem()
                        time.msgType = "timeline"
                        time.content = list[i].sendTime.toString()
                        filterList.add(time)
                        lastTimeline = list[i].sendTime
                    }
                    // Separators go only into filterList; displayedItems keeps real messages only.
                    filterList.add(list[i])
                    displayedItems.add(list[i])
                }

                view.onListLoaded(filterList, newerAvailable)

            }
        } else {
            // Later batches drop the user's own messages, since the send methods already added
            // them to the view, and store the rest.
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item.fromId != UserSession.getUserId()) {
                    item.dbAuthorId = authorId
                    chatItemDao.insertOrReplace(item)
                }
                else{
                    iterator.remove()

                }
            }
            list.removeAll(displayedItems)

            // Sorting happens after deduplication, so only new items are counted, remembered and
            // appended.
            list.sort()
            if(list.isNotEmpty()) {
                loadedCount += list.size
                displayedItems.addAll(list)
            }

            if (list.size > 0) {
                // Both branches append the same way; the flag is only cleared on the first
                // non-empty append.
                if (firstLoad) {
                    firstLoad = false
                    view.onListAppended(list, newerAvailable)
                }
                else {
                    view.onListAppended(list, newerAvailable)
                }
            }
        }
        val size = list.size
    }

    /**
     * Sets up one delayed call to loadHistory. The loadHistory callbacks call this again, which
     * forms a loop of one fetch about 5 seconds after each response, until stopped is set.
     */
    private fun schedulePoll() {
        if (pollCount > 1) return
        if (stopped) return
        CommonConfig.getInstance().pullMsgDetailInterval
        pollCount++
        if (pollDisposable != null) pollDisposable!!.dispose()
        // intervalRange with count 1 and an initial delay of 5 emits a single value after 5
        // seconds, so take(1) and the 100-second period never come into play. loadHistory runs on
        // the timer's thread.
        pollDisposable = Observable.intervalRange(
            0L,
            1L,
            5L,
            100L,
            TimeUnit.SECONDS
        ).map {
            loadHistory()
        }
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe { }
    }

    /**
     * Requests up to 20 items from offset loadedCount after lastMsgId. Success and failure both
     * decrement pollCount and reschedule, so an error does not end polling.
     */
    override fun loadHistory() {
        RemoteDataSource
            .getChatHistory(
                loadedCount,
                20,
                chatId,
                lastMsgId,
                authorId
            )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { x ->
                    pollCount--
                    schedulePoll()
                    val m = x
                    val n = m.itemList.size
                    if (n > 0) {
                        // The first item decides which chat the whole batch belongs to.
                        val peerId = resolvePeerId(m.itemList[0])
                        val originLastMsgId = lastMsgId
                        if (peerId == authorId) {
                            chatId = m.itemList[0].chatId
                            CommonConfig.getInstance().currentRoomId = chatId
                            newerAvailable = m.itemList[0].id < originLastMsgId

                            currentItem = m.itemList[0]
                            saveAndShowMessages(
                                ArrayList(m.itemList)
                            )
                            // lastMsgId is updated only after saving, so saveAndShowMessages still
                            // sees the earlier value, and 0 on the first batch.
                            lastMsgId = m.itemList[0].id
                        } else {
                            // Batches for another peer are stored under that peer's id and are not
                            // shown.
                            val itemList = ArrayList(m.itemList)
                            for (item in itemList) {
                                item.dbAuthorId = peerId
                                chatItemDao.insertOrReplace(item)
                            }
                        }
                        // The newest id per peer is stored here; loadHistory(type, resetHistory)
                        // reads it back as the starting lastMsgId.
                        PreferenceStore.getInstance(PrefStore.notifyIdFileKey).putLong(
                            peerId,
                            m.itemList[0].id
                        )
                        // The index of the newest item per peer, with fallback 0 when it is null.
                        PreferenceStore.getInstance(PrefStore.readMsgKey).putLong(
                            peerId,
                            m.itemList[0].index?:0,
                            true
                        )
                    }
                    remainingMsgNum = m.remainingMsgNum;
                    RxBus.get().post("REMAIN_MSG_TIME", remainingMsgNum.toString())

                    if (!m.reason.isNullOrEmpty()) {
                        RxBus.get().post(
                            "REMAIN_MSG_TIME_TIP",
                            m.reason
                        )
                    }
                    // Before the message list entry is updated, latestContent takes translateStr
                    // from currentItem. For a text item that has no translation yet, the text is
                    // first read from its JSON content.
                    val latestContent = m.latestContent
                    if (latestContent != null) {
                        val item = currentItem
                        if (item != null && item.msgType == "text") {
                            var chatContent = ChatContentModel()
                            if (!item.content.isNullOrEmpty()) {
                                try {
                                    chatContent =
                                        CommonConfig.getInstance().gson!!.fromJson(
                                            item.content,
                                            ChatContentModel::class.java
                                        )
                                    if (item.translateStr.isNullOrEmpty() && !chatContent.translateStr.isNullOrEmpty())
                                        item.translateStr = chatContent.translateStr
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    Log.e("msg_error", item.content, e)
                                }
                            }
                            latestContent.translateStr = item.translateStr
                        }

                        CommonConfig.getInstance().updateMsgListItem(latestContent)
                    }
                }
            ) { t ->
                t.printStackTrace()
                pollCount--
                schedulePoll()
            }
    }

    /**
     * Only future schedulePoll calls are blocked. A timer already pending still fires one last
     * fetch, whose callback then schedules nothing.
     */
    override fun onReset() {
        stopped = true
    }

    override fun getUnreadCount(): Int {

        return remainingMsgNum;
    }

    /**
     * A refresh for the open author refetches here; any other author is handed to CommonConfig.
     */
    override fun updateStatus(
        chatted_auId: String?,
        chattingTimes: Int?
    ) {
        if (chatted_auId == authorId) {
            loadHistory()
        } else {
            CommonConfig.getInstance().loadChatHistory(chatted_auId, chattingTimes)
        }
    }

    /**
     * The message appears in the view before the request is sent. The counter is decremented
     * locally but never below 0, and the server copy replaces nothing in the view; only its id is
     * copied onto msg.
     */
    override fun addMessage(msg: ChatItem) {

        sentItems.add(msg)
        view.onItemUpdated(msg, true)
        if (remainingMsgNum > 0) {
            remainingMsgNum--
        }
        RxBus.get().post("REMAIN_MSG_TIME", remainingMsgNum.toString())

        RemoteDataSource.sendMessage(
            msg.content ?: "",
            msg.msgType,
            authorId,
            true
        ).subscribe({ x ->
            if (x.code == 0) {
                // The server copy is the user's own message, so resolvePeerId yields its toId.
                val peerId = resolvePeerId(x.data)
                x.data.dbAuthorId = peerId
                msg.id = x.data.id
                chatItemDao.insertOrReplace(x.data)

                PreferenceStore.getInstance(PrefStore.readMsgKey).putLong(
                    peerId,
                    x.data.index?:0,
                    true
                )
                // Chat state follows the reply only when it belongs to the open author.
                if (peerId == authorId) {
                    currentItem = x.data
                    chatId = x.data.chatId
                    CommonConfig.getInstance().currentRoomId = chatId
                }

                if (!x.data?.reason.isNullOrEmpty()) {
                    RxBus.get()
                        .post(
                            "REMAIN_MSG_TIME_TIP", x.data?.reason
                        )

                }
            }


        }) { thr -> thr.printStackTrace() }
    }

    /**
     * Reports whether messages remain; while some do, the current author is recorded
     * in the user's chat info.
     */
    override fun consumeRemainingMsg(): Boolean {
        // Any non-zero count, even a negative one, returns true, but only a positive count records
        // authorId.
        val hasRemaining = remainingMsgNum != 0
        if (hasRemaining && remainingMsgNum > 0) {
            var info = CommonConfig.getInstance().currentUserChatInfo
            if (info == null) info = CommonConfig.getInstance().instanceLazy
            if (info != null) {
                if (info.fe_data == null) {
                    info.fe_data = ArrayList()
                }
                // Each call appends authorId once more. loadHistory(type, resetHistory) later
                // subtracts the number of occurrences from roomIdIntervalValue.
                info.fe_data.add(authorId)
                userChatInfoDao.insertOrReplace(info)
            }
        }
        return hasRemaining
    }

    /**
     * True when availableNum is at least coinsPerChat, for example 10 against 10.
     */
    override fun hasEnoughCoins(): Boolean {
        return CommonConfig.getInstance().availableNum >= CommonConfig.getInstance().coinsPerChat
    }

    override fun getDraftText(): String {
        return draft
    }

    /**
     * Same flow as addMessage, plus charging through syncChatId on success.
     */
    override fun sendPaidMessage(msg: ChatItem) {

        sentItems.add(msg)
        view.onItemUpdated(msg, true)
        if (remainingMsgNum > 0) {
            remainingMsgNum--
        }
        RxBus.get().post("REMAIN_MSG_TIME", remainingMsgNum.toString())

        RemoteDataSource.sendMessage(
            msg.content ?: "",
            msg.msgType,
            authorId,
            true
        ).subscribe({ x ->
            if (x.code == 0) {
                val peerId = resolvePeerId(x.data)
                x.data.dbAuthorId = peerId
                msg.id = x.data.id
                chatItemDao.insertOrReplace(x.data)
                // remainingMsgNum here is the value after the local decrement, unless a poll has
                // changed it in the meantime. For a non-VIP user, sending the last free message
                // triggers the charge.
                if (!CommonConfig.getInstance().isVipActive && remainingMsgNum == 0) {
                    syncChatId()
                }

                PreferenceStore.getInstance(PrefStore.readMsgKey).putLong(
                    peerId,
                    x.data.index?:0,
                    true
                )
                if (peerId == authorId) {
                    currentItem = x.data
                    chatId = x.data.chatId
                    CommonConfig.getInstance().currentRoomId = chatId
                }

                if (!x.data?.reason.isNullOrEmpty()) {
                    RxBus.get()
                        .post(
                            "REMAIN_MSG_TIME_TIP", x.data?.reason
                        )

                }
            }


        }) { thr -> thr.printStackTrace() }
    }

    /**
     * Applies an already fetched batch with the same rules as the loadHistory callback, but
     * without polling or the latestContent update.
     */
    override fun showHistory(chatted_auId: String?, chattingTimes: Int, data: HistoryListModel) {
        val n = data.itemList.size
        if (n > 0) {
            val peerId = resolvePeerId(data.itemList[0])
            val originLastMsgId = lastMsgId
            if (peerId == authorId) {
                chatId = data.itemList[0].chatId
                CommonConfig.getInstance().currentRoomId = chatId
                newerAvailable = data.itemList[0].id < originLastMsgId
                currentItem = data.itemList[0]
                saveAndShowMessages(
                    ArrayList(data.itemList)
                )
                lastMsgId = data.itemList[0].id
            } else {
                val itemList = ArrayList(data.itemList)
                for (item in itemList) {
                    item.dbAuthorId = peerId
                    chatItemDao.insertOrReplace(item)

                }
            }
            PreferenceStore.getInstance(PrefStore.notifyIdFileKey).putLong(
                peerId,
                data.itemList[0].id
            )

            PreferenceStore.getInstance(PrefStore.readMsgKey).putLong(peerId, data.itemList[0].index ?: 0, true)
        }
        remainingMsgNum = data.remainingMsgNum
        RxBus.get().post(
            "REMAIN_MSG_TIME",
            remainingMsgNum.toString()
        )
        if (!data.reason.isNullOrEmpty()) {
            RxBus.get()
                .post(
                    "REMAIN_MSG_TIME_TIP", data.reason
                )

        }

    }

    override fun scrollToBottom() {
        // Nothing is posted while no current item exists.
        currentItem?.let { RxBus.get().post("UPDATE_MSG_LIST_ITEM", it) }
    }

    /**
     * The only place authorId is assigned.
     */
    override fun showError(auId: String) {
        authorId = auId
    }

    /**
     * Reports the lottery choice as "accept". The listener gets true on success, or false along
     * with a toast on failure, on the main thread.
     */
    override fun checkCoins(lotteryOrderId: Long, onResultListener: ((Boolean) -> Unit)?) {

        RemoteDataSource.apiService
            .lotteryChooseResult(authorId, lotteryOrderId, "accept")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onResultListener?.invoke(true) },
                {
                    onResultListener?.invoke(false)
                    it.printStackTrace()
                    AppLogger.show("The request failed")
                }
            )
    }

    override fun showGiftAnimation(
        authorId: String,
        authorType: String,
        gift: GiftModel
    ) {
        // The remaining sendGift arguments take the defaults declared in ChatView.
        sendGift(authorId, authorType, gift, 1)
    }

    /**
     * Rebuilds the screen from the local DAO, then computes the message allowance and starts
     * remote loading.
     */
    override fun loadHistory(
        type: String,
        resetHistory: Boolean
    ) {
        var infoDao = CommonConfig.getInstance().currentUserChatInfo
        if (infoDao == null) infoDao = CommonConfig.getInstance().instanceLazy
        val currentTime = System.currentTimeMillis()
        // Items older than minuteInterval minutes are not shown. For example, 60 shows only the
        // last hour.
        val lastHour =
            currentTime - CommonConfig.getInstance().minuteInterval * 60 * 1000L

        val query = chatItemDao.queryBuilder()
            .where(ChatItemDao.Properties.DbAuthorId.eq(authorId))
            .orderAsc(ChatItemDao.Properties.Id)
            .build()
        historyCache.clear()
        historyCache.addAll(ArrayList(query.list()))
        // Each query.list() call runs the query again.
        if (query.list().size > 0) {
            val item: ChatItem = query.list()[query.list().size - 1]
            chatId = item.chatId
            CommonConfig.getInstance().currentRoomId = chatId
            lastMsgId = PreferenceStore.getInstance(PrefStore.notifyIdFileKey).getLong(
                authorId, 0
            )
            // The stored notify id is used as the starting point; the newest local id is the
            // fallback when nothing is stored.
            lastMsgId = if (lastMsgId == 0L) item.id else lastMsgId

            currentItem = item
            PreferenceStore.getInstance(PrefStore.readMsgKey).putLong(
                authorId,
                item.index ?: 0
                ,true
            )
        }
        var index = 0
        // A fresh list replaces both the view's shown set and the deduplication set used by
        // saveAndShowMessages.
        displayedItems = ArrayList()
        while (index < historyCache.size) {
            if (historyCache[index].sendTime >= lastHour) {
                displayedItems.add(historyCache[index])
            }
            index++
        }

        if (displayedItems.isNotEmpty()) {
            view.onHistoryLoaded(displayedItems)
        }

        // Clearing these after the local display makes the next remote batch take the first-batch
        // path in saveAndShowMessages.
        if (resetHistory) {
            chatId = 0
            lastMsgId = 0
            currentItem = null

        }

        // The allowance is roomIdIntervalValue minus the times authorId appears in fe_data. For
        // example, 3 minus 2 occurrences leaves 1.
        if (infoDao != null) {

            Log.e("---", "authorId=$authorId")

            val authors = infoDao.fe_data
            if (authors == null) {
                remainingMsgNum = CommonConfig.getInstance().roomIdIntervalValue
            } else {
                if (!authors.contains(authorId)) {
                    remainingMsgNum = CommonConfig.getInstance().roomIdIntervalValue
                } else {
                    val rNum = CommonConfig.getInstance()
                        .roomIdIntervalValue

                    val found = authors.count { it == authorId }
                    remainingMsgNum = rNum - found
                }
            }
        }

        // One fetch runs now and one timer fires after 5 seconds; pollCount keeps the loop from
        // growing beyond that.
        schedulePoll()

        loadHistory()

    }

    /**
     * 点赞匹配项
     */
    override fun dismissDialogs() {
        // Errors are ignored; only a response with code 0 refreshes the view and shows a toast.
        val observer: Observer<CommonResponse> = object : Observer<CommonResponse> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(m: CommonResponse) {
                if (m.code == 0) {
                    view.onRefresh()
                    AppLogger.show("Like Success")
                }
            }

            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        }
        RemoteDataSource
            .likeAuthor(authorId, observer)
    }

    override fun onMessageReceived(id: String) {
        CommonConfig.getInstance().selectAuthor(id)
    }

    /**
     * The cost is the gift's coins times giftNum. For example, 50 times 3 is 150, and with 120
     * available the method shows "No coins", opens the coin purchase path and sends nothing.
     */
    override fun sendGift(
        authorId: String,
        authorType: String,
        gift: GiftModel,
        giftNum: Int,
        lotteryOrderId:Long,
        needConfirm: Boolean,
        onResultListener: ((Boolean) -> Unit)?
    ) {

        val coins = gift.coins
        val consumeCoins: Int = coins * giftNum
        if (CommonConfig.getInstance().availableNum <
            consumeCoins
        ) {
            AppLogger.show("No coins")
            view.onRoomJoined("coinsBuyGift", 1, true, false, false)
            return
        }

        val giftMsg = ChatItem()
        // A local placeholder with fromId "-1" is shown at once; its id is filled in once the
        // server responds.
        giftMsg.fromId = "-1"
        giftMsg.msgType = "gift"
        giftMsg.sendTime = System.currentTimeMillis()
        gift.giftNum = giftNum
        giftMsg.content =
            CommonConfig.getInstance().gson?.toJson(gift)

        view.onItemUpdated(giftMsg,true)
        RemoteDataSource
            .sendMessage(
                giftMsg.content ?: "",
                giftMsg.msgType,
                authorId,
                true
            )
            .subscribe({ x ->
                if (x.code == 0) {

                    // Coins are deducted only after the server accepts the gift.
                    CommonConfig.getInstance().consumeCoinsSimple(consumeCoins)

                    giftMsg.id = x.data.id
                    RxBus.get().post("UPDATE_TASK","s")
                    // The gift is stored under the authorId parameter rather than the result of
                    // resolvePeerId.
                    x.data.dbAuthorId = authorId
                    chatItemDao.insertOrReplace(x.data)
                    PreferenceStore.getInstance(PrefStore.readMsgKey).putLong(
                        authorId,
                        x.data.index,
                        true
                    )

                    currentItem = x.data
                    this.chatId = x.data.chatId
                    CommonConfig.getInstance().currentRoomId = this.chatId
                    // Moving lastTimeline here keeps messages fetched within a minute of the gift
                    // from getting a separator.
                    lastTimeline = x.data.sendTime
                    // The lottery confirmation is sent only after a successful gift send.
                    if (needConfirm) checkCoins(lotteryOrderId, onResultListener)
                }
            }) { thr ->
                AppLogger.show("Send gift failed")
                thr.printStackTrace()
            }

    }


    override fun onGiftReceived(idStr: String) {
        // toInt throws NumberFormatException on non-numeric input.
        this.chatId = idStr.toInt()
        CommonConfig.getInstance().currentRoomId = this.chatId
    }

    override fun getCurrentUserId(): String {
        return authorId
    }

    override fun syncChatId() {
        // Charges for the open chat using the current chatId, which may still be 0 before any
        // message is loaded.
        CommonConfig.getInstance().consumeChatCoins(chatId, authorId)

    }

}
