package com.brasabex.video.live.live

import android.os.Build
import android.view.TextureView
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.example.cache.NoLoadWithDoubleUrlVideo
import com.example.config.AppLogger
import com.example.config.CommonConfig
import com.example.config.base.BasePayActivity
import com.example.config.clickWithTrigger
import com.example.config.config.CallState
import com.example.config.log.umeng.log.SensorLogHandler
import com.example.config.log.umeng.log.SensorsLogConst.Tasks
import com.example.config.model.VideoCallBean
import com.example.config.view.keyboard.KeyboardListener
import com.example.other.game.GameHelper
import com.hwangjr.rxbus.RxBus
import com.brasabex.video.live.R
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoPlayerState
import im.zego.zegoexpress.constants.ZegoPublisherState
import im.zego.zegoexpress.constants.ZegoRoomState
import im.zego.zegoexpress.constants.ZegoScenario
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.entity.ZegoStream
import im.zego.zegoexpress.entity.ZegoUser
import org.json.JSONObject

class LiveActivity : BasePayActivity(), ChatView<ChatPresenter>, KeyboardListener {

    private var zegoEngine: ZegoExpressEngine? = null
    private var startTime: Long = 0
    private var videoCallBean: VideoCallBean? = null
    private var callConnected = false
    private var callConnected2 = false
    private var pendingRunnable: Runnable? = null
    private var gameHelper: GameHelper? = null

    private fun reloadWithLoading(path: String, attempt: Int, forceShow: Boolean) {
        this.reload(path, attempt, forceShow, true)
    }

    // ================================================================
    // 视频播放器设置
    // ================================================================
    private fun setupVideoPlayer(videoBean: VideoCallBean.VideoBean?) {
        // Reset before either branch, so every path through setup leaves callConnected false.
        callConnected = false
        // Without a video bean no player is built. The live layout and mock view are shown and the
        // blur overlay covers them.
        if (videoBean == null) {
            findViewById<ConstraintLayout>(R.id.live_layout)?.visibility = View.VISIBLE
            findViewById<EditText>(R.id.edit_fake).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.liveloading2)?.visibility = View.GONE
            findViewById<ImageView>(R.id.loading_hung_out)?.visibility = View.GONE
            findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera)?.visibility = View.VISIBLE
            findViewById<TextureView>(R.id.live_stream_camera)?.visibility = View.INVISIBLE
            this.showBlurOverlay()
            return
        }
        GSYVideoType.setShowType(4)
        val video = videoCallBean?.video
        // A missing video or missing playUrlList throws here, while an empty list returns quietly
        // below.
        val urlList = video?.playUrlList ?: throw NullPointerException()
        // An empty URL list leaves the player unconfigured and nothing plays.
        if (urlList.isEmpty()) {
            return
        }
        // The builder gets only the first URL. The full URL and cover lists are handed to the view
        // separately below.
        GSYVideoOptionBuilder().setIsTouchWiget(false).setUrl(urlList[0])
            .setCacheWithPlay(true).setRotateViewAuto(false).setLockLand(false)
            .setPlayTag("test").setShowFullAnimation(false).setNeedShowWifiTip(false)
            .setNeedLockFull(false).setLooping(false).setThumbPlay(false)
            .build(findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera))
        findViewById<AppCompatTextView>(R.id.live_free_tip)?.visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.live_free_time)?.visibility = View.VISIBLE
        findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera)
            .setVideoAllCallBack(MockStreamCallBack(this, video))
        videoCallBean?.video?.playUrlList?.let { findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera).playUrlList = ArrayList(it) }
        videoCallBean?.video?.coverList?.let { findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera).coverUrlList = ArrayList(it) }
        // A missing video id is stored as 0.
        findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera).videoId = videoCallBean?.video?.id ?: 0L
        // Playback starts last, after the callback, URL lists, covers and id are already on the
        // view.
        findViewById<StandardGSYVideoPlayer>(R.id.mock_stream_camera)?.startPlayLogic()
    }

    // ================================================================
    // Zego引擎初始化（大段事件处理）
    // ================================================================
    private fun initZegoEngine() {
        // Reuses an engine that already exists. One is only created, with the configured appId and
        // appKey, when getEngine returns null.
        zegoEngine = ZegoExpressEngine.getEngine()
        if (zegoEngine == null) {
            zegoEngine = ZegoExpressEngine.createEngine(
                CommonConfig.getInstance().appId,
                CommonConfig.getInstance().appKey, false, ZegoScenario.GENERAL,
                application, null
            )
        }
        CommonConfig.getInstance().setEventHandler(object : IZegoEventHandler() {
            override fun onDebugError(errorCode: Int, funcName: String, info: String) {
                val errorMessage = "onDebugError: errorCode = " + errorCode +
                        ", funcName = " + funcName + ", info = " + info +
                        ",errorMsg:" + CommonConfig.getInstance().zegoErrorMessages[errorCode]
                val holder = CommonConfig.getInstance().rateButtonBundleIdHolder
                if (holder != null) {
                    holder!!.onDebugError(errorCode, funcName, info)
                }
                // Every debug error reaches handleCallCode, whether or not a holder is registered.
                handleCallCode(errorCode)
            }

            override fun onIMRecvCustomCommand(roomID: String?, fromUser: ZegoUser?, command: String?) {
                super.onIMRecvCustomCommand(roomID, fromUser, command)
                val message = "onIMRecvCustomCommand: roomID = " + roomID +
                        ",fromUser:" + fromUser + ",command:" + command
                AppLogger.log(command ?: "")
                bridgeHandleCommand(this@LiveActivity, command)
            }

            override fun onPlayerRenderVideoFirstFrame(streamID: String?) {
                super.onPlayerRenderVideoFirstFrame(streamID)
                // If the activity is destroyed or finishing when the first frame arrives, no UI is
                // touched. The call info is refreshed and the room is left instead.
                if (!isDestroyed && !isFinishing) {
                    findViewById<EditText>(R.id.edit_fake)?.visibility = View.VISIBLE
                    findViewById<EditText>(R.id.edit_fake)?.clickWithTrigger {
                        hideKeyboard()
                    }
                    // The chat list is emptied before the history reload, so messages shown before
                    // the connection are replaced rather than kept.
                    findViewById<RecyclerView>(R.id.live_chat_list)?.let { (it.adapter as LiveChatAdapter?)?.clearItems() }
                    val gender = videoCallBean?.userType ?: ""
                    this@LiveActivity.presenter.loadHistory(gender, true)
                    CommonConfig.getInstance().isConnected = true
                    RxBus.get().post("REFRESH_SHOW_AND_RECOMMEND", "s")
                    lastActivityTime = System.currentTimeMillis()
                    blocked = true
                    bridgeResetTimers(this@LiveActivity)
                    showLiveViews()
                    bridgeFirstFrameShown(this@LiveActivity)
                    startFreeTimer()
                    // Cleared before the switch, so only the "subZego" branch leaves a non-zero
                    // callStartTime.
                    callStartTime = 0L
                    channelId = CallState.calling
                    when (callType) {
                        "payZego" -> {
                            lastActiveTime = System.currentTimeMillis()
                            findViewById<AppCompatTextView>(R.id.live_free_tip)?.visibility = View.GONE
                            startCallTimer()
                        }
                        "subZego" -> {
                            // Start time is pushed forward by playSec seconds. For example,
                            // playSec 30 gives now + 30000 ms. A null playSec gives now.
                            callStartTime = System.currentTimeMillis() + (videoCallBean?.playSec ?: 0) * 1000L
                            showTipByType("freeTip")
                            // A null playSec makes the countdown 0 ms, so the call ends as soon as
                            // the countdown fires.
                            bridgeStartCountdown(this@LiveActivity, videoCallBean?.playSec?.times(1000L) ?: 0L) {
                                bridgeEndCall(this@LiveActivity)
                            }
                        }
                        "realZego" -> {
                            // "realZego" always gets a fixed 60000 ms (60 s) countdown. It resets
                            // the UI rather than ending the call.
                            bridgeStartCountdown(this@LiveActivity, 60000L) {
                                resetCallUi()
                            }
                        }
                        "freeZego" -> {
                            lastActiveTime = System.currentTimeMillis()
                            showTipByType("freeTip")
                            bridgeStartCountdown(this@LiveActivity, videoCallBean?.playSec?.times(1000L) ?: 0L) {
                                bridgeEndCall(this@LiveActivity)
                            }
                        }
                    }
                    // Wrapped in try/catch so a JSONException, or a null videoCallBean hitting
                    // `!!`, cannot escape the engine callback. Any failure only skips the
                    // analytics event.
                    val analyticsData = JSONObject()
                    try {
                        analyticsData.put("task_action", "CONNECT_STATUS")
                        analyticsData.put("task_result", "success")
                        analyticsData.put("source_channel", "video_chat")
                        analyticsData.put("library", callType)
                        // if_charge is 0 in free mode and 1 otherwise.
                        analyticsData.put("if_charge", if (checkFreeMode(this@LiveActivity)) 0 else 1)
                        analyticsData.put("roomid", videoCallBean!!.roomInfo?.roomId)
                        analyticsData.put("streamid", videoCallBean!!.roomInfo?.streamId)
                        analyticsData.put("streamid_other", videoCallBean!!.roomInfo?.hisStreamId)
                        analyticsData.put("author_id_str", videoCallBean?.girlId)
                        SensorLogHandler.getInstance().trackTask(Tasks.ZEGO, analyticsData)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Returning here keeps a live activity from falling through to leaveRoom
                    // below.
                    return
                }
                bridgeRefreshCallInfo(this@LiveActivity)
                leaveRoom(videoCallBean?.roomInfo?.roomId)
            }

            override fun onPlayerStateUpdate(streamID: String, state: ZegoPlayerState, errCode: Int, extendedData: JSONObject) {
                val logMessage = "onPlayerStateUpdate: streamID = " + streamID +
                        ", state = " + state + ", errCode = " + errCode +
                        ",errorMsg:" + CommonConfig.getInstance().zegoErrorMessages[errCode]
                // Reacts only to errCode 1004020 while lastMessage is "subZego". Other player
                // state changes and codes just build a log string.
                if (errCode == 1004020) {
                    val lastMsg = lastMessage
                    if (lastMsg == "subZego") {
                        val currentTime = System.currentTimeMillis()
                        // Once lastPingTime is reached, the call is torn down completely: playback
                        // stopped, call ended, room left and state reset. Before that, only
                        // bridgeEndCall runs.
                        if (lastPingTime <= currentTime) {
                            bridgeStopPlayback(this@LiveActivity)
                            bridgeEndCall(this@LiveActivity)
                            leaveRoom("1004020")
                            bridgeResetState(this@LiveActivity)
                        } else {
                            bridgeEndCall(this@LiveActivity)
                        }
                    }
                }
            }

            override fun onPublisherStateUpdate(streamID: String, state: ZegoPublisherState, errCode: Int, extendedData: JSONObject) {
                val logMessage = "onPublisherStateUpdate: streamID = " + streamID +
                        ", state = " + state + ", errCode = " + errCode +
                        ",errorMsg:" + CommonConfig.getInstance().zegoErrorMessages[errCode]
            }

            override fun onRoomStateUpdate(roomID: String, state: ZegoRoomState, errorCode: Int, extendedData: JSONObject) {
                val logMessage = "onRoomStateUpdate: roomID = " + roomID +
                        ", state = " + state + ", errorCode = " + errorCode +
                        ",errorMsg:" + CommonConfig.getInstance().zegoErrorMessages[errorCode]
                val holder = CommonConfig.getInstance().rateButtonBundleIdHolder
                if (holder != null) {
                    holder!!.onRoomStateUpdate(roomID, state, errorCode, extendedData)
                }
                // Only a DISCONNECTED state sends errorCode on to handleCallCode. Other room
                // states are only forwarded to the holder.
                if (state == ZegoRoomState.DISCONNECTED) {
                    handleCallCode(errorCode)
                }
            }

            override fun onRoomStreamUpdate(roomID: String, updateType: ZegoUpdateType, streamList: ArrayList<ZegoStream>) {
                val logMessage = "onRoomStreamUpdate: roomID = " + roomID +
                        ", updateType = " + updateType
                for (i in streamList.indices) {
                    val streamMessage = "streamID = " + streamList[i].streamID
                }
                if (updateType == ZegoUpdateType.DELETE) {
                    val lastMsg = callType
                    if (lastMsg == "subZego") {
                        bridgeStreamRemoved(this@LiveActivity)
                        val currentTime = System.currentTimeMillis()
                        // Same time split as the player error path, but leaveRoom gets "blurSec"
                        // instead of the error code.
                        if (lastPingTime <= currentTime) {
                            // With speakerOn set, a removed stream past lastPingTime leaves the
                            // call running and skips the whole teardown.
                            if (speakerOn) {
                                return
                            }
                            bridgeEndCall(this@LiveActivity)
                            bridgeStopPlayback(this@LiveActivity)
                            leaveRoom("blurSec")
                            bridgeResetState(this@LiveActivity)
                        } else {
                            bridgeEndCall(this@LiveActivity)
                        }
                    }
                }
            }

            override fun onRoomUserUpdate(roomID: String, updateType: ZegoUpdateType, userList: ArrayList<ZegoUser>) {
                val logMessage = "onRoomUserUpdate:roomID = " + roomID +
                        ", updateType = " + updateType
                for (i in userList.indices) {
                    val userMessage = "userID = " + userList[i].userID +
                            ", userName = " + userList[i].userName
                }
                // Only an ADD carrying at least one user counts as someone joining. A DELETE, or
                // an ADD with an empty list, goes to handleUserDelete.
                if (updateType == ZegoUpdateType.ADD && !userList.isEmpty()) {
                    findViewById<EditText>(R.id.edit_fake).visibility = View.VISIBLE
                    firstLoad = false
                    if (presenter != null) {
                        val gender = videoCallBean?.userType ?: ""
                        presenter.loadHistory(gender, true)
                    }
                    following = true
                } else {
                    handleUserDelete()
                }
            }
        })
    }

    private fun checkPermissions(): Boolean {
        val perms = arrayOf(
            "android.permission.CAMERA",
            "android.permission.RECORD_AUDIO"
        )
        // Runtime permission checks apply only from API 23. A result of 0 from checkSelfPermission
        // means granted, so any other value for camera or microphone triggers the request.
        if (Build.VERSION.SDK_INT >= 23 && (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != 0 ||
                    ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") != 0)
        ) {
            // The result comes back to onRequestPermissionsResult with request code 101. Until
            // then this returns false, so callers must not assume access yet.
            this.requestPermissions(perms, 101)
            return false
        }
        return true
    }

}
