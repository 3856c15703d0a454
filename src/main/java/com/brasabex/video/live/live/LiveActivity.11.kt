package com.brasabex.video.live.live

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.cache.NoLoadWithDoubleUrlVideo
import com.example.config.AppContextProvider
import com.example.config.AppLogger
import com.example.config.CommonConfig
import com.example.config.PreferenceStore
import com.example.config.ThreadUtils
import com.example.config.clickWithTrigger
import com.example.config.ZegoPreviewManager
import com.example.config.base.BasePayActivity
import com.example.config.config.PrefStore
import com.example.config.log.umeng.log.PropertyKeys
import com.example.config.log.umeng.log.SensorLogHandler
import com.example.config.log.umeng.log.SensorsLogConst.Tasks
import com.example.config.model.VideoCallBean
import com.example.config.view.keyboard.KeyboardHelper
import com.example.config.view.keyboard.KeyboardListener
import com.example.other.popup.CallListener
import com.example.other.popup.GirlInfo
import com.example.other.popup.PopupHelper
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.brasabex.video.live.R
import com.shuyu.gsyvideoplayer.GSYVideoManager
import im.zego.zegoexpress.ZegoExpressEngine
import io.reactivex.disposables.Disposable
import org.json.JSONException
import org.json.JSONObject

class LiveActivity : BasePayActivity(), ChatView<ChatPresenter>, KeyboardListener {
    private var pendingRunnable: Runnable? = null
    private var dialTimer: CountDownTimer? = null
    private var blurTimer: CountDownTimer? = null
    private var inputLocked = false
    private var lotteryGameRoot: View? = null
    private var callStartTime: Long = 0
    private var isHistoryOpen = false
    private var lastActiveTime: Long = 0
    private var callTimer: CountDownTimer? = null
    private var useDescTip: Boolean = false
    private var liveCountDownTimer: CountDownTimer? = null
    private var chargeTimer: CountDownTimer? = null
    private var cachedData: String? = null
    private var videoCallBean: VideoCallBean? = null
    private var videoCallType: String? = null
    private var freeLimitMinutes = 0
    private var freeSecondsLeft: Int = 0
    private var coinsPopupShown: Boolean = false
    private var callConnected: Boolean = false
    private var isExitBlocked: Boolean = false
    private var isDeleted: Boolean = false
    private var zegoEngine: ZegoExpressEngine? = null
    private var isCallActive: Boolean = false

    private var cameraReady = false

    private var subCallEnded: Boolean = false

    private var isDeleting = false

    private var popupWindow: PopupWindow? = null
    private var exitPopup: com.qmuiteam.qmui.widget.popup.b? = null

    fun showExitPopup(mode: Int) {
        // While exits are blocked the call leaves without touching chatMode or building the popup,
        // so a back press has no visible effect.
        if (this.isExitBlocked) return
        this.chatMode = mode
        // The popup and its click handlers are built once and reused, so later calls only log and
        // show it again.
        if (this.exitPopup == null) {
            val view = LayoutInflater.from(this).inflate(R.layout.popu_exit_live, null as ViewGroup?)
            val textView = view.findViewById<TextView?>(R.id.exit)
            val textView2 = view.findViewById<TextView?>(R.id.ok)

            if (textView != null) {
                textView.clickWithTrigger {
                    val jSONObject = JSONObject()
                    try {
                        jSONObject.put(PropertyKeys.clickName, "cancel")
                        jSONObject.put(PropertyKeys.clickElement, "BUTTON")
                        jSONObject.put(PropertyKeys.clickAction, "CLOSE")
                        jSONObject.put("page_url", "connecting")
                        jSONObject.put("source_channel", "video_chat")
                        jSONObject.put("author_id_str", videoCallBean?.girlId)
                        jSONObject.put("task_name", "stop_connecting_pop")
                        SensorLogHandler.instance.trackClick(jSONObject)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    reportPaidCallEnd()
                    bridgeRefreshCallInfo(this)
                    leaveRoom(videoCallBean?.roomInfo?.roomId)
                    // A streamCount of 1 closes the screen and 2 resets the UI for the next match.
                    // Any other value leaves the room but keeps the current UI.
                    if (streamCount == 1) {
                        bridgeApplyCallType(this)
                        finish()
                    } else if (streamCount == 2) {
                        resetCallUi()
                    }
                    freeTipPopup?.c()
                }
            }

            if (textView2 != null) {
                textView2.clickWithTrigger {
                    val jSONObject = JSONObject()
                    try {
                        jSONObject.put(PropertyKeys.clickName, "ok")
                        jSONObject.put(PropertyKeys.clickElement, "BUTTON")
                        jSONObject.put(PropertyKeys.clickAction, "CLOSE")
                        jSONObject.put("page_url", "connecting")
                        jSONObject.put("source_channel", "video_chat")
                        jSONObject.put("author_id_str", videoCallBean?.girlId)
                        jSONObject.put("task_name", "stop_connecting_pop")
                        SensorLogHandler.instance.trackClick(jSONObject)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    freeTipPopup?.c()
                }

            }
            this.exitPopup = com.qmuiteam.qmui.widget.popup.c.c(this, -2, -2).apply {
                M(2)
                T(view)
                d(true)
                b(0.6f)
                F(false)
                E(3)
                h(PopupWindow.OnDismissListener { })
            }
            if (view != null) {
                val imageView = view.findViewById<View?>(R.id.close)
                if (imageView != null) {
                    imageView.clickWithTrigger {
                        freeTipPopup?.c()
                    }
                }
            }
        }
        // The popup may already have been built above, but it is never shown on a finishing or
        // destroyed activity.
        if (isFinishing || isDestroyed) {
            return
        }
        val jSONObject = JSONObject()
        try {
            jSONObject.put("page_url", "connecting")
            jSONObject.put("source_channel", "video_chat")
            // A null videoCallBean throws here; the catch skips only the tracking call, and the
            // popup is still shown below.
            jSONObject.put("roomid", videoCallBean!!.roomInfo?.roomId)
            jSONObject.put("author_id_str", videoCallBean?.girlId)
            SensorLogHandler.instance.trackTask(Tasks.STOP_CONNECTING_POP, jSONObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        this.exitPopup?.U(findViewById<ImageView?>(R.id.live_gift_box))
    }

    fun clearCallFlag() {
        ZegoPreviewManager.setPreviewEnabled(false)
    }

    override fun onNetworkError() {
        markFollowed()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10001 && resultCode == 10002) {
            presenter.showHint(CommonConfig.getInstance().showTabList)
            presenter.showTip(CommonConfig.getInstance().matchTabList)
            findViewById<AppCompatTextView>(R.id.chose_type).apply {
                text =
                    CommonConfig.getInstance().matchTabList + "," + CommonConfig.getInstance().showTabList
            }
            presenter.refreshGifts()
            resetCallUi()
        }
    }

    override fun onBackPressed() {
        val clGirlInfo = findViewById<ConstraintLayout>(R.id.live_layout)
        // While the live layout is up, back never opens the exit popup. It hangs up only if the
        // hang-up button is showing; otherwise the press is ignored.
        if (clGirlInfo != null && clGirlInfo.visibility == View.VISIBLE) {
            val hangOut = findViewById<ImageView>(R.id.live_hung_out)
            if (hangOut.visibility == View.VISIBLE) {
                requestHangUp()
            }
            return
        }
        showExitPopup(1)
    }

    fun handleUserDelete() {
        // This guard makes the teardown run at most once per activity, because isDeleting is never
        // reset here.
        if (isDeleting) return
        isDeleting = true
        AppLogger.log("user delete")
        isExitBlocked = false
        reportCallEnd()
        pauseCall()
        leaveRoom(videoCallBean?.roomInfo?.roomId)
        liveCountDownTimer?.cancel()
        freeSecondsLeft = 0
        isDeleted = true
        // Room, timer and free-time teardown has already run, so these early returns skip only the
        // follow-up dialogs.
        if (coinsPopupShown) return
        if (subCallEnded) return
        when (callType) {
            "payZego" -> {
                if (coinsPopupShown) return
                showRatingDialog(false)
            }

            "freeZego", "subZego" -> {
                val blurOverlay = findViewById<RelativeLayout>(R.id.live_blur_layout)
                if (blurOverlay.visibility != View.VISIBLE) {
                    showBlurOverlay()
                }
                showFreePlayEndPopup()
            }

            else -> {
                resetCallUi()
            }
        }
    }

    private var keyboardHelper: KeyboardHelper? = null
    private var chatMode = 0
    private var subscription: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The stored count stops at 1, so it only records whether this screen has ever been
        // opened.
        val openCount = PreferenceStore.getInstance().getInt(PrefStore.UserPrefKeys.liveEnterCountKey, 0)
        if (openCount < 1) {
            PreferenceStore.getInstance().putInt(PrefStore.UserPrefKeys.liveEnterCountKey, openCount + 1)
        }
        setContentView(R.layout.activity_live)
        presenter = ChatPresenterImpl(this)
        keyboardHelper = KeyboardHelper(this)
        val intent = intent
        val data = intent?.getStringExtra("data")
        presenter.showTip(data)
        // The permission result is stored before the engine and views are set up, which run in
        // this order and may read it.
        cameraReady = checkPermissions()

        initZegoEngine()
        initViews()
        resetCallUi()
        initLotteryGame()
    }

    override fun onDestroy() {
        super.onDestroy()
        this.dismissPopupWindow()
        CommonConfig.getInstance().setLiveFinished(true)
        callTimer?.cancel()
        if (CommonConfig.getInstance().mainRoomId == videoCallBean?.roomInfo?.roomId) {
            // The main room stays joined, so it is not logged out here.
            val sb = StringBuilder()
            sb.append("主房间号连麦结束不能退出 roomId:")
            sb.append(videoCallBean?.roomInfo?.roomId)
        } else {
            zegoEngine?.logoutRoom(videoCallBean?.roomInfo?.roomId)
        }
        findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera).setVideoAllCallBack(null)

        // Current call, girl and room ids are reset to empty strings rather than null when the
        // screen is destroyed.
        CommonConfig.getInstance().setCurrentCallId("")
        CommonConfig.getInstance().setCurrentGirlId("")
        presenter.showProgress()
        presenter.showFollowDialog("")
        CommonConfig.getInstance().setCurrentRoomId("")
        keyboardHelper?.release()
        presenter?.openRecharge()
        subscription?.dispose()
        CommonConfig.getInstance().resetLiveState()
        // Removing the queued runnable keeps it from firing on the main thread after this activity
        // is gone.
        pendingRunnable?.let { ThreadUtils.removeMainThreadCallbacks(it); pendingRunnable = null }
    }

    override fun onPause() {
        super.onPause()
        // The keyboard listener is detached while paused and attached again in onResume.
        keyboardHelper?.setListener(null)
    }

    override fun onResume() {
        super.onResume()
        keyboardHelper?.setListener(this)
        // This flag is set in every onStop, so this branch runs on each return from the
        // background. The charge timer restarts only when no call is connected.
        if (isHistoryOpen) {
            if (!callConnected) {
                presenter?.refreshGifts()
                presenter?.onRefresh()
                chargeTimer?.start()
            }
            isHistoryOpen = false
        }
    }


    override fun onStop() {
        val sb = StringBuilder()
        sb.append("onStop videoCallType:")
        sb.append(videoCallType)
        // Matching, the call, timers and playback are all stopped on every stop, not only when the
        // app leaves the foreground.
        cancelMatchTimer()

        presenter?.dismissDialog()
        presenter.showProgress()
        isHistoryOpen = true
        liveCountDownTimer?.cancel()
        pauseCall()
        chargeTimer?.let { it.cancel() }
        cancelFreeTimer()
        blurTimer?.let { it.cancel() }
        leaveMatch()
        val video = findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera)
        video?.onVideoPause()
        try {
            val manager = GSYVideoManager.instance()
            if (manager.isPlaying) {
                GSYVideoManager.instance().pause()
            }
        } catch (e: Throwable) {
        }
        val nowTime = System.currentTimeMillis()
        val jSONObject = JSONObject()
        try {
            // The time is sent in whole seconds, so 90,500 ms is logged as 90.
            jSONObject.put("duration_time", (nowTime - lastActiveTime) / 1000);
            SensorLogHandler.instance.trackTask(Tasks.VIDEO_CHAT_END, jSONObject);
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Once the whole app is in the background, calls of the listed types are ended and any
        // other state closes the screen.
        if (!AppContextProvider.isForeground()) {
            when (videoCallType) {
                "subZego", "freeZego", "realZego", "payZego" -> endCall()
                else -> finish()
            }
        }
        // The base onStop runs only after all the teardown above.
        super.onStop()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            keyboardHelper?.show()
        }
    }

    @Subscribe(tags = [Tag("SPECIAL_UPDATE")], thread = EventThread.MAIN_THREAD)
    fun openBuyCountDown(action: String) {
        // Events that arrive while this screen is not resumed are dropped, not queued.
        if (this.isResumed) {
            showBuyCountDown()
        }
    }

    fun requestHangUp() {
        // When hang-up is banned, confirming the popup calls hangUp and dismissing it does
        // nothing, so the call goes on.
        if (isHungUpBanned) {
            val reason = videoCallBean?.banHungUpDesc.toString()
            val popup = PopupHelper.instance.createExitConfirmPopup(
                this, reason,
                { hangUp() }, { }, true, false
            )
            // Showing the popup is wrapped in try/catch, so any exception it throws is logged and
            // the call continues.
            try {
                popup.U(findViewById<ImageView>(R.id.live_hung_out))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            hangUp()
        }
    }

    fun hangUp() {
        pauseCall()
        leaveRoom(videoCallBean?.roomInfo?.roomId)
        cancelMatchTimer()
        dialTimer?.cancel()
        liveCountDownTimer?.cancel()
        // The choice is recorded only when freeSecondsLeft lies in 1..freeLimitMinutes. With zero
        // left, or freeLimitMinutes below 1, nothing is recorded.
        if (freeSecondsLeft in 1..freeLimitMinutes) {
            recordGirlChoice("user")
        }
        val clickJson = JSONObject()
        try {
            clickJson.put(PropertyKeys.clickName, "HANG_UP")
            clickJson.put(PropertyKeys.clickElement, "BUTTON")
            clickJson.put(PropertyKeys.clickAction, "OPEN")
            clickJson.put("page_url", "live_chat")
            SensorLogHandler.instance.trackClick(clickJson)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val taskJson = JSONObject()
        var duration = 0L
        val now = System.currentTimeMillis()
        // A callStartTime of 0 means the call never started, so duration stays 0. A call that
        // started 125,400 ms ago is logged as 125.
        if (this.callStartTime > 0) {
            duration = now - this.callStartTime
        }
        try {
            taskJson.put("msg", videoCallBean?.girlId)
            taskJson.put("library", videoCallBean?.videoCallType)
            taskJson.put("source_channel", "video_chat")
            taskJson.put("task_result", this.inputLocked.toString())
            taskJson.put("duration_time", (duration / 1000))
            SensorLogHandler.instance.trackTask(Tasks.VIDEO_CHAT_CALL_END, taskJson)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // For these types the first hang-up only shows the blur overlay. Ending the call for real
        // (rating, or UI reset) needs a second hang-up while the blur is visible.
        when (videoCallType) {
            "freeZego" -> {
                val blur = findViewById<RelativeLayout>(R.id.live_blur_layout)
                if (blur.visibility != View.VISIBLE) {
                    showBlurOverlay()
                } else {
                    showRatingDialog(true)
                    reportPaidCallEnd()
                }
            }

            "payVideo", "payZego" -> {
                showRatingDialog(false)
                reportPaidCallEnd()
            }

            "subZego", "freeVideo" -> {
                val blur = findViewById<RelativeLayout>(R.id.live_blur_layout)
                if (blur.visibility != View.VISIBLE) {
                    showBlurOverlay()
                } else {
                    blurTimer?.cancel()
                    // After this flag is set, handleUserDelete stops before its end-of-call
                    // popups.
                    subCallEnded = true
                    resetCallUi()
                }
            }

            else -> resetCallUi()
        }
        // The timer was cancelled above; clearing it makes later ?.cancel() calls no-ops.
        liveCountDownTimer = null
        callConnected = false
    }

    fun showCallInfoPopup() {
        // With no call data there is nothing to show, so no popup is created.
        if (this.videoCallBean == null) {
            return
        }
        val girlInfo = GirlInfo()
        videoCallBean?.let { girlInfo.updateFromVideoCall(it) }
        val pop = PopupHelper.instance
        this.popupWindow = pop.createFreeHintPopup(this, girlInfo, object : CallListener {
            override fun onAccept() {
                this@LiveActivity.setPopupWindow(null)
            }

            override fun onReject() {
                this@LiveActivity.setPopupWindow(null)
            }
        })
        // 0x11 is Gravity.CENTER (CENTER_VERTICAL | CENTER_HORIZONTAL), so the popup is centred on
        // the container with no offset.
        popupWindow?.showAtLocation(findViewById<ConstraintLayout>(R.id.container), 0x11, 0, 0)
    }
}
