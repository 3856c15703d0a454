/*
 * Drives a one-to-one chat screen and a random partner-matching flow for a ChatView, and registers
 * itself as that view's presenter when constructed. Chat history comes from two places: a local
 * GreenDAO table filtered by partner id, and remote pages fetched with RemoteDataSource.
 * processMessages merges each batch into loadedItems, writes it to the database and hands it to
 * the view. Cursors such as chatId, lastMessageId, loadedCount and lastTimelineTime are shared by
 * history loads, text sends and gift sends, so bindPartner has to run before loadLocalHistory,
 * which seeds those cursors and starts a 5-second polling loop. Matching is started by
 * startMatching and retried by scheduleMatchRetry, gated by isMatching, matchStopped and
 * matchRetryCount, while the free-message quota lives in freeMessageCount and is broadcast over
 * RxBus.
 */
package com.brasabex.video.live.live

import android.annotation.SuppressLint
import android.util.Log
import com.example.config.AppLogger
import com.example.config.CommonConfig
import com.example.config.PreferenceStore
import com.example.config.UserSession
import com.example.config.config.PrefStore
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.ChatItemDao
import com.example.config.model.CommonResponse
import com.example.config.model.Girl
import com.example.config.model.HistoryListModel
import com.example.config.model.UserChatInfoDao
import com.example.config.model.VideoCallBean
import com.example.config.model.gift.GiftModel
import com.example.config.model.util.GreenDaoManager
import com.example.config.RemoteDataSource
import com.hwangjr.rxbus.RxBus
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class ChatPresenterImpl(val view: ChatView<ChatPresenter>) : ChatPresenter {

    /**
     * Every write through this DAO uses insertOrReplace, so a message that arrives again with the
     * same key overwrites the stored row instead of adding a second one.
     */
    val chatItemDao: ChatItemDao =
        GreenDaoManager.getInstance().getmDaoSession().chatItemDao

    /**
     * Persists the user chat info record; its fe_data list holds one entry for each free message
     * sent to a partner, and loadLocalHistory counts those entries.
     */
    private val userChatInfoDao: UserChatInfoDao = CommonConfig.getInstance().getChatInfoDao()

    // 匹配状态
    var matchStopped = false
    var isMatching = false
    /**
     * Passed to matchUser; setMatchFilterValue puts this default back when it receives null.
     */
    private var matchFilter = "unlimited"
    private var girls: ArrayList<Girl> = ArrayList()
    /**
     * Used as the initial delay in seconds by scheduleMatchRetry, which overwrites it from
     * getPullMatchInterval before each retry.
     */
    private var matchDelayMs = 3L
    /**
     * Holds the pending retry timer; it is disposed when a match succeeds, when a new retry
     * replaces it, and in onDestroy.
     */
    var matchDisposable: Disposable? = null
        private set
    private var area = ""
    /**
     * Holds the single pending history timer; scheduleHistoryLoad disposes the old one before
     * creating a new one, so at most one timer waits.
     */
    private var historyDisposable: Disposable? = null

    // 对话状态
    var partnerId = ""
    /**
     * The newest known item for the current partner; loadHistory copies its translateStr onto
     * latestContent.
     */
    var lastChatItem: ChatItem? = null
    val chatTag = "chatDetail"
    /**
     * The running total of items processed, sent as the offset to getChatHistory so the next page
     * skips what is already loaded.
     */
    private var loadedCount = 0
    var chatId = 0
    /**
     * 0 means no cursor, and processMessages then takes its full-batch branch with timeline
     * markers; any other value makes it keep only the partner's new messages.
     */
    var lastMessageId = 0L
    private var isFirstLoad = true
    /**
     * True when a batch's first id is below the previous cursor, for example a first id of 480
     * against a previous cursor of 500; it is passed to the view with each batch.
     */
    var isOlderBatch = false
    var matchRetryCount = 0
    var historyRequestCount = 0
    /**
     * Set from the server's remainingMsgNum or computed in loadLocalHistory; the send methods
     * lower it by one but never below zero.
     */
    var freeMessageCount = 0
    override var currentMatch: VideoCallBean? = null
    private var historyItems: ArrayList<ChatItem> = ArrayList()
    /**
     * The sendTime of the last timeline marker inserted, or of the last gift sent; the next marker
     * gap is measured from it.
     */
    var lastTimelineTime = 0L

    companion object {
        /**
         * Gap thresholds in milliseconds for inserting timeline markers in processMessages.
         */
        private val ONE_HOUR_MS  = 3600000L
        private const val FIVE_MINUTES_MS = 300000L
        private const val ONE_MINUTE_MS   = 60000L
    }
    private var roomId = ""
    /**
     * The items already shown; processMessages removes entries equal to these from new batches,
     * and removeAll uses ChatItem.equals for the comparison.
     */
    private var loadedItems = ArrayList<ChatItem>()
    private val sentItems = ArrayList<ChatItem>()
    init {
        // Registers with the view first, so the view can call back into this presenter.
        view.presenter = this
        // Loads the chat info record if it is not cached, so later reads of fe_data have a record
        // to use.
        if (CommonConfig.getInstance().getUserChatInfo() == null) {
            CommonConfig.getInstance().loadUserChatInfo()
        }
    }

    /**
     * Copies a matched bean into a Girl, turning null strings into "", and appends it to the list
     * that getGirls returns.
     */
    private fun addGirl(bean: VideoCallBean) {
        val girl = Girl(bean.girlId, bean.nickname ?: "")
        girl.avatarList = bean.avatarList
        girl.avatar = bean.avatar ?: ""
        girl.age = bean.age
        girl.locale = bean.locale ?: ""
        girl.type = bean.videoCallType ?: ""
        girl.gender = bean.gender ?: ""
        girls.add(girl)
    }


    /**
     * Returns the other party in a message: toId when the current user sent it, otherwise fromId,
     * and "" for null. For example, if the user is "u1", an item from "u1" to "g7" gives "g7".
     */
    private fun partnerIdOf(item: ChatItem?): String =
        if (item == null) {
            ""
        } else if (item.fromId == UserSession.getUserId()) {
            item.toId
        } else {
            item.fromId
        }


    // 已有消息游标时只追加对方发来的新消息；否则整批写库并按时间间隔插入时间线
    @Synchronized
    private fun processMessages(list: ArrayList<ChatItem>) {
        val iterator = list.iterator()
        // Cursor branch: only messages from the partner are kept and saved; the user's own
        // messages are dropped here because the send methods already append them locally.
        if (lastMessageId != 0L) {
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item.fromId == UserSession.getUserId()) {
                    iterator.remove()
                } else {
                    item.dbAuthorId = partnerId
                    chatItemDao.insertOrReplace(item)
                }
            }
            // Repeated polls can return items that are already shown; this step removes them so
            // the view gets only new ones.
            list.removeAll(loadedItems)
            // The order comes from ChatItem's own compareTo.
            list.sort()
            loadedCount += list.size
            if (list.size > 0) {
                loadedItems.addAll(list)
                if (isFirstLoad) {
                    isFirstLoad = false
                    view.showNewMessages(list, isOlderBatch)
                } else {
                    view.showNewMessages(list, isOlderBatch)
                }
            }
            list.size
        } else {
            // No-cursor branch: the whole batch, including the user's own messages, is saved and
            // shown together with timeline markers.
            list.sort()
            for (item in list) {
                item.dbAuthorId = partnerId
                chatItemDao.insertOrReplace(item)
            }
            loadedCount += list.size
            if (list.size > 0) {
                val timelineItems = ArrayList<ChatItem>()
                val now = System.currentTimeMillis()
                for (i in list.indices) {
                    // All three branches add the same marker, so any gap above ONE_MINUTE_MS
                    // inserts one. Example: lastTimelineTime 1,000,000 and sendTime 1,070,000 give
                    // a gap of 70,000, so a marker is added with content "1070000". A next item at
                    // 1,100,000 has a gap of 30,000 and gets none. With lastTimelineTime at 0, the
                    // first item always gets a marker.
                    val gap = list[i].sendTime - lastTimelineTime
                    if (gap >= ONE_HOUR_MS) {
                        timelineItems.add(ChatItem().apply {
                            msgType = "timeline"
                            content = list[i].sendTime.toString()
                        })
                        lastTimelineTime = list[i].sendTime
                    } else if (list[i].sendTime - lastTimelineTime > FIVE_MINUTES_MS) {
                        timelineItems.add(ChatItem().apply {
                            msgType = "timeline"
                            content = list[i].sendTime.toString()
                        })
                        lastTimelineTime = list[i].sendTime
                    } else if (list[i].sendTime - lastTimelineTime > ONE_MINUTE_MS) {
                        timelineItems.add(ChatItem().apply {
                            msgType = "timeline"
                            content = list[i].sendTime.toString()
                        })
                        lastTimelineTime = list[i].sendTime
                    }
                    timelineItems.add(list[i])
                    loadedItems.add(list[i])
                }
                // Only this branch passes markers to the view; the cursor branch never adds them.
                view.showHistoryList(timelineItems, isOlderBatch)
            }
            list.size
        }
    }

    // 5 秒后再拉取一次历史
    private fun scheduleHistoryLoad() {
        // Together with loadHistory this forms a polling loop. Each response lowers
        // historyRequestCount and calls this method again, which raises it and arms a fresh timer.
        // Polling stops once matchCancelled is set by cancelHistory or stopHistoryPolling.
        if (historyRequestCount > 1 || matchCancelled) return
        CommonConfig.getInstance().checkRateUsPlaceholder()
        historyRequestCount++
        historyDisposable?.dispose()
        // intervalRange(0, 1, 5, 100, SECONDS) emits one value after 5 seconds. The map step runs
        // loadHistory on that emission, and the subscriber ignores the result.
        historyDisposable = Observable.intervalRange(
            0L, 1L, 5 * 1L, 100L, TimeUnit.SECONDS
        )
            .map { loadHistory() }
            .take(1L)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(HistoryTimerConsumer.instance)
    }

    /**
     * Pushes the current chatId to CommonConfig; sendPaidMessage calls it when the user is not VIP
     * and no free messages remain.
     */
    fun saveReadPosition() {
        CommonConfig.getInstance().updateChatId(chatId)
    }

    /**
     * Fetches a page of up to 20 items starting at offset loadedCount. Both callbacks run on the
     * io scheduler. The success path and the error path both lower the count and reschedule first,
     * so polling continues after a failure.
     */
    fun loadHistory() {
        RemoteDataSource.getChatHistory(
            loadedCount, 20, chatId, lastMessageId, partnerId
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(Consumer { model ->
                historyRequestCount--
                scheduleHistoryLoad()

                // The batch's partner is taken from its first item. A batch for another partner is
                // only stored under that partner's id and is not shown.
                if (model.itemList.size > 0) {
                    val authorId = partnerIdOf(model.itemList[0])
                    val prevLastId = lastMessageId
                    if (authorId == partnerId) {
                        chatId = model.itemList[0].chatId
                        CommonConfig.getInstance().updateChatId(chatId)
                        isOlderBatch = model.itemList[0].id < prevLastId
                        lastChatItem = model.itemList[0]
                        // processMessages removes items from the list it receives, so it gets a
                        // copy.
                        processMessages(ArrayList(model.itemList))
                        // The cursor is updated only after processing, so the first batch after a
                        // reset (cursor 0) still goes through the full-batch branch.
                        lastMessageId = model.itemList[0].id
                    } else {
                        for (item in model.itemList) {
                            item.dbAuthorId = authorId
                            chatItemDao.insertOrReplace(item)
                        }
                    }
                    // Stores the newest id for each author; loadLocalHistory reads it back as
                    // lastMessageId.
                    PreferenceStore.getInstance(PrefStore.notifyIdFileKey)
                        .putLong(authorId, model.itemList[0].id)
                    PreferenceStore.getInstance(PrefStore.readMsgKey)
                        .putLong(authorId, model.itemList[0].index ?: 0L, true)
                }

                // The server's quota replaces the local count and is broadcast as a string; a
                // non-empty reason is also posted as a tip.
                freeMessageCount = model.remainingMsgNum
                RxBus.get()
                    .post("REMAIN_MSG_TIME", freeMessageCount.toString())
                if (!model.reason.isNullOrEmpty()) {
                    RxBus.get()
                        .post("REMAIN_MSG_TIME_TIP", model.reason)
                }
                // For text messages, the translation of the last item is copied onto latestContent
                // before it is passed to updateMsgListItem.
                val latestContent = model.latestContent
                if (latestContent != null) {
                    lastChatItem?.let { last ->
                        if (last.msgType == "text") {
                            last.content?.let { c ->
                                if (c.isNotEmpty()) {
                                    try {
                                        // Parses the last item's content as a ChatContentModel to
                                        // recover a translation when the item has none of its own.
                                        // A parse failure is logged, and the copy below still
                                        // runs.
                                        val content = CommonConfig.getInstance().getGson()!!
                                            .fromJson(
                                                last.content,
                                                ChatContentModel::class.java
                                            )
                                        if (last.translateStr.isNullOrEmpty() && !content.translateStr.isNullOrEmpty()) {
                                            last.translateStr = content.translateStr
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        Log.e(
                                            "msg_error",
                                            last.content,
                                            e
                                        )
                                    }
                                }
                            }
                            // The copy runs even when translateStr is null, and then replaces
                            // whatever latestContent held.
                            latestContent.translateStr = last.translateStr
                        }
                    }
                    CommonConfig.getInstance().updateMsgListItem(latestContent)
                }
            }, Consumer { e ->
                historyRequestCount--
                scheduleHistoryLoad()
                HistoryErrorConsumer.instance.accept(e)
            })
    }

    /**
     * Stops the history polling in scheduleHistoryLoad. cancelHistory and stopHistoryPolling set
     * it, and loadLocalHistory clears it.
     */
    private var matchCancelled = false

    override fun cancelHistory() {
        matchCancelled = true
    }

    override fun getRemainingMsgNum(): Int = freeMessageCount

    /**
     * The current partner gets a fresh remote load; for any other id the id and count are passed
     * on to CommonConfig.
     */
    override fun requestHistoryOnAuthorChanged(auId: String?, count: Int?) {
        if (auId == partnerId) {
            loadHistory()
        } else {
            CommonConfig.getInstance().notifyChatUpdate(auId, count)
        }
    }

    /**
     * Returns true for any non-zero quota, negative values included. Only a positive quota adds
     * partnerId to fe_data, and each entry lowers this partner's quota by one the next time
     * loadLocalHistory runs. The count itself is lowered by the send methods.
     */
    override fun consumeFreeMessage(): Boolean {
        val hasFree = freeMessageCount != 0
        if (hasFree && freeMessageCount > 0) {
            var info = CommonConfig.getInstance().getUserChatInfo()
            if (info == null) {
                info = CommonConfig.getInstance().loadUserChatInfo()
            }
            if (info != null) {
                if (info.fe_data == null) {
                    info.fe_data = ArrayList()
                }
                info.fe_data.add(partnerId)
                userChatInfoDao.insertOrReplace(info)
            }
        }
        return hasFree
    }

    /**
     * Having exactly the cost per chat counts as enough.
     */
    override fun hasEnoughCoins(): Boolean =
        CommonConfig.getInstance().getAvailableNum() >= CommonConfig.getInstance().getCoinsPerChat()

    override fun getRoomId(): String {
        return roomId
    }

    /**
     * Handles a history batch delivered from outside with the same steps as loadHistory's success
     * path, but without rescheduling and without the latestContent translation step.
     */
    override fun onHistoryReceived(auId: String?, count: Int, data: HistoryListModel) {
        if (data.itemList.size > 0) {
            val authorId = partnerIdOf(data.itemList[0])
            val prevLastId = lastMessageId
            if (authorId == partnerId) {
                chatId = data.itemList[0].chatId
                CommonConfig.getInstance().updateChatId(chatId)
                isOlderBatch = data.itemList[0].id < prevLastId
                lastChatItem = data.itemList[0]
                processMessages(ArrayList(data.itemList))
                lastMessageId = data.itemList[0].id
            } else {
                for (item in ArrayList(data.itemList)) {
                    item.dbAuthorId = authorId
                    chatItemDao.insertOrReplace(item)
                }
            }
            PreferenceStore.getInstance(PrefStore.notifyIdFileKey)
                .putLong(authorId, data.itemList[0].id)
            PreferenceStore.getInstance(PrefStore.readMsgKey)
                .putLong(authorId, data.itemList[0].index ?: 0L, true)
        }
        freeMessageCount = data.remainingMsgNum
        RxBus.get().post("REMAIN_MSG_TIME", freeMessageCount.toString())
        if (!data.reason.isNullOrEmpty()) {
            RxBus.get().post("REMAIN_MSG_TIME_TIP", data.reason)
        }
    }

    /**
     * Sets only the partner id; the chat cursors are reseeded by loadLocalHistory.
     */
    override fun bindPartner(auId: String) {
        partnerId = auId
    }

        /**
         * The guards run in order: already matching, stopped, then retry count. A request goes out
         * only while matchRetryCount is below 1.
         */
        @SuppressLint("CheckResult")
        override fun startMatching() {
            if (isMatching) return
            if (matchStopped) return
            isMatching = true
            if (matchRetryCount >= 1) return

            RemoteDataSource.matchUser(matchFilter, area)
                .subscribe(Consumer { model ->
                    matchRetryCount--

                    if (matchStopped) {
                        isMatching = false
                        return@Consumer
                    }

                    if (model.data != null) {
                        val matched = model.data

                        if (matched != null) {
                            if (matchStopped) {
                                isMatching = false
                                return@Consumer
                            }
                            // Marks matching as stopped and cancels any pending retry, so no
                            // further match starts after this one.
                            matchStopped = true
                            matchDisposable?.dispose()

                            CommonConfig.getInstance().checkRateUs()
                            view.onCallStarted()

                            currentMatch = matched

                            // 剩余次数：remainTimes
                            if (matched.remainTimes > 0) {
                                view.showGiftCount(matched.remainTimes)
                            } else {
                                view.onCallEnded()
                            }

                            // A girlId of "-1" is treated as busy, and handling ends before
                            // partnerId is changed.
                            if ("-1" == matched.girlId) {
                                view.onCallBusy()
                                isMatching = false
                                return@Consumer
                            }

                            // From here the view is called in a fixed order: invite, accepted and
                            // dialog. Between those calls the user is passed to blockUser, logged
                            // and added to girls.
                            partnerId = matched.girlId
                            view.showCallInvite(matched)

                            blockUser(matched.girlId)

                            view.showCallAccepted(matched)

                            AppLogger.log("match:${matched.nickname}")
                            addGirl(matched)

                            view.showCallDialog(matched)
                        }
                        isMatching = false
                    } else {
                        // 匹配失败：延迟后重试
                        isMatching = false
                        scheduleMatchRetry()
                    }
                }, Consumer {
                    matchRetryCount--
                    isMatching = false
                    scheduleMatchRetry()
                })
        }

        override fun setMatchFilterValue(filter: String?) {
            matchFilter = filter ?: "unlimited"
        }

        /**
         * Only clears the stop flag; it does not start a new match.
         */
        override fun resumeMatching() {
            matchStopped = false
        }

        override fun setArea(area: String) {
            this.area = area
        }

        /**
         * Trace from 0: a response lowers the count to -1, this method raises it back to 0, and
         * both the timer's check and startMatching's check pass at 0. The delay from config is in
         * seconds.
         */
        fun scheduleMatchRetry() {
            if (matchRetryCount > 1 || isMatching || matchStopped) return
            // 从本地配置读延迟
            matchDelayMs = CommonConfig.getInstance().getPullMatchInterval() * 1L
            matchRetryCount++
            matchDisposable?.dispose()
            matchDisposable = Observable.intervalRange(
                0L, 1L, matchDelayMs, 100L, TimeUnit.SECONDS
            )
                .map {
                    if (matchStopped || matchRetryCount >= 1) return@map
                    startMatching()
                }
                .take(1L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(MatchTimerConsumer.instance)
        }

        /**
         * Stops matching and its retry timer; history polling is stopped separately through
         * stopHistoryPolling.
         */
        override fun onDestroy() {
            matchStopped = true
            matchDisposable?.dispose()
        }

        override fun stopHistoryPolling() {
            matchCancelled = true
        }

        override fun markMatchStopped() {
            matchStopped = true
        }


        /**
         * The message is appended to the view and counted against the quota before the server
         * replies. On code 0 the server copy is stored under its resolved partner, and its id is
         * written back onto the local item.
         */
        override fun sendMessage(msg: ChatItem) {
            sentItems.add(msg)
            view.appendMessage(msg, true)
            if (freeMessageCount > 0) {
                freeMessageCount--
            }
            RxBus.get().post("REMAIN_MSG_TIME", freeMessageCount.toString())

            val msgContent = msg.content ?: ""
            val msgType = msg.msgType
            RemoteDataSource
                .sendMessage(msgContent, msgType, partnerId, true)
                .subscribe(Consumer { model ->
                    if (model.code == 0) {
                        val authorId = partnerIdOf(model.data)
                        model.data.dbAuthorId = authorId
                        msg.id = model.data.id
                        chatItemDao.insertOrReplace(model.data)
                        PreferenceStore.getInstance(PrefStore.readMsgKey)
                            .putLong(authorId, model.data.index ?: 0L, true)
                        // Only a reply for the current partner moves the chat cursors.
                        if (authorId == partnerId) {
                            lastChatItem = model.data
                            chatId = model.data.chatId
                            CommonConfig.getInstance().updateChatId(chatId)
                        }
                        if (!model.data?.reason.isNullOrEmpty()) {
                            RxBus.get().post("REMAIN_MSG_TIME_TIP", model.data?.reason)
                        }
                    }
                }, SendMessageErrorConsumer.instance)
        }

        /**
         * Same steps as sendMessage, except that once the quota reaches zero for a non-VIP user,
         * the read position is saved after each successful send.
         */
        override fun sendPaidMessage(msg: ChatItem) {
            sentItems.add(msg)
            view.appendMessage(msg, true)
            if (freeMessageCount > 0) {
                freeMessageCount--
            }
            RxBus.get().post("REMAIN_MSG_TIME", freeMessageCount.toString())
            val msgContent = msg.content ?: ""
            val msgType = msg.msgType
            RemoteDataSource
                .sendMessage(msgContent, msgType, partnerId, true)
                .subscribe(Consumer { model ->
                    if (model.code == 0) {
                        val authorId = partnerIdOf(model.data)
                        model.data.dbAuthorId = authorId
                        msg.id = model.data.id
                        chatItemDao.insertOrReplace(model.data)
                        if (!CommonConfig.getInstance().isVipActive() && freeMessageCount == 0) {
                            saveReadPosition()
                        }
                        PreferenceStore.getInstance(PrefStore.readMsgKey)
                            .putLong(authorId, model.data.index ?: 0L, true)
                        if (authorId == partnerId) {
                            lastChatItem = model.data
                            chatId = model.data.chatId
                            CommonConfig.getInstance().updateChatId(chatId)
                        }
                        if (!model.data?.reason.isNullOrEmpty()) {
                            RxBus.get().post("REMAIN_MSG_TIME_TIP", model.data?.reason)
                        }
                    }
                }, SendMessageErrorConsumer.instance)
        }

        /**
         * Sends a single gift and uses the parameter defaults for the remaining arguments.
         */
        override fun sendGiftDefault(gift: GiftModel): Boolean = sendGift(gift, 1)

        /**
         * Loads every stored item for the partner in ascending id order. The newest item seeds
         * chatId, and lastMessageId comes from the stored notify id or, when that is 0, from the
         * item's id. The method then shows only items inside the cache window, sets the free quota
         * and restarts polling.
         */
        override fun loadLocalHistory(type: String, reset: Boolean) {
            var info = CommonConfig.getInstance().getUserChatInfo()
            if (info == null) {
                info = CommonConfig.getInstance().loadUserChatInfo()
            }
            // Items sent before now minus the configured number of minutes are not shown; for
            // example, 30 minutes gives a threshold 1,800,000 ms in the past.
            val cacheThreshold =
                System.currentTimeMillis() - CommonConfig.getInstance().getChatCacheMinutes() * 60 * 1000L
            val query = chatItemDao.queryBuilder()
                .where(ChatItemDao.Properties.DbAuthorId.eq(partnerId))
                .orderAsc(ChatItemDao.Properties.Id)
                .build()
            historyItems.clear()
            historyItems.addAll(ArrayList(query.list()))
            if (query.list().size > 0) {
                val item = query.list()[query.list().size - 1]
                chatId = item.chatId
                CommonConfig.getInstance().updateChatId(chatId)
                lastMessageId = PreferenceStore.getInstance(PrefStore.notifyIdFileKey)
                    .getLong(partnerId, 0L)
                if (lastMessageId == 0L) {
                    lastMessageId = item.id
                }
                lastChatItem = item
                PreferenceStore.getInstance(PrefStore.readMsgKey)
                    .putLong(partnerId, item.index ?: 0L, true)
            }

            // A fresh list replaces loadedItems, so later duplicate checks only compare against
            // items inside the window.
            loadedItems = ArrayList()
            for (i in historyItems.indices) {
                if (historyItems[i].sendTime >= cacheThreshold) {
                    loadedItems.add(historyItems[i])
                }
            }
            if (loadedItems.isNotEmpty()) {
                view.showMessages(loadedItems)
            } else {
                view.onLoadEmpty()
            }
            // A reset clears the cursors after display, so the next remote batch goes through the
            // full-batch branch with timeline markers.
            if (reset) {
                chatId = 0
                lastMessageId = 0L
            }
            // A partner with no fe_data entries gets the full limit. Otherwise each entry lowers
            // the limit by one: a limit of 3 with partnerId listed twice gives 1.
            if (info != null) {
                Log.e("---","authorId=${partnerId}")
                if (info.fe_data == null) {
                    freeMessageCount = CommonConfig.getInstance().getCountForSpecial()
                } else if (!info.fe_data.contains(partnerId)) {
                    freeMessageCount = CommonConfig.getInstance().getCountForSpecial()
                } else {
                    val limit = CommonConfig.getInstance().getCountForSpecial()
                    var cnt = 0
                    for (id in 0..< info.fe_data.size) {
                        if ( info.fe_data[id]==partnerId )
                        cnt++
                    }
                    freeMessageCount = limit - cnt
                }
            }

            // Polling restarts with both a 5-second timer and an immediate load; the immediate
            // load's response replaces the timer.
            matchCancelled = false
            scheduleHistoryLoad()
            loadHistory()
        }

        /**
         * Errors are ignored; the view is told about a like only when the response code is 0.
         */
        override fun likeUser() {
            RemoteDataSource.like(partnerId, object :
                Observer<CommonResponse> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(t: CommonResponse) {
                    if (t.code == 0) {
                        view.showLiked()
                        AppLogger.log("Like Success")
                    }
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
        }

        override fun blockUser(id: String) {
            CommonConfig.getInstance().blockUserById(id)
        }

        /**
         * Returns the live list, not a copy.
         */
        override fun getGirls(): ArrayList<Girl> = girls

        /**
         * The total is coins times count; for example, 50 coins times 3 is 150, checked against
         * the available balance. A shortfall rejects the gift and returns false without sending
         * anything. Otherwise the gift is shown locally under fromId "-1", and true is returned as
         * soon as the request is issued.
         */
        override fun sendGift(gift: GiftModel, count: Int, lotteryId: Long, chooseAfterSend: Boolean, callback: ((Boolean) -> Unit)?): Boolean {
            val totalPrice = gift.coins * count
            if (CommonConfig.getInstance().getAvailableNum() < totalPrice) {
                AppLogger.log("No coins")
                view.onCallRejected()
                return false
            }
            val chatItem = ChatItem()
            chatItem.fromId  = "-1"
            chatItem.msgType = "gift"
            chatItem.sendTime = System.currentTimeMillis()
            // giftNum is set on the caller's GiftModel before serializing, so the JSON carries the
            // count.
            gift.giftNum = count
            val giftJson = CommonConfig.getInstance().getGson()?.toJson(gift)
            chatItem.content = giftJson
            view.appendMessage(chatItem, true)
            val content = chatItem.content ?: ""
            val msgType = chatItem.msgType
            RemoteDataSource
                .sendMessage(content, msgType, partnerId, true)
                .subscribe(Consumer { model ->
                    if (model.code == 0) {
                        val data = model.data
                        // Coins are deducted only after the server replies with code 0.
                        CommonConfig.getInstance().consumeCoinsSimple(totalPrice)
                        chatItem.id = model.data.id
                        RxBus.get().post("UPDATE_TASK", "s")
                        data.dbAuthorId = partnerId
                        chatItemDao.insertOrReplace(data)
                        PreferenceStore.getInstance(PrefStore.readMsgKey)
                            .putLong(partnerId, data.index, true)
                        lastChatItem = data
                        chatId = data.chatId
                        CommonConfig.getInstance().updateChatId(chatId)
                        // Later timeline gaps are measured from the gift's send time.
                        lastTimelineTime = data.sendTime
                        // The lottery choice runs only after a successful gift send.
                        if (chooseAfterSend) {
                            chooseLottery(lotteryId, callback)
                        }
                    }
                }, SendGiftErrorConsumer.instance)
            return true
        }

        /**
         * Always sends "accept"; the callback receives true or false on the main thread.
         */
        override fun chooseLottery(lotteryId: Long, callback: ((Boolean) -> Unit)?) {
            RemoteDataSource.getApi()
                .lotteryChooseResult(partnerId, lotteryId, "accept")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LotterySuccessConsumer(callback), LotteryErrorConsumer(callback))
        }
}
