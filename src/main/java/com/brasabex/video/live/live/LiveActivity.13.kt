package com.brasabex.video.live.live

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.config.AppLogger
import com.example.config.CommonConfig
import com.example.config.PreferenceStore
import com.example.config.TimeFormatter
import com.example.config.UserSession
import com.example.config.ZegoPreviewManager
import com.example.config.base.BasePayActivity
import com.example.config.config.PrefStore
import com.example.config.log.umeng.log.SensorLogHandler
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.model.VideoCallBean
import com.example.config.model.live.MatchUserRespModel
import com.example.config.clickWithTrigger
import com.example.config.view.BuyPopup
import com.example.config.view.keyboard.KeyboardListener
import com.example.other.chat.ChatTipAdapter
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.brasabex.video.live.R
import im.zego.zegoexpress.entity.ZegoRoomConfig
import im.zego.zegoexpress.entity.ZegoUser
import org.json.JSONObject

class LiveActivity : BasePayActivity() ,ChatView<ChatPresenter> ,KeyboardListener{

    private var pullStreamId: String? = null


    private var callTimer: CountDownTimer? = null

    private var endCallTimer: CountDownTimer? = null

    private var videoCallType: String? = null


    var retryCount: Int = 0

    private var dialogHelper: BuyPopup? = null

    private var freeTimer: CountDownTimer? = null
    private var chargeTimer: CountDownTimer? = null


    private var cursor = 0

    var loadingSeconds = 0
    var callConnected2 = false
    private var videoCallBean: VideoCallBean? = null

    private var cameraReady: Boolean = false
    lateinit var adapter: ChatTipAdapter

    @Subscribe(tags = [Tag("REMAIN_MSG_TIME_TIP")], thread = EventThread.MAIN_THREAD)
    fun updateMsgTimesTip(tip: String) {
        // The message limit tip applies only while not following; the input is made INVISIBLE
        // rather than GONE so the layout keeps its space.
        if (!presenter.isFollowing()) {

            findViewById<TextView>(R.id.limit_msg).run {
                visibility = View.VISIBLE
            }
            findViewById<EditText>(R.id.edit_fake).run {
                visibility = View.INVISIBLE
            }

            findViewById<TextView>(R.id.limit_msg).run {
                text = tip
            }
        }


    }

    var startTime = 0L

    @Subscribe(tags = [Tag("UPDATE_UNREAD")], thread = EventThread.MAIN_THREAD)
    fun updateUnread(s: String) {

        // toInt throws NumberFormatException on a non-numeric string; zero or negative counts
        // leave the badge and click handler unchanged.
        val unread = s.toInt()
        if (unread <= 0) {
            return
        }

        findViewById<TextView>(R.id.num_tv)?.run {
            text = unread.toString()
        }



        // The click handler is registered again on every positive unread update.
        findViewById<ConstraintLayout>(R.id.message_layout)?.clickWithTrigger {

                //打开消息弹窗
                bridgeSpecialState(this@LiveActivity)
                bridgeApplyCallType(this@LiveActivity)
                // The activity finishes first, and the message list is then requested over RxBus.
                finish()
                val isVip = CommonConfig.getInstance().isVipActive()
                if (!isVip) {
                    var countKeyA = PreferenceStore.getInstance()
                        .getString(PrefStore.UserPrefKeys.msgCountKeyA, "0")
                    var countKeyB =
                        PreferenceStore.getInstance()
                            .getString(
                                PrefStore.UserPrefKeys.msgCountKeyB,
                                "0"
                            )
                    // Both counts default to "0" when not stored, so a user with neither value set
                    // gets "msg_lkme".
                    if ((countKeyA?.toInt() ?: 0) == (countKeyB?.toInt() ?: 0)) {

                        RxBus.get().post("SHOW_MSG_LIST", "msg_lkme")
                        return@singleClick
                    }

                    RxBus.get().post("SHOW_MSG_LIST", "msg")

                } else {

                    RxBus.get().post("SHOW_MSG_LIST", "msg")
                }
            }

        }



    // 登录房间，根据callType ，处理zego房间以及推拉流

    fun loginRoom(bean: MatchUserRespModel.DataBean.VideoCallInfoBean?) {
        if (bean?.roomId.isNullOrEmpty()) {
            AppLogger.log("no room id")
            resetCallUi()
        } else {
            val roomId = bean?.roomId
            if (roomId != null) {
                val callType = getCallType()
                // Only these three call types log into the Zego room; subZego reaches the stream
                // handling below without a login here.
                if (callType == "payZego" || callType == "freeZego" || callType == "realZego") {
                    if (roomId != null) {
                        var user =
                            ZegoUser(UserSession.getUserId(), UserSession.getUserId())
                        AppLogger.log( "room id" + roomId)
                        var roomConfig = ZegoRoomConfig()
                        roomConfig.isUserStatusNotify = true


                        ZegoPreviewManager.loginMultiRoom(roomId, roomConfig)

                        //发送自定义事件 登录房间事件
                        try {
                            val taskDetailObj = JSONObject()
                            taskDetailObj.put("task_action", "LOGIN")
                            taskDetailObj.put("roomid", bean?.roomId)
                            taskDetailObj.put("streamid", bean?.streamId)
                            taskDetailObj.put("source_channel", "video_chat")
                            taskDetailObj.put("library", getCallType())
                            // if_charge is 0 for a free call and 1 for a charged one.
                            taskDetailObj.put("if_charge", if (isChargeFree()) 0 else 1)
                            taskDetailObj.put("streamid_other", bean?.hisStreamId)
                            taskDetailObj.put("author_id_str", videoCallBean?.girlId)
                            SensorLogHandler.getInstance()
                                .trackTask(SensorsLogConst.Tasks.ZEGO, taskDetailObj)

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
        // Every call type except payZego dereferences bean with !!, so it must be non-null here
        // even when the room id was empty above.
        when (getCallType()) {
            "payZego" -> {

            }
            "subZego" -> {

                val hisStreamId = bean!!.hisStreamId
                if (hisStreamId.isNullOrEmpty()) {
                    AppLogger.log("no pull Steam id")

                } else {
                    // The pulled stream id is kept so the same stream can be referred to later.
                    pullStreamId = hisStreamId
                    playRemoteStream(hisStreamId)
                }
            }
            else -> {
                //推流
                val streamId = bean!!.streamId
                if (streamId.isNullOrEmpty()) {
                    AppLogger.log("no push Steam id")
                } else {
                    // The local stream is published only once the camera is ready; otherwise this
                    // step is skipped and only the remote stream is pulled.
                    if (cameraReady) {
                        //本地流开启时才推流
                        findViewById<ConstraintLayout>(R.id.live_layout).visibility = View.INVISIBLE
                        publishLocalStream(streamId)
                    }
                }

                //拉他流
                val hisStreamId = bean.hisStreamId
                if (hisStreamId.isNullOrEmpty()) {
                    AppLogger.log("no pull Steam id")

                } else {
                    pullStreamId = hisStreamId
                    playRemoteStream(hisStreamId)
                }
            }
        }

    }

    override fun showGiftCount(count: Int) {
        findViewById<LinearLayout>(R.id.ll_remain_times).run {
            visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.remain_times).run {
            text = count.toString()
        }

    }

    fun getCallTimer(): CountDownTimer? {
        return callTimer
    }


    fun startLoadingTimer() {
        // Cancel any previous ticker first, or two timers would both advance the counter and write
        // the same view.
        chargeTimer?.cancel()
        loadingSeconds = 0
        // Int.MAX_VALUE ms is about 24.8 days, so this works as an open-ended one-second ticker
        // whose empty onFinish is never reached in practice; it stops only when cancelled.
        chargeTimer = object : CountDownTimer(Int.MAX_VALUE.toLong(), 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                // The displayed duration comes from selectedTab, one second per tick; e.g. 75
                // ticks is formatted from 75.
                selectedTab += 1
                val duration = TimeFormatter.formatDuration(selectedTab)
                findViewById<AppCompatTextView>(R.id.loading_duration)?.text = duration

            }

            override fun onFinish() {
            }
        }
        chargeTimer?.start()

    }

    /**
     * Disabling the button prevents a second follow action after the state has changed.
     */
    fun markFollowed() {
        findViewById<TextView>(R.id.blur_like)?.isEnabled = false
        findViewById<TextView>(R.id.blur_like)?.setBackgroundResource(com.example.other.R.drawable.icon_profile_unlike_background)
        findViewById<TextView>(R.id.blur_like)?.text = "Followed"
    }

    fun getOverlayView2(): BuyPopup? {
        return dialogHelper
    }

    fun cancelFreeTimer2() {
        freeTimer?.cancel()
    }

    fun startFreeTimer() {

        when (videoCallType) {
            "blurVideo", "subZego", "freeZego", "freeVideo" -> {
                findViewById<TextView>(R.id.free_remain_time_tip)?.text =
                    "Remaining free seconds:" + videoCallBean?.playSec
                findViewById<TextView>(R.id.free_remain_time_tip)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.free_remain_time_tip)?.invalidate()
            }

            "payZego" -> {
                findViewById<TextView>(R.id.free_remain_time_tip)?.visibility = View.INVISIBLE

                // The pending end-call timer is cancelled before a new one starts, so only one
                // end-call countdown runs for paid calls.
                endCallTimer?.cancel()
                startEndCallTimer()
            }

            else -> {
                findViewById<TextView>(R.id.free_remain_time_tip)?.visibility = View.INVISIBLE
            }
        }

        freeTimer?.cancel()

        cursor = 0

        findViewById<AppCompatTextView>(R.id.live_free_tip)?.visibility = View.GONE


        findViewById<AppCompatTextView>(R.id.live_free_time)?.visibility = View.VISIBLE
        // Initialize the timer for the CountDownTimer object
        freeTimer = object : CountDownTimer(Int.MAX_VALUE.toLong(), 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                // The max call duration is set to one past the current count before the count is
                // formatted for display.
                setMaxCallDuration(getCursor() + 1)
                val duration = TimeFormatter.formatDuration(getCursor())
                findViewById<AppCompatTextView>(R.id.live_free_time)?.text = duration

                when (getLastMessage()) {
                    "blurVideo", "subZego", "freeZego", "freeVideo" -> {

                        // 剩余免费秒数，不小于 0
                        val result = (videoCallBean?.playSec ?: 0) - getCursor()
                        ((if (result < 0) {
                            0
                        } else {
                            result
                        })).run {
                            findViewById<TextView>(R.id.free_remain_time_tip)?.text =
                                " Remaining free seconds: ${this}"
                            findViewById<TextView>(R.id.free_remain_time_tip)?.invalidate()
                        }

                    }

                    else -> {
                    }
                }
            }

            override fun onFinish() {

            }
        }


        freeTimer?.start()

    }



}
