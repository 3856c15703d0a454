package com.brasabex.video.live.live

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.view.TextureView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.cache.NoLoadWithDoubleUrlVideo
import com.example.config.AppLogger
import com.example.config.CommonConfig
import com.example.config.ZegoPreviewManager
import com.example.config.base.BasePayActivity
import com.example.config.log.umeng.log.SensorLogHandler
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.model.VideoCallBean
import com.example.config.RemoteDataSource
import com.example.config.clickWithTrigger
import com.example.config.view.RoundTextureView
import com.example.config.view.keyboard.KeyboardListener
import com.example.other.game.GameHelper
import com.brasabex.video.live.R
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoCanvas
import org.json.JSONObject

// This part of LiveActivity holds its call timers, the start and stop of remote and local streams,
// the call state, the reporting of call durations, and the tip views.
// Used members declared elsewhere in the class:
//   fun refreshCallState(activity: LiveActivity)
//   fun getVideoCallBean(activity: LiveActivity): VideoCallBean?
//   fun checkFreeMode(activity: LiveActivity): Boolean
//   fun bridgeRefreshChat(activity: LiveActivity)
//   private val isChargeFree: Boolean
//   private fun cancelMatchTimer()
//   private fun leaveMatch()
//   private fun pauseCall()
//   val presenter: ChatPresenter?
//   val retryTimer: CountDownTimer?
//   fun showGiftTipPopup()
//   fun leaveRoom(roomId: String?)
class LiveActivity : BasePayActivity(), ChatView<ChatPresenter>, KeyboardListener {

    private var callStartTime: Long = 0
    var inputLocked = false

    // Reports a failed connection when the call is still not connected at the end of the timeout.
    private fun startConnectCheck() {
        // Cancelling first keeps only one connect check running, so a restarted check never
        // reports a stale failure.
        chatTimer?.cancel()
        // Calls of type "subZego", "freeZego" and "payZego" get 30 s to connect; every other type,
        // including the "10s" default, gets 15 s.
        val timeoutTime = when (callType) {
            "subZego", "freeZego", "payZego" -> 30_000L
            else -> 15_000L
        }
        chatTimer = object : CountDownTimer(timeoutTime, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(time: Long) {
                // This timer is not cancelled on connect, so it always runs to onFinish, and only
                // the callConnected check there stops the failure report.
                if (callConnected) {
                    retryTimer?.cancel()
                }
            }

            override fun onFinish() {
                // refreshCallState runs before the report, so the state is refreshed even when a
                // null call bean makes the report throw.
                if (!callConnected) {
                    refreshCallState(this@LiveActivity)
                    try {
                        val json = JSONObject()
                        json.put("task_action", "CONNECT_STATUS")
                        json.put("task_result", "fail")
                        // A null call bean throws at the !! here, and the catch below skips the
                        // whole report.
                        json.put("roomid", getVideoCallBean(this@LiveActivity)!!.roomInfo?.roomId)
                        json.put("library", callType)
                        json.put("streamid", getVideoCallBean(this@LiveActivity)!!.roomInfo?.streamId)
                        // if_charge is 0 for a free call and 1 for a charged one.
                        json.put("if_charge", if (checkFreeMode(this@LiveActivity)) 0 else 1)
                        json.put("streamid_other", getVideoCallBean(this@LiveActivity)!!.roomInfo?.hisStreamId)
                        json.put("author_id_str", getVideoCallBean(this@LiveActivity)?.girlId)
                        SensorLogHandler.instance().trackTask(SensorsLogConst.Tasks.ZEGO, json)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        chatTimer?.start()
    }

    fun startPreviewCamera() {
        // Does nothing until cameraReady is set, so an early call shows no preview.
        if (cameraReady) {
            val canvas = ZegoCanvas(findViewById<RoundTextureView>(R.id.live_user_camera))
            canvas.viewMode = ZegoViewMode.ASPECT_FILL
            ZegoPreviewManager.startPreview(canvas)
        }
    }

    fun playRemoteStream(streamId: String) {
        val canvas = ZegoCanvas(findViewById<TextureView>(R.id.live_stream_camera))
        canvas.viewMode = ZegoViewMode.ASPECT_FILL
        // Playback starts before the report, so a null videoCallBean only loses the log entry and
        // not the stream.
        zegoEngine?.startPlayingStream(streamId, canvas, null)
        zegoEngine?.muteSpeaker(false)

        try {
            val json = JSONObject()
            json.put("task_action", "PULL_STREAM")
            json.put("roomid", videoCallBean!!.roomInfo?.roomId)
            json.put("streamid", videoCallBean!!.roomInfo?.streamId)
            json.put("library", callType)
            json.put("if_charge", if (isChargeFree) 0 else 1)
            json.put("streamid_other", streamId)
            json.put("author_id_str", videoCallBean?.girlId)
            json.put("source_channel", "video_chat")
            SensorLogHandler.instance().trackTask(SensorsLogConst.Tasks.ZEGO, json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var callEnded = false
    fun startEndCallTimer() {
        // Once callEnded is set, no new end timer is created.
        if (callEnded) {
            return
        }
        // videoCallSeconds() is in seconds; for example, 60 gives a 60 000 ms countdown that shows
        // the gift tip popup when it finishes.
        callTimer = object : CountDownTimer(1000L * CommonConfig.getInstance().videoCallSeconds(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                showGiftTipPopup()
            }
        }
        callTimer?.start()

    }

    var chatMode = 0
    private var chatTimer: CountDownTimer? = null
    var callTimer3: CountDownTimer? = null
    var callTimer: CountDownTimer? = null
    var retryCount = 0

    override fun onCallStarted() {
        val recyclerView = findViewById<RecyclerView>(R.id.live_chat_list)
        recyclerView?.adapter?.let {
            (it as LiveChatAdapter).clearItems()
        }
    }
    var callConnected = false

    fun publishLocalStream(streamId: String) {
        AppLogger.log("start push $streamId")
        zegoEngine?.startPublishingStream(streamId)
        try {
            val json = JSONObject()
            json.put("task_action", "PUSH_STREAM")
            json.put("roomid", videoCallBean!!.roomInfo?.roomId)
            json.put("streamid", streamId)
            json.put("source_channel", "video_chat")
            json.put("if_charge", if (!isChargeFree) 1 else 0)
            json.put("library", callType)
            json.put("streamid_other", videoCallBean!!.roomInfo?.hisStreamId)
            json.put("author_id_str", videoCallBean?.girlId)
            SensorLogHandler.instance().trackTask(SensorsLogConst.Tasks.ZEGO, json)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    var remainTimes = 0

    val callType: String
        get() = videoCallBean?.videoCallType ?: "10s"

    private var channelId: String? = null

    fun stopLocalPublish() {
        zegoEngine?.stopPublishingStream()
    }

    override fun onCallEnded() {
        findViewById<LinearLayout>(R.id.ll_remain_times).setVisibility(View.INVISIBLE)
    }

    fun reportPaidCallEnd() {
        // This checks the videoCallType field, not callType, and reports only for three Zego types
        // with a known girlId.
        if ((videoCallType == "freeZego" || videoCallType == "realZego" || videoCallType == "payZego") &&
            videoCallBean?.girlId != null) {
            // The duration is in milliseconds since callStartTime; for example, a start at 1 000
            // and an end at 61 000 gives 60 000.
            val duration = (System.currentTimeMillis() - callStartTime).toInt()
            RemoteDataSource.reportCallDuration(
                videoCallBean!!.girlId!!, videoCallBean?.roomInfo?.callId ?: "",
                videoCallType, channelId, duration)
            // Clearing the start time and channelId right after reporting marks this call as
            // already reported.
            callStartTime = 0L
            channelId = ""
        }
    }

    var displayVideoEnabled = false

    fun setBlueTip(str: String) {
        // "freeTip" also makes the tip layout visible, "giftTip" only changes its text and click,
        // and any other value does nothing.
        when (str) {
            "freeTip" -> {
                findViewById<ConstraintLayout>(R.id.free_tip_layout)?.setVisibility(View.VISIBLE)
                val tipView = findViewById<TextView>(R.id.free_tip_tv)
                tipView?.text = "Congratulations! This is a free call. Recharge for more"
                val tipLayout = findViewById<ConstraintLayout>(R.id.free_tip_layout)
                tipLayout?.let {
                    it.clickWithTrigger {
                        bridgeRefreshChat(this@LiveActivity)
                    }
                }
            }
            "giftTip" -> {
                val tipView = findViewById<TextView>(R.id.free_tip_tv)
                tipView?.text = "Try send her a gift to remove the videocall blur~"
                val tipLayout = findViewById<ConstraintLayout>(R.id.free_tip_layout)
                tipLayout?.let {
                    it.clickWithTrigger {
                        bridgeRefreshChat(this@LiveActivity)
                    }
                }
            }
        }
    }

    fun pauseCallMedia() {
        // Timers, dialogs and matching are stopped before the media, and a progress indicator is
        // shown while the call is paused.
        cancelMatchTimer()
        presenter?.dismissDialog()
        chargeTimer?.cancel()
        pauseCall()
        leaveMatch()
        presenter?.showProgress()

        when (callType) {
            "mock" -> {
                findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera)?.onVideoPause()
            }
            "chatGirl", "real" -> {
                // For these types, the room is also left after pausing.
                pauseCall()
                leaveRoom(videoCallBean?.roomInfo?.roomId)
            }
        }

        // This pauses the mock view for every call type, so a mock call is paused twice.
        findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera)?.onVideoPause()
    }


    var cameraReady = false
    var gameHelper: GameHelper? = null
    var callConnected2 = false

    private var textView: TextView? = null
    private var countDownTimer: CountDownTimer? = null
    private var popup: com.zyyoona7.popup.b? = null
    var qmuiPopup: com.qmuiteam.qmui.widget.popup.b? = null
    var tipPopup: com.qmuiteam.qmui.widget.popup.b? = null
    private var chargeTimer: CountDownTimer? = null
    private var zegoEngine: ZegoExpressEngine? = null
    private var videoCallBean: VideoCallBean? = null
    private var videoCallType: String = ""
    var counter = 0
}
