package com.brasabex.video.live.live

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.cache.AvatarCacheManager
import com.example.cache.NoLoadWithDoubleUrlVideo
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.EventTracker
import com.example.config.GsonProvider
import com.example.config.ThreadUtils
import com.example.config.ViewUtils
import com.example.config.base.BasePayActivity
import com.example.config.log.umeng.log.PropertyKeys
import com.example.config.log.umeng.log.SensorLogHandler
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.model.CommandModel
import com.example.config.model.VideoCallBean
import com.example.config.model.gift.GiftModel
import com.example.config.RemoteDataSource
import com.example.config.view.BuyPopup
import com.example.config.view.keyboard.KeyboardHelper
import com.example.config.view.keyboard.KeyboardListener
import com.example.other.CallPopupManager
import com.example.other.call.GirlHistoryActivity
import com.example.other.chat.ChatTipAdapter
import com.example.other.game.GameHelper
import com.hwangjr.rxbus.RxBus
import com.brasabex.video.live.R
import im.zego.zegoexpress.ZegoExpressEngine
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject

/**
 * Screen for live video calls. It covers matching, the call itself, billing prompts and server
 * commands, and routes most work through the ChatPresenter.
 */
class LiveActivity : BasePayActivity(), ChatView<ChatPresenter>, KeyboardListener {

    init {
        setPageName("video_chat")
    }

    private var payStartTime = 0L
    private var dialogMessageText: TextView? = null
    private var guidePopup: PopupWindow? = null
    private var dialogOkText: TextView? = null
    private var pendingRunnable: Runnable? = null
    private var dialogCancelText: TextView? = null
    private var gameHelper: GameHelper? = null
    private var dialogTipText: TextView? = null
    private var tipTimer: CountDownTimer? = null
    private var filterPopup: com.zyyoona7.popup.b? = null
    private var giftPopup: com.qmuiteam.qmui.widget.popup.b? = null
    private var isGuideShowing = false
    private var matchStartTime = 0L
    private var matchTimer: CountDownTimer? = null
    private var retryCount = 0
    private var isMuted = false
    private var isCameraOff = false
    private var guideView: View? = null
    private var reconnectTimer: CountDownTimer? = null
    private var buyPopup: BuyPopup? = null
    private var isReconnecting = false

    // Set when the call starts; used to report the call duration.
    private var callStartTime = 0L
    private var isHistoryOpen = false
    private var lastTickTime = 0L
    private var tipShowCount = 0
    private var freeTimer: CountDownTimer? = null
    private var isTipShowing = false
    private var morePopup: com.qmuiteam.qmui.widget.popup.b? = null
    private var tipDialog: Dialog? = null
    private var isCallEnded = false
    private var freeSeconds = 0
    private var hangUpTimer: CountDownTimer? = null
    private var blurTimer: CountDownTimer? = null
    private var payTimer: CountDownTimer? = null
    private var chargeTimer: CountDownTimer? = null
    private var remainSeconds = 0
    private var dialTimer: CountDownTimer? = null
    private var coinsBalance = 0
    private var freeStartTime = 0L
    private var chatGirlCount = 0
    private var isBlurShown = false
    private var isFirstResume = false
    private var isGiftShowing = false
    private var hasChatted = false
    private var zegoEngine: ZegoExpressEngine? = null
    private var countDownTimer: CountDownTimer? = null
    private var reportPopup: com.qmuiteam.qmui.widget.popup.b? = null
    private var isPaused = false
    private var isCallActive = false
    private var callInfoText: AppCompatTextView? = null
    private var videoCallBean: VideoCallBean? = null
    private var enterTime = 0L
    private var isSpeakerOn = false
    private var lastTipTime = 0L

    override lateinit var presenter: ChatPresenter

    private var chatTimer: CountDownTimer? = null
    private var keyboardHelper: KeyboardHelper? = null
    private var isFreeTipShown = false
    private var isMatching = false
    private var whatsappIcon: ImageView? = null
    private var whatsappPopup: PopupWindow? = null
    private var disposable: Disposable? = null
    private var whatsappView: View? = null

    lateinit var chatTipAdapter: ChatTipAdapter

    private var dialogTitleText: TextView? = null
    private var streamId: String? = ""
    private var defaultAvatarRes = R.drawable.boy1
    private var selectedPosition = -1
    private var roomToken = ""
    private var country = "unlimited"
    private var gender = "unlimited"
    /**
     * Request code used to match the result coming back from the girl history screen.
     */
    private var historyRequestCode = 22223
    private var chatGirlLimit = CommonConfig.getInstance().getChatGirlLimit()
    private val giftList = ArrayList<GiftModel>()
    private val logTag = "LiveActivity"
    private var videoType = ""
    private var chatMode = 2

    private fun refreshVideoCallBean() {
        val bean = presenter.getVideoCallBean()
        if (bean != null) {
            videoCallBean = bean
            // The view is updated on the main thread, so this may be called from another thread. A
            // null bean keeps the previous one and shows nothing new.
            ThreadUtils.runOnMain {
                callInfoText?.text = bean.girlId
            }
            showCallInfo()
        }
    }

    private fun startCountDown(millis: Long, onFinished: () -> Unit) {
        // The previous countdown is cancelled first, so only one runs at a time. Ticks are
        // ignored; only the finish callback matters.
        cancelCountDown()
        countDownTimer = object : CountDownTimer(millis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                onFinished()
            }
        }
        countDownTimer?.start()
    }

    private fun pauseCall() {
        presenter.stop()
        stopCallTimers()
        releasePlayer()
        // Teardown depends on the call type: room-based calls stop publishing and playing and
        // leave the room, while mock calls only pause the local video.
        when (getCallType()) {
            "chatGirl" -> {
                stopPublishing()
                stopPlaying()
                leaveRoom(videoCallBean?.roomInfo?.roomId)
                // The girl choice is recorded, and the counter reset, only when 1 to chatGirlLimit
                // girls were seen and no chat took place. A count of zero, or one above the limit,
                // skips both.
                if (chatGirlCount in 1..chatGirlLimit && !hasChatted) {
                    chatGirlCount = 0
                    recordGirlChoice("user")
                }
            }
            "real" -> {
                stopPublishing()
                stopPlaying()
                leaveRoom(videoCallBean?.roomInfo?.roomId)
            }
            "mock" -> {
                findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera)?.onVideoPause()
            }
        }
        // These video types play through the mock view, so its callbacks are cleared before the
        // player is released.
        when (videoType) {
            "blurVideo", "freeVideo", "payVideo" -> {
                findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera)?.setVideoAllCallBack(null)
                findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera).release()
            }
        }
    }

    private fun stopPlayback() {
        Log.getStackTraceString(Throwable())
        // The stream id may be null or empty before a stream is known; only a real id is stopped.
        if (!streamId.isNullOrEmpty()) {
            zegoEngine?.stopPlayingStream(streamId)
        }
        // For freeZego and subZego calls, stopping the stream makes the blur cover fully opaque
        // again.
        if ("freeZego" == videoType || "subZego" == videoType) {
            findViewById<ImageView>(R.id.live_blur).alpha = 1.0f
        }
    }

    private fun reportCallDuration() {
        // No start time means the call never began, so nothing is reported. Otherwise the elapsed
        // time is cut to whole seconds, e.g. 95,400 ms becomes 95.
        if (callStartTime <= 0L) return
        val seconds = (System.currentTimeMillis() - callStartTime) / 1000
        RemoteDataSource.getApi()
            .callDuration(videoType, videoCallBean?.girlId ?: "", seconds.toInt())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ }, { })
    }

    private fun scrollChatToBottom() {
        val chatList = findViewById<RecyclerView>(R.id.live_chat_list)
        if (chatList != null && chatList.adapter != null) {
            val adapter = findViewById<RecyclerView>(R.id.live_chat_list).adapter as? LiveChatAdapter
            val count = adapter?.itemCount ?: 0
            if (count > 0) {
                findViewById<RecyclerView>(R.id.live_chat_list)?.smoothScrollToPosition(count - 1)
            }
        }
    }

    private fun leaveAndFinish() {
        endCall()
        leaveRoom(videoCallBean?.roomInfo?.roomId)
        // The pay and charge timers are cancelled here so they cannot fire after the activity
        // finishes.
        payTimer?.cancel()
        chargeTimer?.cancel()
        finish()
    }

    private fun logGiftOpen(model: GiftModel) {
        // The card is opened before the event is built, so the event records that attempt's
        // outcome.
        val result = if (presenter.openGiftCard(model)) "sucess" else "fail"
        val jsonObject = JSONObject()
        try {
            jsonObject.put(PropertyKeys.getPropName(), model.name)
            jsonObject.put(PropertyKeys.getPropType(), "CARD")
            jsonObject.put(PropertyKeys.getPropAction(), "OPEN")
            jsonObject.put(PropertyKeys.getAuthorId(), videoCallBean?.girlId)
            jsonObject.put("page_url", "live_chat")
            jsonObject.put("library", result)
            SensorLogHandler.getInstance().logEvent(jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun openGirlHistory() {
        isHistoryOpen = true
        val intent = Intent(this, GirlHistoryActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("column-count", presenter.getHistoryList())
        intent.putExtras(bundle)
        startActivityForResult(intent, historyRequestCode)
        // isHistoryOpen is set before the screen opens, so newMatch commands arriving meanwhile do
        // not restart matching. The call is paused right after launch.
        pauseCall()
    }

    private fun isChargeFree(): Boolean {
        // Call types starting with "free" or "sub" are treated as not charged; this decides the
        // if_charge flag in tracking.
        return getCallType().startsWith("free") || getCallType().startsWith("sub")
    }

    private fun showBuyCoinsDialog(scene: String, type: Int, autoShow: Boolean, isInitLoading: Boolean) {
        val title = when (scene) {
            "coinsBuyGift" -> "Send gift"
            else -> "Continue Video Call "
        }
        val subtitle = when (scene) {
            "coinsBuyGift" -> "Get more coins to send a gift"
            else -> "Get more coins to get her wonderful video"
        }
        val description = when (scene) {
            "coinsBuyGift" -> "more gift more happy"
            else -> "Live chat cost (${CommonConfig.getInstance().getCoinsPerVideoCall2()}/min coins)"
        }
        val event = when (scene) {
            "coinsBuyGift" -> "buy_live_gift"
            else -> "unlock_live_video"
        }
        val tip = when (scene) {
            "coinsBuyGift" -> "Buy more coins to unlock gift"
            else -> "Buy more coins or vip to continue video call~"
        }
        // An empty id and avatar are passed when no call is loaded.
        val girlId = videoCallBean?.girlId ?: ""
        val avatar = AvatarCacheManager.getInstance().getAvatarUrl(
            videoCallBean?.girlId ?: "",
            videoCallBean?.avatar ?: ""
        )
        showBuyDialog(false, type, 0, title, subtitle, description, event, girlId, avatar, "", tip, scene,
            object : ViewUtils.ClickCallBack {
                override fun enoughClick(i: Int) {
                    // Only click results 0 and 2 resume the call; other values leave it paused.
                    if (i == 0 || i == 2) {
                        runOnUiThread { resumeCall() }
                    }
                }
            },
            object : BillingRepository.BuyCallBack {
                override fun buySuccess(i: Int) {
                    // A purchase resumes the call only when the dialog was opened while the call
                    // was first loading.
                    if (isInitLoading) {
                        runOnUiThread { resumeCall() }
                    }
                }

                override fun buyFailed(reason: String) {
                }
            })
    }

    private fun handleCommand(command: String?) {
        if (command != null) {
            try {
                // A null Gson instance or a null parse result ends handling quietly, like a
                // malformed command.
                val model = GsonProvider.getGson()?.fromJson(command, CommandModel::class.java) ?: return
                when (model.type) {
                    "enterPhoneNo" -> {
                        CallPopupManager.showPhonePopup(
                            model.data?.message.toString(),
                            model.data?.phone.toString()
                        )
                    }
                    "likeMe" -> CommonConfig.getInstance().onLikeMe()
                    "addSpecial" -> CommonConfig.getInstance().onAddSpecial()
                    "notification" -> {
                        // Notification popups are suppressed while a payZego call is shown.
                        if (videoType == "payZego") return
                        CallPopupManager.showNotificationPopup(model.data.message, model.data.uri)
                    }
                    "message" -> presenter.onNewMessage(model.data?.anotherId, model.data?.chatId)
                    "videoCall" -> CommonConfig.getInstance().onVideoCallCommand(model)
                    "newMatch" -> {
                        // A new match starts only when no call is loaded and the history screen is
                        // not open.
                        if (videoCallBean == null && !isHistoryOpen) {
                            presenter.resetMatch()
                            presenter.loadMatch()
                            presenter.startMatch()
                        }
                    }
                    "leaveRoom" -> {
                        EventTracker.track(
                            SensorsLogConst.Tasks.LEAVE_ROOM,
                            mapOf(
                                "task_name" to "leave_room",
                                "author_id_str" to videoCallBean?.girlId!!,
                                "if_charge" to if (!isChargeFree()) 1 else 0
                            )
                        )
                        // The event above is tracked for every leaveRoom command, but only a leave
                        // from the girl in the current call ends it. If there is no current call,
                        // girlId!! throws, the catch below swallows it, and the command is
                        // dropped.
                        if (videoCallBean?.girlId != model.data.anotherId) return
                        onRemoteLeave()
                    }
                }
            } catch (e: Throwable) {
                // Malformed commands are ignored.
            }
        }
    }

    private fun hideBlurLayout() {
        findViewById<RelativeLayout>(R.id.live_blur_layout)?.visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.free_tip_layout)?.visibility = View.INVISIBLE
    }

    private fun showFilterBuyDialog(gender: String) {
        val girlId = videoCallBean?.girlId ?: ""
        showBuyDialog(false, 1, 0, "Buy coins", "Get more coins to unlock unlimited live type", "Filter Girls or Boys",
            "unlock_filter", girlId, "", "", "Buy more coins unlock unlimited live type~", "coinsFilterVideoCall",
            object : ViewUtils.ClickCallBack {
                override fun enoughClick(i: Int) {
                    // Result 0 applies the requested filter without buying.
                    if (i == 0) {
                        relayFilter(gender)
                    }
                }
            },
            object : BillingRepository.BuyCallBack {
                override fun buySuccess(i: Int) {
                    // Result 0 posts a CHARGE_VIP event. Any other result applies the "male"
                    // filter, not the gender passed to this method.
                    if (i == 0) {
                        RxBus.get().post("CHARGE_VIP", "")
                    } else {
                        relayGender("male")
                    }
                }

                override fun buyFailed(reason: String) {
                }
            })
    }
}
