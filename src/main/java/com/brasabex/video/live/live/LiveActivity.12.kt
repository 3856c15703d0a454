package com.brasabex.video.live.live

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.os.CountDownTimer
import android.view.Gravity
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.cache.AvatarCacheManager
import com.example.config.AppContextProvider
import com.example.config.CommonConfig
import com.example.config.ViewUtils
import com.example.config.base.BasePayActivity
import com.example.config.log.umeng.log.SensorLogHandler
import com.example.config.log.umeng.log.SensorsLogConst.Tasks
import com.example.config.model.Girl
import com.example.config.model.VideoCallBean
import com.example.config.view.keyboard.KeyboardListener
import com.example.other.popup.PopupHelper
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.brasabex.video.live.R
import im.zego.zegoexpress.ZegoExpressEngine
import me.jessyan.autosize.utils.AutoSizeUtils
import org.json.JSONObject
import kotlin.math.abs

class LiveActivity : BasePayActivity(), ChatView<ChatPresenter>, KeyboardListener {

    override lateinit var presenter: ChatPresenter

    private var videoCallBean: VideoCallBean? = null
    private var isPaused: Boolean = false
    private var keyboardOffset = 0
    private var hasCharged = false
    private var popupWindow: PopupWindow? = null
    private var zegoEngine: ZegoExpressEngine? = null
    private var callTimer: CountDownTimer? = null
    private var callTimer3: CountDownTimer? = null
    private var loadingDialog: Dialog? = null
    private var videoCallType = ""
    private var startTime = 0L
    private var callConnected2 = false

    private var callEnded = false
    var freeSecondsLeft: Int = 0

    private var freeMsgRemaining = -1
    private var animationIndex = 0

    private var lotteryGameRoot: View? = null
    private var confirmPopupView: View? = null


    fun showGiftTipPopup() {
        val giftTips: TextView = TextView(this).apply {
            text = "Send girl a gift for more sexy show"
            val serverGiftTip: String? = CommonConfig.getInstance().getGiftTip()
            // The server tip replaces the default text only when it is not blank.
            if (!serverGiftTip.isNullOrBlank()) {
                text = serverGiftTip
            }
            setTextColor(Color.parseColor("#201E1E"))
            setPadding(
                com.qmuiteam.qmui.util.e_2.a(this@LiveActivity, 20),
                0,
                com.qmuiteam.qmui.util.e_2.a(this@LiveActivity, 20),
                com.qmuiteam.qmui.util.e_2.a(this@LiveActivity, 5)
            )
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                com.qmuiteam.qmui.util.e_2.a(this@LiveActivity, 68)
            )
            setBackgroundResource(R.drawable.icon_gift_animation_bg)
        }

        val builder =
            com.qmuiteam.qmui.widget.popup.c.b(this, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                M(0)
                T(giftTips)
                J(com.qmuiteam.qmui.util.e_2.a(this@LiveActivity, 20))
                L(com.qmuiteam.qmui.util.e_2.a(this@LiveActivity, 5))
                Q(true)
                F(true)
                E(3)
            }

        // callEnded is set only when the popup is actually shown on a live activity.
        if (!isFinishing && !isDestroyed) {
            builder?.also { b ->
                b.U(findViewById<ImageView>(R.id.live_gift_box))
            }
            callEnded = true
        }
    }

    fun startCallTimer() {
        callTimer3?.cancel()
        freeSecondsLeft = 0
        // Counts up once per second for about 24.8 days (Int.MAX_VALUE ms), so in practice it only
        // stops when cancelled. The previous timer is cancelled first so two timers never tick
        // together.
        callTimer3 = object : CountDownTimer(Int.MAX_VALUE.toLong(), 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                if (!isFinishing && !isDestroyed) {
                    // freeSecondsLeft runs 1..59 and wraps to 0 at 60, so the check below can only
                    // match when remainTimes is between 0 and 59, and it matches again every 60
                    // seconds.
                    freeSecondsLeft += 1
                    if (freeSecondsLeft == 60) {
                        freeSecondsLeft = 0
                    }
                    if (freeSecondsLeft == remainTimes) {
                        // When this page is allowed, the call continues as a paid call. Otherwise
                        // the room is left, the end is reported and the other timers are stopped
                        // before the out-of-coins popup shows.
                        if (CommonConfig.getInstance().isPageAllowed("coinsPerVideoCall")) {
                            continuePaidCall("auto")
                        } else {
                            bridgeRefreshCallInfo()
                            leaveRoom(videoCallBean?.roomInfo?.roomId)
                            reportPaidCallEnd()
                            bridgeSpecialState()
                            timeoutTimer?.cancel()
                            freeSecondsLeft = 0
                            roomTimer?.cancel()
                            showCoinsRunOutPopup()
                        }
                    }
                }
            }

            override fun onFinish() {
            }
        }
        callTimer3?.start()
    }

    fun leaveRoom(roomId: String?) {
        val log = "logOutRoom$roomId videoCallType:$videoCallType"
        // The current and previous room ids are cleared before the last-room check, so they are
        // reset even when the logout below is skipped.
        CommonConfig.getInstance().setCurrentRoomId("")
        CommonConfig.getInstance().setPreviousRoom("")
        // The room stored as the last room is never logged out here; any other id, including null,
        // goes to the engine.
        if (CommonConfig.getInstance().getLastRoomId() == roomId) {
            val mainRoomLog = "主房间号连麦结束不能退出 roomId:$roomId"
        } else {
            zegoEngine?.logoutRoom(roomId)
        }
        // With no room id, the duration report and the LOGOUT tracking event are both skipped.
        if (roomId.isNullOrEmpty()) {
            return
        }
        // Only freeZego and subZego report call duration. freeZego and payZego reset startTime;
        // subZego keeps it.
        when (videoCallType) {
            "freeZego" -> {
                reportCallDuration()
                startTime = 0L
            }

            "payZego" -> {
                startTime = 0L
            }

            "subZego" -> {
                reportCallDuration()
            }
        }
        val obj = JSONObject()
        // A failure while building or sending the tracking event is only printed, so leaving the
        // room is not interrupted.
        try {
            obj.put("task_action", "LOGOUT")
            obj.put("roomid", videoCallBean?.roomInfo?.roomId)
            obj.put("streamid", videoCallBean?.roomInfo?.streamId)
            obj.put("library", getCallType())
            obj.put("streamid_other", videoCallBean?.roomInfo?.hisStreamId)
            // if_charge is 0 for a free call and 1 otherwise.
            obj.put("if_charge", if (isChargeFree()) 0 else 1)
            obj.put("author_id_str", videoCallBean?.girlId)
            obj.put("source_channel", "video_chat")
            SensorLogHandler.getInstance().trackTask(Tasks.ZEGO, obj)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun resetFollowButton() {
        var blurLike: TextView? = null
        blurLike = findViewById(R.id.blur_like)
        blurLike?.isEnabled = true
        blurLike = findViewById(R.id.blur_like)
        blurLike?.setBackgroundResource(com.example.other.R.drawable.icon_profile_like_background)
        blurLike = findViewById(R.id.blur_like)
        blurLike?.text = "Follow"
    }

    /**
     * 显示直播窗口信息
     */
    fun showLiveViews() {
        // The girl id is stored as the last girl before the live views are shown.
        videoCallBean?.also {
            CommonConfig.getInstance().setLastGirlId(it.girlId)
        }
        hideBlurLayouts()
        when (videoCallType) {
            "freeZego", "subZego" -> {
                findViewById<ImageView?>(R.id.isFree)?.visibility = View.VISIBLE
            }

            else -> {
                findViewById<ImageView?>(R.id.isFree)?.visibility = View.INVISIBLE
            }
        }
        findViewById<ConstraintLayout?>(R.id.live_layout)?.visibility = View.VISIBLE
        findViewById<ConstraintLayout?>(R.id.live_loading)?.visibility = View.GONE
        findViewById<ConstraintLayout?>(R.id.liveloading2)?.visibility = View.GONE
        findViewById<ImageView?>(R.id.loading_hung_out)?.visibility = View.GONE
        findViewById<TextureView?>(R.id.live_stream_camera)?.visibility = View.VISIBLE
        findViewById<LottieAnimationView?>(R.id.live_loading2_animation)?.x()
        // This throws if the layout has no live_icon view.
        loadAvatarInto(findViewById<ImageView?>(R.id.live_icon)!!)
        startPreviewCamera()
    }

    fun setConfirmPopupView(view: View?) {
        confirmPopupView = view
    }

    fun setLottery_game_root_cl(view: View?) {
        lotteryGameRoot = view
    }

    fun dismissPopupWindow() {
        // Nothing is dismissed once the activity is finishing or destroyed.
        if (isFinishing || isDestroyed) return
        popupWindow?.dismiss()
    }

    /**
     * Show loading
     */
    fun showLoadingDialog() {
        // The dialog is created once and reused on later calls.
        if (loadingDialog == null) {
            loadingDialog = ViewUtils.createLoadingDialog(this, "", false)
        }
        loadingDialog?.show()
    }

    /**
     * Keyboard height monitoring.
     * While the keyboard is open the timer is stopped; it is started again once the keyboard closes.
     */
    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        // A positive height means the keyboard opened. hasCharged records this, so the timer
        // restarts on close only after at least one open.
        if (height > 0) {
            isPaused = true
            hasCharged = true
            callTimer?.cancel()
            if (CommonConfig.getInstance().getMessages()
                    .isNullOrEmpty()
            ) {
                findViewById<LinearLayout?>(R.id.msg_tip)?.visibility =
                    View.GONE
            } else {
                findViewById<LinearLayout?>(R.id.msg_tip)?.visibility =
                    View.VISIBLE
            }
            findViewById<EditText?>(R.id.edit_fake)?.visibility =
                View.INVISIBLE
            findViewById<ConstraintLayout?>(R.id.chat_layout)?.visibility =
                View.VISIBLE
            // Each panel is lifted by the stored offset plus the keyboard height, with duration 0
            // so it jumps without animation.
            findViewById<ConstraintLayout>(R.id.chat_layout).animate()
                .translationY(
                    -(keyboardOffset + height).toFloat()
                ).setDuration(0).start()
            findViewById<LinearLayout>(R.id.msg_tip).animate()
                .translationY(
                    -(keyboardOffset + height).toFloat()
                ).setDuration(0).start()
            findViewById<RecyclerView>(R.id.chat_tip_recycler_view)
                .animate()
                .translationY(
                    -(keyboardOffset + height).toFloat()
                )
                .setDuration(0)
                .start()
            // The chat list is lifted a further 70dp to stay above the input row. For example, a
            // height of 800px, an offset of 0 and 70dp converting to 210px move it to -1010px.
            findViewById<RecyclerView>(R.id.live_chat_list).animate()
                .translationY(
                    -(height + keyboardOffset + AutoSizeUtils.dp2px(
                        AppContextProvider.getContext(),
                        70f
                    )).toFloat()
                )
                .setDuration(0)
                .start()
            // Focus on message input box
            findViewById<EditText?>(R.id.live_input_msg)?.requestFocus()
        } else {
            isPaused = false
            if (hasCharged) {
                callTimer?.cancel();
                startEndCallTimer()
            }
            // Here height is zero or negative, and its magnitude is kept and added to the lift on
            // the next open.
            keyboardOffset = abs(height)
            findViewById<EditText?>(R.id.edit_fake)?.visibility =
                View.VISIBLE
            findViewById<ConstraintLayout?>(R.id.chat_layout)?.visibility =
                View.GONE
            findViewById<LinearLayout?>(R.id.msg_tip)?.visibility = View.GONE
            findViewById<RecyclerView?>(R.id.chat_tip_recycler_view)?.visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.chat_layout).animate()
                .translationY(0f)
                .start()
            findViewById<LinearLayout>(R.id.msg_tip).animate()
                .translationY(0f)
                .start()
            findViewById<RecyclerView>(R.id.chat_tip_recycler_view)
                .animate()
                .translationY(0f)
                .start()
            findViewById<RecyclerView>(R.id.live_chat_list).animate()
                .translationY(0f)
                .start()
        }
    }

    fun handleCallCode(code: Int) {
        // This code triggers a fresh room login and then re-enters the current room, if a call
        // bean is set.
        if (1002061 == code) {
            CommonConfig.getInstance().loginZegoRoom()
            videoCallBean?.let {
                loginRoom(it.roomInfo)
            }
        } else if (CommonConfig.getInstance().getCallErrorCodes()
                .contains(code)
        ) {
            // Configured error codes show a popup only when a failure description is set;
            // otherwise they are ignored.
            if (CommonConfig.getInstance().getConfigData()?.getCallFailedDesc()
                    .isNullOrEmpty()
            ) {
                return
            }
            val popup = PopupHelper.createExitTipPopup(
                this,
                CommonConfig.getInstance()
                    .getConfigData()?.callFailedDesc.toString(),
                { },
                { },
                false,
                false
            )
            // An error while showing the popup is only printed, so the activity keeps running.
            try {
                popup.U(findViewById<ConstraintLayout>(R.id.container))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun showNoCoinPopu(authorId: String, avatar: String?, sa: Int) {
        // The input loses focusability and the keyboard is hidden before the dialog, so the
        // keyboard does not reopen over it.
        val msgEdit = findViewById<EditText?>(R.id.live_input_msg)
        msgEdit?.isFocusable = false
        hideKeyboard()
        showBuyDialog(
            false,
            sa,
            0,
            "Buy Coins to Chat",
            "",
            "",
            presenter.getRoomId(),
            authorId,
            AvatarCacheManager.getInstance().resolveImageUrl(authorId, avatar ?: ""),
            "",
            "Buy more coins or vip to chat with her~",
            "live_chat",
            object : PopupClickCallback {
                override fun onConfirmClick() {
                }

                override fun onCancelClick() {
                }
            },
            object : PopupBuyCoinCallback {
                override fun onEnsure(
                    giveCoins: String,
                    originalPrice: String,
                    salePrice: String,
                    discounts: String
                ) {
                }

                override fun onRetention() {
                }
            }
        )
    }

    /**
     * Update tip prompt words
     */
    @Subscribe(
        thread = EventThread.MAIN_THREAD,
        tags = [Tag("UPDATE_TASK")]
    )
    fun updateCoins(ignore: String) {
        // The "free messages over" text appears only when she is not followed and the unread count
        // is zero; the event payload is not read.
        if (!presenter.isFollowing() && presenter.getUnreadCount() == 0) {
            findViewById<TextView>(R.id.limit_msg).visibility =
                View.VISIBLE
            findViewById<TextView>(R.id.limit_msg).text =
                getString(com.example.other.R.string.chat_message_free_remain_time_is_over)
        }
    }

    /**
     * Set avatar button
     */
    @Subscribe(
        thread = EventThread.MAIN_THREAD,
        tags = [Tag("NEW_GIRL_INFO")]
    )
    fun updateMsgIcon(newGirl: Girl) {
        val aid: String? = newGirl.authorId
        // The avatar cache key falls back to udid when authorId is blank or "0".
        val id = when {
            "0" == aid || aid.isNullOrBlank() -> {
                newGirl.udid
            }

            else -> {
                aid
            }
        }
        // A null avatar list throws here; an empty list returns without loading anything.
        if (newGirl.avatarList?.isEmpty()!!) return
        AvatarCacheManager.getInstance().loadAvatar(
            newGirl.avatarList?.get(0)?.url,
            id,
            newGirl.avatarList,
            findViewById<ImageView>(R.id.girl_icon),
            RequestOptions().error(
                resources.getIdentifier(
                    "girl${animationIndex + 1}",
                    "drawable",
                    AppContextProvider.getContext().packageName
                )
            ).transform(
                CircleCrop()
            ).diskCacheStrategy(DiskCacheStrategy.ALL),
            DrawableTransitionOptions.withCrossFade(),
        )
    }

    /**
     * Set the free message tip value in the title bar
     */
    @Subscribe(
        thread = EventThread.MAIN_THREAD,
        tags = [Tag("REMAIN_MSG_TIME")]
    )
    fun updateMsgTimes(time: String) {
        // Values above the last known count are ignored unless the count is unlimited (-1)
        if (time.toInt() <= freeMsgRemaining || freeMsgRemaining == -1) {
            if (time.toInt() > 0) {// When the number of free messages is greater than zero
                findViewById<TextView>(R.id.limit_msg).visibility = View.GONE
                findViewById<EditText>(R.id.edit_fake).visibility = View.VISIBLE
                findViewById<EditText>(R.id.edit_fake).setHint(
                    getString(
                        R.string.chat_message_free_remain_time,
                        time
                    )
                )
                findViewById<EditText>(R.id.live_input_msg).setHint(
                    getString(
                        R.string.chat_message_free_remain_time,
                        time
                    )
                )
                freeMsgRemaining = time.toInt()
            } else if (time.toInt() < 0) {
                findViewById<TextView>(R.id.limit_msg).visibility = View.GONE
                findViewById<EditText>(R.id.edit_fake).visibility = View.VISIBLE
                findViewById<EditText>(R.id.edit_fake).hint = "Say something"
                findViewById<EditText>(R.id.live_input_msg).hint = ""
                freeMsgRemaining = -1
            } else {
                if (presenter.isFollowing()) {
                    findViewById<TextView>(R.id.limit_msg).visibility =
                        View.GONE
                    findViewById<EditText>(R.id.edit_fake).visibility = View.VISIBLE
                    findViewById<EditText>(R.id.edit_fake).hint = "Say something"
                    findViewById<EditText>(R.id.live_input_msg).hint = ""
                } else {
                    findViewById<TextView>(R.id.limit_msg).visibility =
                        View.VISIBLE
                    findViewById<TextView>(R.id.limit_msg).text =
                        getString(com.example.other.R.string.chat_message_free_remain_time_is_over)
                }
                // Resetting to -1 lets the next value of any size be accepted.
                freeMsgRemaining = -1
            }
        }
    }
}
