/*
 * Drives an author profile screen: it loads the author's videos and details through
 * AuthorRepository or RemoteDataSource, keeps the current Girl, and pushes results to AuthorView.
 * It also handles likes, gifts and unlocks. Sent messages are saved in the local ChatItemDao, the
 * last read index is stored in PreferenceStore, and RxBus events let other screens refresh.
 * currentGirl is set through showGirlInfo and read by getGirl. The unlock callbacks need it to be
 * set before a response arrives.
 */
package com.example.other.author

import com.example.config.RemoteDataSource

import com.example.config.AppLogger
import com.example.config.CommonConfig
import com.example.config.PreferenceStore
import com.example.config.TimeFormatter
import com.example.config.config.PrefStore
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.ChatItemDao
import com.example.config.model.CommonResponse
import com.example.config.model.DaoSession
import com.example.config.model.Girl
import com.example.config.model.SendModel
import com.example.config.model.Video
import com.example.config.model.VideoListModel
import com.example.config.model.WhatsAppResponse
import com.example.config.model.gift.GiftModel
import com.example.config.model.util.GreenDaoManager
import com.example.other.author.AuthorRepository.LikeCallback
import com.example.other.author.AuthorRepository.VideoListCallback
import com.hwangjr.rxbus.RxBus
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * The constructor registers itself as the view's presenter, so the view can call back into it as
 * soon as the object exists.
 */
class AuthorPresenter(private val repository: AuthorRepository, val view: AuthorView, val from: String) : AuthorActions {

    /**
     * Local message table where server-confirmed like and gift messages are inserted or replaced.
     */
    val chatItemDao: ChatItemDao
    /**
     * Passed as the limit to loadVideos, so each request asks for at most 10 videos.
     */
    private  val pageSize=10
    /**
     * Holds the chat id from the last successful gift reply; it is then pushed to
     * CommonConfig.updateChatId.
     */
    private var chatId=0
    /**
     * Passed as the offset to loadVideos. It is private and never changed here, so openUrl always
     * requests from offset 0.
     */
    private var unusedCount = 0
    private var currentGirl: Girl? = null
    init {
        val daoSession: DaoSession = GreenDaoManager.getInstance().getmDaoSession()
        chatItemDao = daoSession.chatItemDao
        view.presenter = this
    }

    override fun openVideo(video: Video, position: Int) {
        view.showVideo(video, position)
    }

    /**
     * The like request and sendLikeIfAllowed start together, so the greeting message may be sent
     * even if the like later fails.
     */
    override fun openChat(girlUdid: String, girlName: String) {
        repository.like(girlUdid, object : LikeCallback {
            override fun onSuccess() {
                getGirl()?.liked = true
                view.hideLoading()
                view.showToast("Like her success")
            }

            override fun onFailure() {
                view.showToast("Like her failed")
            }
        })

        sendLikeIfAllowed(girlName, girlUdid)
    }


    fun playVideo(video: Video) {

    }

    /**
     * Uses the stored count and time to decide whether to send a greeting. Any nonzero count
     * returns at once, so a greeting goes out only while the count is 0. The count then becomes 1
     * and the timestamp is reset.
     */
    private fun sendLikeIfAllowed(girlName: String, girlUdid: String){
        val s = PreferenceStore.getInstance()
        var num = s.getInt(PrefStore.UserPrefKeys.countKey, 0)
        if (num > 0) return

        val time = s.getLong(PrefStore.UserPrefKeys.timeKey, 0)
        // isSameDay compares the stored timestamp with today. A missing timestamp reads as 0.
        val isSame = TimeFormatter.isSameDay(time)
        if (isSame) { // same day
            sendLikeMessage(
                girlName, girlUdid
            )
            num++
            s.putInt(PrefStore.UserPrefKeys.countKey, num)
            s.putLong(
                PrefStore.UserPrefKeys.timeKey, System.currentTimeMillis()
            )
        } else { //new day
            // Only reached with num 0. For example, maxHelloMsgPerDay 3 gives 0 < 3, so one
            // message is sent. A value of 0 sends nothing.
            val increaseDay = CommonConfig.getInstance().maxHelloMsgPerDay
            if (num < increaseDay) {
                sendLikeMessage(
                    girlName, girlUdid
                )
                num++
                s.putInt(PrefStore.UserPrefKeys.countKey, num)
                s.putLong(
                    PrefStore.UserPrefKeys.timeKey, System.currentTimeMillis()
                )
            }
        }
    }

    /**
     * Builds a "like" ChatItem whose content is the JSON of its ChatContentModel, then sends it.
     * Only a reply with code 0 is saved; other codes are dropped silently, and errors are printed.
     */
    private fun sendLikeMessage(
           girlName: String,girlUdid: String ) {
        val chatItem = ChatItem()
        chatItem.fromId = "-1"
        val chatContentModel = ChatContentModel()
        chatItem.msgType = "like"
        chatContentModel.type = "like"
        chatContentModel.text = "Hi,$girlName! I liked you! Could u be my girl?"
        val gsonB = CommonConfig.getInstance().gson
        // If the shared Gson is null, content is null and an empty string is sent instead.
        val content = gsonB?.toJson(chatContentModel)
        chatItem.contentModel = chatContentModel
        chatItem.content = content
        RemoteDataSource.sendMessage(
            content ?: "",
            chatItem.msgType,
            girlUdid
        ).subscribe(Consumer<SendModel> { sendModel ->
            if (sendModel.code == 0) {
                // The reply is tied to this author before it is inserted, so it is stored under
                // the author's conversation.
                sendModel.data.dbAuthorId = girlUdid
                chatItemDao.insertOrReplace(sendModel.data)
                // Records the reply's index as this author's read position, so the sender's own
                // message does not count as unread.
                PreferenceStore.getInstance(PrefStore.readMsgKey)
                    .putLong(""+girlUdid, sendModel.data.index, true)
                // Lets a message list elsewhere refresh its row for this author.
                RxBus.get().post("UPDATE_MSG_LIST_ITEM", sendModel)
            }
        }, PrintErrorConsumer)
    }

    fun onChatItemSaved(chatItem: ChatItem?) {

    }

    fun onMessageSent(sendTime: Long) {}

    fun getChatId() = chatId


    override fun getWhatsapp(girlUdid: String) {

        RemoteDataSource.fetchWhatsapp(girlUdid, object : Observer<WhatsAppResponse> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(response: WhatsAppResponse) {
                view.showWhatsApp(response)
            }

            override fun onError(e: Throwable) {}

            override fun onComplete() {}
        })
    }

    fun updateGirlView(girl: Girl){
        view.updateGirlInfo(girl)
    }

    fun setChatIdValue(chatId: Int){
        this.chatId=chatId
    }

    /**
     * Checks the balance first. With 50 coins and a gift costing 80, the buy-coins dialog opens
     * and nothing is sent.
     */
    override fun sendGift(girlUdid: String, authorType: String, giftModel: GiftModel) {

        if (CommonConfig.getInstance().availableNum < giftModel.coins) {

            AppLogger.log("No coins")

            view.showBuyCoins("coinsBuyGift",1, true, false)

        } else {
            val chatItem = ChatItem()
            chatItem.fromId = "-1"
            chatItem.msgType = "gift"
            chatItem.sendTime = System.currentTimeMillis()
            // The serialized gift always carries a quantity of 1, whatever giftNum held before.
            giftModel.giftNum = 1
            val gson = CommonConfig.getInstance().gson
            chatItem.content = gson?.toJson(giftModel)

            // The gift appears in the chat at once, before the server confirms it. A failed send
            // leaves it shown without coins being taken.
            view.showChat(chatItem, true)

            RemoteDataSource.sendMessage(
                chatItem.content ?: "", chatItem.msgType,
                girlUdid,
                true
            ).subscribe(Consumer<SendModel> { sendModel ->
                if (sendModel.code == 0) {
                    val item = sendModel.data
                    // Coins are deducted only after the server reports code 0, never on a failed
                    // send.
                    CommonConfig.getInstance().consumeCoinsSimple(
                        giftModel.coins
                    )
                    RxBus.get().post("UPDATE_TASK", "s")
                    item.dbAuthorId = girlUdid
                    chatItemDao.insertOrReplace(item)
                    PreferenceStore.getInstance(PrefStore.readMsgKey)
                        .putLong(girlUdid, item.index, true)
                    onChatItemSaved(item)
                    // The order matters: the chat id must be stored before getChatId passes it to
                    // CommonConfig.
                    setChatIdValue(item.chatId)
                    CommonConfig.getInstance().updateChatId(getChatId())
                    onMessageSent(item.sendTime)
                }
            }, GiftErrorConsumer)
        }
    }


    /**
     * Unlocks the author on the server, then marks the current girl unlocked, charges the
     * per-unlock price for this author, and redraws her view.
     */
    override fun copyWhatsapp(girlUdid: String) {

        AppLogger.log("Unlocking ...")
        RemoteDataSource.unlockAuthor(girlUdid, object : Observer<CommonResponse> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(response: CommonResponse) {
                // Assumes showGirlInfo has already stored a girl. With none stored, the !! throws
                // a NullPointerException inside the callback.
                getGirl()!!.locked=false
                CommonConfig.getInstance().consumeByPageForAuthor("coinsPerUnLock",girlUdid)
                updateGirlView(getGirl()!!)
            }

            override fun onError(e: Throwable) {
                AppLogger.log("unlock failed ,please try again")
            }

            override fun onComplete() {

            }
        })
    }


    /**
     * Same unlock request as copyWhatsapp, but no coins are charged on success.
     */
    override fun openProfile(girlUdid: String) {
        RemoteDataSource.unlockAuthor(girlUdid, object : Observer<CommonResponse> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(response: CommonResponse) {
                getGirl()!!.locked=false
                updateGirlView(getGirl()!!)
            }

            override fun onError(e: Throwable) {
                AppLogger.log("unlock failed ,please try again")
            }

            override fun onComplete() {

            }
        })
    }

    override fun showGirlInfo(girl: Girl?) {
        currentGirl = girl
    }


    /**
     * The girl callback runs before the video callback for the same response, because the
     * repository calls them in that order.
     */
    override fun openUrl(authorId: String, videoId: String) {
        repository.loadVideos(unusedCount, pageSize, authorId, videoId, object : VideoListCallback {
            override fun onLoadFailed() {
                view.onLoadComplete()
            }

            override fun onVideos(videos: ArrayList<Video>) {
                view.showVideos(videos)
                if (videos.size > 0) {
                    var videoUrl = ""
                    for (video in videos) {
                        videoUrl = video.playUrlList?.get(0).toString()
                    }
                    playVideo(videos[0])

                }
            }

            override fun onGirl(girl: Girl) {

                view.showGirl(girl)
                val giftInfoList = currentGirl?.giftInfo?.giftInfoList
                // The branch depends on the girl stored before this response. If one is stored and
                // her gift list is null or non-empty, the new girl is stored and the empty state
                // is shown. When opened from AuthorFragment, loading is shown as well. Otherwise
                // she is simply stored and the empty state is shown.
                if (currentGirl != null && (giftInfoList == null || !giftInfoList.isEmpty())) {
                    showGirlInfo(girl)
                    view.showEmpty()

                    if (from == AuthorFragment.from) {
                        showGirlInfo(girl)
                        view.showLoading()
                    }

                }else {
                    showGirlInfo(girl)
                    view.showEmpty()
                }
            }


        })

    }

    override fun refreshPage() {
        repository.clear()
    }

    /**
     * Returns true when the available coins reach coinsPerUnLock2. For example, 30 coins against a
     * price of 30 returns true.
     */
    override fun isLocked(): Boolean {
        return CommonConfig.getInstance().availableNum >= CommonConfig.getInstance().coinsPerUnLock2
    }

    override fun getGirl(): Girl? {
        return currentGirl
    }


    /**
     * Loads the author's videos directly, not through the repository. The girl is handled first,
     * then the list. A response without a girl ends the loading state.
     */
    override fun onPhotoClick(udid: String, type: Int) {
        RemoteDataSource.getGirlVideos(udid, type,object : Observer<VideoListModel> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(t: VideoListModel) {

                val girlInfo = t.girlInfo
                if (girlInfo != null) {

                    view.showGirl(girlInfo)


                    if(null!=currentGirl){
                        val giftInfoList = currentGirl?.giftInfo?.giftInfoList
                        // A stored girl with an empty gift list only shows empty. Any other stored
                        // girl also shows loading when opened from AuthorFragment.
                        if(null!=currentGirl && null!=giftInfoList && giftInfoList.isEmpty()){
                            showGirlInfo(girlInfo)

                            view.showEmpty()
                        }else{
                            showGirlInfo(girlInfo)

                            view.showEmpty()
                            if (from == AuthorFragment.from) {
                                showGirlInfo(girlInfo)
                                view.showLoading()
                            }
                        }

                    }else{
                        showGirlInfo(girlInfo)
                        view.showEmpty()
                    }

                }else {
                    view.onLoadComplete()
                }
                val itemList = t.itemList
                if (itemList != null) {
                    // The cast assumes the model's list is an ArrayList. Any other List type
                    // throws ClassCastException here.
                    view.showVideos(itemList as ArrayList<Video>)
                    if (itemList.isNotEmpty()) playVideo(itemList[0])
                }

            }

            override fun onError(e: Throwable) {
                view.onLoadComplete()
            }

            override fun onComplete() {

            }
        })

    }

}
