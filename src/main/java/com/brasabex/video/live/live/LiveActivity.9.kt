package com.brasabex.video.live.live

import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.j
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.cache.AvatarCacheManager
import com.example.cache.NoLoadWithDoubleUrlVideo
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.PreferenceStore
import com.example.config.ThreadUtils
import com.example.config.ViewUtils
import com.example.config.base.BasePayActivity
import com.example.config.clickWithTrigger
import com.example.config.config.PrefStore
import com.example.config.model.ChatItem
import com.example.config.model.Girl
import com.example.config.model.VideoCallBean
import com.example.config.view.keyboard.KeyboardHelper
import com.example.config.view.keyboard.KeyboardListener
import com.example.other.chat.ChatTipAdapter
import com.example.other.game.GameHelper
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.brasabex.video.live.R
import com.shuyu.gsyvideoplayer.GSYVideoManager
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class LiveActivity : BasePayActivity(), ChatView<ChatPresenter>, KeyboardListener {

    private var gameHelper: GameHelper? = null
    private var lotteryGameRoot: View? = null

    private var startTime = 0L
    private var cursor = 0
    lateinit var adapter: ChatTipAdapter

    private var callStartTime2 = 0L
    private var callStartTime3 = 0L
    private var callTimer: CountDownTimer? = null
    private var callTimer2: CountDownTimer? = null
    private var callTimer3: CountDownTimer? = null
    private var dialTimer: CountDownTimer? = null
    private var chargeTimer: CountDownTimer? = null
    private var chatTimer: CountDownTimer? = null
    private var balanceTimer: CountDownTimer? = null
    private var freeSecondsLeft = 0

    private var callConnected = false
    private var isExitBlocked = false

    private var callConnected2 = false
    private var hasCharged = false

    private var videoCallBean: VideoCallBean? = null
    private var isDeleting = false
    private var inputLocked = false
    private var callEnded = false
    private var presenter2: KeyboardHelper? = null
    private var subscription: Disposable? = null
    private var pendingRunnable: Runnable? = null
    private var freeMsgRemaining = 0
    private var hasLiked = false


    private var animationIndex = 0
    private var adCounter = 0

    private var pullStreamId: String? = null

    private var videoCallType: String? = null

    fun showUnlockVideoDialog() {
        // Refresh the price first so the cost line below shows the current coinsPerVideoCall2
        // value.
        CommonConfig.getInstance().updateVideoCallPrice()
        showBuyDialog(
            false,
            1, 0,
            "Continue Video Call ", "Get more coins to get her wonderful video",
            "Video call cost (${CommonConfig.getInstance().coinsPerVideoCall2}/min coins)",
            "unlock_live_video", videoCallBean?.girlId ?: "",
            videoCallBean?.avatar ?: "", "", "Buy more coins or vip to continue video call~",
            "coinsPerUnlockVideo", object : ViewUtils.ClickCallBack {
                override fun enoughClick(index: Int) {
                    when (index) {
                        0 -> {
                            // Branches 0 and 1 do the same thing. The blurVideo, freeVideo and
                            // payVideo types consume coins and lock input before unblurring. Zego
                            // types only unblur and relay. Other types do nothing. The video types
                            // need videoCallBean to be set.
                            when (callType) {
                                "blurVideo", "freeVideo", "payVideo" -> {
                                    CommonConfig.getInstance().consumeByPageForAuthor(
                                        "coinsPerVideoCall",
                                        videoCallBean!!.girlId
                                    )
                                    setInputLocked(true)
                                    bridgeHideBlur(this@LiveActivity)
                                    relayS2(this@LiveActivity)
                                }

                                "subZego", "freeZego", "realZego", "payZego" -> {
                                    bridgeHideBlur(this@LiveActivity)
                                    relayS2(this@LiveActivity)
                                }
                            }
                        }

                        1 -> {
                            when (callType) {
                                "blurVideo", "freeVideo", "payVideo" -> {
                                    CommonConfig.getInstance().consumeByPageForAuthor(
                                        "coinsPerVideoCall",
                                        videoCallBean!!.girlId
                                    )
                                    setInputLocked(true)
                                    bridgeHideBlur(this@LiveActivity)
                                    relayS2(this@LiveActivity)
                                }

                                "subZego", "freeZego", "realZego", "payZego" -> {
                                    bridgeHideBlur(this@LiveActivity)
                                    relayS2(this@LiveActivity)
                                }
                            }
                        }
                    }
                }
            }, object : BillingRepository.BuyCallBack {

                override fun buyFailed(reason: String) {
                }

                override fun buySuccess(type: Int) {
                    if (type == 0) {
                        RxBus.get().post("CHARGE_VIP", "")
                        when (callType) {
                            "blurVideo", "freeVideo", "payVideo" -> {
                                CommonConfig.getInstance().consumeByPageForAuthor(
                                    "coinsPerVideoCall",
                                    videoCallBean!!.girlId
                                )
                                setInputLocked(true)
                                bridgeHideBlur(this@LiveActivity)
                                relayS2(this@LiveActivity)
                            }

                            "subZego", "freeZego", "realZego", "payZego" -> {
                                bridgeHideBlur(this@LiveActivity)
                                relayS2(this@LiveActivity)
                            }
                        }
                    } else {
                        // Any purchase type other than 0 reopens the dialog instead of resuming
                        // the call. The price is refreshed again on each reopen.
                        showUnlockVideoDialog()
                    }
                }
            })
    }

    /**
     * For Zego calls: if still in the loading phase, end the call immediately.
     */
    fun endCallIfLoading() {
        // Only Zego call types are handled here. For any other type this is a no-op. A visible
        // liveloading2 means the call is still loading.
        when (videoCallType) {
            "subZego", "freeZego", "realZego", "payZego" -> {
                val loading2 = findViewById<ConstraintLayout>(R.id.liveloading2)
                if (loading2.visibility == View.VISIBLE) {
                    // Still in loading — end the call directly
                    stopPlayback()
                    stopLocalPublish()
                    reportPaidCallEnd()

                    leaveRoom(videoCallBean?.roomInfo?.roomId)
                    resetCallUi()
                    callTimer3?.cancel()
                    callTimer3 = null
                    callConnected = false
                } else {
                    // Already connected, delete user
                    handleUserDelete()
                }
            }
        }
    }

    fun setPendingRunnable(runnable: Runnable?) {
        this.pendingRunnable = runnable
    }

    /**
     * The message is posted to the main thread and silently dropped while the chat list or its
     * adapter is absent. The adapter must be a ChatAdapter.
     */
    override fun appendMessage(msg: ChatItem, animate: Boolean) {
        ThreadUtils.runOnMainThread(Runnable {
            if (findViewById<RecyclerView?>(R.id.live_chat_list) == null || findViewById<RecyclerView?>(
                    R.id.live_chat_list
                )!!.adapter == null
            ) {
                return@Runnable
            }
            findViewById<RecyclerView?>(R.id.live_chat_list)!!.adapter!!.also { adtr ->
                (adtr as ChatAdapter).insertItem(msg, animate)
                runOnUiThread {
                    bridgeScrollChat(this@LiveActivity)
                }
            }

        })
    }

    fun setCallStartTime(time: Long) {
        this.callStartTime3 = time
    }

    /**
     * The bean is always stored. The tip adapter is replaced only when the accepted call carries a
     * non-empty message list; otherwise its current items stay.
     */
    override fun showCallAccepted(dataBean: VideoCallBean) {
        videoCallBean = dataBean
        val history = dataBean.activeChatMsgList
        if (dataBean.activeChatMsgList != null && history.isNotEmpty()) {
            adapter.Q().clear()
            adapter.F(dataBean.activeChatMsgList)
        }
    }

    /**
     * The maximum is kept in cursor.
     */
    fun setMaxCallDuration(maxSeconds: Int) {
        this.cursor = maxSeconds
    }

    fun setLastActiveTime(time: Long) {
        this.startTime = time
    }

    /**
     * The game overlay is hidden before the activity finishes.
     */
    override fun finish() {
        lotteryGameRoot?.visibility = View.GONE
        gameHelper?.hide()
        super.finish()
    }

    /**
     * This returns the screen to the matching state. It clears call flags, leaves the room,
     * restores the loading views, cancels every timer, clears the chat, stops playback and
     * publishing, and re-enables matching.
     */
    fun resetCallUi() {
        CommonConfig.getInstance().setLiveMatchState("default")

        callStartTime2 = 0L
        callConnected = false
        hasLiked = false
        isDeleting = false

        pauseCall()
        leaveRoom(videoCallBean?.roomInfo?.roomId)
        findViewById<ConstraintLayout?>(R.id.live_loading)?.visibility = View.VISIBLE
        findViewById<ConstraintLayout?>(R.id.liveloading2)?.visibility = View.INVISIBLE
        findViewById<ImageView?>(R.id.loading_hung_out)?.visibility = View.INVISIBLE
        findViewById<ImageView?>(R.id.live_hung_out)?.visibility = View.INVISIBLE
        findViewById<ConstraintLayout?>(R.id.live_layout)?.visibility = View.INVISIBLE
        findViewById<ConstraintLayout?>(R.id.free_tip_layout)?.visibility = View.GONE
        isExitBlocked = false
        // This must stay after leaveRoom above, which reads the room id from videoCallBean. Once
        // it is null, HEART_BEAT_STOP events for the old call no longer match.
        videoCallBean = null
        freeSecondsLeft = 0

        presenter.refreshGifts()
        presenter.onRefresh()
        presenter.showNoNetwork()
        presenter.showFollowDialog("")
        CommonConfig.getInstance().setMatchEnabled(true)

        startLoadingTimer()

        // Cancel all timers so none of them ticks into the next call. callTimer3 is cancelled but
        // keeps its reference.
        cancelCountDown()

        callTimer2?.cancel()
        callTimer3?.cancel()
        chatTimer?.cancel()
        dialTimer?.cancel()
        callTimer?.cancel()
        cancelMatchTimer()
        balanceTimer?.cancel()

        findViewById<RecyclerView>(R.id.live_chat_list)?.run {

            adapter?.also { adtr ->
                (adtr as ChatAdapter).clearItems()
            }
        }

        inputLocked = false
        // Any throwable from the player is swallowed so the rest of the reset still runs.
        try {
            if (GSYVideoManager.instance().isPlaying) {
                GSYVideoManager.instance().pause()
            }
        } catch (e: Throwable) {
        }

        findViewById<AppCompatTextView>(R.id.live_free_time)?.text = "00:00"
        findViewById<AppCompatTextView>(R.id.live_free_tip)?.visibility = View.GONE

        findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera)?.visibility = View.GONE
        cancelFreeTimer2()
        stopPlayback()
        stopLocalPublish()
        hideKeyboard()

        initTopButtons()

        showNativeAd()

        findViewById<LottieAnimationView>(R.id.live_loading_animation)?.y()
        // loading_duration is made visible from this listener callback, not immediately.
        findViewById<LottieAnimationView>(R.id.live_loading_animation).o(
            object : j {
                override fun a(composition: com.airbnb.lottie.d_2?) {
                    findViewById<AppCompatTextView>(R.id.loading_duration).apply {
                        visibility = View.VISIBLE
                    }
                }

            }
        )
        // The unread count is stored as a string and must parse as an integer, because toInt
        // throws otherwise. A missing value counts as 0, which hides the message layout.
        val msgNum = PreferenceStore.getInstance().getString(PrefStore.UserPrefKeys.unreadMessageNumKey, "0") ?: "0"
        if (msgNum.toInt() > 0) {
            findViewById<ConstraintLayout>(R.id.message_layout)?.apply {
                visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.num_tv)?.text = msgNum.toInt().toString()
            val students =
                PreferenceStore.getInstance()
                    .getList(PrefStore.UserPrefKeys.newMsgGirlAvatarListKey, Girl.AvatarBean::class.java)
                    as ArrayList<Girl.AvatarBean>
            val latestId =
                PreferenceStore.getInstance().getString(PrefStore.UserPrefKeys.newMsgGirlIdKey, "0")

            // Returning here skips everything below: the message_layout click handler, popup
            // dismissal, removal of pendingRunnable and hiding of the lottery game all run only
            // when the avatar list is non-empty or the unread count is zero.
            if (students.isNullOrEmpty()) {
                return
            }
            AvatarCacheManager.instance().loadAvatar(
                students[0]?.url,
                latestId,
                students,
                findViewById(R.id.girl_icon),
                RequestOptions()
                    .format(DecodeFormat.PREFER_RGB_565)
                    .error(R.drawable.girl3)
                    .transform(CircleCrop())
                    .diskCacheStrategy(DiskCacheStrategy.ALL),
                DrawableTransitionOptions.withCrossFade()
            )

            // Hide the message avatar after the configured number of seconds
            Observable.timer(CommonConfig.getInstance().showAppMsgSeconds * 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Any> {
                    override fun onComplete() {
                        findViewById<ConstraintLayout>(R.id.message_layout)?.apply {
                            visibility = View.GONE
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        setSubscription(d)
                    }

                    override fun onNext(t: Any) {
                        onTick((t as Number).toLong())
                    }

                    override fun onError(e: Throwable) {
                        findViewById<ConstraintLayout>(R.id.message_layout)?.apply {
                            visibility = View.GONE
                        }
                    }

                    fun onTick(num: Long) {
                    }
                })

        } else {
            findViewById<ConstraintLayout>(R.id.message_layout)?.apply {
                visibility = View.GONE
            }
        }
        findViewById<ConstraintLayout>(R.id.message_layout)?.clickWithTrigger {
            bridgeSpecialState(this@LiveActivity)
            finish()

            val z = CommonConfig.getInstance().isVipActive
            val lastMsgTime = PreferenceStore.getInstance().getString(PrefStore.UserPrefKeys.unreadMessageNumKey, "0")
                ?: "0"
            val currentMsgNum = PreferenceStore.getInstance().getString(PrefStore.UserPrefKeys.lastMsgNumKey, "0")
                ?: "0"
            // "msg_lkme" is posted only for non-VIP users whose unreadMsgNumKey value equals
            // lastMsgNumKey. Every other case posts "msg". The activity finishes before either
            // event is posted.
            if (!z && lastMsgTime.toInt() == currentMsgNum.toInt()) {
                RxBus.get().post("SHOW_MSG_LIST", "msg_lkme")
            } else {

                RxBus.get().post("SHOW_MSG_LIST", "msg")
            }
        }
        dismissPopupWindow()
        // Drop the queued runnable so it cannot fire against the reset UI. setPendingRunnable
        // stores it for exactly this removal.
        pendingRunnable?.let {
            ThreadUtils.removeMainThreadCallbacks(it)
            pendingRunnable = null
        }
        lotteryGameRoot?.visibility = View.GONE
        gameHelper?.hide()
    }

    /**
     * The list is handed to ShowHistoryRunnable on the main thread, with the refresh flag passed
     * through.
     */
    override fun showHistoryList(itemList: MutableList<ChatItem>, refresh: Boolean) {
        ThreadUtils.runOnMainThread(ShowHistoryRunnable(this, refresh, itemList))
    }


    /**
     * This counts empty loads in adCounter and does nothing else.
     */
    override fun onLoadEmpty() {
        adCounter++
    }

    /**
     * Empty call ids are ignored.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("HEART_BEAT_STOP")])
    fun hearBeatStop(callId: String) {
        "callId:$callId".let {
            if (TextUtils.isEmpty(callId)) {
                return@hearBeatStop
            }

            // Only a stop for the current call's id acts. Events for an earlier call are ignored,
            // as are events arriving after resetCallUi has cleared videoCallBean.
            if (videoCallBean?.roomInfo?.callId == callId) {
                endCallIfLoading()
            }
        }
    }

    /**
     * This replaces the whole chat list with the history rather than appending to it. It has the
     * same absent-list guard as appendMessage.
     */
    override fun showMessages(historyList: ArrayList<ChatItem>) {
        ThreadUtils.runOnMainThread(Runnable {
            if (findViewById<RecyclerView?>(R.id.live_chat_list) == null || findViewById<RecyclerView?>(
                    R.id.live_chat_list
                )!!.adapter == null
            ) {
                return@Runnable
            }

            findViewById<RecyclerView?>(R.id.live_chat_list)!!.adapter!!.also { adtr ->
                (adtr as ChatAdapter).replaceWithHistory(historyList)
                bridgeScrollChat(this@LiveActivity)
            }
        })
    }


    /**
     * This cancels chargeTimer so it cannot overwrite the "00:00" reset below.
     */
    fun resetLoadingDuration() {
        chargeTimer?.cancel()
        findViewById<AppCompatTextView>(R.id.loading_duration)?.text = "00:00"
    }
}
