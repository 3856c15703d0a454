/*
 * Runs the viewer side of a live room. It reads a recommended stream from the intent, asks the
 * server to enter that room, then joins the Zego room and plays the stream while filling the chat
 * list and the two audience lists. Room broadcasts that arrive through the registered Zego event
 * handler update the same views: chat lines, gift banners, audience joins and leaves, gift totals,
 * and host start or end. Chat lines and gifts the user sends go to the server first and are echoed
 * locally only on a success code. Nearly every method reads the shared enterLiveInfo snapshot
 * through getEnterLive(), and finish() undoes the room flags, handler registration, streams and
 * membership.
 */
package com.example.other.liveroom

import com.example.config.config.PrefStore

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.cache.AvatarCacheManager
import com.example.config.AppLogger
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.DimensionUtils
import com.example.config.GiftIconResolver
import com.example.config.PreferenceStore
import com.example.config.SystemUtil
import com.example.config.ThreadUtils
import com.example.config.UserSession
import com.example.config.ViewUtils
import com.example.config.ZegoPreviewManager
import com.example.config.RemoteDataSource
import com.example.config.base.BasePayActivity
import com.example.config.clickWithTrigger
import com.example.config.coin.AddActivity
import com.example.config.config.AppConstants
import com.example.config.config.IMType
import com.example.config.config.LiveState
import com.example.config.config.MessageType
import com.example.config.log.umeng.log.CallLogTracker
import com.example.config.log.umeng.log.ProductConst
import com.example.config.log.umeng.log.PropertyKeys
import com.example.config.log.umeng.log.SensorLogHandler
import com.example.config.model.CommonResponse
import com.example.config.model.Girl
import com.example.config.model.GirlList
import com.example.config.model.IMCommonModel
import com.example.config.model.VideoCallBean
import com.example.config.model.gift.GiftModel
import com.example.config.model.liveroom.EnterLive
import com.example.config.model.liveroom.GiftMessage
import com.example.config.model.liveroom.IMLiveRoomData
import com.example.config.model.liveroom.LiveMessage
import com.example.config.model.liveroom.LiveRecommendItem
import com.example.config.model.liveroom.TextMessage
import com.example.config.model.liveroom.UserInfo
import com.example.config.view.BuyPopup
import com.example.config.view.CannotInputEditText
import com.example.config.view.GiftItemDecoration
import com.example.config.view.SpaceItemDecoration
import com.example.config.view.keyboard.KeyboardHelper
import com.example.config.view.keyboard.KeyboardListener
import com.example.other.R
import com.example.config.AppContextProvider
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import com.example.other.chat.ChatTipAdapter
import com.example.other.game.GameHelper
import com.example.other.gift.GiftAsset
import com.example.other.gift.GiftBanner
import com.example.other.gift.GiftItem
import com.example.other.gift.GiftManager
import com.example.other.gift.SenderProfile
import com.example.other.liveroom.audience.AudienceAdapter
import com.example.other.liveroom.audience.TitleAudienceAdapter
import com.example.other.liveroom.audience.LiveChatAdapter
import com.example.other.play.ChatView
import com.example.other.play.GiftAdapter
import com.example.other.play.GirlListAdapter
import com.example.other.play.PlayVideoNewActivity
import com.example.other.popup.CallListener
import com.example.other.popup.GirlInfo
import com.example.other.popup.PopupHelper
import com.google.gson.reflect.TypeToken
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.qmuiteam.qmui.widget.popup.QMUINormalPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.zyyoona7.popup.EasyPopup

import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoPlayerState
import im.zego.zegoexpress.constants.ZegoPublisherState
import im.zego.zegoexpress.constants.ZegoRoomState
import im.zego.zegoexpress.constants.ZegoScenario
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoBroadcastMessageInfo
import im.zego.zegoexpress.entity.ZegoCDNConfig
import im.zego.zegoexpress.entity.ZegoCanvas
import im.zego.zegoexpress.entity.ZegoPlayerConfig
import im.zego.zegoexpress.entity.ZegoRoomConfig
import im.zego.zegoexpress.entity.ZegoStream
import im.zego.zegoexpress.entity.ZegoUser

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import me.jessyan.autosize.utils.AutoSizeUtils

import org.json.JSONException
import org.json.JSONObject

/**
 * 直播間主畫面。
 */
class LiveRoomActivity : BasePayActivity(), KeyboardListener {

    /**
     * Intent extra keys, plus the two unlock types that BuyVipDismissListener passes to
     * CommonConfig.updateUnlockType when the buy popup closes.
     */
    companion object {
        // ===== Constants =====
        val liveRecommendItemKey = "LIVE_RECOMMEND_ITEM"
        /**
         * Key of the optional String extra that records where the screen was opened from; finish()
         * compares the stored value with AppConstants.livePageUrl to decide whether to post
         * SWITCH_LIVE_TAB.
         */
        val liveRecommendInputChannelKey =
            "LIVE_RECOMMEND_INPUT_CHANNEL"
        val typeTwo = 2
        val typeThree = 3

        /** The unlock type stored for the girl when a purchase succeeded while the buy popup was open. */
        fun pendingUnlockType() = typeThree

        /**
         * Unlock type stored for the current girl when the buy popup is dismissed while
         * paidPending is still false.
         */
        fun defaultUnlockType() = typeTwo
    }

    lateinit var presenter: ChatView

    val logTag = "LiveRoomActivity"

    /**
     * Set from the intent in parseIntentExtras. Its streamer udid is the id passed to enterRoom,
     * both at creation and again when a liveStart broadcast arrives, and the report button also
     * reads its udid.
     */
    private var liveRecommendItem: LiveRecommendItem? = null

    /**
     * Room snapshot returned by the enterLive request. It stays null until that request succeeds,
     * so readers go through safe calls: before then, sending chat or gifts, binding the header and
     * showing a buy popup all do nothing.
     */
    private var enterLiveInfo: EnterLive? = null

    /**
     * Read by the busy/offline popup text, the gift-click analytics and BuyVipDismissListener;
     * each reader tolerates null.
     */
    private var currentGirl: Girl? = null

    /**
     * Entry channel taken from the intent, or an empty string when the extra is absent.
     */
    private var source: String = ""

    /**
     * Created in onCreate. Its listener is attached in onResume and cleared in onPause, so
     * keyboard height reports only arrive while the screen is resumed; finish() releases it.
     */
    private var keyboardHelper: KeyboardHelper? = null

    /**
     * One-way flag that lets releaseLiveRoom run its stream and room teardown at most once, even
     * if finish() is reached more than once.
     */
    private var liveReleased = false

    /**
     * Adapter for the quick-phrase tip strip; setupViews assigns it only when
     * chat_tip_recycler_view exists in the layout.
     */
    lateinit var adapter: ChatTipAdapter

    // ===== Popups =====
    private var exitPopup: QMUINormalPopup<*>? = null

    /**
     * Inflated content of exitPopup. showExitPopup looks up the title and tip views in it each
     * time, so replacing it through setExitDecreasePopupRootView changes which views get updated.
     */
    private var exitView: View? = null

    /**
     * Two banner slots for gift animations, registered with giftManager in setupViews, first slot
     * before second.
     */
    private var secondGiftHolder: GiftBanner? = null
    private var firstGiftHolder: GiftBanner? = null

    /**
     * Receives GiftItems built by showGiftMessage, for both the user's own gifts and broadcast
     * gifts, and shows them on the registered banners.
     */
    private var giftManager = GiftManager()

    /**
     * Sent as the "page_url" property with every click event tracked on this screen.
     */
    private val pageUrl = "live_room_chat"

    /**
     * Created lazily in setupGameBox and opened by the game box button through getGameBox().
     */
    private var gameBox: GameHelper? = null

    /**
     * True while the video-call recommendation request started from call_iv is in flight. Further
     * taps are ignored until onNext or onError clears it.
     */
    private var callRequesting: Boolean = false
    /**
     * Holds the host-offline popup so that a later liveStart broadcast can dismiss it after
     * re-entering the room.
     */
    private var callPopup: QMUINormalPopup<*>? = null

    /**
     * Passed to PlayVideoNewActivity as both the source and the page URL extras.
     */
    override var pageName = "LiveRoomActivity"

    /**
     * Compared with "mock" in setupViews to hide or show the video surface. It is also matched
     * against CommonConfig.getChatEnabledModes() to decide whether the chat input bar is offered.
     */
    private var liveMode = "mock"

    private var videoCallBean: VideoCallBean? = null

    // ===== Data =====
    private var paidPending: Boolean = false

    /**
     * Shared Zego engine. initZegoEngine reuses an existing instance from
     * ZegoExpressEngine.getEngine() before creating one.
     */
    private var zegoEngine: ZegoExpressEngine? = null

    /**
     * Id of the stream last started by loginRoomAndPull. While it is empty, stopPlayingStream
     * skips the engine call.
     */
    private var streamId = ""

    /**
     * Most recent popup returned by ViewUtils.showBuyPopup. The 300 ms deferred show in
     * showBuyPopup re-reads it through getBuyPopup.
     */
    private var buyPopup: BuyPopup? = null

    /**
     * Gift panel built on the first showGiftPanel call and reused afterwards; later calls only
     * refresh the balance and show it again.
     */
    private var giftPopup: QMUINormalPopup<*>? = null

    // ===== Cache =====
    private val giftList = ArrayList<GiftModel>()

    /**
     * Coin balance label inside the gift panel. It stays null until the panel is first opened, so
     * updateCoins has no effect before that.
     */
    private var coinNumView: AppCompatTextView? = null

    /**
     * Absolute value of the last non-positive height reported by the keyboard helper. It is added
     * to the positive height when the chat views are shifted upward.
     */
    private var keyboardHeight: Int = 0

    // ===== State =====
    private var keyboardShown: Boolean = false

    /**
     * Created on the first showLoadingDialog call and reused for every later show and dismiss.
     */
    private var loadingDialog: Dialog? = null

    /**
     * Stops playback before publishing. Both calls go through the nullable engine, so they do
     * nothing before initZegoEngine has run.
     */
    private fun stopAllStreams() {
        stopPlayingStream()
        stopPublishingStream()
    }

    /**
     * Reloads the audience for the pull-to-refresh gesture, calling liveUserList with the
     * arguments 0 and 500. Results go into enterLiveInfo and both adapters on the main thread. The
     * refresh spinner is stopped on success and on error, so a failed reload keeps the old lists
     * on screen.
     */
    private fun loadLiveUsers(roomId: String) {
        RemoteDataSource.getApi()
            .liveUserList(roomId, 0, 500)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ info ->

                // 將觀眾資料存進全域 EnterLive
                getEnterLive()?.liveUserList = info.liveUserList
                // The count is taken from the server total, not from the list size. If
                // enterLiveInfo is null these two writes are skipped, but the views below are
                // still updated.
                getEnterLive()?.liveUserNum = info.liveUserNum

                // 更新上方 horizontal adapter
                findViewById<RecyclerView>(R.id.head_audience_rv)
                    ?.adapter
                    ?.let { adapter ->

                        val headAdapter = adapter as TitleAudienceAdapter
                        // The cast relies on setupHeadAudience having installed a
                        // TitleAudienceAdapter. A null list in the response leaves the adapter's
                        // rows unchanged.
                        info.liveUserList?.let { headAdapter.setUsers(it) }
                    }

                // 更新 right audience list adapter
                findViewById<RecyclerView>(R.id.audience_list_rv)
                    ?.adapter
                    ?.let { adapter ->

                        val audienceAdapter = adapter as AudienceAdapter
                        // setUsers copies the elements into the adapter's own list, so the adapter
                        // and enterLiveInfo keep separate lists from here on.
                        info.liveUserList?.let { audienceAdapter.setUsers(it) }
                    }

                // The label shows the server's total count, which can be larger than the number of
                // rows that were returned.
                findViewById<TextView>(R.id.audience_more)?.text =
                    info.liveUserNum.toString()

                // 結束 refresh
                findViewById<SwipeRefreshLayout>(R.id.refresh_sl)
                    ?.isRefreshing = false

            }, {

                // The error path only stops the spinner; it neither retries nor shows a message.
                findViewById<SwipeRefreshLayout>(R.id.refresh_sl)
                    ?.isRefreshing = false
            })
    }

    /**
     * Handles a userLeave broadcast. It removes the first entry whose udid matches from the
     * snapshot list and from each adapter. The adapters search their own copies, so they stay in
     * step even when the snapshot list is null, and an unknown udid changes nothing.
     */
    private fun removeAudience(udid: UserInfo) {
        getEnterLive()?.liveUserList?.let { users ->

            val index = users.indexOfFirst {
                udid?.udid == it.udid
            }

            // indexOfFirst returns -1 when no entry matches, so that case removes nothing.
            if (index >= 0) {
                users.removeAt(index)
            }
        }

        findViewById<RecyclerView>(R.id.head_audience_rv)?.adapter?.let {
            (it as TitleAudienceAdapter).removeUser(udid)
        }

        findViewById<RecyclerView>(R.id.audience_list_rv)?.adapter?.let {
            (it as AudienceAdapter).removeUser(udid)
        }
    }

    /**
     * Handles a userEnter broadcast. The snapshot list and each adapter check udid separately
     * before appending, so a repeated join for the same user adds no second row anywhere.
     */
    private fun addAudience(info: UserInfo) {
        getEnterLive()?.liveUserList?.let { users ->

            if (users.none { it.udid == info.udid }) {
                users.add(info)
            }
        }

        findViewById<RecyclerView>(R.id.head_audience_rv)?.adapter?.let {
            (it as TitleAudienceAdapter).addUser(info)
        }

        findViewById<RecyclerView>(R.id.audience_list_rv)?.adapter?.let {
            (it as AudienceAdapter).addUser(info)
        }
    }

    /**
     * Builds a one-gift message: giftNum is fixed at 1, so totalCoins equals the gift price (a
     * 50-coin gift gives totalCoins 50). The GiftMessage is serialised with the shared Gson, and a
     * LiveMessage is built with the current user as sender for the local echo. The request goes
     * out only when the room id is known.
     */
    private fun sendGiftMessage(giftModel: GiftModel) {

        val giftMessage = GiftMessage()

        giftMessage.giftId = giftModel.id.toInt()

        giftMessage.giftName = giftModel.name

        giftMessage.coins = giftModel.coins

        giftMessage.giftNum = 1

        giftMessage.totalCoins = giftMessage.coins * giftMessage.giftNum

        val gson = CommonConfig.getInstance().getGson()

        // getGson() may return null. In that case message is null and the else branch only shows
        // "send gifts fail".
        val message = gson?.toJson(giftMessage)

        val liveMessage = LiveMessage()

        liveMessage.messageType = MessageType.gift

        liveMessage.senderInfo = UserInfo()

        liveMessage.senderInfo?.udid = UserSession.getUserId()

        liveMessage.senderInfo?.nickname = CommonConfig.getInstance()
            .getNickname()

        liveMessage.senderInfo?.avatar =
            CommonConfig.getInstance().getAvatarUrl()

        liveMessage.giftMessage = giftMessage

        if (message != null) {

            // Without a room id, nothing is sent and no message is shown.
            getEnterLive()?.roomInfo?.roomId?.let {

                sendGiftToServer(
                    CommonConfig.getInstance().getNickname(),
                    it,
                    MessageType.gift,
                    message,
                    liveMessage
                )
            }

        } else {

            AppLogger.show("send gifts fail")
        }
    }

    /**
     * On code 0 with a data body, this echoes the gift in chat, deducts its cost and posts
     * UPDATE_TASK, which updateCoins handles to refresh the panel balance. It then adds the
     * server-reported gift value to the streamer total and plays a banner. Errors are ignored, so
     * a failed gift leaves both the local balance and the chat unchanged.
     */
    private fun sendGiftToServer(
        senderId: String,
        roomId: String,
        messageType: String,
        message: String,
        liveMessage: LiveMessage
    ) {

        RemoteDataSource.getApi()
            .liveRoomSendGift(
                senderId,
                roomId,
                messageType,
                message
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->

                    if (response.code == 0 && response.data != null) {

                        // The gift is echoed as the user's own message, which makes addChatMessage
                        // scroll the chat to the bottom.
                        addChatMessage(liveMessage, true)

                        // sendGiftMessage is the only caller, and it passes MessageType.gift, so
                        // every successful send takes this branch.
                        if (messageType == MessageType.gift) {

                            // 更新 coins
                            liveMessage.giftMessage?.let {

                                // Cost is price times count. With the single gift built by
                                // sendGiftMessage at 50 coins, 50 × 1 = 50 coins are deducted
                                // locally.
                                val cost =
                                    it.coins * it.giftNum

                                CommonConfig.getInstance().consumeCoinsSimple(cost)

                                RxBus.get().post(
                                    "UPDATE_TASK",
                                    "s"
                                )
                            }

                            // 更新 gift value
                            getEnterLive()?.streamerInfo?.let {

                                // Adds the increment returned by the server to the running total,
                                // for example 1200 + 50 = 1250. A missing value adds 0.
                                it.giftValues =
                                    it.giftValues +
                                    (response.data?.giftMessage?.giftValues
                                        ?: 0)
                            }

                            // Calling toString on the nullable chain writes "null" into the label
                            // if streamerInfo is absent.
                            findViewById<AppCompatTextView>(
                                R.id.live_like
                            )?.text =
                                getEnterLive()
                                    ?.streamerInfo
                                    ?.giftValues
                                    .toString()

                            showGiftMessage(liveMessage)
                        }
                    }
                },
                {
                }
            )
    }

    /**
     * Sends a chat line. It is echoed locally and scrolled into view only when the server answers
     * code 0. Rejected or failed sends are dropped without a message, and the caller clears the
     * input box either way.
     */
    private fun sendMessageToServer(
        userId: String,
        roomId: String,
        messageType: String,
        message: String,
        liveMessage: LiveMessage
    ) {

        RemoteDataSource.getApi()
            .liveRoomSendMsg(
                userId,
                roomId,
                messageType,
                message
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->

                    if (response.code == 0) {

                        addChatMessage(liveMessage, true)
                    }
                },
                {
                }
            )
    }

    /**
     * Turns a gift LiveMessage into a banner. The asset takes the gift id as text, its name, a
     * count defaulting to 1, and an icon resolved from the gift name. The profile places the
     * message sender on the left and the streamer's id and name on the right, with an empty avatar
     * for the streamer. Messages of any other type return at once.
     */
    private fun showGiftMessage(message: LiveMessage) {

        // 只處理 gift type
        if (message.messageType != MessageType.gift) {
            return
        }

        // If giftMessage is missing, giftId.toString() yields the text "null" as the asset id, and
        // the count falls back to 1.
        val asset = GiftAsset(
            message.giftMessage?.giftId.toString(),
            message.giftMessage?.giftName,
            "",
            message.giftMessage?.giftNum ?: 1
        )

        asset.iconRes =
            GiftIconResolver.getGiftIconRes(
                message.giftMessage?.giftName
            )

        // These left and right sender fields feed SenderProfile in the order its constructor takes
        // them: left id, right id, left name, right name, left avatar, right avatar.
        val senderIdLeft =
            message.senderInfo?.udid

        val senderIdRight =
            getEnterLive()
                ?.streamerInfo
                ?.udid

        val senderNameLeft =
            message.senderInfo?.nickname

        val senderNameRight =
            getEnterLive()
                ?.streamerInfo
                ?.nickname

        val senderAvatarLeft =
            message.senderInfo?.avatar ?: ""

        val senderAvatarRight =
            ""

        val tp = 0

        val profile = SenderProfile(
            senderIdLeft,
            senderIdRight,
            senderNameLeft,
            senderNameRight,
            senderAvatarLeft,
            senderAvatarRight,
            tp
        )

        val g = GiftItem()

        g.setAsset(asset)

        g.setSender(profile)

        // Called both for the user's own successful gifts and for gifts that arrive by broadcast.
        giftManager.showGift(g)
    }

    /**
     * Shows the match-play popup when CommonConfig wants the call tip shown and has a
     * "coinsPerVideoCall" coin setting. Otherwise it opens the call screen straight away through
     * openVideoPlay. The popup appears only when it was created and play_layout exists.
     */
    private fun checkVideoCallCoins(girl: Girl) {

        if (
            CommonConfig.getInstance().shouldShowCallTip() &&
            CommonConfig.getInstance().hasCoinConfig("coinsPerVideoCall")
        ) {

            val girlInfo = GirlInfo()

            girlInfo.updateFromGirl(girl)

            val popup = PopupHelper
                .createMatchPlayPopup(
                    this,
                    girlInfo,
                    object : CallListener {

                        override fun onAccept() {

                            CallLogTracker
                                .trackCallCancel(
                                    girl.authorId,
                                    ProductConst.liveRoom()
                                )
                        }

                        override fun onReject() {

                            openVideoPlay(
                                girl
                            )

                            CallLogTracker
                                .trackCallGotIt(
                                    girl.authorId,
                                    ProductConst.liveRoom()
                                )
                        }
                    }
                )

            val parentView =
                findViewById<ConstraintLayout>(
                    R.id.play_layout
                )

            // If either the anchor or the popup is null, nothing is shown and no call starts from
            // this branch.
            if (
                parentView != null &&
                popup != null
            ) {

                popup.showAtLocation(
                    parentView,
                    Gravity.CENTER,
                    0,
                    0
                )
            }

        } else {

            openVideoPlay(girl)
        }
    }

    /**
     * Wraps server text, such as officialMsg, as a chat line attributed to the streamer's udid
     * with an empty nickname, so it shows as coming from the room rather than from the user.
     */
    private fun createTextMessage(text: String): LiveMessage {

        val liveMessage = LiveMessage()

        liveMessage.messageType = MessageType.text

        liveMessage.textMessage = TextMessage(
            0,
            text
        )

        liveMessage.senderInfo = UserInfo()

        liveMessage.senderInfo?.udid =
            getEnterLive()
                ?.streamerInfo
                ?.udid

        liveMessage.senderInfo?.nickname = ""

        return liveMessage
    }

    /**
     * Shows the non-cancellable "host is off line" tip with empty button actions, so the viewer
     * stays in the room. The popup is kept in callPopup so that a later liveStart broadcast can
     * dismiss it. Failures while showing are only printed.
     */
    private fun showHostOffline() {

        val popup =
            PopupHelper.createExitTipPopup(
                this,
                "The host is off line.",
                {
                },
                {
                },
                false,
                false
            )

        callPopup = popup

        if (popup != null) {

            try {

                popup.show(
                    findViewById<ConstraintLayout>(
                        R.id.play_layout
                    )
                )

            } catch (e: Exception) {

                e.printStackTrace()
            }
        }
    }

    /**
     * Builds the "<nickname> welcome" line attributed to the streamer, for example "Ann welcome".
     * enterRoom uses it for the current user and the userEnter broadcast uses it for each arriving
     * viewer.
     */
    private fun createWelcomeMessage(nickname: String): LiveMessage {

        val liveMessage = LiveMessage()

        liveMessage.messageType = MessageType.text

        liveMessage.textMessage = TextMessage(
            0,
            "$nickname welcome"
        )

        liveMessage.senderInfo = UserInfo()

        liveMessage.senderInfo?.udid =
            getEnterLive()
                ?.streamerInfo
                ?.udid

        liveMessage.senderInfo?.nickname =
            getEnterLive()
                ?.streamerInfo
                ?.nickname

        return liveMessage
    }

    /**
     * Joins the room on the server. On code 0 it stores the snapshot, marks the app as in a live
     * room, records the live id, seeds the chat history and then calls refreshChatList to join and
     * play the stream. Any other code, or a network error, shows the error popup, which finishes
     * the activity when dismissed.
     */
    private fun enterRoom(streamId: String) {

        RemoteDataSource.getApi()
            .enterLive(streamId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->

                    if (response.code == 0) {

                        setEnterLive(response.data)

                        CommonConfig
                            .getInstance()
                            .setInLiveRoom(true)

                        getEnterLive()?.roomInfo?.liveId?.let { liveId ->
                            CommonConfig
                                .getInstance()
                                .setLiveId(liveId)
                        }

                        // Both lists are made non-null here so that the inserts below and the
                        // later addAudience calls have a list to write to.
                        if (
                            getEnterLive() != null &&
                            getEnterLive()
                                ?.liveMessageList == null
                        ) {

                            getEnterLive()
                                ?.liveMessageList = ArrayList()
                        }

                        // Insertion order matters. With history [m1, m2], inserting official and
                        // then welcome at index 0 gives [welcome, official, m1, m2].
                        // refreshChatList reverses that to [m2, m1, official, welcome], so the
                        // welcome line ends up at the bottom of the chat.
                        getEnterLive()?.officialMsg?.let { officialMsg ->
                            val official = createTextMessage(officialMsg)
                            getEnterLive()
                                ?.liveMessageList
                                ?.add(0, official)
                        }

                        val welcome = createWelcomeMessage(CommonConfig.getInstance().getNickname())

                        getEnterLive()
                            ?.liveMessageList
                            ?.add(0, welcome)

                        if (
                            getEnterLive() != null &&
                            getEnterLive()
                                ?.liveUserList == null
                        ) {

                            getEnterLive()
                                ?.liveUserList = ArrayList()
                        }

                        // Runs before the offline check, so the room is joined and playback is
                        // attempted even when the host has already ended; the offline tip then
                        // appears over it.
                        refreshChatList()

                        // 主播离线状态
                        if (
                            response.data?.liveStatus ==
                            LiveState.liveEnd
                        ) {

                            showHostOffline()
                        }
                    } else {

                        showPlayError()
                    }
                },
                {

                    showPlayError()
                }
            )
    }

    /**
     * Shows the busy/offline popup. Dismissing it, whether with OK or otherwise, finishes the
     * activity, so every caller treats it as fatal for the screen. It returns early when the
     * activity is finishing or destroyed.
     */
    private fun showPlayError() {

        if (isFinishing || isDestroyed) {
            return
        }

        runOnUiThread {

            val basePopup = EasyPopup.create()
                .setContentView(
                    this,
                    R.layout.popu_play_error
                )
                .setFocusable(false)
                .setOnDismissListener {

                    finish()
                }
                .apply()

            basePopup
                ?.findViewById<View>(R.id.ok)
                ?.clickWithTrigger {

                    basePopup.dismiss()
                }

            // When currentGirl is null the sentence begins with the text "null".
            basePopup
                ?.findViewById<AppCompatTextView>(R.id.buy_number_et)
                ?.text = "${currentGirl?.nickname} is busy or offline now and you can try another girl now"

            // The show is posted to play_layout so it runs after that view's pending work. Any
            // exception from showAtLocation is swallowed.
            findViewById<ConstraintLayout>(R.id.play_layout)
                ?.post {

                    try {

                        basePopup?.showAtLocation(
                            findViewById<ConstraintLayout>(R.id.play_layout),
                            Gravity.CENTER,
                            0,
                            0
                        )

                    } catch (e: Throwable) {

                    }
                }
        }
    }

    /**
     * Offers a horizontal list of other girls who can take a video call. Picking one closes the
     * popup and goes through checkVideoCallCoins, which may open PlayVideoNewActivity and finish
     * this screen. Closing the popup does nothing else.
     */
    private fun showTryAnotherGirls(
        girlList: List<Girl>
    ) {

        if (isFinishing || isDestroyed) {
            return
        }

        runOnUiThread {

            // Width is the screen width minus dp2px(0), which is 0, so on a 1080 px wide screen
            // the popup is 1080 px wide and fills the height.
            val basePopup = EasyPopup.create()
                .setContentView(
                    this,
                    R.layout.try_another_pop,
                    SystemUtil.getScreenWidth(this) -
                            AutoSizeUtils.dp2px(
                                AppContextProvider.getContext(),
                                0f
                            ),
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                .setFocusable(false)
                .setOnDismissListener {

                }
                .apply()

            basePopup
                ?.findViewById<View>(R.id.close)
                ?.clickWithTrigger {

                    basePopup.dismiss()
                }

            val busyTip =
                basePopup?.findViewById<AppCompatTextView>(
                    R.id.busy_tip
                )

            val girlIcon =
                basePopup?.findViewById<ImageView>(
                    R.id.girl_icon
                )

            val recyclerView =
                basePopup?.findViewById<RecyclerView>(
                    R.id.girls_layout
                )

            val manager =
                LinearLayoutManager(
                    this,
                    RecyclerView.HORIZONTAL,
                    false
                )

            recyclerView?.layoutManager = manager

            recyclerView?.adapter =
                GirlListAdapter(
                    girlList,
                    object : GirlListAdapter.ItemClickListener {

                        override fun onItemClick(
                            position: Int,
                            item: Girl
                        ) {

                            // basePopup is the popup this adapter lives in, so it is non-null
                            // whenever an item can be tapped.
                            basePopup!!.dismiss()

                            checkVideoCallCoins(
                                item
                            )
                        }
                    }
                )

            busyTip?.text =
                "These pretty girls are waiting for u. Call her now~"

            val playLayout = findViewById<ConstraintLayout>(
                R.id.play_layout
            )

            if (playLayout != null && basePopup != null) {

                try {

                    basePopup.showAtLocation(
                        playLayout,
                        Gravity.CENTER,
                        0,
                        0
                    )

                } catch (e: Throwable) {

                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Called only after a successful enterRoom. In order, it joins the Zego room and starts
     * playback, binds the header, rebuilds both audience lists from the snapshot, and then loads
     * the history. The history is reversed before prependHistory, and the list is scrolled to its
     * last row.
     */
    private fun refreshChatList() {

        loginRoomAndPull()

        bindStreamerInfo()

        setupHeadAudience()

        setupAudienceList()

        getEnterLive()?.liveMessageList?.let {

            // Reversing puts the first element of the stored list, the welcome line inserted by
            // enterRoom, at the end, next to the newest position.
            val receiveMsg = ArrayList(it.reversed())

            // The cast assumes setupViews has already installed a LiveChatAdapter on chat_list.
            val adapter =
                findViewById<RecyclerView>(
                    R.id.chat_list
                )?.adapter as LiveChatAdapter

            adapter.prependHistory(receiveMsg)

            findViewById<RecyclerView>(
                R.id.chat_list
            )?.scrollToPosition(
                adapter.itemCount - 1
            )
        }
    }

    /**
     * Tells the server this viewer has left. Both outcomes are ignored, since finish() calls this
     * while the screen is closing.
     */
    private fun leaveRoom(streamId: String) {

        //把自己踢出直播间
        RemoteDataSource.getApi()
            .leaveLive(streamId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                },
                {
                }
            )
    }

    /**
     * A missing extra, or one of another type, leaves liveRecommendItem null and no enterRoom
     * request is made. The request is asynchronous, so its response arrives on the main thread
     * only after onCreate has finished setting up views and the engine.
     */
    private fun parseIntentExtras() {

        val item = intent
            ?.extras
            ?.getSerializable(liveRecommendItemKey)

        liveRecommendItem = item as? LiveRecommendItem

        liveRecommendItem?.let {

            it.streamerInfo?.udid?.let { udid ->

                enterRoom(udid)
            }
        }

        source = intent
            ?.extras
            ?.getString(
                liveRecommendInputChannelKey,
                ""
            ) ?: ""
    }

    /**
     * Creates the game helper once. It wires the game box icon to open it and the close icon to
     * hide lottery_game_root_cl; hiding that view does not dispose of the helper.
     */
    private fun setupGameBox() {

        if (gameBox == null) {

            gameBox = GameHelper(this)
        }

        findViewById<ImageView>(
            R.id.game_box_iv
        )?.clickWithTrigger {

            getGameBox()?.show()
        }

        findViewById<ImageView>(
            R.id.game_close_iv
        )?.clickWithTrigger {

            findViewById<ConstraintLayout>(
                R.id.lottery_game_root_cl
            )?.visibility = View.GONE
        }
    }

    /**
     * The first call inflates and wires the panel; later calls reuse it. Every call refreshes the
     * balance from CommonConfig, hides the keyboard, and shows the panel anchored to gift_box.
     */
    private fun showGiftPanel() {

        if (giftPopup == null) {

            val customView =
                LayoutInflater
                    .from(this)
                    .inflate(
                        R.layout.popu_gift_pan,
                        null
                    )

            // This local giftList is the RecyclerView and shadows the field of the same name. The
            // data list is reached as this.giftList.
            val giftList =
                customView.findViewById<RecyclerView>(
                    R.id.gift_list
                )

            val container =
                customView.findViewById<View>(
                    R.id.container
                )

            coinNumView =
                customView.findViewById(
                    R.id.coin_num
                )

            val recharge =
                customView.findViewById<AppCompatTextView>(
                    R.id.recharge
                )

            // The field list is cleared and refilled in place because GiftAdapter below receives
            // this same list instance.
            this.giftList.clear()

            CommonConfig
                .getInstance()
                .getChatGiftList()
                ?.let {

                    this.giftList.addAll(it)
                }

            // Gifts are laid out four per row.
            giftList?.layoutManager =
                GridLayoutManager(
                    this,
                    4,
                    RecyclerView.VERTICAL,
                    false
                )

            giftList?.adapter =
                GiftAdapter(
                    this.giftList,
                    object : GiftAdapter.OnGiftClickListener {

                        override fun onGiftClick(
                            giftModel: GiftModel
                        ) {

                            // result becomes the "library" property of the click event: "fail"
                            // when the balance is short, otherwise "sucess".
                            val result: String

                            // The balance is checked before sending. With 30 coins and a 50-coin
                            // gift the buy popup opens instead. The local deduction itself happens
                            // only after the server accepts the gift.
                            if (
                                CommonConfig
                                    .getInstance()
                                    .getAvailableNum() < giftModel.coins
                            ) {

                                showBuyPop(
                                    "coinsBuyGift", 1, true, false
                                )

                                result = "fail"

                            } else {

                                sendGiftMessage(giftModel)

                                result = "sucess"
                            }

                            // The click event is tracked whether or not the gift was sent. A
                            // JSONException only skips the tracking.
                            val jsonObject = JSONObject()

                            try {

                                jsonObject.put(
                                    PropertyKeys.clickName,
                                    giftModel.name
                                )

                                jsonObject.put(
                                    PropertyKeys.clickElement,
                                    "CARD"
                                )

                                jsonObject.put(
                                    PropertyKeys.clickAction,
                                    "OPEN"
                                )

                                jsonObject.put(
                                    PropertyKeys.authorIdStr,
                                    currentGirl?.authorId
                                )

                                jsonObject.put(
                                    "page_url",
                                    pageUrl
                                )

                                jsonObject.put(
                                    "library",
                                    result
                                )

                                SensorLogHandler
                                    .getInstance()
                                    .trackClick(jsonObject)

                            } catch (e: JSONException) {

                                e.printStackTrace()
                            }
                        }
                    }
                )

            giftList?.addItemDecoration(

                GiftItemDecoration(
                    this,
                    2
                )
            )

            // Opens the coin purchase screen. The panel's balance label is refreshed on the next
            // showGiftPanel or UPDATE_TASK event.
            recharge?.clickWithTrigger {

                setGoToRecharge(true)

                startActivity(
                    Intent(
                        this,
                        AddActivity::class.java
                    )
                )
            }

            // The panel is a full-screen QMUI popup with no dimming or shadow that closes on
            // outside touches. Taps on its container view and on the close button also dismiss it.
            val popup =
                QMUIPopups.popup(

                    this,

                    ViewGroup.LayoutParams.MATCH_PARENT,

                    ViewGroup.LayoutParams.MATCH_PARENT
                )

            popup.preferredDirection(0)

            popup.view(customView)

            popup.dismissIfOutsideTouch(true)

            popup.dimAmount(0f)

            popup.shadow(false)

            popup.animStyle(3)

            popup.onDismiss { }

            giftPopup = popup

            container?.clickWithTrigger {

                getGiftPopup()?.dismiss()
            }

            customView?.findViewById<View>(
                R.id.close
            )?.clickWithTrigger {

                getGiftPopup()?.dismiss()
            }
        }

        coinNumView?.text =
            CommonConfig
                .getInstance()
                .getAvailableNum()
                .toString()

        hideKeyboard()

        giftPopup?.show(
            findViewById<ImageView>(R.id.gift_box)
        )
    }

    /**
     * Fills the header from enterLiveInfo: the circle-cropped avatar through AvatarCacheManager
     * keyed by udid, with a placeholder; the nickname; the gift total; the country; and the
     * audience count. The follow icon is changed only when followed is non-null. The author view
     * is accessed without a null check, so it must exist in the layout.
     */
    private fun bindStreamerInfo() {

        val imageRequestManager =
            AvatarCacheManager.getInstance()

        val url = enterLiveInfo?.streamerInfo?.avatar

        val key = enterLiveInfo?.streamerInfo?.udid

        val v = findViewById<ImageView>(R.id.play_icon)

        var option: RequestOptions =

            RequestOptions()

                .transform(CircleCrop())

                .diskCacheStrategy(DiskCacheStrategy.ALL)

        option = option.placeholder(R.drawable.girl_blur_round)

        val transitionOptions = DrawableTransitionOptions.withCrossFade()

        imageRequestManager.loadAvatar(
            url,
            key,
            null,
            v,
            option,
            transitionOptions
        )

        findViewById<AppCompatTextView>(
            R.id.author
        ).text =
            enterLiveInfo?.streamerInfo?.nickname

        // Nullable values are turned into text with toString, so a missing total or count shows as
        // "null".
        findViewById<AppCompatTextView>(
            R.id.live_like
        )?.text =
            enterLiveInfo?.streamerInfo?.giftValues.toString()

        findViewById<AppCompatTextView>(
            R.id.live_location
        )?.text =
            enterLiveInfo?.streamerInfo?.country

        findViewById<TextView>(R.id.audience_more)?.text = enterLiveInfo?.liveUserNum.toString()

        enterLiveInfo?.streamerInfo?.followed?.let {

            if (it) {

                showFollowedState()

            } else {

                showUnfollowed()
            }
        }
    }

    /**
     * Gets or creates the shared engine using the app id and sign from CommonConfig, then builds
     * the event handler. The handler is registered through CommonConfig.setZegoEventHandler, and
     * finish() removes it through removeZegoEventHandler. Debug errors, custom commands and room
     * state changes are also forwarded to CommonConfig.getZegoEventCallback().
     */
    private fun initZegoEngine() {

        zegoEngine = ZegoExpressEngine.getEngine()

        if (zegoEngine == null) {

            zegoEngine =

                ZegoExpressEngine.createEngine(

                    CommonConfig.getInstance().getZegoAppId(),

                    CommonConfig.getInstance().getZegoAppSign(),

                    false,

                    ZegoScenario.GENERAL,

                    application,

                    null
                )
        }

        val callBack =

            object : IZegoEventHandler() {

                // Forwards the error to the callback from CommonConfig, then lets
                // handleEngineError pick a token refresh or a failure popup based on the code.
                override fun onDebugError(
                    errorCode: Int,
                    funcName: String,
                    info: String
                ) {
                    val msg =

                        "onDebugError: errorCode = $errorCode, funcName = $funcName, info = $info,errorMsg:" + CommonConfig.getInstance().getZegoErrorMessages()[errorCode]

                    val callback = CommonConfig.getInstance().getZegoEventCallback()

                    callback?.onDebugError(
                        errorCode,
                        funcName,
                        info
                    )

                    handleEngineError(errorCode)
                }

                // Handles room broadcasts only for the room in the current snapshot. Each item is
                // parsed from JSON into IMCommonModel<IMLiveRoomData> and dispatched on its type.
                // The try sits inside the loop, so a malformed item is printed and skipped without
                // stopping the rest of the list.
                override fun onIMRecvBroadcastMessage(
                    roomID: String?,
                    messageList: java.util.ArrayList<ZegoBroadcastMessageInfo>?
                ) {
                    super.onIMRecvBroadcastMessage(

                        roomID,

                        messageList
                    )

                    if (

                        roomID != null &&

                        messageList != null &&

                        roomID

                        == getEnterLive()?.roomInfo?.roomId
                    ) {

                        for (item: ZegoBroadcastMessageInfo in messageList) {

                            val msg =

                                "onIMRecvBroadcastMessage roomID = $roomID," + "item.message" + item.message

                            try {

                                val gson = CommonConfig.getInstance().getGson()

                                val message: IMCommonModel<IMLiveRoomData>? = gson?.fromJson(

                                    item.message,

                                    object : TypeToken<IMCommonModel<IMLiveRoomData>?>() {}.type

                                )

                                if (message != null) {

                                    if (message.type == IMType.liveMessage()) {

                                        // Copies the broadcast payload into a LiveMessage of the
                                        // same shape used for local sends, so one chat adapter
                                        // renders both.
                                        val liveMessage = LiveMessage()

                                        liveMessage.messageType = message.data.messageType

                                        liveMessage.textMessage = message.data.textMessage

                                        liveMessage.giftMessage = message.data.giftMessage

                                        liveMessage.senderInfo = message.data.senderInfo

                                        // For gifts, the banner plays and the increment is added
                                        // to the streamer total before the chat line is appended.
                                        // A missing increment adds 0.
                                        if (liveMessage.messageType == MessageType.gift) {

                                            showGiftMessage(liveMessage)

                                            getEnterLive()?.streamerInfo?.let {

                                                it.giftValues = it.giftValues + (liveMessage.giftMessage?.giftValues ?: 0)
                                            }

                                            findViewById<AppCompatTextView>(R.id.live_like)?.text = getEnterLive()?.streamerInfo?.giftValues.toString()
                                        }

                                        // isSelf is false, so incoming lines do not force the chat
                                        // to scroll.
                                        addChatMessage(liveMessage, false)

                                    } else if (message.type == IMType.userEnter()) {

                                        message.data.liveUserInfo?.let {

                                            addAudience(it)

                                            it.nickname?.let { nickname ->

                                                addChatMessage(
                                                    createWelcomeMessage(nickname),
                                                    false
                                                )
                                            }
                                        }

                                        // The audience count comes from the broadcast, not from
                                        // the list length, so it stays correct even when
                                        // liveUserInfo is missing.
                                        val userNum = message.data.liveUserNum

                                        findViewById<TextView>(R.id.audience_more)?.text = userNum.toString()

                                        getEnterLive()?.liveUserNum = userNum

                                    } else if (message.type == IMType.userLeave()) {

                                        message.data.liveUserInfo?.let {

                                            removeAudience(it)
                                        }

                                        val userNum = message.data.liveUserNum

                                        findViewById<TextView>(R.id.audience_more)?.text = userNum.toString()

                                        getEnterLive()?.liveUserNum = userNum

                                    } else if (message.type == IMType.liveStart()) {

                                        // A restart re-joins the room. exitLive clears the link
                                        // ids and logs out of the Zego room, enterRoom then
                                        // fetches a new snapshot and joins and plays again through
                                        // refreshChatList, and any open offline tip is dismissed.
                                        exitLive("liveStart")

                                        getLiveRecommendItem()?.let { recommendItem ->

                                            val streamId = recommendItem.streamerInfo?.udid

                                            if (streamId != null) {

                                                enterRoom(streamId)

                                                try {

                                                    getCallPopup()?.dismiss()

                                                } catch (e: Throwable) {

                                                    e.printStackTrace()
                                                }
                                            }
                                        }

                                    } else if (
                                        message.type == IMType.liveEnd()
                                    ) {

                                        // When the host ends, only the non-cancellable tip is
                                        // shown. The stream and room stay joined until the user
                                        // leaves or a liveStart arrives.
                                        showHostOffline()

                                    } else if (
                                        message.type == IMType.giftValueUpdate()
                                    ) {

                                        // Replaces the local total with the server value only when
                                        // they differ. A local 1250 against a broadcast 1300
                                        // becomes 1300 and the label is rewritten; equal values
                                        // leave the view untouched.
                                        getEnterLive()?.streamerInfo?.let { streamerInfo ->

                                            val livingData =
                                                message.data as IMLiveRoomData?

                                            if (
                                                livingData != null &&
                                                streamerInfo.giftValues !=
                                                livingData.giftValues
                                            ) {

                                                streamerInfo.giftValues =
                                                    livingData.giftValues

                                                findViewById<AppCompatTextView>(
                                                    R.id.live_like
                                                )?.text =
                                                    getEnterLive()
                                                        ?.streamerInfo
                                                        ?.giftValues
                                                        .toString()
                                            }
                                        }
                                    }
                                }
                            } catch (t: Throwable) {

                                t.printStackTrace()
                            }
                        }
                    }
                }

                // Custom commands are only logged and passed on to the callback from CommonConfig;
                // this screen takes no action on them.
                override fun onIMRecvCustomCommand(roomID: String?, fromUser: ZegoUser?, command: String?) {
                    super.onIMRecvCustomCommand(

                        roomID,

                        fromUser,

                        command
                    )

                    val logInfo =

                        "onIMRecvCustomCommand: roomID = $roomID," + "fromUser:$fromUser,command:$command"

                    AppLogger.log(command ?: "")

                    val callback = CommonConfig.getInstance().getZegoEventCallback()

                    callback?.onIMRecvCustomCommand(
                        roomID,
                        fromUser,
                        command
                    )
                }

                // The video views are revealed and the loading image hidden only when the first
                // frame renders, so the loading image stays visible while the stream is still
                // connecting.
                override fun onPlayerRenderVideoFirstFrame(
                    streamID: String?
                ) {
                    super.onPlayerRenderVideoFirstFrame(streamID)

                    findViewById<ConstraintLayout>(
                        R.id.play_layout
                    )?.visibility = View.VISIBLE

                    findViewById<TextureView>(
                        R.id.live_stream_camera
                    )?.visibility = View.VISIBLE

                    findViewById<ImageView>(
                        R.id.loading_iv
                    )?.visibility = View.GONE
                }

                override fun onPlayerStateUpdate(

                    streamID: String,

                    state: ZegoPlayerState,

                    errorCode: Int,

                    extendedData: JSONObject
                ) {
                    val msg =

                        "onPlayerStateUpdate: streamID = $streamID, state = $state, errCode = $errorCode,errorMsg:" + CommonConfig.getInstance().getZegoErrorMessages()[errorCode]
                }

                // State changes go to the callback from CommonConfig. Only DISCONNECTED passes its
                // error code to handleEngineError.
                override fun onRoomStateUpdate(
                    roomID: String,
                    state: ZegoRoomState,
                    errorCode: Int,
                    extendedData: JSONObject
                ) {
                    val msg =

                        "onRoomStateUpdate: roomID = $roomID, state = $state, errorCode = $errorCode,errorMsg:" + CommonConfig.getInstance().getZegoErrorMessages()[errorCode]

                    val callback = CommonConfig.getInstance().getZegoEventCallback()

                    callback?.onRoomStateUpdate(
                        roomID,
                        state,
                        errorCode,
                        extendedData
                    )

                    if (
                        state ==
                        ZegoRoomState.DISCONNECTED
                    ) {

                        handleEngineError(errorCode)
                    }

                    AppLogger.log("status:$state")
                }

                override fun onRoomStreamUpdate(

                    roomID: String,

                    updateType: ZegoUpdateType,

                    streamList: java.util.ArrayList<ZegoStream>
                ) {
                    val msg =

                        "onRoomStreamUpdate: roomID = $roomID, updateType = $updateType"

                    for (i in 0 until streamList.size) {

                        val streamMsg =

                            "streamID = " + streamList[i].streamID
                    }
                }

                override fun onRoomUserUpdate(

                    roomID: String,

                    updateType: ZegoUpdateType,

                    userList: java.util.ArrayList<ZegoUser>
                ) {
                    val msg =

                        "onRoomUserUpdate:roomID = $roomID, updateType = $updateType"

                    for (i in 0 until userList.size) {

                        val userMsg =

                            "userID = " +

                            userList[i].userID +

                            ", userName = " +

                            userList[i].userName
                    }
                }

                override fun onPublisherStateUpdate(
                    streamID: String,
                    state: ZegoPublisherState,
                    errorCode: Int,
                    extendedData: JSONObject
                ) {
                }
            }

        // The handler is handed to CommonConfig rather than set on the engine here, and finish()
        // removes it the same way.
        CommonConfig.getInstance().setZegoEventHandler(callBack)
    }

    /**
     * Error code 1002061 makes CommonConfig reset the Zego token, then joins and plays the room
     * again. Codes listed in getCallFailedCodes show a tip with the configured callFailedDesc, and
     * only when that text is non-empty. Every other code is ignored.
     */
    fun handleEngineError(errorCode: Int) {

        if (
            1002061 ==
            errorCode
        ) {

            CommonConfig
                .getInstance()
                .resetZegoToken()

            loginRoomAndPull()

        } else if (
            CommonConfig.getInstance().getCallFailedCodes().contains(errorCode)
        ) {

            val configData =
                CommonConfig
                    .getInstance()
                    .getConfigData()

            // isNullOrEmpty covers both a missing config and a missing description, so neither one
            // shows a popup.
            if (
                !configData
                    ?.callFailedDesc
                    .isNullOrEmpty()
            ) {

                val popup =

                    PopupHelper
                        .createExitTipPopup(
                            this,

                            CommonConfig
                                .getInstance()
                                .getConfigData()
                                ?.callFailedDesc
                                .toString(),

                            {},

                            {},

                            false,

                            false
                        )

                // The tip is anchored to container_play_new. Any exception while showing it is
                // only printed.
                try {

                    popup.show(
                        findViewById<ConstraintLayout>(
                            R.id.container_play_new
                        )
                    )

                } catch (e: Exception) {

                    e.printStackTrace()
                }
            }
        }
    }

    @Subscribe(

        tags = [Tag("NOTIFY_APP_BACKGROUND")],

        thread = EventThread.MAIN_THREAD
    )
    /**
     * Handler for the RxBus tag NOTIFY_APP_BACKGROUND on the main thread. It re-checks the
     * foreground state when the event is handled and tears the room down only if the app is still
     * in the background.
     */
    fun AppBackground(arg: String) {

        if (!AppContextProvider.isForeground()) {

            onAppBackground()
        }
    }

    /**
     * Plays the stream into live_stream_camera with aspect fill, pulling from the given CDN URL;
     * loginRoomAndPull passes an empty URL when the snapshot has none. Speaker and microphone are
     * then unmuted. Nothing happens while the engine is null.
     */
    fun startPlayingStream(streamId: String, streamUrl: String) {

        val mCanvas =
            ZegoCanvas(

                findViewById<TextureView>(
                    R.id.live_stream_camera
                )
            )

        mCanvas.viewMode = ZegoViewMode.ASPECT_FILL

        val cdnConfig =
            ZegoCDNConfig()

        cdnConfig.url = streamUrl

        val config =
            ZegoPlayerConfig()

        config.cdnConfig = cdnConfig

        zegoEngine?.startPlayingStream(

            streamId,

            mCanvas,

            config
        )

        zegoEngine?.muteSpeaker(false)

        zegoEngine?.muteMicrophone(false)
    }

    fun setEnterLive(enterLive: EnterLive?) {

        this.enterLiveInfo = enterLive
    }

    fun setPaidPending(isPaidPending: Boolean) {

        this.paidPending = isPaidPending
    }

    fun setCallRequesting(value: Boolean) {

        this.callRequesting = value
    }

    /**
     * Creates a buy popup only while the activity is alive and enterLiveInfo is set; otherwise the
     * call does nothing. The popup gets a BuyVipDismissListener for this activity. It is anchored
     * to the bottom of edit_fake, and any exception while showing it is swallowed.
     */
    fun showBuyPopup(

        layoutRes: Int,

        themeRes: Int,

        btnStr: String,

        notEnoughStr: String,

        notEnoughBtStr: String,

        buyReason: String,

        author_id: String,

        girlIconUrl: String,

        checkBoxStr: String,

        buyLabelStr: String,

        buyType: String,

        param: ViewUtils.ClickCallBack,

        param1: BillingRepository.BuyCallBack
    ) {

        if (!isFinishing &&
            !isDestroyed &&
            enterLiveInfo != null
        ) {

            buyPopup = ViewUtils.showBuyPopup(
                this,
                "view_play",
                layoutRes,
                themeRes,
                buyType,
                param,
                BuyVipDismissListener(this),
                param1,
                btnStr,
                notEnoughStr,
                notEnoughBtStr,
                buyReason,
                author_id,
                girlIconUrl,
                checkBoxStr,
                buyLabelStr,
                -1
            )

            try {

                if (!isFinishing &&
                    !isDestroyed &&
                    supportFragmentManager != null
                ) {

                    if (!isFinishing &&
                        !isDestroyed
                    ) {

                        // With the keyboard up, the show is deferred by 300 ms. The deferred block
                        // reads the popup through getBuyPopup, so it shows whichever popup is
                        // stored when it runs.
                        if (keyboardShown) {

                            ThreadUtils.postOnMainThreadDelayed({

                                getBuyPopup()?.showAtLocation(

                                    findViewById<CannotInputEditText>(
                                        R.id.edit_fake
                                    ),

                                    Gravity.BOTTOM,

                                    0,

                                    0
                                )

                            }, 300L)

                        } else {

                            buyPopup?.showAtLocation(

                                findViewById<CannotInputEditText>(
                                    R.id.edit_fake
                                ),

                                Gravity.BOTTOM,

                                0,

                                0
                            )
                        }
                    }
                }
            } catch (e: Throwable) {

            }
        }
    }

    /**
     * On the first call it builds the popup and binds Yes/No to the two actions passed in. Later
     * calls reuse that popup, so their actions are not used and only the title visibility and tip
     * text change. confirmExit is the only caller and always passes the same actions.
     */
    fun showExitPopup(

        tipText: String,

        exitAction: () -> Unit,

        continueAction: () -> Unit,

        showTitle: Boolean
    ) {

        if (
            this.exitPopup == null
        ) {

            val view =
                LayoutInflater
                    .from(this)
                    .inflate(
                        R.layout.exit_layout,
                        null
                    )

            exitView = view

            val exitText =
                view.findViewById<TextView>(
                    R.id.exit
                )

            val okText =
                view.findViewById<TextView>(
                    R.id.ok
                )

            // The buttons are worded as answers to the tip's question: "exit" reads Yes and "ok"
            // reads No.
            exitText.text = "Yes"

            okText.text = "No"

            exitText.clickWithTrigger {

                exitAction()

                getExitPopup()?.dismiss()
            }

            okText.clickWithTrigger {

                continueAction()

                getExitPopup()?.dismiss()
            }

            val popup =

                QMUIPopups.popup(

                    this,

                    ViewGroup.LayoutParams.WRAP_CONTENT,

                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

            popup.preferredDirection(2)

            popup.view(view)

            popup.dismissIfOutsideTouch(true)

            // The background behind the popup is dimmed to 60%. Touches outside the popup dismiss
            // it without running either action.
            popup.dimAmount(0.6f)

            popup.shadow(false)

            popup.animStyle(3)

            popup.onDismiss {

                getExitPopup()?.dismiss()
            }

            exitPopup = popup
        }

        val titleView: TextView? =
            exitView?.findViewById(
                R.id.title_tv
            )

        if (
            showTitle
        ) {

            titleView?.visibility =
                View.VISIBLE

        } else {

            titleView?.visibility =
                View.GONE
        }

        val tip: TextView? =
            exitView?.findViewById(
                R.id.tip
            )

        tip?.text = tipText

        try {

            exitPopup?.show(

                findViewById<ConstraintLayout>(
                    R.id.play_layout
                )
            )

        } catch (e: Throwable) {

        }
    }

    /**
     * Yes stops both streams, runs exitLive and finishes. finish() then calls releaseLiveRoom,
     * which repeats the stream stop the first time it runs. No keeps the viewer in the room. Both
     * the back key and hang_out come here.
     */
    fun confirmExit() {

        showExitPopup(

            "Are you sure to leave\uff1f",

            {

                stopAllStreams()

                exitLive("exit")

                finish()
            },

            {

            }, false
        )
    }

    /**
     * Re-enables the follow button and shows the unfollowed icon. showFollowedState does the
     * opposite and disables the button, so a followed streamer cannot be followed twice from here.
     */
    fun showUnfollowed() {

        findViewById<ImageView>(
            R.id.follow
        )?.isEnabled = true

        findViewById<ImageView>(
            R.id.follow
        )?.setImageResource(
            R.drawable.icon_room_follow
        )
    }

    /**
     * Requires a non-empty streamer udid, which is also passed as the author id. A buy type of
     * "coinsBuyGift" selects the gift wording, with "Send gift" and reason "buy_live_gift". Any
     * other type selects the video-call wording, whose cost line reads "Live chat cost (N/min
     * coins)" using getCoinsPerVideoCall2().
     */
    fun showBuyPop(

        myBuyType: String,

        myChatMessageAction: Int,

        showHot: Boolean,

        showBuyGem: Boolean
    ) {

        val streamId =
            enterLiveInfo
                ?.streamerInfo
                ?.udid

        if (
            streamId.isNullOrEmpty()
        ) {

            return
        }

        val isBuyGift =
            myBuyType == "coinsBuyGift"

        val btnStr =
            if (isBuyGift) "Send gift" else "Continue Video Call "

        val notEnoughStr =
            if (isBuyGift) "Get more coins to send a gift" else "Get more coins to get her wonderful video"

        val notEnoughBtStr =
            if (isBuyGift) {

                "more gift more happy"

            } else {

                "Live chat cost (" +

                CommonConfig
                    .getInstance()
                    .getCoinsPerVideoCall2() +

                "/min coins)"
            }

        val buyReason =
            if (isBuyGift) "buy_live_gift" else "unlock_live_video"

        val girlIcon =
            enterLiveInfo
                ?.streamerInfo
                ?.avatar ?: ""

        val buyLabelStr =
            if (isBuyGift) "Buy more coins to unlock gift" else "Buy more coins or vip to continue video call~"

        // myChatMessageAction is forwarded as showBuyPopup's first argument. The purchase callback
        // is BuyVipCallBack, so a successful purchase marks paidPending.
        showBuyPopup(

            myChatMessageAction,

            0,

            btnStr,

            notEnoughStr,

            notEnoughBtStr,

            buyReason,

            streamId,

            girlIcon,

            "",

            buyLabelStr,

            myBuyType,

            NoCoinClickCallBack(),

            BuyVipCallBack(this)
        )
    }

    /**
     * The dialog is created on first use with empty text and the flag false, then shown again on
     * later calls.
     */
    fun showLoadingDialog() {

        if (
            loadingDialog == null
        ) {

            loadingDialog =
                ViewUtils.createLoadingDialog(
                    this,
                    "",
                    false
                )
        }

        loadingDialog?.show()
    }

    /**
     * Offers coins for chatting. It first makes input_msg non-focusable and hides the keyboard.
     * The input becomes focusable again when the user next touches it, through the listener set in
     * setupViews. The girl image URL is resolved by AvatarCacheManager from the author id and
     * icon.
     */
    fun showNoCoinPopu(

        authorId: String,

        girlIcon: String?,

        myChatMessageAction: Int
    ) {

        findViewById<EditText>(R.id.input_msg)?.isFocusable = false

        hideKeyboard()

        showBuyPopup(

            myChatMessageAction,

            0,

            "Buy Coins to Chat",

            "",

            "",

            "",

            authorId,

            AvatarCacheManager.getInstance().resolveImageUrl(

                authorId,

                girlIcon ?: ""
            ),

            "",

            "Buy more coins or vip to chat with her~",

            "coinsPerChat",

            NoCoinClickCallBack(),

            NoCoinBuyCallBack()
        )
    }

    fun getLiveMode(): String {

        return liveMode
    }

    /**
     * Shows the report form, unless the activity is finishing, in which case only an error toast
     * appears. The checked radio button's text becomes the reason. Submitting is refused for
     * author id "-1" or an empty reason. The popup closes as soon as the request is made, without
     * waiting for the result.
     */
    fun showReportPopup(authorId: String, location: View) {

        // 提交举报弹窗
        if (isFinishing || isDestroyed) {
            AppLogger.show("error")
            return
        }

        ThreadUtils.runOnMainThread {

            val basePopup = EasyPopup.create()
                .setContentView(
                    this,
                    R.layout.popu_report,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                .setFocusable(false)
                .apply()

            var reason = ""

            basePopup?.findViewById<RadioGroup>(com.example.config.R.id.group)
                ?.setOnCheckedChangeListener { group, checkedId ->

                    reason = group.findViewById<RadioButton>(checkedId)?.text?.toString() ?: ""
                }

            val edit = basePopup?.findViewById<EditText>(com.example.config.R.id.edit_msg)

            basePopup?.findViewById<View>(com.example.config.R.id.close)?.clickWithTrigger {

                basePopup.dismiss()
            }

            basePopup?.findViewById<View>(com.example.config.R.id.report)?.clickWithTrigger {

                if (authorId == "-1") {

                    AppLogger.show("Wrong author information")

                    return@clickWithTrigger
                }

                if (reason.isEmpty()) {

                    AppLogger.show("Please select a reason")

                    return@clickWithTrigger
                }

                RemoteDataSource.report(
                    authorId,
                    reason,
                    edit?.text?.toString(),
                    "live"
                ).subscribe(
                    {
                        // On success the author id is added to the stored block list once and the
                        // list is saved back. BLOCK_LIST is then posted on RxBus. Failures are
                        // ignored.
                        AppLogger.show("report success ~")

                        //加入黑名单
                        val blackListSet = PreferenceStore.getInstance().getList(
                            PrefStore.UserPrefKeys.blockListKey,
                            String::class.java
                        ) as ArrayList<String>

                        if (!blackListSet.contains(authorId)) blackListSet.add(authorId)

                        PreferenceStore.getInstance().putList(
                            PrefStore.UserPrefKeys.blockListKey,
                            blackListSet
                        )

                        RxBus.get().post(
                            "BLOCK_LIST",
                            ""
                        )
                    },
                    {
                    }
                )

                basePopup.dismiss()
            }

            basePopup?.showAtLocation(
                location,
                Gravity.CENTER,
                0,
                0
            )
        }
    }

    fun getBuyPopup(): BuyPopup? {

        return buyPopup
    }

    fun showFollowedState() {

        findViewById<ImageView>(
            R.id.follow
        )?.isEnabled = false

        findViewById<ImageView>(
            R.id.follow
        )?.setImageResource(
            R.drawable.icon_room_followed
        )
    }

    fun getVideoCallBean(): VideoCallBean? {

        return videoCallBean
    }

    fun getEnterLive(): EnterLive? {

        return enterLiveInfo
    }

    fun stopPublishingStream() {

        zegoEngine?.stopPublishingStream()
    }

    fun getExitPopup(): QMUINormalPopup<*>? {

        return exitPopup
    }

    fun getGameBox(): GameHelper? {

        return gameBox
    }

    fun getGiftPopup(): QMUINormalPopup<*>? {

        return giftPopup
    }

    fun getCurrentGirl(): Girl? {

        return currentGirl
    }

    fun isPaidPending(): Boolean {

        return paidPending
    }

    fun isCallRequesting(): Boolean {

        return callRequesting
    }

    fun getCallPopup(): QMUINormalPopup<*>? {

        return callPopup
    }

    fun getLiveRecommendItem(): LiveRecommendItem? {

        return liveRecommendItem
    }

    /**
     * Opens the call screen and finishes this one. An empty or null type becomes page "mock".
     * authorId and udid fall back to each other, so authorId "" with udid "u1" sends "u1" for
     * both. Callers pass a non-null girl, since the !! branches would throw otherwise.
     */
    private fun openVideoPlay(girl: Girl?) {

        val intent =
            Intent(
                this,
                PlayVideoNewActivity::class.java
            )

        intent.putExtra(
            PlayVideoNewActivity.girlKey,
            girl
        )

        intent.putExtra(
            PlayVideoNewActivity.fromKey,
            -1
        )

        intent.putExtra(
            PlayVideoNewActivity.sourceKey,
            pageName
        )

        intent.putExtra(
            PlayVideoNewActivity.autoKey,
            true
        )

        intent.putExtra(
            PlayVideoNewActivity.genderKey,
            "female"
        )

        val type = girl?.type

        intent.putExtra(

            PlayVideoNewActivity.pageKey,

            if (
                type == null || type.isBlank()
            ) {

                "mock"

            } else {

                girl!!.type
            }
        )

        val authorId = girl?.authorId

        intent.putExtra(

            PlayVideoNewActivity.authorIdKey,

            if (
                authorId == null ||
                authorId.isBlank()
            ) {

                girl!!.udid

            } else {

                girl!!.authorId
            }
        )

        val udid = girl?.udid

        intent.putExtra(

            PlayVideoNewActivity.udidKey,

            if (
                udid == null ||
                udid.isBlank()
            ) {

                girl!!.authorId

            } else {

                girl!!.udid
            }
        )

        intent.putExtra(
            PlayVideoNewActivity.pageUrlKey,
            pageName
        )

        startActivity(intent)

        finish()
    }

    /**
     * Opens the streamer's profile. It needs streamerInfo with a non-empty udid, which is used as
     * the author id, the udid and the Girl id. Gender defaults to "female". This screen stays open
     * underneath.
     */
    private fun openStreamerDetail() {

        val streamerInfo =
            enterLiveInfo?.streamerInfo ?: return

        if (streamerInfo.udid.isNullOrEmpty()) {

            return
        }

        val bundle =
            Bundle()

        val girl =
            streamerInfo.udid?.let {
                Girl(it, streamerInfo.nickname ?: "").apply {
                    this.udid = it
                    this.avatar = streamerInfo.avatar
                    this.age = streamerInfo.age
                    this.gender = streamerInfo.gender ?: "female"
                    this.authorId = it
                }
            }

        bundle.putString(AuthorFragment.authorIdKey, streamerInfo.udid)

        bundle.putString(AuthorFragment.udidKey, streamerInfo.udid)

        bundle.putString(AuthorFragment.avatarKey, streamerInfo.avatar)

        bundle.putString(AuthorFragment.nicknameKey, streamerInfo.nickname)

        bundle.putString(AuthorFragment.fromKey, "chatGirl")

        bundle.putSerializable(AuthorFragment.girlKey, girl)

        val intent =
            Intent(

                this,

                AuthorDetailActivity::class.java
            )

        intent.putExtras(
            bundle
        )

        startActivity(
            intent
        )
    }

    /**
     * Any exception from dismissing the dialog is only printed.
     */
    fun dismissLoadingDialog() {

        try {

            loadingDialog?.dismiss()

        } catch (e: Exception) {

            e.printStackTrace()
        }
    }

    fun closeActivity() {

        finish()
    }

    /**
     * Builds the side audience panel with a fresh adapter seeded from the snapshot and 10 dp
     * spacing between rows. Tapping audience_more opens the overlay, and tapping the overlay
     * closes it. Pull-to-refresh reloads the users when the room id is known. It runs from
     * setupViews and again from refreshChatList.
     */
    fun setupAudienceList() {

        findViewById<RecyclerView>(
            R.id.audience_list_rv
        )?.layoutManager =

            LinearLayoutManager(

                this,

                RecyclerView.VERTICAL,

                false
            )

        val audienceAdapter =
            AudienceAdapter(

                object : AudienceAdapter.ItemClickListener {

                    override fun onItemClick(item: UserInfo) {
                    }
                }
            )

        findViewById<RecyclerView>(
            R.id.audience_list_rv
        )?.adapter =
            audienceAdapter

        getEnterLive()?.liveUserList?.let {
            audienceAdapter.setUsers(it)
        }

        findViewById<RecyclerView>(
            R.id.audience_list_rv
        )?.addItemDecoration(
            SpaceItemDecoration(

                0,

                DimensionUtils.dpToPx(
                    10f
                )
            )
        )

        findViewById<TextView>(
            R.id.audience_more
        )?.clickWithTrigger {

            findViewById<FrameLayout>(
                R.id.audience_list_root_fl
            ).visibility = View.VISIBLE
        }

        findViewById<FrameLayout>(
            R.id.audience_list_root_fl
        )?.clickWithTrigger {

            findViewById<FrameLayout>(
                R.id.audience_list_root_fl
            ).visibility = View.GONE
        }

        // The panel takes half the screen width, for example 1080 × 1 / 2 = 540 px.
        findViewById<ConstraintLayout>(
            R.id.audience_list_cl
        ).layoutParams.width =
            SystemUtil.getScreenWidth(this) * 1 / 2

        // The empty click handler consumes taps inside the panel, so they are not treated as taps
        // on the surrounding overlay, which would close it.
        findViewById<ConstraintLayout>(
            R.id.audience_list_cl
        )?.clickWithTrigger {

        }

        findViewById<SwipeRefreshLayout>(
            R.id.refresh_sl
        )?.setOnRefreshListener {

            getEnterLive()?.roomInfo?.roomId?.let {

                loadLiveUsers(it)
            }
        }
    }

    /**
     * Back asks for confirmation instead of leaving immediately.
     */
    override fun onBackPressed(
    ) {

        confirmExit()
    }

    /**
     * Order matters. The layout must be set before parseIntentExtras, setupViews and
     * initZegoEngine look up views, and the screen is kept on until finish() clears the flag. The
     * enterRoom response is delivered later on the main thread, so the engine already exists when
     * refreshChatList starts playback.
     */
    override fun onCreate(

        savedInstanceState: Bundle?
    ) {

        super.onCreate(
            savedInstanceState
        )

        setContentView(
            R.layout.activity_live_room
        )

        window
            .addFlags(

                WindowManager
                    .LayoutParams
                    .FLAG_KEEP_SCREEN_ON
            )

        keyboardHelper =
            KeyboardHelper(this)

        parseIntentExtras()

        setupViews()

        initZegoEngine()
    }

    override fun onDestroy() {

        super.onDestroy()
    }

    /**
     * A positive height means the keyboard is up. The tip bar appears only when tips are
     * configured, and the chat bar only when liveMode is a chat-enabled mode. Both, along with the
     * tip list and the chat list, are moved up at once by height + keyboardHeight: 800 with a
     * stored 48 gives -848 px. A non-positive height stores its absolute value, hides those bars
     * and resets every translation to 0.
     */
    override fun onKeyboardHeightChanged(

        height: Int,

        maxHeight: Int
    ) {

        if (height > 0) {

            keyboardShown = true

            findViewById<CannotInputEditText>(
                R.id.edit_fake
            )?.visibility = View.GONE

            val chatTips =
                CommonConfig
                    .getInstance()
                    .getChatTipList()

            findViewById<LinearLayout>(
                R.id.msg_tip
            ).visibility =

                if (
                    chatTips == null ||
                    chatTips.isEmpty()
                ) {

                    View.GONE

                } else {

                    View.VISIBLE
                }

            val supportList =
                CommonConfig
                    .getInstance()
                    .getChatEnabledModes()

            if (
                supportList != null &&
                supportList.contains(liveMode)
            ) {

                findViewById<ConstraintLayout>(
                    R.id.chat_layout
                ).visibility = View.VISIBLE

            } else {

                findViewById<ConstraintLayout>(
                    R.id.chat_layout
                ).visibility = View.GONE
            }

            findViewById<ConstraintLayout>(
                R.id.chat_layout
            )
                .animate()
                .translationY(
                    -(keyboardHeight + height).toFloat()
                )
                .setDuration(0)
                .start()

            findViewById<LinearLayout>(
                R.id.msg_tip
            )
                .animate()
                .translationY(
                    -(keyboardHeight + height).toFloat()
                )
                .setDuration(0)
                .start()

            findViewById<RecyclerView>(
                R.id.chat_tip_recycler_view
            )
                .animate()
                .translationY(
                    -(keyboardHeight + height).toFloat()
                )
                .setDuration(0)
                .start()

            findViewById<RecyclerView>(
                R.id.chat_list
            )
                .animate()
                .translationY(
                    -(height + keyboardHeight).toFloat()
                )
                .setDuration(0)
                .start()

            findViewById<EditText>(
                R.id.input_msg
            )?.requestFocus()

        } else {

            keyboardShown = false

            // The non-positive report's magnitude is kept as the offset added to the next positive
            // height.
            keyboardHeight =
                Math.abs(

                    height
                )

            val supportList =
                CommonConfig
                    .getInstance()
                    .getChatEnabledModes()

            // The fake input stays visible only when chat is enabled for liveMode; otherwise it is
            // hidden.
            if (
                supportList == null ||
                !supportList.contains(liveMode)
            ) {

                findViewById<CannotInputEditText>(
                    R.id.edit_fake
                ).visibility = View.GONE

            } else {

                findViewById<CannotInputEditText>(
                    R.id.edit_fake
                )?.visibility = View.VISIBLE
            }

            findViewById<ConstraintLayout>(
                R.id.chat_layout
            )?.visibility = View.GONE

            findViewById<LinearLayout>(
                R.id.msg_tip
            )?.visibility = View.GONE

            findViewById<RecyclerView>(
                R.id.chat_tip_recycler_view
            )?.visibility = View.GONE

            findViewById<ConstraintLayout>(
                R.id.chat_layout
            ).animate().translationY(0f).start()

            findViewById<LinearLayout>(
                R.id.msg_tip
            ).animate().translationY(0f).start()

            findViewById<RecyclerView>(
                R.id.chat_tip_recycler_view
            ).animate().translationY(0f).start()

            findViewById<RecyclerView>(
                R.id.chat_list
            ).animate().translationY(0f).start()
        }
    }

    /**
     * Detaching before super.onPause keeps keyboard callbacks from reaching the views while the
     * screen is not resumed; onResume re-attaches after super.onResume.
     */
    override fun onPause() {

        keyboardHelper?.setListener(null)

        super.onPause()
    }

    override fun onResume() {

        super.onResume()

        keyboardHelper?.setListener(this)
    }

    override fun onStop() {

        super.onStop()
    }

    override fun onWindowFocusChanged(

        hasFocus: Boolean
    ) {

        super.onWindowFocusChanged(
            hasFocus
        )

        // keyboardHelper.show() is called each time the window gains focus.
        if (hasFocus) {

            keyboardHelper?.show()
        }
    }

    @Subscribe(

        tags = [Tag("SPECIAL_UPDATE")],

        thread = EventThread.MAIN_THREAD
    )
    /**
     * Handler for the RxBus tag SPECIAL_UPDATE. It acts only while the page is resumed and ignores
     * the action text.
     */
    fun openBuyCountDown(

        action: String
    ) {

        if (
            isPageResumed
        ) {

            showBuyCountDownPop()
        }
    }

    @Subscribe(

        tags = [Tag("COIN_OUT_POP")],

        thread = EventThread.MAIN_THREAD
    )
    /**
     * Handler for the RxBus tag COIN_OUT_POP, active only while the page is resumed. The call
     * inside goes to the no-argument openCoinFinishPop overload, not to this one-argument handler,
     * so it does not recurse.
     */
    fun openCoinFinishPop(

        action: String
    ) {

        if (
            isPageResumed
        ) {

            openCoinFinishPop()
        }
    }

    /**
     * 設置退場/離開彈窗的 root view。
     */
    fun setExitDecreasePopupRootView(

        popupRootView: View?
    ) {

        // Only the view used to look up the title and tip changes; an already built exitPopup
        // keeps showing its original content.
        this.exitView =
            popupRootView
    }

    /**
     * 初始化上方觀眾列表。
     */
    fun setupHeadAudience() {

        // reverseLayout true lays items out from the right end of the strip. The adapter is new on
        // each call and seeded from the snapshot. Items have 3 dp spacing with no edge spacing.
        findViewById<RecyclerView>(
            R.id.head_audience_rv
        )?.layoutManager =

            LinearLayoutManager(

                this,

                LinearLayoutManager.HORIZONTAL,

                true
            )

        val headAudienceAdapter =
            TitleAudienceAdapter(

                object : TitleAudienceAdapter.TitleItemClickListener {

                    override fun onItemClick(item: UserInfo) {
                    }
                }
            )

        findViewById<RecyclerView>(
            R.id.head_audience_rv
        )?.adapter =
            headAudienceAdapter

        getEnterLive()?.liveUserList?.let {
            headAudienceAdapter.setUsers(it)
        }

        val itemDecoration =
            SpaceItemDecoration(

                DimensionUtils.dpToPx(
                    3f
                ),

                0
            )

        itemDecoration.includeEdge = false

        findViewById<RecyclerView>(
            R.id.head_audience_rv
        )?.addItemDecoration(
            itemDecoration
        )

        findViewById<RecyclerView>(
            R.id.head_audience_rv
        )?.requestLayout()

        findViewById<RecyclerView>(
            R.id.head_audience_rv
        )?.invalidate()
    }

    @Subscribe(

        tags = [Tag("UPDATE_TASK")],

        thread = EventThread.MAIN_THREAD
    )
    /**
     * Refreshes the gift panel balance after sendGiftToServer deducts coins and posts UPDATE_TASK.
     * It does nothing until the panel has been built.
     */
    fun updateCoins(arg: String) {

        coinNumView?.text =
            CommonConfig
                .getInstance()
                .getAvailableNum()
                .toString()
    }

    /**
     * Appends a line to the chat, or does nothing when the list or its adapter is missing. Only
     * the user's own lines (isSelf true) scroll to the last row; incoming lines leave the scroll
     * position alone.
     */
    fun addChatMessage(msg: LiveMessage, isSelf: Boolean) {

        val chatList =
            findViewById<RecyclerView>(
                R.id.chat_list
            )

        if (chatList != null && chatList.adapter != null) {

            val adapter =
                findViewById<RecyclerView>(
                    R.id.chat_list
                ).adapter as LiveChatAdapter

            adapter.addMessage(msg, isSelf)

            runOnUiThread {

                if (isSelf) {

                    findViewById<RecyclerView>(
                        R.id.chat_list
                    )?.scrollToPosition(
                        adapter.itemCount - 1
                    )
                }
            }
        }
    }

    /**
     * Leaving the foreground closes the room completely: preview off, streams stopped, room
     * exited, and the activity finished, which also tells the server.
     */
    private fun onAppBackground() {

        ZegoPreviewManager.setPreviewEnabled(

            false
        )

        stopAllStreams()

        exitLive("appbackground")

        closeActivity()
    }

    /**
     * Needs a room id; without one it logs and shows the error popup, which finishes the screen.
     * It joins through ZegoPreviewManager.loginMultiRoom with user status notifications enabled.
     * When the snapshot has a stream id, that id is stored for stopPlayingStream and playback
     * starts. handleEngineError calls it again after a token reset.
     */
    private fun loginRoomAndPull() {

        val roomId =
            getEnterLive()
                ?.roomInfo?.roomId

        if (
            roomId.isNullOrEmpty()
        ) {

            AppLogger.log("no room id")

            showPlayError()

            return
        }

        getEnterLive()?.roomInfo?.roomId?.let {

            ZegoUser(UserSession.getUserId(), UserSession.getUserId())

            AppLogger.log("room id$it")

            val roomConfig =
                ZegoRoomConfig()

            roomConfig.isUserStatusNotify =
                true

            ZegoPreviewManager.loginMultiRoom(

                it,
                roomConfig
            )
        }

        val streamId =

            getEnterLive()
                ?.roomInfo?.streamId

        streamId?.let {

            this.streamId = it

            val streamUrl =

                getEnterLive()
                    ?.roomInfo?.streamUrl ?: ""

            startPlayingStream(
                it,
                streamUrl
            )
        }
    }

    /**
     * Stops only the stream last started by loginRoomAndPull. While streamId is empty, the engine
     * is not called.
     */
    private fun stopPlayingStream() {

        if (
            streamId.isNotEmpty()
        ) {

            zegoEngine?.stopPlayingStream(
                streamId
            )
        }
    }

    /**
     * Clears the linked room and stream ids in CommonConfig and logs out of the current Zego room.
     * If the current room is CommonConfig's main room, no logout is done. The type argument is
     * accepted but not read.
     */
    fun exitLive(type: String) {

        CommonConfig
            .getInstance()
            .setLinkRoomId("")

        CommonConfig
            .getInstance()
            .setLinkStreamId("")

        val roomId =

            getEnterLive()
                ?.roomInfo?.roomId

        roomId?.let {

            if (
                CommonConfig
                    .getInstance()
                    .getMainRoomId() == it
            ) {

                // the main room of an ended co-host session is not left here

            } else {

                zegoEngine?.logoutRoom(
                    it
                )
            }
        }
    }

    fun setGoToRecharge(value: Boolean) {
    }

    /**
     * Wires every control once at creation. Lists that depend on the snapshot start empty here,
     * because enterLiveInfo is still null, and refreshChatList fills them later.
     */
    private fun setupViews() {

        if (liveMode == "mock") {

            findViewById<TextureView>(R.id.live_stream_camera)
                ?.visibility = View.GONE

        } else {

            findViewById<TextureView>(R.id.live_stream_camera)
                ?.visibility = View.VISIBLE
        }

        findViewById<ImageView>(R.id.play_icon)
            ?.clickWithTrigger {

                openStreamerDetail()
            }

        // The report target is the streamer udid from the intent's recommendation item, not from
        // the server snapshot.
        findViewById<ImageView>(R.id.report)
            ?.clickWithTrigger { view ->

                getLiveRecommendItem()?.streamerInfo?.udid?.let { udid ->

                    showReportPopup(udid, view)
                }
            }

        // Both gift buttons track the same "gift" button click and open the same panel.
        findViewById<ImageView>(R.id.gift_box)
            ?.clickWithTrigger {

                val jsonObject = JSONObject()

                try {

                    jsonObject.put(PropertyKeys.clickName, "gift")

                    jsonObject.put(PropertyKeys.clickElement, "BUTTON")

                    jsonObject.put(PropertyKeys.clickAction, "OPEN")

                    jsonObject.put("page_url", pageUrl)

                    SensorLogHandler.getInstance().trackClick(jsonObject)

                } catch (e: JSONException) {

                    e.printStackTrace()
                }

                showGiftPanel()
            }

        findViewById<ImageView>(R.id.gift_box2)
            ?.clickWithTrigger {

                val jsonObject = JSONObject()

                try {

                    jsonObject.put(PropertyKeys.clickName, "gift")

                    jsonObject.put(PropertyKeys.clickElement, "BUTTON")

                    jsonObject.put(PropertyKeys.clickAction, "OPEN")

                    jsonObject.put("page_url", pageUrl)

                    SensorLogHandler.getInstance().trackClick(jsonObject)

                } catch (e: JSONException) {

                    e.printStackTrace()
                }

                showGiftPanel()
            }

        // A code 0 reply shows a toast and switches the button to the disabled followed state.
        // Other replies and errors leave it unchanged.
        findViewById<ImageView>(R.id.follow)
            ?.clickWithTrigger {

                val observer = object : Observer<CommonResponse> {

                    override fun onNext(t: CommonResponse) {

                        if (t.code == 0) {

                            AppLogger.show("Like Success")

                            showFollowedState()
                        }
                    }

                    override fun onComplete() {
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }
                }

                getEnterLive()?.streamerInfo?.udid?.let {

                    RemoteDataSource.follow(it, observer)
                }
            }

        // Touching the video area hides the keyboard. Returning false lets the touch continue to
        // normal handling.
        findViewById<ConstraintLayout>(R.id.play_layout)
            ?.setOnTouchListener { _, _ ->

                hideKeyboard()

                false
            }

        // Restores the focusability that showNoCoinPopu removes, then returns false so the
        // EditText still handles the touch.
        findViewById<EditText>(R.id.input_msg)
            ?.setOnTouchListener { _, _ ->

                findViewById<EditText>(R.id.input_msg)?.isFocusable = true

                findViewById<EditText>(R.id.input_msg)?.isFocusableInTouchMode = true

                findViewById<EditText>(R.id.input_msg)?.requestFocus()

                false
            }

        findViewById<EditText>(R.id.input_msg)
            ?.addTextChangedListener(object : TextWatcher {

                // The send icon follows the input: the active image for any non-empty text, the
                // idle image when empty.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    if ((s?.length ?: 0) > 0) {

                        findViewById<ImageView>(R.id.send)
                            ?.setImageResource(R.drawable.btn_send_msg)

                    } else {

                        findViewById<ImageView>(R.id.send)
                            ?.setImageResource(R.drawable.btn_send_nomsg)
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }
            })

        findViewById<RecyclerView>(R.id.chat_list)
            ?.let { chatList ->

                chatList.layoutManager =
                    LinearLayoutManager(chatList.context, RecyclerView.VERTICAL, false)

                // When chat_list already has an adapter it is cleared instead of replaced, so the
                // same LiveChatAdapter instance stays attached.
                if (chatList.adapter != null) {

                    (chatList.adapter as LiveChatAdapter).clearMessages()

                } else {

                    chatList.adapter = LiveChatAdapter(

                        object : LiveChatAdapter.Listener {

                            override fun onItemClick(message: LiveMessage) {
                            }

                            override fun onTranslateClick(view: TextView, message: LiveMessage) {
                            }
                        }
                    )
                }

                chatList.setItemViewCacheSize(10)
            }

        findViewById<RecyclerView>(R.id.chat_tip_recycler_view)
            ?.let { tipList ->

                tipList.layoutManager =
                    LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

                adapter = ChatTipAdapter(R.layout.item_chat_tip_layout, null)

                tipList.adapter = adapter

                adapter.setList(CommonConfig.getInstance().getChatTipList())

                // Picking a tip puts its text in the input and clicks send, so it goes through the
                // same send path as typed text. The tip bar and list are then hidden.
                adapter.setOnItemClickListener { quickAdapter, _, position ->

                    findViewById<EditText>(R.id.input_msg)
                        .setText(quickAdapter.data[position].toString())

                    findViewById<ImageView>(R.id.send)?.performClick()

                    findViewById<LinearLayout>(R.id.msg_tip)?.visibility = View.GONE

                    findViewById<RecyclerView>(R.id.chat_tip_recycler_view)?.visibility = View.GONE
                }
            }

        findViewById<LinearLayout>(R.id.msg_tip)
            ?.clickWithTrigger {

                findViewById<RecyclerView>(R.id.chat_tip_recycler_view)?.visibility = View.VISIBLE
            }

        // Sends non-empty text as TextMessage(0, text) with the current user as sender, once the
        // room id is known. The box is cleared and the icon reset right away, regardless of
        // whether the server accepts the line.
        findViewById<ImageView>(R.id.send)
            ?.clickWithTrigger {

                val inputMsg = findViewById<EditText>(R.id.input_msg)

                if (
                    inputMsg.text != null &&
                    findViewById<EditText>(R.id.input_msg).text.toString().isNotEmpty()
                ) {

                    val textMessage =
                        findViewById<EditText>(R.id.input_msg)
                            ?.text
                            ?.toString()
                            ?.let { TextMessage(0, it) }

                    val gson = CommonConfig.getInstance().getGson()

                    val message = gson?.toJson(textMessage)

                    val liveMessage = LiveMessage()

                    liveMessage.messageType = MessageType.text

                    liveMessage.senderInfo = UserInfo()

                    liveMessage.senderInfo?.udid = UserSession.getUserId()

                    liveMessage.senderInfo?.nickname = CommonConfig.getInstance().getNickname()

                    liveMessage.senderInfo?.avatar = CommonConfig.getInstance().getAvatarUrl()

                    liveMessage.textMessage = textMessage

                    if (message != null) {

                        getEnterLive()?.roomInfo?.roomId?.let {

                            sendMessageToServer(
                                CommonConfig.getInstance().getNickname(),
                                it,
                                MessageType.text,
                                message,
                                liveMessage
                            )
                        }

                    } else {

                        AppLogger.show("empty msg")
                    }

                    findViewById<EditText>(R.id.input_msg).setText("")

                    findViewById<ImageView>(R.id.send)
                        ?.setImageResource(R.drawable.btn_send_nomsg)

                } else {

                    AppLogger.show("empty msg")
                }
            }

        findViewById<ImageView>(R.id.coin_iv)
            ?.clickWithTrigger {

                showBuyPop("coinsBuyGift", 1, true, false)
            }

        // Loads recommended girls for the current streamer and shows them in showTryAnotherGirls.
        // An empty list or an error shows the same "No girl" toast. callRequesting blocks repeat
        // taps until a result arrives.
        findViewById<ImageView>(R.id.call_iv)
            ?.clickWithTrigger {

                if (!isCallRequesting()) {

                    setCallRequesting(true)

                    getEnterLive()?.streamerInfo?.udid?.let { udid ->

                        RemoteDataSource.getApi()
                            .videoCallRecList(udid)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : Observer<GirlList> {

                                override fun onNext(t: GirlList) {

                                    setCallRequesting(false)

                                    val itemList = t.itemList

                                    if (itemList == null || itemList.isEmpty()) {

                                        AppLogger.show("Ops! No girl is calling now.")

                                    } else {

                                        showTryAnotherGirls(itemList)
                                    }
                                }

                                override fun onError(e: Throwable) {

                                    setCallRequesting(false)

                                    AppLogger.show("Ops! No girl is calling now.")
                                }

                                override fun onComplete() {
                                }

                                override fun onSubscribe(d: Disposable) {
                                }
                            })
                    }
                }
            }

        findViewById<ImageView>(R.id.hang_out)
            ?.clickWithTrigger {

                confirmExit()
            }

        val chatModes = CommonConfig.getInstance().getChatEnabledModes()

        // The fake input is kept, and its tap hides the keyboard, only when liveMode is a
        // chat-enabled mode; otherwise it is hidden.
        if (chatModes != null && chatModes.contains(liveMode)) {

            findViewById<CannotInputEditText>(R.id.edit_fake)
                ?.clickWithTrigger {

                    hideKeyboard()
                }

        } else {

            findViewById<CannotInputEditText>(R.id.edit_fake)
                ?.visibility = View.GONE
        }

        // The limit message opens the chat-coin purchase popup for the current streamer, with 1 as
        // the layout argument.
        findViewById<TextView>(R.id.limit_msg)
            ?.clickWithTrigger {

                getEnterLive()?.streamerInfo?.udid?.let { udid ->

                    showNoCoinPopu(
                        udid,
                        getEnterLive()?.streamerInfo?.avatar ?: "",
                        1
                    )
                }
            }

        // The first banner is registered with giftManager before the second.
        secondGiftHolder = GiftBanner(findViewById<View>(R.id.layout_second_gift))

        val firstHolder = GiftBanner(findViewById<View>(R.id.layout_first_gift))

        firstGiftHolder = firstHolder

        giftManager.addBanner(firstHolder)

        secondGiftHolder?.let {

            giftManager.addBanner(it)
        }

        setupHeadAudience()

        setupAudienceList()

        findViewById<ImageView>(R.id.msg_iv)
            ?.clickWithTrigger {
            }

        setupGameBox()
    }

    /**
     * Every exit in this class ends here: confirmExit, the error popup's dismissal, openVideoPlay
     * and onAppBackground. It clears the in-room flag and live id and drops keep-screen-on. It
     * posts SWITCH_LIVE_TAB when opened from the live page, releases the keyboard helper, removes
     * the Zego handler, tears down streams once and tells the server before the real finish.
     */
    override fun finish() {

        CommonConfig
            .getInstance()
            .setInLiveRoom(false)

        CommonConfig
            .getInstance()
            .setLiveId(0)

        window
            .clearFlags(

                WindowManager
                    .LayoutParams
                    .FLAG_KEEP_SCREEN_ON
            )

        if (
            source == AppConstants.livePageUrl
        ) {

            RxBus.get().post(
                "SWITCH_LIVE_TAB",
                "live"
            )
        }

        keyboardHelper?.release()

        CommonConfig
            .getInstance()
            .removeZegoEventHandler()

        releaseLiveRoom()

        getEnterLive()
            ?.roomInfo
            ?.roomId?.let {

                leaveRoom(it)
            }

        super.finish()
    }

    /**
     * The first call stops both streams and runs exitLive; later calls return at once.
     */
    fun releaseLiveRoom() {

        if (
            liveReleased
        ) {

            return
        }

        liveReleased = true

        stopAllStreams()

        exitLive("3")
    }

    /**
     * When the buy popup closes, it first notifies the activity through onBuyPopupDismiss. It then
     * stores, on a background thread, the unlock type for the current girl's author id: typeThree
     * if a purchase succeeded, otherwise typeTwo. A null author id is stored under the text
     * "null".
     */
    class BuyVipDismissListener(activity: LiveRoomActivity) : ViewUtils.PopDismissListener {

        val activity: LiveRoomActivity = activity
        override fun onDismiss() {
            activity.onBuyPopupDismiss()
            ThreadUtils.runInBackground {
                if (activity.isPaidPending()) {
                    CommonConfig.getInstance().updateUnlockType(activity.getCurrentGirl()?.authorId.toString(), pendingUnlockType())
                } else {
                    CommonConfig.getInstance().updateUnlockType(activity.getCurrentGirl()?.authorId.toString(), defaultUnlockType())
                }
            }
        }
    }

    /**
     * A successful purchase marks the activity paidPending, which BuyVipDismissListener reads
     * later. An inappType of 0 also posts CHARGE_VIP. Failures are ignored.
     */
    class BuyVipCallBack(activity: LiveRoomActivity) : BillingRepository.BuyCallBack {

        val activity: LiveRoomActivity = activity
        override fun buyFailed(reason: String) {

        }

        override fun buySuccess(inappType: Int) {
            activity.setPaidPending(true)
            if (inappType == 0) {
                RxBus.get().post("CHARGE_VIP", "")
            }
        }
    }

    class NoCoinClickCallBack : ViewUtils.ClickCallBack {
        override fun enoughClick(type: Int) {

        }
    }

    /**
     * Posts CHARGE_VIP for inappType 0, as BuyVipCallBack does, but never sets paidPending.
     */
    class NoCoinBuyCallBack() : BillingRepository.BuyCallBack {
        override fun buySuccess(inappType: Int) {
            if (inappType == 0) {
                RxBus.get().post("CHARGE_VIP", "")
            }
        }

        override fun buyFailed(reason: String) {

        }
    }

    /**
     * RxJava error consumers that only print the throwable's stack trace.
     */
    object StackTracePrinter : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.printStackTrace()
        }
    }

    object StackTraceLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.printStackTrace()
        }
    }
}
