/*
 * Runs the video-chat screen: while idle it shows a matching loader, and when the presenter
 * delivers a match it either plays a prerecorded clip in the GSY player or joins a Zego room to
 * publish the camera and pull the partner's stream, chosen by the match's call type. videoCallBean
 * is the shared state almost every method reads, and callType falls back to "10s" once resetCallUi
 * clears it. CountDownTimer fields drive loading, connect timeout, free seconds, per-minute
 * charging and blur expiry. Zego handlers and RxBus events feed the teardown paths pauseCall,
 * hangUp, handleUserDelete and resetCallUi, and onCreate wires presenter, engine and views before
 * the first reset starts matching.
 */
package com.brasabex.video.live.live

import com.example.config.model.CommonResponse
import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieOnCompositionLoadedListener
import com.brasabex.video.live.R
import com.brasabex.video.live.filter.FilterActivity
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.cache.AvatarCacheManager
import com.example.cache.NoLoadWithDoubleUrlVideo
import com.example.cache.VideoCacheManager
import com.example.config.AppContextProvider
import com.example.config.AppLogger
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.EventTracker
import com.example.config.GlideRequestHelper
import com.example.config.network.GsonProvider
import com.example.config.AuthorImageListener.ImageCallback
import com.example.config.LocaleUtils
import com.example.config.PreferenceStore
import com.example.config.RemoteDataSource
import com.example.config.SystemUtil
import com.example.config.ThreadUtils
import com.example.config.TimeFormatter
import com.example.config.UserSession
import com.example.config.ViewUtils
import com.example.config.ZegoPreviewManager
import com.example.config.base.BasePayActivity
import com.example.config.base.PayCallback
import com.example.config.clickWithTrigger
import com.example.config.coin.AddActivity
import com.example.config.config.CallState
import com.example.config.config.PrefStore
import com.example.config.log.umeng.log.PropertyKeys
import com.example.config.log.umeng.log.SensorLogHandler
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.log.umeng.log.SensorsLogConst.Tasks
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.CommandModel
import com.example.config.model.Girl
import com.example.config.model.HistoryListModel
import com.example.config.model.MatchChatGirl
import com.example.config.model.VideoCallBean
import com.example.config.model.gift.GiftModel
import com.example.config.model.live.MatchUserRespModel
import com.example.config.view.BuyPopup
import com.example.config.view.DrawableSpan
import com.example.config.view.GiftItemDecoration
import com.example.config.view.RoundOutlineProvider
import com.example.config.view.RoundTextureView
import com.example.config.view.keyboard.KeyboardHelper
import com.example.config.view.keyboard.KeyboardListener
import com.example.other.CallPopupManager
import com.example.other.call.GirlHistoryActivity
import com.example.other.chat.ChatTipAdapter
import com.example.other.game.GameHelper
import com.example.other.play.GiftAdapter
import com.example.other.popup.MatchPlayKeyListener
import com.example.other.popup.CallListener
import com.example.other.popup.GirlInfo
import com.example.other.popup.PopupHelper
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdLayout
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.willy.ratingbar.RotationRatingBar
import com.zyyoona7.popup.EasyPopup
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoPlayerState
import im.zego.zegoexpress.constants.ZegoPublisherState
import im.zego.zegoexpress.constants.ZegoRoomState
import im.zego.zegoexpress.constants.ZegoScenario
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoCanvas
import im.zego.zegoexpress.entity.ZegoRoomConfig
import im.zego.zegoexpress.entity.ZegoStream
import im.zego.zegoexpress.entity.ZegoUser
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.Random
import java.util.concurrent.TimeUnit
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlin.math.abs
import me.jessyan.autosize.utils.AutoSizeUtils
import org.jetbrains.anko.imageResource
import org.json.JSONException
import org.json.JSONObject

import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups

/**
 * Implements ChatView so the presenter can push match, call and chat events into the screen, and
 * KeyboardListener so keyboard height changes can move the chat input and pause the gift-tip
 * timer.
 */
class LiveActivity : BasePayActivity(), ChatView<ChatPresenter>, KeyboardListener {
    /**
     * Set in the initializer, so the page name is in place before any lifecycle method of the
     * screen runs.
     */
    init {
        pageName = "video_chat"
    }

    private var payStartTime = 0L
    private var dialogMessageText: TextView? = null
    private var guidePopup: PopupWindow? = null
    private var dialogOkText: TextView? = null
    private var pendingRunnable : Runnable? = null
    private var dialogCancelText: TextView? = null
    var gameHelper : GameHelper? = null
    private var dialogTipText: TextView? = null
    private var tipTimer: CountDownTimer? = null
    private var filterPopup : EasyPopup? = null
    private var giftPopup: QMUIPopup? = null
    private var isGuideShowing = false
    private var matchStartTime = 0L
    private var matchTimer: CountDownTimer? = null
    var retryCount : Int = 0
    private var isMuted = false
    private var isCameraOff = false
    private var guideView: View? = null
    private var reconnectTimer: CountDownTimer? = null
    private var buyPopup: BuyPopup? = null
    private var isReconnecting = false

    // Set when the call starts; used to report the call duration.
    private var callStartTime : Long = 0
    private var isHistoryOpen = false
    private var lastTickTime = 0L
    private var tipShowCount = 0
    private var freeTimer : CountDownTimer? = null
    private var isTipShowing = false
    private var morePopup: QMUIPopup? = null
    private var tipDialog: Dialog? = null
    private var isCallEnded = false
    private var freeSeconds = 0
    private var hangUpTimer: CountDownTimer? = null
    private var blurTimer : CountDownTimer? = null
    private var payTimer: CountDownTimer? = null
    private var chargeTimer : CountDownTimer? = null
    private var remainSeconds = 0
    private var dialTimer : CountDownTimer? = null
    private var coinsBalance = 0
    private var freeStartTime = 0L
    private var chatGirlCount = 0
    private var isBlurShown = false
    private var isFirstResume = false
    private var isGiftShowing = false
    private var hasChatted = false
    private var zegoEngine : ZegoExpressEngine? = null
    private var countDownTimer : CountDownTimer? = null
    private var reportPopup: QMUIPopup? = null
    private var isPaused : Boolean = false
    var isCallActive : Boolean = false
    private var callInfoText: AppCompatTextView? = null
    private var videoCallBean : VideoCallBean? = null
    private var enterTime = 0L
    private var isSpeakerOn = false
    private var lastTipTime = 0L

    // ---- members the pieces use and none declared ----
    /** Set once the girl joins the call's room. */
    private var following = false
    /** True until the first user joins the room. */
    private var firstLoad = true
    /** When a stream removal ends the call outright. */
    private var lastPingTime = 0L
    /**
     * Read by onRoomStreamUpdate: while true, a removed stream during a subZego call does not hang
     * up or reset the screen.
     */
    private var speakerOn = false
    /**
     * Cancelled and cleared by the loading hang-up button, and cancelled when coins run out inside
     * startCallTimer.
     */
    private var roomTimer: CountDownTimer? = null
    /**
     * Cancelled on each connect-check tick once callConnected is true.
     */
    private var retryTimer: CountDownTimer? = null
    /**
     * Assigned in onCreate right after setContentView; initViews and resetCallUi both call it, so
     * it must be set before them.
     */
    override lateinit var presenter : ChatPresenter
    /**
     * Each of these properties looks its view up again on every access instead of caching it, and
     * yields null when the current layout lacks the id; showCallInvite reads them to fill the
     * connecting screen.
     */
    private val loading_name: TextView? get() = findViewById(R.id.loading_name)
    private val live_name: TextView? get() = findViewById(R.id.live_name)
    private val loading_age: TextView? get() = findViewById(R.id.loading_age)
    private val loading_locale: TextView? get() = findViewById(R.id.loading_locale)
    private val live_location: TextView? get() = findViewById(R.id.live_location)
    private val live_like: TextView? get() = findViewById(R.id.live_like)
    private val live_loading: View? get() = findViewById(R.id.live_loading)
    private val live_layout: View? get() = findViewById(R.id.live_layout)
    private val live_loading2_animation: LottieAnimationView? get() = findViewById(R.id.live_loading2_animation)
    private val live_loading_animation: LottieAnimationView? get() = findViewById(R.id.live_loading_animation)
    private val dot_animation: View? get() = findViewById(R.id.dot_animation)
    private val loading_gender: ImageView? get() = findViewById(R.id.loading_gender)
    private val live_chat_list: RecyclerView? get() = findViewById(R.id.live_chat_list)
    private val live_input_msg: EditText? get() = findViewById(R.id.live_input_msg)
    private val send: ImageView? get() = findViewById(R.id.send)
    private val liveloading2: View? get() = findViewById(R.id.liveloading2)

    private var chatTimer : CountDownTimer? = null
    private var keyboardHelper : KeyboardHelper? = null
    private var isFreeTipShown = false
    private var isMatching = false
    private var whatsappIcon: ImageView? = null
    private var whatsappPopup: PopupWindow? = null
    private var disposable : Disposable? = null
    private var whatsappView: View? = null

    lateinit var chatTipAdapter: ChatTipAdapter

    private var dialogTitleText: TextView? = null
    /**
     * Remote stream id set from the payZego notify response; stopPlayback stops it only when
     * non-empty, so the empty initial value means there is nothing to stop.
     */
    private var streamId: String? = ""
    private var defaultAvatarRes = R.drawable.boy1
    private var selectedPosition = -1
    private var roomToken = ""
    private var country = "unlimited"
    private var gender = "unlimited"
    /**
     * Request code for the GirlHistoryActivity started by openGirlHistory.
     */
    private var historyRequestCode = 22223
    /**
     * Read once when the activity is constructed; pauseCall charges a chatGirl match when
     * chatGirlCount falls in 1..chatGirlLimit, so a limit of 0 makes that range empty.
     */
    private var chatGirlLimit = CommonConfig.getInstance().getChatGirlLimit()
    /**
     * Refilled from the config's gift list only when showGiftPanel first builds its popup; later
     * openings reuse these items.
     */
    private val giftList : ArrayList<GiftModel> = ArrayList()//礼物列表
    private val logTag = "LiveActivity"
    /**
     * Copy of videoCallType taken in showCallDialog; pauseCall and stopPlayback branch on it.
     */
    private var videoType = ""
    /** What ends a match: 1 closes the screen, 2 resets it. */
    var chatMode = 2

    /**
     * Takes the presenter's currentMatch as the current call; a null match leaves videoCallBean
     * and the UI unchanged. The id text is posted to the main thread, while showCallInfoPopup runs
     * on the caller's thread.
     */
    private fun refreshVideoCallBean() {
        val bean = presenter.currentMatch
        if (bean != null) {
            videoCallBean = bean
            ThreadUtils.runOnMainThread {
                callInfoText?.text = bean.girlId
            }
            showCallInfoPopup()
        }
    }

    /**
     * Keeps a single pending delayed action in countDownTimer: each call cancels the previous one
     * first, so only the latest onFinished runs, and ticks are ignored. With millis of 0 the
     * platform timer finishes straight from start(); showCallDialog passes 4000 minus the time
     * already elapsed, so 1500 ms elapsed gives 2500 ms.
     */
    private fun startCountDown(millis: Long, onFinished: () -> Unit) {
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

    /**
     * Stops the current call's media without resetting the screen: matching is marked stopped, the
     * charge and free timers end, all GSY players are released and the callType branch stops
     * streams and leaves the room. hangUp, resetCallUi, onStop and others call it, so repeated
     * runs must be tolerated; the chatGirl charge resets chatGirlCount to 0, so a second run does
     * not charge again.
     */
    private fun pauseCall() {
        presenter.markMatchStopped()
        stopCallTimers()
        releasePlayer()
        when (callType) {
            "chatGirl" -> {
                stopLocalPublish()
                stopPlayback()
                leaveRoom(videoCallBean?.roomInfo?.roomId)
                // Example: with chatGirlLimit 3, a count of 2 and no message sent, the count drops
                // to 0 and a minute's price is spent through recordGirlChoice; a count of 0 or
                // above the limit charges nothing.
                if (chatGirlCount in 1..chatGirlLimit && !hasChatted) {
                    chatGirlCount = 0
                    recordGirlChoice("user")
                }
            }
            "real" -> {
                stopLocalPublish()
                stopPlayback()
                leaveRoom(videoCallBean?.roomInfo?.roomId)
            }
            "mock" -> {
                findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera)?.onVideoPause()
            }
        }
        // The prerecorded types detach the mock player's callback before releasing it, so the
        // callback set in setupVideoPlayer no longer receives player events.
        when (videoType) {
            "blurVideo", "freeVideo", "payVideo" -> {
                findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera)?.setVideoAllCallBack(null)
                findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera).release()
            }
        }
    }

    /** Stops the per-minute charge and the free-time countdown of the call. */
    private fun stopCallTimers() {
        callTimer3?.cancel()
        freeTimer?.cancel()
    }

    /**
     * Releases every GSY player through the shared manager, not only this screen's mock view.
     */
    private fun releasePlayer() {
        GSYVideoManager.releaseAllVideos()
    }

    /** The next minute of the call is paid: its price is spent and the spend is shown. */
    private fun continuePaidCall(source: String) {
        CommonConfig.getInstance().consumeByPageForAuthor("coinsPerVideoCall", videoCallBean?.girlId ?: "")
        playConsumeAnimation()
    }

    /**
     * Stops pulling the remote stream only when one was started. For freeZego and subZego the blur
     * image goes back to full opacity, the value showBlurOverlay uses for types outside the free
     * ones.
     */
    private fun stopPlayback() {
        if (!streamId.isNullOrEmpty()) {
            zegoEngine?.stopPlayingStream(streamId)
        }
        if ("freeZego" == videoType || "subZego" == videoType) {
            findViewById<ImageView>(R.id.live_blur).alpha = 1.0f
        }
    }

    /**
     * Sends whole seconds since callStartTime; a value of 0 or less means no call started, so
     * nothing is sent. Example: 125400 ms elapsed gives 125 after integer division. Subscription
     * and result handling both stay on io threads, and success and errors are both ignored.
     */
    private fun reportCallDuration() {
        if (callStartTime <= 0L) return
        val seconds = (System.currentTimeMillis() - callStartTime) / 1000
        RemoteDataSource.getApi()
            .callDuration(videoType, videoCallBean?.girlId ?: "", seconds.toInt())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ }, { })
    }

    /**
     * Scrolls to the last row only when the chat list has a ChatAdapter with rows; 5 rows scroll
     * to index 4. Any other adapter type counts as 0 rows, so nothing scrolls.
     */
    private fun scrollChatToBottom() {
        val chatList = findViewById<RecyclerView>(R.id.live_chat_list)
        if (chatList != null && chatList.adapter != null) {
            val adapter = findViewById<RecyclerView>(R.id.live_chat_list).adapter as? ChatAdapter
            val count = adapter?.itemCount ?: 0
            if (count > 0) {
                findViewById<RecyclerView>(R.id.live_chat_list)?.smoothScrollToPosition(count - 1)
            }
        }
    }

    /**
     * Ends the call for the server's leaveRoom command: hangUp runs the usual teardown and
     * end-of-call UI, then the room is left again, the pay and loading timers stop and the screen
     * closes.
     */
    private fun leaveAndFinish() {
        hangUp()
        leaveRoom(videoCallBean?.roomInfo?.roomId)
        payTimer?.cancel()
        chargeTimer?.cancel()
        finish()
    }

    /**
     * The gift is sent first through presenter.sendGiftDefault, and its boolean result becomes one
     * of two literal strings in the event's library property. A JSON failure drops only the event,
     * since the gift has already been sent.
     */
    private fun logGiftOpen(model: GiftModel) {
        val result = if (presenter.sendGiftDefault(model)) "sucess" else "fail"
        val jsonObject = JSONObject()
        try {
            jsonObject.put(PropertyKeys.clickName, model.name)
            jsonObject.put(PropertyKeys.clickElement, "CARD")
            jsonObject.put(PropertyKeys.clickAction, "OPEN")
            jsonObject.put(PropertyKeys.authorIdStr, videoCallBean?.girlId)
            jsonObject.put("page_url", "live_chat")
            jsonObject.put("library", result)
            SensorLogHandler.getInstance().trackClick(jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * isHistoryOpen is set before leaving so onResume restarts matching when the user comes back;
     * the presenter's girls travel as a Serializable extra, and pauseCall runs after the activity
     * start is requested.
     */
    private fun openGirlHistory() {
        isHistoryOpen = true
        val intent = Intent(this, GirlHistoryActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("column-count", presenter.getGirls())
        intent.putExtras(bundle)
        startActivityForResult(intent, historyRequestCode)
        pauseCall()
    }

    /**
     * Classifies by prefix: freeZego, freeVideo and subZego count as free, while payZego,
     * realZego, payVideo, blurVideo and the "10s" fallback count as charged. Analytics events send
     * 0 for free and 1 for charged as if_charge.
     */
    private fun isChargeFree(): Boolean {
        return callType.startsWith("free") || callType.startsWith("sub")
    }

    /**
     * Builds a buy popup whose texts depend on scene: "coinsBuyGift" gets gift texts, every other
     * scene gets the video-call texts with the current per-minute price, and the scene also serves
     * as buyType. Choosing option 0 or 2 with enough coins restarts the call through
     * startCallByType; a purchase restarts it only when isInitLoading is true, and every call in
     * this class passes false.
     */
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
        val girlId = videoCallBean?.girlId ?: ""
        val avatar = AvatarCacheManager.getInstance().resolveImageUrl(
            videoCallBean?.girlId ?: "",
            videoCallBean?.avatar ?: ""
        )
        showBuyDialog(false, type, 0, title, subtitle, description, event, girlId, avatar, "", tip, scene,
            object : ViewUtils.ClickCallBack {
                override fun enoughClick(i: Int) {
                    if (i == 0 || i == 2) {
                        runOnUiThread { startCallByType() }
                    }
                }
            },
            object : BillingRepository.BuyCallBack {
                override fun buySuccess(i: Int) {
                    if (isInitLoading) {
                        runOnUiThread { startCallByType() }
                    }
                }

                override fun buyFailed(reason: String) {
                }
            })
    }

    /**
     * Parses a Zego custom command as a CommandModel and dispatches on its type; unknown types do
     * nothing. The catch at the end also covers null data fields and failed !! checks, not only
     * bad JSON, so any of them drops the command.
     */
    private fun handleCommand(command: String?) {
        if (command != null) {
            try {
                // A null Gson instance ends the method without dispatching.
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
                        // This return leaves handleCommand, so notification popups are suppressed
                        // during payZego calls.
                        if (videoType == "payZego") return
                        CallPopupManager.showNotificationPopup(model.data.message, model.data.uri)
                    }
                    "message" -> presenter.requestHistoryOnAuthorChanged(model.data?.anotherId, model.data?.chatId)
                    "videoCall" -> CommonConfig.getInstance().onVideoCallCommand(model)
                    "newMatch" -> {
                        // Restarts matching only when no match is held and the history screen is
                        // not open; otherwise the push is ignored.
                        if (videoCallBean == null && !isHistoryOpen) {
                            presenter.resumeMatching()
                            presenter.stopHistoryPolling()
                            presenter.startMatching()
                        }
                    }
                    "leaveRoom" -> {
                        // The event is sent before the sender check, so every leaveRoom command is
                        // logged; with no current match the !! on girlId throws and the command is
                        // dropped before anything else runs.
                        SensorLogHandler.getInstance().trackTask(
                            SensorsLogConst.Tasks.LEAVE_ROOM,
                            JSONObject(mapOf(
                                "task_name" to "leave_room",
                                "author_id_str" to videoCallBean?.girlId!!,
                                "if_charge" to if (!isChargeFree()) 1 else 0
                            ))
                        )
                        // Only a command whose anotherId equals the current partner ends the call;
                        // commands about other partners stop here.
                        if (videoCallBean?.girlId != model.data.anotherId) return
                        leaveAndFinish()
                    }
                }
            } catch (e: Throwable) {
                // Malformed commands are ignored.
            }
        }
    }

    /**
     * Removes the blur overlay with GONE and hides the tip strip with INVISIBLE, which keeps the
     * strip's layout space.
     */
    private fun hideBlurLayout() {
        findViewById<RelativeLayout>(R.id.live_blur_layout)?.visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.free_tip_layout)?.visibility = View.INVISIBLE
    }

    /**
     * Offers to buy the gender filter. With enough coins, option 0 applies the requested gender.
     * After a purchase, type 0 posts CHARGE_VIP on RxBus and any other type applies the filter
     * with "male" rather than the argument.
     */
    private fun showFilterBuyDialog(gender: String) {
        val girlId = videoCallBean?.girlId ?: ""
        showBuyDialog(false, 1, 0, "Buy coins", "Get more coins to unlock unlimited live type", "Filter Girls or Boys",
            "unlock_filter", girlId, "", "", "Buy more coins unlock unlimited live type~", "coinsFilterVideoCall",
            object : ViewUtils.ClickCallBack {
                override fun enoughClick(i: Int) {
                    if (i == 0) {
                        applyFilter(gender)
                    }
                }
            },
            object : BillingRepository.BuyCallBack {
                override fun buySuccess(i: Int) {
                    if (i == 0) {
                        RxBus.get().post("CHARGE_VIP", "")
                    } else {
                        applyFilter("male")
                    }
                }

                override fun buyFailed(reason: String) {
                }
            })
    }

    //*******************************广告 Start********************************************//
    private var adCounter : Int = 0

    /**
     * Shows a native ad on the matching screen when all of these hold: a configured switch, at
     * least one empty load, a counter remainder of 1 modulo the switch's times, an ads manager and
     * a loaded ad. Example: with times 3 the ad shows when adCounter is 1, 4, 7 and so on.
     */
    private fun showNativeAd() {
        val fbAdSwitch = CommonConfig.getInstance().fbAdSwitch
        if (fbAdSwitch == null) return
        
        if (adCounter <= 0) return
        
        if (adCounter % fbAdSwitch.times == 1 && fbAdSwitch.adsManager != null) {
            val nativeAd = CommonConfig.getInstance().fbNativeAd
            if (nativeAd != null) {
                val nativeAdContainer = findViewById<NativeAdLayout>(R.id.native_ad_container)!!
                nativeAdContainer.visibility = View.VISIBLE
                
                // Unregister the old ad if any
                nativeAd.unregisterView()
                
                val layout = findViewById<NativeAdLayout>(R.id.native_ad_container)!!
                val mInflater = LayoutInflater.from(this)
                // The ad layout is inflated and added to the container, and its AdChoices holder
                // is emptied and refilled with a new options view.
                val adView = mInflater.inflate(R.layout.fb_ad, layout, false)
                layout.addView(adView)
                
                val adChoicesContainer = adView.findViewById<LinearLayout>(R.id.ad_choices_container)!!
                adChoicesContainer.removeAllViews()
                val adOptionsView = AdOptionsView(this, nativeAd, layout)
                adChoicesContainer.addView(adOptionsView, 0)
                
                val nativeAdIcon = adView.findViewById<MediaView>(R.id.native_ad_icon)
                val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)!!
                val nativeAdBody = adView.findViewById<TextView>(R.id.native_ad_body)!!
                val nativeAdSocialContext = adView.findViewById<TextView>(R.id.native_ad_social_context)!!
                val nativeAdCallToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)!!
                val nativeAdMedia = adView.findViewById<MediaView>(R.id.native_ad_media)!!
                
                nativeAdTitle.text = nativeAd.advertiserName
                nativeAdBody.text = nativeAd.adBodyText
                nativeAdSocialContext.text = nativeAd.adSocialContext
                nativeAdCallToAction.text = nativeAd.adCallToAction
                nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
                
                val w = SystemUtil.getScreenWidth(this)
                // The media view keeps a 1.91 width-to-height ratio; a 1080 px wide screen gives a
                // height of 565 px after truncation.
                nativeAdMedia.layoutParams.height = (w / 1.91f).toInt()
                
                // Each config char picks clickable views; 'a' picks all of them and ends the scan
                val clickableViews = ArrayList<View>()
                // Example: a config of "ti" makes title, body and icon clickable; "ta" adds title
                // and body, then all five views from 'a', and stops there. Characters other than
                // a, t, i and b add nothing.
                for (code in CommonConfig.getInstance().chatPreviousRoom) {
                    when (code) {
                        'a' -> {
                            clickableViews.add(nativeAdCallToAction)
                            clickableViews.add(nativeAdTitle)
                            clickableViews.add(nativeAdIcon)
                            clickableViews.add(nativeAdBody)
                            clickableViews.add(nativeAdMedia)
                        }
                        't' -> {
                            clickableViews.add(nativeAdTitle)
                            clickableViews.add(nativeAdBody)
                        }
                        'i' -> clickableViews.add(nativeAdIcon)
                        'b' -> clickableViews.add(nativeAdCallToAction)
                    }
                    if (code == 'a') break
                }
                
                // Hands the container, media view, icon and the chosen views to the ad for
                // interaction handling.
                nativeAd.registerViewForInteraction(layout, nativeAdMedia, nativeAdIcon, clickableViews)
            }
        }
    }
    //========================广告 End============================//

    //*******************************视频加载 Start********************************************//

    private fun preloadVideo() {
        // 预加载视频到缓存
        val videoCallBean = videoCallBean ?: return
        // Works on the local copy of the match taken above, so the checks and the preload see the
        // same object. With no match or no play URLs nothing is cached; otherwise the first URL is
        // preloaded together with the video's link.
        if (videoCallBean.video?.playUrlList.isNullOrEmpty()) return

        VideoCacheManager.getInstance().preload(
            AppContextProvider.getContext(),
            videoCallBean.video?.playUrlList?.get(0),
            videoCallBean.video?.link, null, null
        )
    }
    //========================视频加载 End============================//

    //*******************************抽奖 Start********************************************//
    private var lotteryGameRoot : View? = null

    /**
     * Creates the GameHelper once and wires the lottery box and close button; a view missing from
     * the layout just leaves that click unwired. onCreate calls this last, after resetCallUi.
     */
    private fun initLotteryGame() {
        if (gameHelper == null) {
            gameHelper = GameHelper(this)
        }

        // 获取抽奖游戏容器
        val gameContainer = findViewById<ViewGroup>(R.id.lottery_game_fl)
        val closeButton = findViewById<View>(R.id.game_close_iv)
        val gameBox = findViewById<ImageView>(R.id.game_box)
        lotteryGameRoot = findViewById<View>(R.id.lottery_game_root_cl)

        // 设置游戏盒子点击事件
        gameBox?.let { box ->
            box.clickWithTrigger {
                gameHelper?.showLotteryGame(this, gameContainer, null)
            }
        }

        // 设置关闭按钮点击事件
        closeButton?.let { button ->
            button.clickWithTrigger {
                lotteryGameRoot?.visibility = View.GONE
            }
        }
    }

    //========================抽奖 end============================//
    //*******************************送礼 start********************************************//
    var videoCallType : String = ""

    /**
     * Spends coinsPerVideoCall2 under the live_chat_girl page and plays the spend animation;
     * pauseCall and hangUp call it when their counters fall inside a configured range.
     */
    private fun recordGirlChoice(type: String) {
        CommonConfig.getInstance().consumeCoins(
            CommonConfig.getInstance().coinsPerVideoCall2,
            "live_chat_girl"
        )
        playConsumeAnimation()
    }


    /**
     * Coin count label inside the gift panel, refreshed on every showGiftPanel call.
     */
    private var coinNumView: AppCompatTextView? = null
    private var chatPopup: QMUIPopup? = null
    /**
     * Builds the gift panel popup once and reuses it; later openings only refresh the coin count.
     * Picking a gift sends it through logGiftOpen and closes the panel, the recharge label opens
     * AddActivity, and tapping the dimmed container or the close view dismisses. The keyboard is
     * hidden before the popup is shown at the gift box.
     */
    private fun showGiftPanel() {
        if (chatPopup == null) {
            val root = LayoutInflater.from(this).inflate(R.layout.popu_live_gift_pan, null)
            val rv = root.findViewById<RecyclerView>(R.id.gift_list)
            val clContainer = root.findViewById<View>(R.id.container)
            coinNumView = root.findViewById(R.id.coin_num)
            val recharge = root.findViewById<AppCompatTextView>(R.id.recharge)
            giftList.clear()
            CommonConfig.getInstance().chatGiftList?.let { giftList.addAll(it) }
            // Four gifts per row in a vertical grid.
            rv?.layoutManager = GridLayoutManager(this, 4, RecyclerView.VERTICAL, false)
            rv?.adapter = GiftAdapter(giftList, object : GiftAdapter.OnGiftClickListener {
                override fun onGiftClick(gift: GiftModel) {
                    logGiftOpen(gift)
                    chatPopup?.dismiss()
                }
            })
            rv?.addItemDecoration(GiftItemDecoration(this, 2))
            recharge?.let {
                it.clickWithTrigger {
                    startActivity(Intent(this@LiveActivity, AddActivity::class.java))
                }
            }
            val popup = QMUIPopups.popup(this, -1, -1)
            popup.preferredDirection(0)
            popup.view(root)
            popup.dismissIfOutsideTouch(true)
            popup.dimAmount(0.6f)
            popup.shadow(false)
            popup.animStyle(3)
            popup.onDismiss { }
            chatPopup = popup
            clContainer?.let {
                it.clickWithTrigger {
                    chatPopup?.dismiss()
                }
            }
            root?.findViewById<View>(R.id.close)?.let {
                it.clickWithTrigger {
                    chatPopup?.dismiss()
                }
            }
        }
        coinNumView?.setText(CommonConfig.getInstance().availableNum.toString())
        hideKeyboard()
        chatPopup?.show(findViewById<ImageView>(R.id.live_gift_box))
    }
    //========================送礼 end============================//


    private fun cancelCallCountdown() {
        blurTimer?.cancel()
    }

    //*******************************高斯模糊弹窗 start********************************************//
    private fun showBlurOverlay() {
        videoCallBean?.let { bean ->
            CommonConfig.getInstance().recordBlurGirl(bean.girlId)
        }
        hideKeyboard()
        val liveBlurLayout = findViewById<RelativeLayout>(R.id.live_blur_layout)!!
        if (liveBlurLayout.visibility == View.VISIBLE) return
        findViewById<TextView>(R.id.free_remain_time_tip)?.post {
            findViewById<TextView>(R.id.free_remain_time_tip)?.visibility = View.INVISIBLE
            findViewById<TextView>(R.id.free_remain_time_tip)?.invalidate()
        }
        findViewById<RelativeLayout>(R.id.live_blur_layout)!!.visibility = View.VISIBLE

        // The first avatar URL is blurred with radius 25 and sampling 5; without one a bundled
        // blur drawable is used. Only in the avatar branch is the alpha set: 0.8 for freeZego,
        // subZego and freeVideo, full opacity for other types.
        val avatarUrl = videoCallBean?.avatarList?.getOrNull(0)?.url ?: ""
        if (avatarUrl.isEmpty()) {
            GlideRequestHelper.withContext(AppContextProvider.getContext()).load(R.drawable.live_blur)
                .apply(RequestOptions.bitmapTransform(BlurTransformation(25, 5)))
                .into(findViewById(R.id.live_blur)!!)
        } else {
            GlideRequestHelper.withContext(AppContextProvider.getContext()).load(avatarUrl)
                .apply(RequestOptions.bitmapTransform(BlurTransformation(25, 5)))
                .into(findViewById(R.id.live_blur)!!)
            if ("freeZego" == videoCallType || "subZego" == videoCallType || "freeVideo" == videoCallType) {
                findViewById<ImageView>(R.id.live_blur)!!.alpha = 0.8f
            } else {
                findViewById<ImageView>(R.id.live_blur)!!.alpha = 1.0f
            }
        }
        findViewById<LinearLayout>(R.id.live_blur_click_layout)?.let {
            it.clickWithTrigger {
                val jo = JSONObject()
                try {
                    jo.put(PropertyKeys.clickName, "continue_video_match")
                    jo.put(PropertyKeys.clickElement, "BUTTON")
                    jo.put(PropertyKeys.clickAction, "OPEN")
                    jo.put("page_url", "live_chat")
                    SensorLogHandler.getInstance().trackClick(jo)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // The listed types pass themselves as scene, which gets the video-call texts;
                // other types use the coinsPerVideoCall scene.
                when (callType) {
                    "subZego", "freeZego", "realZego", "freeVideo", "payVideo" -> showBuyCoinsDialog(callType, 1, true, false)

                    else -> showBuyCoinsDialog("coinsPerVideoCall", 1, true, false)
                }
            }
        }
        findViewById<TextView>(R.id.blur_price)?.text =
            " ${CommonConfig.getInstance().coinsPerVideoCall2} coins/min"
        // The tip under the price shows the match's blurBtnDesc and is hidden when that text is
        // empty.
        if (videoCallBean?.blurBtnDesc.isNullOrEmpty()) {
            findViewById<TextView>(R.id.blur_tip)?.visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.blur_tip)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.blur_tip)?.text = videoCallBean?.blurBtnDesc.toString()
        }

        findViewById<ConstraintLayout>(R.id.free_tip_layout)!!.visibility = View.VISIBLE
        findViewById<TextView?>(R.id.free_tip_tv)?.let {
            it.text = "Try send her a gift to remove the videocall blur~"
        }
        findViewById<ConstraintLayout>(R.id.free_tip_layout)?.let {
            it.clickWithTrigger {
                showGiftPanel()
            }
        }

        // Only subZego and freeZego get a countdown that ends the call; for other types no timer
        // is started here.
        if ("subZego" == videoCallType || "freeZego" == videoCallType) {
            blurTimer?.cancel()
            // Example: blurSec 15 gives a 15000 ms timer; a missing blurSec gives 0 and the timer
            // finishes at once.
            blurTimer = object : CountDownTimer(((videoCallBean?.blurSec ?: 0) * 1000L), 1000) {
                @SuppressLint("SetTextI18n")
                override fun onTick(milliUntilFinished: Long) {
                    // Adds one to the seconds shown blurred on each one-second tick.
                    freeSeconds += 1
                    val leftSecond = (videoCallBean?.blurSec ?: 0) - freeSeconds
                    findViewById<TextView?>(R.id.free_tip_tv)?.let {
                        it.text = "Try send her a gift to remove the videocall blur~"
                    }
                }

                override fun onFinish() {
                    // callType picks the cleanup. Any value other than these two skips both
                    // calls but still leaves the room and resets state.
                    if (callType == "freeZego") {
                        stopLocalPublish()
                    } else if (callType == "subZego") {
                        stopPlayback()
                    }

                    // leaveRoom receives the literal "blurSec"; being non-empty it still runs the
                    // duration report and LOGOUT event, which read their ids from videoCallBean,
                    // not from this argument.
                    leaveRoom("blurSec")

                    resetCallUi()

                    return
                }
            }
            blurTimer!!.start()
        }
    }


    /**
     * Cancels chatTimer, the connect-timeout timer from startConnectCheck, so no failed connection
     * is reported afterwards; onStop uses it.
     */
    private fun cancelFreeTimer() {
        chatTimer?.cancel()
    }
    //========================高斯模糊弹窗 end============================//
    //*******************************浏览历史/筛选 start********************************************//
    private fun initTopButtons() {
        findViewById<ConstraintLayout>(R.id.history_layout)?.let {
            it.clickWithTrigger {
                pauseCallMedia()
                // VIP users open the history at once. Others get a VIP and coins offer;
                // restartPending makes onEnoughCoins open the history after buying, and closing
                // the offer resumes matching and resets the screen.
                if (CommonConfig.getInstance().isVipActive) {
                    openGirlHistory()
                } else {
                    extraInfo = "vip";
                    setPendingRestart(true)
                    showBuyVipAndCoins(
                        0,
                        0,
                        "View Match History",
                        "View Match History",
                        "",
                        "video_chat_history",
                        "0",
                        "", "", "", 0,
                        listener = object : PopupWindow.OnDismissListener {
                            override fun onDismiss() {
                                presenter.resumeMatching();
                                resetCallUi()
                            }
                        },
                    )
                }
            }
        }
        findViewById<ConstraintLayout>(R.id.filter_layout)?.let {
            it.clickWithTrigger {
                pauseCallMedia()
                val intent = Intent(this, FilterActivity::class.java)
                // Request code 10001 pairs with result code 10002 in onActivityResult, which
                // applies the chosen filter.
                startActivityForResult(intent, 10001)
            }
        }
    }
    //========================浏览历史/筛选 end============================//

    var startTime : Long = 0
    /**
     * True from the first rendered remote frame until a reset, hang-up or setupVideoPlayer;
     * startConnectCheck reports a failed connection when it is still false at the timeout.
     */
    var callConnected : Boolean = false
    var callConnected2 = false

    // ================================================================
    // 视频播放器设置
    // ================================================================
    private fun setupVideoPlayer(videoBean: VideoCallBean.VideoBean?) {
        // Starts the prerecorded clip of a matched call and sets callConnected back to false. With
        // no video, the live layout shows the mock view under a blur overlay instead of playing
        // anything.
        callConnected = false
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
        // The URLs are read from videoCallBean, not from the videoBean argument; a null list
        // throws NullPointerException and an empty list returns before the player is built.
        val urlList = video?.playUrlList ?: throw NullPointerException()
        if (urlList.isEmpty()) {
            return
        }
        // The player is built on the first URL with caching while playing, no looping and touch
        // gestures off; the full URL and cover lists are then copied into the view, and the id
        // defaults to 0 when absent.
        GSYVideoOptionBuilder().setIsTouchWiget(false).setUrl(urlList[0])
            .setCacheWithPlay(true).setRotateViewAuto(false).setLockLand(false)
            .setPlayTag("test").setShowFullAnimation(false).setNeedShowWifiTip(false)
            .setNeedLockFull(false).setLooping(false).setThumbPlay(false)
            .build(findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera))
        // The free tip hides and the elapsed-time label shows before playback starts.
        findViewById<AppCompatTextView>(R.id.live_free_tip)?.visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.live_free_time)?.visibility = View.VISIBLE
        findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera)
            .setVideoAllCallBack(MockStreamCallBack(this, video))
        videoCallBean?.video?.playUrlList?.let { findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera).playUrlList = ArrayList(it) }
        videoCallBean?.video?.coverList?.let { findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera).coverUrlList = ArrayList(it) }
        findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera).videoId = videoCallBean?.video?.id?.toLong() ?: 0L
        findViewById<StandardGSYVideoPlayer>(R.id.mock_stream_camera)?.startPlayLogic()
    }

    // ================================================================
    // Zego引擎初始化（大段事件处理）
    // ================================================================
    private fun initZegoEngine() {
        // Reuses the process-wide engine when one exists and creates it otherwise, then hands the
        // event handler to CommonConfig rather than to the engine directly. The handlers below
        // route Zego events into the teardown and reset paths.
        zegoEngine = ZegoExpressEngine.getEngine()
        if (zegoEngine == null) {
            zegoEngine = ZegoExpressEngine.createEngine(
                CommonConfig.getInstance().getZegoAppId(),
                CommonConfig.getInstance().getZegoAppSign(), false, ZegoScenario.GENERAL,
                application, null
            )
        }
        CommonConfig.getInstance().setZegoEventHandler(object : IZegoEventHandler() {
            override fun onDebugError(errorCode: Int, funcName: String, info: String) {
                val errorMessage = "onDebugError: errorCode = " + errorCode +
                        ", funcName = " + funcName + ", info = " + info +
                        ",errorMsg:" + CommonConfig.getInstance().zegoErrorMessages[errorCode]
                // Any global callback registered in CommonConfig sees the error first;
                // handleCallCode then decides on a re-login or a failure popup.
                val holder = CommonConfig.getInstance().getZegoEventCallback()
                if (holder != null) {
                    holder!!.onDebugError(errorCode, funcName, info)
                }
                handleCallCode(errorCode)
            }

            override fun onIMRecvCustomCommand(roomID: String?, fromUser: ZegoUser?, command: String?) {
                super.onIMRecvCustomCommand(roomID, fromUser, command)
                val message = "onIMRecvCustomCommand: roomID = " + roomID +
                        ",fromUser:" + fromUser + ",command:" + command
                AppLogger.log(command ?: "")
                // The raw command text is logged before parsing; handleCommand drops anything it
                // cannot parse.
                handleCommand(command)
            }

            override fun onPlayerRenderVideoFirstFrame(streamID: String?) {
                super.onPlayerRenderVideoFirstFrame(streamID)
                // The first rendered remote frame is the moment the call counts as connected. If
                // the activity is already finishing, the frame instead stops publishing and leaves
                // the room further down.
                if (!isDestroyed && !isFinishing) {
                    findViewById<EditText>(R.id.edit_fake)?.visibility = View.VISIBLE
                    findViewById<EditText>(R.id.edit_fake)?.clickWithTrigger {
                        hideKeyboard()
                    }
                    // The chat is cleared and reloaded from local history for the partner's user
                    // type, the global connected flag is set, and callConnected lets the connect
                    // check pass.
                    findViewById<RecyclerView>(R.id.live_chat_list)?.let { (it.adapter as ChatAdapter?)?.clearItems() }
                    val gender = videoCallBean?.userType ?: ""
                    this@LiveActivity.presenter.loadLocalHistory(gender, true)
                    CommonConfig.getInstance().isConnected = true
                    callConnected = true
                    RxBus.get().post("REFRESH_SHOW_AND_RECOMMEND", "s")
                    // isExitBlocked makes showExitPopup ignore exit requests while the call runs;
                    // resetCallUi and the loading hang-up button clear it.
                    lastActiveTime = System.currentTimeMillis()
                    isExitBlocked = true
                    resetLoadingDuration()
                    showLiveViews()
                    reportCallStart()
                    startFreeTimer()
                    // Set to the connect time before the switch; the "subZego" branch moves it
                    // forward.
                    callStartTime = System.currentTimeMillis()
                    channelId = CallState.calling
                    // The call type picks the end rule: payZego charges per minute through
                    // startCallTimer, realZego resets after 60 s, and freeZego and subZego hang up
                    // after playSec seconds. Example: playSec 30 ends a freeZego call through
                    // hangUp 30000 ms after the first frame.
                    when (callType) {
                        "payZego" -> {
                            lastActiveTime = System.currentTimeMillis()
                            findViewById<AppCompatTextView>(R.id.live_free_tip)?.visibility = View.GONE
                            startCallTimer()
                        }
                        "subZego" -> {
                            // Durations counted from callStartTime then start at the end of the
                            // free seconds: 40 s after connecting with playSec 30,
                            // reportCallDuration sends 10.
                            callStartTime = System.currentTimeMillis() + (videoCallBean?.playSec ?: 0) * 1000L
                            setBlueTip("freeTip")
                            startCountDown(videoCallBean?.playSec?.times(1000L) ?: 0L) {
                                hangUp()
                            }
                        }
                        "realZego" -> {
                            startCountDown(60000L) {
                                resetCallUi()
                            }
                        }
                        "freeZego" -> {
                            lastActiveTime = System.currentTimeMillis()
                            setBlueTip("freeTip")
                            startCountDown(videoCallBean?.playSec?.times(1000L) ?: 0L) {
                                hangUp()
                            }
                        }
                    }
                    val analyticsData = JSONObject()
                    try {
                        analyticsData.put("task_action", "CONNECT_STATUS")
                        analyticsData.put("task_result", "success")
                        analyticsData.put("source_channel", "video_chat")
                        analyticsData.put("library", callType)
                        analyticsData.put("if_charge", if (isChargeFree()) 0 else 1)
                        // The !! reads throw when the match was cleared meanwhile; the catch then
                        // drops the CONNECT_STATUS event.
                        analyticsData.put("roomid", videoCallBean!!.roomInfo?.roomId)
                        analyticsData.put("streamid", videoCallBean!!.roomInfo?.streamId)
                        analyticsData.put("streamid_other", videoCallBean!!.roomInfo?.hisStreamId)
                        analyticsData.put("author_id_str", videoCallBean?.girlId)
                        SensorLogHandler.getInstance().trackTask(Tasks.ZEGO, analyticsData)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return
                }
                // Reached only when the activity is finishing or destroyed as the frame arrives,
                // so publishing stops and the room is left instead of showing the call.
                stopLocalPublish()
                leaveRoom(videoCallBean?.roomInfo?.roomId)
            }

            override fun onPlayerStateUpdate(streamID: String, state: ZegoPlayerState, errCode: Int, extendedData: JSONObject) {
                val logMessage = "onPlayerStateUpdate: streamID = " + streamID +
                        ", state = " + state + ", errCode = " + errCode +
                        ",errorMsg:" + CommonConfig.getInstance().zegoErrorMessages[errCode]
                // Reacts only to errCode 1004020 while callType is "subZego". Other player
                // state changes and codes just build a log string.
                if (errCode == 1004020) {
                    val lastMsg = callType
                    if (lastMsg == "subZego") {
                        val currentTime = System.currentTimeMillis()
                        // A lastPingTime not in the future tears the call down fully and resets
                        // the screen; one in the future only hangs up, and hangUp itself picks
                        // rating, blur or reset by type.
                        if (lastPingTime <= currentTime) {
                            stopPlayback()
                            hangUp()
                            leaveRoom("1004020")
                            resetCallUi()
                        } else {
                            hangUp()
                        }
                    }
                }
            }

            override fun onPublisherStateUpdate(streamID: String, state: ZegoPublisherState, errCode: Int, extendedData: JSONObject) {
                // Builds a log line only; publisher state changes do not affect the call.
                val logMessage = "onPublisherStateUpdate: streamID = " + streamID +
                        ", state = " + state + ", errCode = " + errCode +
                        ",errorMsg:" + CommonConfig.getInstance().zegoErrorMessages[errCode]
            }

            override fun onRoomStateUpdate(roomID: String, state: ZegoRoomState, errorCode: Int, extendedData: JSONObject) {
                val logMessage = "onRoomStateUpdate: roomID = " + roomID +
                        ", state = " + state + ", errorCode = " + errorCode +
                        ",errorMsg:" + CommonConfig.getInstance().zegoErrorMessages[errorCode]
                val holder = CommonConfig.getInstance().getZegoEventCallback()
                if (holder != null) {
                    holder!!.onRoomStateUpdate(roomID, state, errorCode, extendedData)
                }
                // Only a disconnected room is acted on, passing its error code to handleCallCode.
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
                // Only a removed stream during a subZego call acts here: the call end is reported
                // first, then the same lastPingTime test as the player handler picks full teardown
                // or hangUp.
                if (updateType == ZegoUpdateType.DELETE) {
                    val lastMsg = callType
                    if (lastMsg == "subZego") {
                        reportCallEnd()
                        val currentTime = System.currentTimeMillis()
                        if (lastPingTime <= currentTime) {
                            // While speakerOn is true the removal is ignored, after the end event
                            // has already been sent.
                            if (speakerOn) {
                                return
                            }
                            hangUp()
                            stopPlayback()
                            leaveRoom("blurSec")
                            resetCallUi()
                        } else {
                            hangUp()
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
                // A non-empty ADD means the partner joined: the chat input shows, history loads
                // and following is set. Every other update, DELETE or an ADD with an empty list,
                // goes to handleUserDelete, whose isDeleting guard turns repeats into no-ops until
                // resetCallUi clears it.
                if (updateType == ZegoUpdateType.ADD && !userList.isEmpty()) {
                    findViewById<EditText>(R.id.edit_fake).visibility = View.VISIBLE
                    firstLoad = false
                    if (presenter != null) {
                        val gender = videoCallBean?.userType ?: ""
                        presenter.loadLocalHistory(gender, true)
                    }
                    following = true
                } else {
                    handleUserDelete()
                }
            }
        })
    }

    /**
     * Returns whether camera and microphone are granted. On API 23 and later a missing grant
     * requests both with request code 101 and returns false; any value other than 0,
     * PERMISSION_GRANTED, counts as missing. onCreate stores the result in cameraReady, which
     * gates preview and publishing.
     */
    private fun checkPermissions(): Boolean {
        val perms = arrayOf(
            "android.permission.CAMERA",
            "android.permission.RECORD_AUDIO"
        )
        if (Build.VERSION.SDK_INT >= 23 && (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != 0 ||
                    ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") != 0)
        ) {
            this.requestPermissions(perms, 101)
            return false
        }
        return true
    }

    /**
     * Gift-tip timer from startEndCallTimer; the keyboard handler and the freeZego rating
     * dismissal cancel it.
     */
    var callTimer : CountDownTimer? = null
    var counter : Int = 0

    /**
     * Wires the static controls once from onCreate: area picker, chat list, input, gift buttons,
     * follow, hang-up and back buttons, the local camera's rounded corners and the quick-reply
     * tips.
     */
    private fun initViews() {
        findViewById<ConstraintLayout>(R.id.filter_language)?.setOnClickListener {
            pauseCallMedia()
            val jsonObject = JSONObject()
            try {
                jsonObject.put(PropertyKeys.clickName, "area")
                jsonObject.put(PropertyKeys.clickElement, "BUTTON")
                jsonObject.put(PropertyKeys.clickAction, "OPEN")
                jsonObject.put("page_url", "live")
                SensorLogHandler.getInstance().trackClick(jsonObject)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            showLanguagePopup()
        }
        // The first configured area, or "All" when the list is null, is shown and passed to the
        // presenter as the starting area.
        val language = CommonConfig.getInstance().getGirlAreaList()?.get(0) ?: "All"
        findViewById<AppCompatTextView>(R.id.language)?.text = language
        presenter?.setArea(language)

        findViewById<RecyclerView>(R.id.live_chat_list)?.let {
            it.layoutManager = LinearLayoutManager(it.context, RecyclerView.VERTICAL, false)
        }
        findViewById<RecyclerView>(R.id.live_chat_list)?.setHasFixedSize(true)

        findViewById<EditText>(R.id.live_input_msg)?.let {
            // The touch listener only makes the field focusable and returns false, so the EditText
            // still handles the touch itself.
            it.setOnTouchListener { _, _ ->
                findViewById<EditText>(R.id.live_input_msg)?.isFocusable=true
                findViewById<EditText>(R.id.live_input_msg)?.isFocusableInTouchMode=true
                findViewById<EditText>(R.id.live_input_msg)?.requestFocus()
                return@setOnTouchListener false
            }

        }

        findViewById<ImageView>(R.id.live_gift_box)?.let {
            it.clickWithTrigger {
                val jsonObject = JSONObject()
                try {
                    jsonObject.put(PropertyKeys.clickName, "gift")
                    jsonObject.put(PropertyKeys.clickElement, "BUTTON")
                    jsonObject.put(PropertyKeys.clickAction, "OPEN")
                    jsonObject.put("page_url", "live")
                    SensorLogHandler.getInstance().trackClick(jsonObject)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                showGiftPanel()
            }
        }

        findViewById<TextView>(R.id.blur_like)?.let {
            it.clickWithTrigger {
                // hasLiked stops showCallDialog from rearming the follow button for the same match
                // until resetCallUi clears it.
                hasLiked = true
                presenter.likeUser()
            }
        }

        findViewById<TextView>(R.id.limit_msg)?.let {
            // The limit text opens the chat coin offer with option 1; an absent girl id is sent as
            // an empty string.
            it.clickWithTrigger { showNoCoinPopup(videoCallBean?.girlId ?: "", videoCallBean?.avatar, 1) }
        }

        findViewById<ImageView>(R.id.live_gift_box2)?.let {
            it.clickWithTrigger {
                val jsonObject = JSONObject()
                try {
                    jsonObject.put(PropertyKeys.clickName, "gift")
                    jsonObject.put(PropertyKeys.clickElement, "BUTTON")
                    jsonObject.put(PropertyKeys.clickAction, "OPEN")
                    jsonObject.put("page_url", "live")
                    SensorLogHandler.getInstance().trackClick(jsonObject)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                showGiftPanel()
            }
        }

        findViewById<ImageView>(R.id.live_hung_out)?.let {
            it.clickWithTrigger {
                // The in-call hang-up button calls hangUp directly, skipping the ban check that
                // requestHangUp applies to the back key.
                hangUp()
            }
        }
        findViewById<ImageView>(R.id.iv_gold)?.let {
            it.clickWithTrigger {
                startActivity(
                    Intent(this@LiveActivity, AddActivity::class.java)
                )
            }
        }


        findViewById<ImageView>(R.id.loading_hung_out)?.let {
            it.clickWithTrigger {
                // The event is recorded before cancelCountDown() and the teardown below, while
                // videoCallBean still holds the call type and id. if_charge is 0 in free mode
                // and 1 otherwise.
                val jsonBizData = JSONObject()
                try {
                    jsonBizData.put(PropertyKeys.clickElement, "BUTTON")
                    jsonBizData.put(PropertyKeys.clickName, "hang_up")
                    jsonBizData.put(PropertyKeys.clickAction, "HANG_UP")
                    jsonBizData.put("library", videoCallBean?.videoCallType)
                    jsonBizData.put("author_id_str", videoCallBean?.girlId)
                    jsonBizData.put("if_charge", if (isChargeFree()) 0 else 1)
                    jsonBizData.put("page_url", "connecting")
                    SensorLogHandler.getInstance().trackClick(jsonBizData)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Hang-up while still connecting: the pending delayed action is dropped before
                // publishing stops, the room is left and the screen resets.
                cancelCountDown()
                stopLocalPublish()
                leaveRoom(videoCallBean?.roomInfo?.roomId)
                resetCallUi()

                roomTimer?.cancel()
                roomTimer = null
                isExitBlocked = false
            }
        }

        findViewById<ImageView>(R.id.loading_back)?.let {
            // Mode 1 makes the exit popup close the screen.
            it.clickWithTrigger { showExitPopup(1) }
        }

        findViewById<ImageView>(R.id.loading2_back)?.let {
            it.clickWithTrigger {
                // Mode 2 makes the exit popup reset for the next match instead of closing.
                applyStateTwo()
            }
        }
        // A rounded outline of radius 30 clips the local camera preview.
        findViewById<RoundTextureView>(R.id.live_user_camera).outlineProvider = RoundOutlineProvider(30F)
        findViewById<RoundTextureView>(R.id.live_user_camera).clipToOutline = true

        val jsonBizData = JSONObject()
        try {
            SensorLogHandler.getInstance().trackTask(Tasks.VIDEO_CHAT_START, jsonBizData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Session start for the VIDEO_CHAT_END duration sent in onStop.
        lastActiveTime = System.currentTimeMillis()
        findViewById<RecyclerView>(R.id.chat_tip_recycler_view)?.let{
            it.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            // Tapping a quick reply fills the input and clicks send, so it goes through send's
            // click handler with the same free-message and coin checks as typed text; the tip
            // strip then hides.
            adapter= ChatTipAdapter(
                (R.layout.item_chat_tip_layout),null)
            it.adapter=adapter
            adapter.setList(CommonConfig.getInstance().getChatTipList())

            adapter.setOnItemClickListener(object : com.chad.library.adapter.base.listener.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Unit {
                    findViewById<EditText>(R.id.live_input_msg)?.setText(adapter.data[position].toString())
                    findViewById<ImageView>(R.id.send)?.performClick()
                    findViewById<LinearLayout>(R.id.msg_tip)?.visibility=View.GONE
                    findViewById<RecyclerView>(R.id.chat_tip_recycler_view)?.visibility=View.GONE
                }
            })
        }

        findViewById<LinearLayout>(R.id.msg_tip)?.clickWithTrigger {
            findViewById<RecyclerView>(R.id.chat_tip_recycler_view)?.visibility=View.VISIBLE
        }


    }

    /**
     * Quick-reply adapter; initViews assigns it only when the tip list exists in the layout, and
     * showCallAccepted reads it, so reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter : ChatTipAdapter

    /**
     * Tells the server this user left matching; the response and any error are ignored.
     */
    private fun leaveMatch(){

        RemoteDataSource.getApi().matchLive("leave")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ },
                { }
                )

    }

    /**
     * Random 0..3 picked per invite; the placeholder drawable is named gender plus index plus 1,
     * so index 2 for a female match gives "girl3".
     */
    private var animationIndex : Int = 0

    private var matchCount : Int = 0
    private var isHangupByState = false



    /**
     * Shown when a free or sub call ends; built once and reused at screen width minus 30 dp, and
     * not focusable. Cancel opens the per-minute coin offer, while OK stops matching and closes
     * the popup.
     */
    private fun showFreePlayEndPopup() {
        if (filterPopup == null) {
            val popup = EasyPopup.create()
            popup.setContentView(this, R.layout.free_finish_play_pop,
                SystemUtil.getScreenWidth(this) - AutoSizeUtils.dp2px(
                    AppContextProvider.getContext(), 30F
                ), ViewGroup.LayoutParams.WRAP_CONTENT
            )
            popup.setFocusable(false)
            popup.apply()
            filterPopup = popup
            val tip = filterPopup?.findViewById<AppCompatTextView>(R.id.tip)
            val ok = filterPopup?.findViewById<Button>(R.id.ok)
            val cancel = filterPopup?.findViewById<Button>(R.id.cancel)
            val close = filterPopup?.findViewById<ImageView>(R.id.close)
            val top = filterPopup?.findViewById<AppCompatTextView>(R.id.title)
            top?.visibility=View.VISIBLE
            top?.text="Free VideoCall Ends"
            tip?.text="Your free video times has used out. Please recharge for more video call."

            cancel?.visibility=View.VISIBLE
            cancel?.clickWithTrigger {
                showBuyCoinsDialog("coinsPerVideoCall", 1, true, false)
            }
            ok?.text="OK"
            ok?.setBackgroundResource(R.drawable.gradient_grey)
            ok?.clickWithTrigger {
                presenter?.markMatchStopped()
                filterPopup?.dismiss()
            }
            close?.visibility=View.GONE

        }
        if (!isFinishing && !isDestroyed) {
            ThreadUtils.runOnMainThread {
                filterPopup?.showAtLocation(findViewById<ImageView>(R.id.loading_hung_out), Gravity.CENTER, 0, 0)
            }
        }
    }

    /**
     * Stamp for the VIDEO_CHAT_END duration in onStop, set in initViews and on connect; a stamp
     * 90000 ms before stopping reports 90.
     */
    private var lastActiveTime : Long = 0

    /**
     * Set when the keyboard opens; once set, each keyboard close restarts the gift-tip timer.
     */
    private var hasCharged = false

    private var languagePopup : QMUIPopup? = null

    private var flagU = false
    private var cachedData : String? = null
    private var filterGender: String? = null


    /**
     * Loads the partner's avatar into the in-call and loading icons; the first line dereferences
     * the match with !!, so a match is required. Without avatars the bundled drawable named by
     * gender and animationIndex is used; otherwise the cache manager loads the first avatar with
     * that drawable as placeholder and error image. The dot animation shows whether loading
     * succeeds or fails.
     */
    private fun loadAvatarIcons() {
        val gender = if (videoCallBean!!.gender == "female") {
            "girl"
        } else {
            "boy"
        }
        if (videoCallBean?.avatarList.isNullOrEmpty()) {
            GlideRequestHelper.withContext(AppContextProvider.getContext())
                .load(
                    AppContextProvider.getContext().resources.getIdentifier(
                        "$gender${animationIndex + 1}",
                        "drawable",
                        AppContextProvider.getContext().packageName
                    )
                )
                .transform(CircleCrop())
                .into((findViewById<View>(R.id.live_icon) as ImageView?)!!)
            GlideRequestHelper.withContext(AppContextProvider.getContext())
                .load(
                    AppContextProvider.getContext().resources.getIdentifier(
                        "$gender${animationIndex + 1}",
                        "drawable",
                        AppContextProvider.getContext().packageName
                    )
                )
                .transform(CircleCrop())
                .into((findViewById<View>(R.id.loading_icon) as ImageView?)!!)
            (findViewById<View>(R.id.dot_animation) as LottieAnimationView?)?.visibility =
                View.VISIBLE
        } else {

            val placeholderResId = this.resources.getIdentifier(
                "$gender${animationIndex + 1}",
                "drawable",
                AppContextProvider.getContext().packageName
            )
            // 使用缓存管理器加载图片
            // 1. 加载直播间头像
            AvatarCacheManager.getInstance().loadAvatar(
                resolvedUrl = videoCallBean?.avatarList?.get(0)?.url,
                id = videoCallBean?.girlId,
                avatars = videoCallBean?.avatarList,
                imageView = findViewById<View>(R.id.live_icon) as ImageView,
                options = RequestOptions()
                    .placeholder(placeholderResId)
                    .error(placeholderResId)
                    .transform(CircleCrop())
                    .diskCacheStrategy(DiskCacheStrategy.ALL),
                transitionOptions = DrawableTransitionOptions.withCrossFade()
            )
            // 2. 加载等待界面头像（带回调）
            AvatarCacheManager.getInstance().loadAvatarWithCallback(
                resolvedUrl = videoCallBean?.avatarList?.get(0)?.url,
                id = videoCallBean?.girlId,
                avatars = videoCallBean?.avatarList,
                imageView = findViewById<View>(R.id.loading_icon) as ImageView,
                options = RequestOptions()
                    .placeholder(placeholderResId)
                    .error(placeholderResId)
                    .transform(CircleCrop())
                    .diskCacheStrategy(DiskCacheStrategy.ALL),
                transitionOptions = DrawableTransitionOptions.withCrossFade(),
                imageCallback = object : ImageCallback {
                    override fun onSuccess() {
                        (findViewById<View>(R.id.dot_animation) as LottieAnimationView?)?.visibility =
                            View.VISIBLE
                    }

                    override fun onFailure() {
                        (findViewById<View>(R.id.dot_animation) as LottieAnimationView?)?.visibility =
                            View.VISIBLE
                    }
                }
            )

        }
    }

    /**
     * 加载头像到指定ImageView
     * @param imageView 目标ImageView
     */
    private fun loadAvatarInto(imageView: ImageView) {
        // Same avatar rules for any ImageView, but the placeholder is "<gender>1" or a white shape
        // and the error image follows animationIndex; a null match counts as male here.
        val gender = if (videoCallBean?.gender == "female") {
            "girl"
        } else {
            "boy"
        }
        if (videoCallBean?.avatarList.isNullOrEmpty()) {
            GlideRequestHelper.withContext(AppContextProvider.getContext())
                .load(resources.getIdentifier("${gender}1", "drawable", AppContextProvider.getContext().packageName))
                .error(
                    resources.getIdentifier(
                        "$gender${animationIndex + 1}",
                        "drawable",
                        AppContextProvider.getContext().packageName
                    )
                )
                .transform(CircleCrop())
                .into(imageView)
        } else {
            AvatarCacheManager.getInstance().loadAvatar(
                resolvedUrl = videoCallBean?.avatarList?.get(0)?.url,
                id = videoCallBean?.girlId,
                avatars = videoCallBean?.avatarList,
                imageView = imageView,
                options = RequestOptions()
                    .placeholder(R.drawable.white_r)
                    .error(
                        resources.getIdentifier(
                            "$gender${animationIndex + 1}",
                            "drawable",
                            AppContextProvider.getContext().packageName
                        )
                    )
                    .transform(CircleCrop())
                    .diskCacheStrategy(DiskCacheStrategy.ALL),
                transitionOptions = DrawableTransitionOptions.withCrossFade()
            )
        }
    }

    /**
     * 显示国家
     */
    private fun showLanguagePopup() {
        // Builds the area popup once. A pick updates the label, logs, sets the presenter's area
        // and dismisses; any dismissal, picked or not, resumes matching and resets the screen.
        if (languagePopup == null) {

            val adapter = LanguageAdapter(object : LanguageAdapter.LanguageCallback {
                override fun onLanguageSelected(str: String) {
                    (findViewById<View>(R.id.language) as AppCompatTextView?)?.text = str
                    val map = JSONObject()
                    try {

                        map.put(PropertyKeys.clickName, str)
                        map.put(PropertyKeys.clickElement, "BUTTON")

                        map.put(PropertyKeys.clickAction, "SELECT")

                        map.put("page_url", "connecting")

                        SensorLogHandler.getInstance().trackTask(SensorsLogConst.Tasks.AREA_POP,map)

                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    presenter.setArea(str)
                    qmuiPopup?.dismiss()
                }
            })

            val contentView =
                LayoutInflater.from(this).inflate(R.layout.popu_language, null).apply {
                    findViewById<RecyclerView?>(R.id.language_list)?.apply {
                        layoutManager = LinearLayoutManager(this@LiveActivity)
                        this.adapter = adapter
                    }
                    findViewById<View?>(R.id.close)?.let {
                        it.clickWithTrigger {
                            qmuiPopup?.dismiss()
                        }
                    }
                }


            languagePopup = QMUIPopups.popup(
                this,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                preferredDirection(0)
                view(contentView)
                dismissIfOutsideTouch(true)
                dimAmount(0.6f)
                shadow(false)
                animStyle(4)
            }.onDismiss {
                    presenter.resumeMatching()
                    resetCallUi()
                }
        }
        languagePopup?.show(findViewById<View>(R.id.filter_language))
    }

    /**
     * 启用筛选功能
     */
    private fun applyFilter(filterGender: String) {
        //支付启用筛选
        CommonConfig.getInstance().consumeCoins(CommonConfig.getInstance().coinsFilterVideoCall2, "coinsFilterVideoCall")
        this@LiveActivity.filterGender = filterGender
        cachedData = filterGender
        presenter.setMatchFilterValue(cachedData)
    }
    
    /**
     * 根据呼叫类型启动相应的呼叫逻辑
     */
    private fun startCallByType() {
        // Starts the media for the current call type. The three prerecorded types hide the free
        // labels and prepare the mock player directly. realZego previews and joins the room.
        // payZego asks the server to notify the girl and fills the room from the answer. Other
        // types do nothing.
        when (callType) {
            "freeVideo" -> {
                (findViewById<View>(R.id.live_free_tip) as AppCompatTextView?)?.visibility = View.GONE
                (findViewById<View>(R.id.live_free_time) as AppCompatTextView?)?.visibility = View.GONE
                (findViewById<View>(R.id.mock_stream_camera) as NoLoadWithDoubleUrlVideo?)
                    ?.prepareVideoDirect()
            }

            "blurVideo" -> {
                (findViewById<View>(R.id.live_free_tip) as AppCompatTextView?)?.visibility = View.GONE
                (findViewById<View>(R.id.live_free_time) as AppCompatTextView?)?.visibility = View.GONE
                (findViewById<View>(R.id.mock_stream_camera) as NoLoadWithDoubleUrlVideo?)
                    ?.prepareVideoDirect()
            }
            "payVideo" -> {
                (findViewById<View>(R.id.live_free_tip) as AppCompatTextView?)?.visibility = View.GONE
                (findViewById<View>(R.id.live_free_time) as AppCompatTextView?)?.visibility = View.GONE
                (findViewById<View>(R.id.mock_stream_camera) as NoLoadWithDoubleUrlVideo?)
                    ?.prepareVideoDirect()
            }
            "realZego" -> {
                startPreviewCamera()
                loginRoom(videoCallBean?.roomInfo)
                return
            }
            "payZego" -> {
                // The connect timeout starts here and again after the request is subscribed;
                // startConnectCheck cancels the previous timer, so the timeout counts from the
                // second call.
                startConnectCheck()
                (findViewById<View>(R.id.live_free_tip) as AppCompatTextView?)?.visibility = View.GONE
                RemoteDataSource.getApi()
                    .notifyGirl(videoCallBean?.girlId ?: "",videoCallBean?.roomInfo?.roomId?:"")
                    .subscribeOn(Schedulers.io()) //在 IO 线程执行网络请求
                    .observeOn(AndroidSchedulers.mainThread()) //在主线程处理结果
                    .subscribe(object : Consumer<MatchChatGirl?> {
                        @Throws(Exception::class)
                        override fun accept(notifyGirlBean: MatchChatGirl?) {
                            // An answer with a partner udid replaces girlId and roomInfo, binds
                            // the partner, joins the room, publishes when the camera is ready and
                            // pulls the partner's stream; an answer without one skips all of that.
                            // The camera preview starts either way.
                            if (notifyGirlBean?.data?.hisUdid?.isNotEmpty() == true) {
                                val reVideoCall = MatchUserRespModel.DataBean.VideoCallInfoBean()
                                reVideoCall.hisStreamId = notifyGirlBean.data.hisStreamId
                                reVideoCall.roomId = notifyGirlBean.data.roomId
                                reVideoCall.streamId = notifyGirlBean.data.streamId
                                reVideoCall.callId = notifyGirlBean.data.callId
                                videoCallBean?.girlId = notifyGirlBean.data.hisUdid
                                videoCallBean?.roomInfo = reVideoCall
                                presenter.bindPartner(notifyGirlBean.data.hisUdid)
                                this@LiveActivity.loginRoom(videoCallBean?.roomInfo)
                                if (videoCallBean?.roomInfo?.streamId.isNullOrEmpty()) {
                                    AppLogger.log("no push Steam id")
                                } else {
                                    if (this@LiveActivity.cameraReady) {
                                        (findViewById<View>(R.id.live_layout) as ConstraintLayout).visibility =
                                            View.INVISIBLE
                                        publishLocalStream(videoCallBean?.roomInfo?.streamId ?: "")
                                    }
                                }
                                if (!videoCallBean?.roomInfo?.hisStreamId.isNullOrEmpty()) {
                                    streamId = videoCallBean?.roomInfo?.hisStreamId ?: ""
                                    playRemoteStream(streamId ?: "")
                                } else {
                                    AppLogger.log("no pull Steam id")
                                }
                            }
                            startPreviewCamera()
                        }
                    }, object : Consumer<Throwable> {
                        @Throws(Exception::class)
                        override fun accept(throwable: Throwable) {
                            // On a failed request the existing roomInfo is used to join and the
                            // error is logged through the config.
                            startPreviewCamera()
                            loginRoom(videoCallBean?.roomInfo)
                            CommonConfig.getInstance().logLoadError(
                                CommonConfig.LogUrl.URL12,
                                throwable
                            )
                        }
                    })
                startConnectCheck()
            }
        }
    }

    /**
     * Delay before the hang-up buttons appear, started by startHangUpTimer.
     */
    private var callTimer2 : CountDownTimer? = null

    private var balanceTimer : CountDownTimer? = null


    /**
     * Start mark for the duration in reportCallEnd; resetCallUi sets it to 0.
     */
    var callStartTime2 : Long = 0

    /**
     * Sends the call-end event with the partner, type, room and stream ids; duration_time is whole
     * seconds since callStartTime2.
     */
    private fun reportCallEnd() {
        val property = JSONObject()
        val endTime = System.currentTimeMillis()
        try {
            property.put("msg", videoCallBean?.girlId)
            property.put("library", videoCallBean?.videoCallType)
            property.put("roomid", videoCallBean?.roomInfo?.roomId)
            property.put("source_channel", "video_chat")
            property.put("streamid", videoCallBean?.roomInfo?.streamId)
            property.put("streamid_other", videoCallBean?.roomInfo?.hisStreamId)
            property.put("duration_time", (endTime - callStartTime2) / 1000)
            SensorLogHandler.getInstance().trackTask(SensorsLogConst.Tasks.VIDEO_CHAT_CALL_END, property)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the call-start event with the same ids as reportCallEnd but no duration; called at the
     * first remote frame.
     */
    private fun reportCallStart() {
        val property = JSONObject()
        try {
            property.put("msg", videoCallBean?.girlId)
            property.put("library", videoCallBean?.videoCallType)
            property.put("roomid", videoCallBean?.roomInfo?.roomId)
            property.put("streamid", videoCallBean?.roomInfo?.streamId)
            property.put("source_channel", "video_chat")
            property.put("streamid_other", videoCallBean?.roomInfo?.hisStreamId)
            SensorLogHandler.getInstance().trackTask(SensorsLogConst.Tasks.VIDEO_CHAT_CALL_START, property)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Exit popup in mode 2, which resets for the next match; the connect timeout and the second
     * back button use it.
     */
    private fun applyStateTwo() {
        showExitPopup(2)
    }

    /**
     * Asks the user to rate the partner after a call. isShort makes the dialog non-cancelable and
     * hides its close button. Every dismissal resets the screen; for freeZego the gift-tip timer
     * is cancelled and firstLoad set back to true first.
     */
    private fun showRatingDialog(isShort: Boolean) {
        if (isFinishing || isDestroyed) {
            return
        }
        runOnUiThread {
            val dialog = Dialog(this)
            val p = LayoutInflater.from(this).inflate(com.example.other.R.layout.rate_pop, null)
            dialog.setContentView(p)
            if (isShort) {
                dialog.setCancelable(false)
            }
            dialog.window?.setBackgroundDrawable(null)
            dialog.window?.attributes?.width =
                (SystemUtil.getScreenWidth(AppContextProvider.getContext()) - AutoSizeUtils.dp2px(AppContextProvider.getContext(), 0f))
            dialog.window?.attributes?.height = WindowManager.LayoutParams.MATCH_PARENT
            dialog.setOnDismissListener {
                when (callType) {
                    "freeZego" -> {
                        callTimer?.cancel()
                        firstLoad = true
                        resetCallUi()
                    }
                    else -> {
                        resetCallUi()
                    }
                }
            }

            if (isShort) {
                p?.findViewById<View?>(com.example.other.R.id.close)?.visibility = View.GONE
            } else {
                p?.findViewById<View?>(com.example.other.R.id.close)?.let {
                    it.clickWithTrigger {
                        dialog.dismiss()
                    }
                }
            }

            val tvGirlName = p?.findViewById<TextView?>(R.id.girl_name)
            val tip = p?.findViewById<TextView?>(R.id.tip)
            val rating = p?.findViewById<RotationRatingBar?>(R.id.rating)
            val rate1T = p?.findViewById<LinearLayout?>(R.id.rate1)
            val rate2T = p?.findViewById<LinearLayout?>(R.id.rate2)
            val rate1Img = p?.findViewById<ImageView?>(R.id.rate1_img)
            val rate2Img = p?.findViewById<ImageView?>(R.id.rate2_img)
            val rateMsg = p?.findViewById<EditText?>(R.id.edit_msg)
            val subBtn = p?.findViewById<AppCompatButton?>(R.id.sub_btn)
            val girlIcon = p?.findViewById<ImageView?>(R.id.girl_icon)
            // Starts as "like", and the two options only switch it between "like" and "diss", so
            // the blank check below never rejects it; a zero rating is what blocks submission.
            var rateType = "like"

            tvGirlName?.setText(videoCallBean?.nickname)
            tip?.setText("Please rate this girl and your rate is quite important.")
            rate1T?.let {
                it.clickWithTrigger {
                    rate1Img?.setImageDrawable(getDrawable(R.drawable.rate_12))
                    rate2Img?.setImageDrawable(getDrawable(R.drawable.rate_21))
                    rateType = "like"
                }
            }
            rate2T?.let {
                it.clickWithTrigger {
                    rate1Img?.setImageDrawable(getDrawable(R.drawable.rate_11))
                    rate2Img?.setImageDrawable(getDrawable(R.drawable.rate_22))
                    rateType = "diss"
                }
            }
            if (!(videoCallBean?.avatarList.isNullOrEmpty())) {
                AvatarCacheManager.getInstance()
                    .loadAvatar(
                        videoCallBean?.avatarList?.get(0)?.url,
                        videoCallBean?.girlId,
                        videoCallBean?.avatarList,
                        girlIcon!!,
                        RequestOptions().transform(CircleCrop())
                            .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.girl_blur_round),
                        DrawableTransitionOptions.withCrossFade()
                    )
            }
            subBtn?.let {
                it.clickWithTrigger {
                    // A rating above 0 is logged and sent with the type, the optional text and the
                    // call type; the dialog then closes, which triggers the reset above.
                    val rateValue = rating!!.rating
                    if (rateValue > 0 && !rateType.isNullOrBlank()) {
                        val property = JSONObject()
                        try {
                            property.put(PropertyKeys.clickName, "submit")
                            property.put(PropertyKeys.clickElement, "BUTTON")
                            property.put(PropertyKeys.clickAction, "CLOSE")
                            property.put("page_url", "video_chat")
                            property.put("rating", rateValue)
                            property.put("source_channel", "video_chat")
                            property.put("author_id_str", videoCallBean?.girlId)
                            property.put("task_name", "chatGril_rating")
                            property.put(PropertyKeys.library, callType)
                            SensorLogHandler.getInstance().trackClick(property)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        RemoteDataSource.submitRating(
                                videoCallBean?.girlId ?: "",
                                rating!!.rating,
                                rateType,
                                rateMsg?.text?.toString(),
                                callType
                            )
                        dialog.dismiss()
                    } else {
                        AppLogger.log("Please select star before commit~")
                    }
                }
            }
            // The dialog is shown from a block posted to the hang-up view's queue; without that
            // view it is not shown at all.
            findViewById<ImageView?>(R.id.loading_hung_out)?.post {
                try {
                    dialog.show()
                    val property = JSONObject()
                    try {
                        property.put("page_url", "video_chat")
                        property.put("source_channel", "video_chat")
                        property.put("author_id_str", videoCallBean?.girlId)
                        property.put(PropertyKeys.library, callType)
                        SensorLogHandler.getInstance().trackTask(SensorsLogConst.Tasks.CHATGIRL_RATING, property)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } catch (ex: Throwable) {
                    ex.printStackTrace()
                }
            }
        }
    }

    /**
     * Shows the hang-up buttons after showStopConnect seconds, so 5 gives a 5000 ms delay; 0 or
     * less shows them at once. The previous delay is cancelled first.
     */
    private fun startHangUpTimer() {
        callTimer2?.cancel()
        if (CommonConfig.getInstance().showStopConnect > 0) {
            callTimer2 = object : CountDownTimer(
                CommonConfig.getInstance().showStopConnect * 1000L,
                1000
            ) {
                @SuppressLint("SetTextI18n")
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    ThreadUtils.runOnMainThread {
                        findViewById<ImageView>(R.id.loading_hung_out).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.live_hung_out).visibility = View.VISIBLE
                        findViewById<ImageView?>(R.id.loading_hung_out)?.requestLayout()
                    }
                }
            }
            callTimer2?.start()
        } else {
            findViewById<ImageView>(R.id.loading_hung_out).visibility = View.VISIBLE
            findViewById<ImageView?>(R.id.loading_hung_out)?.requestLayout()
            findViewById<ImageView>(R.id.live_hung_out).visibility = View.VISIBLE
        }
    }



    /**
     * Set after a prerecorded call is unlocked by payment; onEnoughCoins and resetCallUi clear it,
     * and hangUp reports it as task_result.
     */
    var inputLocked = false

    // Reports a failed connection when the call is still not connected at the end of the timeout.
    private fun startConnectCheck() {
        chatTimer?.cancel()
        // Zego calls get 30 s to connect, all other types 15 s.
        val timeoutTime = when (callType) {
            "subZego", "freeZego", "payZego" -> 30_000L
            else -> 15_000L
        }
        chatTimer = object : CountDownTimer(timeoutTime, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(time: Long) {
                // Once connected, each tick cancels retryTimer.
                if (callConnected) {
                    retryTimer?.cancel()
                }
            }

            override fun onFinish() {
                // Still unconnected at the end: the exit popup opens in reset mode and a failed
                // CONNECT_STATUS is sent; a cleared match makes the !! throw, which skips only the
                // event.
                if (!callConnected) {
                    applyStateTwo()
                    try {
                        val json = JSONObject()
                        json.put("task_action", "CONNECT_STATUS")
                        json.put("task_result", "fail")
                        json.put("roomid", videoCallBean!!.roomInfo?.roomId)
                        json.put("library", callType)
                        json.put("streamid", videoCallBean!!.roomInfo?.streamId)
                        json.put("if_charge", if (isChargeFree()) 0 else 1)
                        json.put("streamid_other", videoCallBean!!.roomInfo?.hisStreamId)
                        json.put("author_id_str", videoCallBean?.girlId)
                        SensorLogHandler.instance().trackTask(SensorsLogConst.Tasks.ZEGO, json)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        chatTimer?.start()
    }

    /**
     * Previews the local camera into the rounded view only when permissions were granted.
     */
    fun startPreviewCamera() {
        if (cameraReady) {
            val canvas = ZegoCanvas(findViewById<RoundTextureView>(R.id.live_user_camera))
            canvas.viewMode = ZegoViewMode.ASPECT_FILL
            ZegoPreviewManager.startPreview(canvas)
        }
    }

    /**
     * Renders the partner's stream into the full-screen texture and unmutes the speaker; the
     * PULL_STREAM event needs a current match, otherwise the !! throws and the event is skipped.
     */
    fun playRemoteStream(streamId: String) {
        val canvas = ZegoCanvas(findViewById<TextureView>(R.id.live_stream_camera))
        canvas.viewMode = ZegoViewMode.ASPECT_FILL
        zegoEngine?.startPlayingStream(streamId, canvas, null)
        zegoEngine?.muteSpeaker(false)

        try {
            val json = JSONObject()
            json.put("task_action", "PULL_STREAM")
            json.put("roomid", videoCallBean!!.roomInfo?.roomId)
            json.put("streamid", videoCallBean!!.roomInfo?.streamId)
            json.put("library", callType)
            json.put("if_charge", if (isChargeFree()) 0 else 1)
            json.put("streamid_other", streamId)
            json.put("author_id_str", videoCallBean?.girlId)
            json.put("source_channel", "video_chat")
            SensorLogHandler.instance().trackTask(SensorsLogConst.Tasks.ZEGO, json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Set once the gift tip has shown; from then on startEndCallTimer does nothing.
     */
    private var callEnded = false
    /**
     * Shows the gift tip after videoCallSeconds seconds, so 20 gives a 20000 ms timer; callers
     * such as the keyboard handler cancel callTimer before calling.
     */
    fun startEndCallTimer() {
        if (callEnded) {
            return
        }
        callTimer = object : CountDownTimer(1000L * CommonConfig.getInstance().videoCallSeconds(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                showGiftTipPopup()
            }
        }
        callTimer?.start()

    }

    /**
     * Per-second paid-call ticker created by startCallTimer.
     */
    var callTimer3 : CountDownTimer? = null

    /**
     * Clears the chat when the presenter reports a call start.
     */
    override fun onCallStarted() {
        val recyclerView = findViewById<RecyclerView>(R.id.live_chat_list)
        recyclerView?.adapter?.let {
            (it as ChatAdapter).clearItems()
        }
    }

    /**
     * Publishes the local camera under the given stream id; the PUSH_STREAM event needs a current
     * match for its !! reads.
     */
    fun publishLocalStream(streamId: String) {
        AppLogger.log("start push $streamId")
        zegoEngine?.startPublishingStream(streamId)
        try {
            val json = JSONObject()
            json.put("task_action", "PUSH_STREAM")
            json.put("roomid", videoCallBean!!.roomInfo?.roomId)
            json.put("streamid", streamId)
            json.put("source_channel", "video_chat")
            json.put("if_charge", if (!isChargeFree()) 1 else 0)
            json.put("library", callType)
            json.put("streamid_other", videoCallBean!!.roomInfo?.hisStreamId)
            json.put("author_id_str", videoCallBean?.girlId)
            SensorLogHandler.instance().trackTask(SensorsLogConst.Tasks.ZEGO, json)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Second within each minute at which startCallTimer charges.
     */
    var remainTimes = 0

    /**
     * Falls back to "10s" when no match is held, the state after resetCallUi.
     */
    val callType: String
        get() = videoCallBean?.videoCallType ?: "10s"

    /**
     * Connection stage sent by reportPaidCallEnd, which then clears it to an empty string.
     */
    var channelId : String? = null

    fun stopLocalPublish() {
        zegoEngine?.stopPublishingStream()
    }

    override fun onCallEnded() {
        findViewById<LinearLayout>(R.id.ll_remain_times).setVisibility(View.INVISIBLE)
    }

    /**
     * Reports a Zego call's duration to the server when the type is freeZego, realZego or payZego
     * and a girl id exists. The value is milliseconds since callStartTime cut to Int;
     * callStartTime and channelId are cleared afterwards.
     */
    fun reportPaidCallEnd() {
        if ((videoCallType == "freeZego" || videoCallType == "realZego" || videoCallType == "payZego") &&
            videoCallBean?.girlId != null) {
            val duration = (System.currentTimeMillis() - callStartTime).toInt()
            RemoteDataSource.reportCallDuration(
                videoCallBean!!.girlId!!, videoCallBean?.roomInfo?.callId ?: "",
                videoCallType, channelId, duration)
            callStartTime = 0L
            channelId = ""
        }
    }

    var displayVideoEnabled = false

    /**
     * "freeTip" shows the tip strip with the free-call text; "giftTip" changes only the text and
     * click, leaving visibility as it is; other values change nothing. Both make a tap open the
     * gift panel.
     */
    fun setBlueTip(str: String) {
        when (str) {
            "freeTip" -> {
                findViewById<ConstraintLayout>(R.id.free_tip_layout)?.setVisibility(View.VISIBLE)
                val tipView = findViewById<TextView>(R.id.free_tip_tv)
                tipView?.text = "Congratulations! This is a free call. Recharge for more"
                val tipLayout = findViewById<ConstraintLayout>(R.id.free_tip_layout)
                tipLayout?.let {
                    it.clickWithTrigger {
                        showGiftPanel()
                    }
                }
            }
            "giftTip" -> {
                val tipView = findViewById<TextView>(R.id.free_tip_tv)
                tipView?.text = "Try send her a gift to remove the videocall blur~"
                val tipLayout = findViewById<ConstraintLayout>(R.id.free_tip_layout)
                tipLayout?.let {
                    it.clickWithTrigger {
                        showGiftPanel()
                    }
                }
            }
        }
    }

    /**
     * Pauses everything while the user leaves the match flow for a popup or another screen: the
     * match timer, matching, the loading timer and call media stop, the server hears "leave" and
     * history polling stops. chatGirl and real calls run pauseCall a second time and leave the
     * room, and the mock player is paused last for every type.
     */
    fun pauseCallMedia() {
        matchTimer?.cancel()
        presenter?.markMatchStopped()
        chargeTimer?.cancel()
        pauseCall()
        leaveMatch()
        presenter?.stopHistoryPolling()

        when (callType) {
            "mock" -> {
                findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera)?.onVideoPause()
            }
            "chatGirl", "real" -> {
                pauseCall()
                leaveRoom(videoCallBean?.roomInfo?.roomId)
            }
        }

        findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera)?.onVideoPause()
    }


    /**
     * Result of checkPermissions in onCreate; preview and publishing are skipped while it is
     * false.
     */
    var cameraReady : Boolean = false

    private var textView: TextView? = null
    private var popup: EasyPopup? = null
    var tipPopup: QMUIPopup? = null

    var hasLiked = false

    var isLiveStarted = false
    /**
     * True while a call is connected; showExitPopup returns at once while it is set.
     */
    var isExitBlocked : Boolean = false
    var hasShownGuide = false
    var isChatShown = false
    /**
     * Set before a VIP offer; onEnoughCoins opens the history once and clears it.
     */
    private var restartPending: Boolean = false
    /**
     * Seconds since matching restarted, counted by startLoadingTimer; also written by
     * setSelectedTab and read through selectedTab.
     */
    var loadingSeconds : Int = 0
    /**
     * Last free-message count shown; -1 means none is tracked, and then updateMsgTimes accepts any
     * value.
     */
    private var freeMsgRemaining : Int = -1


    /**
     * Alias for the area popup, used inside its own callbacks.
     */
    val qmuiPopup: QMUIPopup? get() = languagePopup
    fun getPendingTask(): Runnable? = pendingRunnable
    val channelTag: String = ""

    fun getChatTimer(): CountDownTimer? = chatTimer
    fun getTimeoutTimer(): CountDownTimer? = freeTimer
    fun setPendingRestart(restart: Boolean) { restartPending = restart }
    fun setSelectedTab(i: Int) { loadingSeconds = i }

    var callStartTime3 = 0L
    var subscription : Disposable? = null
    var anchorView: View? = null


    /**
     * Fills the connecting screen for a new match and prepares its chat. callStartTime and the
     * connecting stage are set here. The per-minute ticker, the loading clock and the
     * unread-avatar timer are stopped, the hang-up buttons get their delay, and the chat adapter
     * is created once and retargeted on later matches. The send button is rewired for this
     * partner.
     */
    override fun showCallInvite(dataBean: VideoCallBean) {
        videoCallBean = dataBean
        callStartTime = System.currentTimeMillis()
        channelId = CallState.connecting
        loading_name?.text = "${dataBean.nickname}"
        live_name?.text = dataBean.nickname
        loading_age?.text = dataBean.age.toString()
        loading_locale?.text = LocaleUtils.getCountryName(dataBean.locale, null)
        live_location?.text = LocaleUtils.getCountryName(dataBean.locale, null)
        live_like?.text = dataBean.likeCount
        liveloading2?.visibility = View.VISIBLE
        live_loading?.visibility = View.GONE
        live_layout?.visibility = View.INVISIBLE
        live_loading2_animation?.visibility = View.VISIBLE
        val xx = "${loading_name?.measuredWidth}"
        val xx2 = "${loading_name?.measuredHeight}"
        val xx3 = "${loading_name?.text?.length}"
        val jsonState = JSONObject()
        try {
            jsonState.put("msg",dataBean.girlId)
            jsonState.put("library", dataBean.videoCallType)
            jsonState.put("source_channel","video_chat")
            jsonState.put("if_charge", if (isChargeFree()){0}else{1})
            jsonState.put("author_id_str",  videoCallBean?.girlId ?: null)
            SensorLogHandler.getInstance().trackTask(Tasks.VIDEO_CHAT_CALL_CONNECTING, jsonState)

        }catch (jex: JSONException){
            jex.printStackTrace()
        }
        callTimer3?.cancel()
        resetLoadingDuration()
        subscription?.dispose()
        ThreadUtils.runOnMainThread(Runnable { startHangUpTimer() })
        hideKeyboard()
        live_loading_animation?.pauseAnimation()
        live_loading2_animation?.playAnimation()
        // nextInt(222) % 4 gives 0 to 3, picking one of four placeholder avatars.
        animationIndex = Random().nextInt(222) % 4
        dot_animation?.visibility = View.GONE
        loadAvatarIcons()
        loading_gender?.setImageResource(
            if (dataBean.gender == "female") {
                R.drawable.female_icon
            } else {
                R.drawable.male_icon
            })

        live_chat_list?.apply {
            if (adapter == null) {
                adapter = ChatAdapter(dataBean.gender ?: "", dataBean.girlId ?: "", ChatClickListener())
                (adapter as ChatAdapter).clearItems()
            } else {
                (adapter as ChatAdapter).clearItems()
                (adapter as ChatAdapter).setAuthorId(dataBean.girlId ?: "")
                (adapter as ChatAdapter).setGender(dataBean.gender ?: "")
            }
        }

        presenter.bindPartner(dataBean.girlId)
        send?.clickWithTrigger {
            if (!live_input_msg?.text.isNullOrEmpty()) {
                val item = ChatItem()
                item.msgType = "text"
                item.fromId = UserSession.getUserId()
                val model = ChatContentModel()
                model.type = "text"
                model.text = live_input_msg?.text?.toString()
                val json = CommonConfig.getInstance().getGson()?.toJson(model)
                item.contentModel = model
                item.content = json
                // Sending needs a free message, enough coins or VIP. consumeFreeMessage runs in
                // this condition and again in the inner check; the inner result alone picks
                // sendMessage (true) or sendPaidMessage (false).
                if (presenter.consumeFreeMessage() || presenter.hasEnoughCoins() || CommonConfig.getInstance().isVipActive()) {
                    if (!presenter.consumeFreeMessage()) {
                        presenter.sendPaidMessage(item)
                    } else {
                        presenter.sendMessage(item)
                    }
                    live_input_msg?.setText("")
                    live_input_msg?.requestFocus()
                    send?.setImageResource(com.example.other.R.drawable.btn_send_nomsg)
                    scrollChatToBottom()
                } else  {
                    // Without VIP, with chat not allowed for coinsPerChat and "chat" in the pay
                    // alert list, the video call switch decides: 0 shows a tip popup whose VIP and
                    // coin buttons open the coin offer with option 0 or 1, other values open it
                    // with 1 directly. A missing girl id throws NullPointerException.
                    if (!CommonConfig.getInstance()
                            .isVipActive() && !CommonConfig.getInstance()
                            .isPageAllowed("coinsPerChat") && CommonConfig.getInstance()
                            .getPayAlertWindowList() != null && CommonConfig.getInstance()
                            .getPayAlertWindowList()?.contains("chat")!!
                    ) {
                        if (CommonConfig.getInstance().getVideoCallSwitch() == 0) {
                            showBuyTipPop(
                                typeThree,
                                live_input_msg!!,
                                3,
                                object : PayCallback {
                                    override fun onVipClick() {
                                        super.onVipClick()
                                        showNoCoinPopup(
                                            videoCallBean?.girlId ?: throw NullPointerException(),
                                            videoCallBean?.avatar,
                                            0
                                        )
                                    }

                                    override fun onCoinClick() {
                                        super.onCoinClick()
                                        showNoCoinPopup(
                                            videoCallBean?.girlId ?: throw NullPointerException(),
                                            videoCallBean?.avatar,
                                            1
                                        )
                                    }
                                },
                                0,
                                false,
                                null
                            )
                        } else {
                            showNoCoinPopup(videoCallBean?.girlId ?: throw NullPointerException(), videoCallBean?.avatar, 1)
                        }
                    } else {
                        showNoCoinPopup(videoCallBean?.girlId ?: throw NullPointerException(), videoCallBean?.avatar, 1)
                    }
                }
            } else {
                AppLogger.log("empty msg")
            }
        }
        // The send icon switches to its active image when the input has text and back when it is
        // empty.
        live_input_msg?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                if ((s?.length ?: 0) > 0) {
                    send?.setImageResource(com.example.other.R.drawable.btn_send_msg)
                } else {
                    send?.setImageResource(com.example.other.R.drawable.btn_send_nomsg)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

    }

    override fun onHistoryEvent(msg: String?, code: Int, data: HistoryListModel) {
        presenter.onHistoryReceived(msg, code, data)
    }

    override fun onStringEvent(msg: String?, code: Int?) {
        presenter.requestHistoryOnAuthorChanged(msg, code)
    }

    /**
     * After a purchase a pending history request opens the history once, and a locked input
     * unlocks.
     */
    override fun onEnoughCoins() {
        if (restartPending) {
            restartPending = false
            openGirlHistory()
        }
        if (inputLocked) inputLocked = false
    }

    private var dialog: Dialog? = null

    val selectedTab: Int get() = loadingSeconds

    var popupWindow : PopupWindow? = null

    var type: Int = 0

    fun dismissDialog() {
        try {
            dialog?.dismiss()
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private var cursor = 0

    var freeSecondsLeft : Int = 0



    private var isDeleting = false
    private var presenter2 : KeyboardHelper? = null



    private var pullStreamId : String? = null


    fun showUnlockVideoDialog() {
        // The config (and with it the price) is loaded again; the cost line below shows the
        // coinsPerVideoCall2 known now.
        CommonConfig.getInstance().fetchConfig()
        showBuyDialog(
            false,
            1, 0,
            "Continue Video Call ", "Get more coins to get her wonderful video",
            "Video call cost (${CommonConfig.getInstance().coinsPerVideoCall2}/min coins)",
            "unlock_live_video", videoCallBean?.girlId ?: "",
            videoCallBean?.avatar ?: "", "", "Buy more coins or vip to continue video call~",
            "coinsPerUnlockVideo", object : ViewUtils.ClickCallBack {
                override fun enoughClick(index: Int) {
                    // Options 0 and 1 act the same: prerecorded types spend a minute's price, lock
                    // the input, drop the blur and stop the blur timer, while Zego types only drop
                    // the blur and stop the timer. Other types change nothing.
                    when (index) {
                        0 -> {
                            when (callType) {
                                "blurVideo", "freeVideo", "payVideo" -> {
                                    CommonConfig.getInstance().consumeByPageForAuthor(
                                        "coinsPerVideoCall",
                                        videoCallBean!!.girlId
                                    )
                                    inputLocked = true
                                    hideBlurLayout()
                                    cancelCallCountdown()
                                }

                                "subZego", "freeZego", "realZego", "payZego" -> {
                                    hideBlurLayout()
                                    cancelCallCountdown()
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
                                    inputLocked = true
                                    hideBlurLayout()
                                    cancelCallCountdown()
                                }

                                "subZego", "freeZego", "realZego", "payZego" -> {
                                    hideBlurLayout()
                                    cancelCallCountdown()
                                }
                            }
                        }
                    }
                }
            }, object : BillingRepository.BuyCallBack {

                override fun buyFailed(reason: String) {
                }

                override fun buySuccess(type: Int) {
                    // A type 0 purchase posts CHARGE_VIP and unlocks like the options above; any
                    // other purchase opens this dialog again.
                    if (type == 0) {
                        RxBus.get().post("CHARGE_VIP", "")
                        when (callType) {
                            "blurVideo", "freeVideo", "payVideo" -> {
                                CommonConfig.getInstance().consumeByPageForAuthor(
                                    "coinsPerVideoCall",
                                    videoCallBean!!.girlId
                                )
                                inputLocked = true
                                hideBlurLayout()
                                cancelCallCountdown()
                            }

                            "subZego", "freeZego", "realZego", "payZego" -> {
                                hideBlurLayout()
                                cancelCallCountdown()
                            }
                        }
                    } else {
                        showUnlockVideoDialog()
                    }
                }
            })
    }

    /**
     * For Zego calls: if still in the loading phase, end the call immediately.
     */
    fun endCallIfLoading() {
        // Only Zego call types react; a prerecorded call ignores this request.
        when (videoCallType) {
            "subZego", "freeZego", "realZego", "payZego" -> {
                val loading2 = findViewById<ConstraintLayout>(R.id.liveloading2)
                // Visibility of the second loading layout separates the two cases; the teardown
                // below also drops callTimer3 and clears callConnected.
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
     * Adds one chat row on the main thread and scrolls down; a missing list or adapter drops the
     * message.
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
                    scrollChatToBottom()
                }
            }

        })
    }

    fun setCallStartTime(time: Long) {
        this.callStartTime3 = time
    }

    /**
     * Loads the accepted match's active messages into the quick-reply adapter, replacing its rows;
     * a null or empty list leaves it unchanged.
     */
    override fun showCallAccepted(dataBean: VideoCallBean) {
        videoCallBean = dataBean
        val history = dataBean.activeChatMsgList
        if (dataBean.activeChatMsgList != null && history.isNotEmpty()) {
            adapter.data.clear()
            adapter.setList(dataBean.activeChatMsgList)
        }
    }

    /**
     * Stores into cursor, the elapsed-second counter that startFreeTimer advances by calling this
     * with cursor + 1.
     */
    fun setMaxCallDuration(maxSeconds: Int) {
        this.cursor = maxSeconds
    }

    /**
     * Writes startTime, the mark isHungUpBanned measures from.
     */
    fun setLastActiveTime(time: Long) {
        this.startTime = time
    }

    /**
     * Hides the lottery overlay before every finish, whichever path calls it.
     */
    override fun finish() {
        lotteryGameRoot?.visibility = View.GONE
        gameHelper?.hide()
        super.finish()
    }

    /**
     * Returns the screen to matching. Call flags are cleared, pauseCall and leaveRoom end the old
     * call, and only then is videoCallBean dropped, since leaveRoom reads its room and stream ids.
     * Matching restarts, the loading clock starts again and most call timers are cancelled; after
     * that the chat, player, labels, buttons, ad, unread-message badge, pending runnable and
     * lottery overlay are reset.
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
        // From here callType reads "10s" until the next match arrives.
        videoCallBean = null
        freeSecondsLeft = 0

        // Matching resumes and starts, history is cancelled and the partner is unbound before the
        // loading clock restarts.
        presenter.resumeMatching()
        presenter.startMatching()
        presenter.cancelHistory()
        presenter.bindPartner("")
        CommonConfig.getInstance().setMatchEnabled(true)

        startLoadingTimer()

        cancelCountDown()

        callTimer2?.cancel()
        callTimer3?.cancel()
        chatTimer?.cancel()
        dialTimer?.cancel()
        callTimer?.cancel()
        matchTimer?.cancel()
        balanceTimer?.cancel()

        findViewById<RecyclerView>(R.id.live_chat_list)?.run {

            adapter?.also { adtr ->
                (adtr as ChatAdapter).clearItems()
            }
        }

        inputLocked = false
        try {
            // Pausing the shared player is best effort; any error is swallowed.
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

        // Top buttons and the ad are rewired on every reset; showNativeAd decides from adCounter
        // whether an ad shows.
        initTopButtons()

        showNativeAd()

        findViewById<LottieAnimationView>(R.id.live_loading_animation)?.playAnimation()
        // A listener is added on each reset that shows the loading time once the animation has
        // loaded.
        findViewById<LottieAnimationView>(R.id.live_loading_animation).addLottieOnCompositionLoadedListener(
            object : LottieOnCompositionLoadedListener {
                override fun onCompositionLoaded(composition: LottieComposition?) {
                    findViewById<AppCompatTextView>(R.id.loading_duration).apply {
                        visibility = View.VISIBLE
                    }
                }

            }
        )
        // Unread count from preferences as a string: "3" shows the message badge with 3, "0" hides
        // it.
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

            // This return leaves resetCallUi itself: with unread messages but no stored avatars,
            // the message click wiring, popup dismissal, pending-runnable removal and lottery
            // hiding below are skipped.
            if (students.isNullOrEmpty()) {
                return
            }
            AvatarCacheManager.getInstance().loadAvatar(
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
                        subscription = d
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
        // Tapping the badge ends the call, closes the screen and asks for the message list: a
        // non-VIP whose stored unread count equals the stored last count gets "msg_lkme", everyone
        // else "msg".
        findViewById<ConstraintLayout>(R.id.message_layout)?.clickWithTrigger {
            pauseCall()
            finish()

            val z = CommonConfig.getInstance().isVipActive
            val lastMsgTime = PreferenceStore.getInstance().getString(PrefStore.UserPrefKeys.unreadMessageNumKey, "0")
                ?: "0"
            val currentMsgNum = PreferenceStore.getInstance().getString(PrefStore.UserPrefKeys.lastMsgNumKey, "0")
                ?: "0"
            if (!z && lastMsgTime.toInt() == currentMsgNum.toInt()) {
                RxBus.get().post("SHOW_MSG_LIST", "msg_lkme")
            } else {

                RxBus.get().post("SHOW_MSG_LIST", "msg")
            }
        }
        dismissPopupWindow()
        // Drops a delayed task registered through setPendingRunnable so it cannot fire into the
        // next match.
        pendingRunnable?.let {
            ThreadUtils.removeMainThreadCallbacks(it)
            pendingRunnable = null
        }
        lotteryGameRoot?.visibility = View.GONE
        gameHelper?.hide()
    }

    /**
     * The list is shown through ShowHistoryRunnable on the main thread.
     */
    override fun showHistoryList(itemList: List<ChatItem>, refresh: Boolean) {
        ThreadUtils.runOnMainThread(ShowHistoryRunnable(this, refresh, itemList))
    }


    /**
     * Counts empty loads for the ad rotation in showNativeAd.
     */
    override fun onLoadEmpty() {
        adCounter++
    }

    /**
     * RxBus handler for a stopped heartbeat: an empty call id is ignored, and only the current
     * call's id ends the call through endCallIfLoading.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("HEART_BEAT_STOP")])
    fun hearBeatStop(callId: String) {
        "callId:$callId".let {
            if (TextUtils.isEmpty(callId)) {
                return@hearBeatStop
            }

            if (videoCallBean?.roomInfo?.callId == callId) {
                endCallIfLoading()
            }
        }
    }

    /**
     * Replaces the chat with history on the main thread and scrolls down; a missing list or
     * adapter skips it.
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
                scrollChatToBottom()
            }
        })
    }


    /**
     * Stops the loading clock, which lives in chargeTimer, and shows 00:00.
     */
    fun resetLoadingDuration() {
        chargeTimer?.cancel()
        findViewById<AppCompatTextView>(R.id.loading_duration)?.text = "00:00"
    }

    var popupWindow2 : PopupWindow? = null
    private var confirmPopupView : View? = null
    private var freePopupIcon: ImageView? = null
    private var freeTipText: TextView? = null
    private var durationText: TextView? = null
    private var ageView: TextView? = null
    private var coinsText: TextView? = null
    private var priceView: TextView? = null
    private val currentData: VideoCallBean? get() = videoCallBean
    private var freeTime = 60

    /**
     * True while the coins-run-out popup is open; handleUserDelete returns early meanwhile, so no
     * rating or blur is placed on top of it.
     */
    private var coinsPopupShown : Boolean = false
    /**
     * Last buy popup created by showBuyDialog, also returned by getOverlayView2.
     */
    var dialogHelper : BuyPopup? = null

    /**
     * Asks the user to confirm a payZego or mock match before it starts. The popup is built once;
     * later calls only refill avatar, texts and price and show it again. OK sets isCallActive
     * before dismissing, while cancel, close and back dismiss without it, so the dismiss listener
     * decides what happens.
     */
    fun showMatchConfirmPopup() {
        if (this.popupWindow2 == null) {
            val view = LayoutInflater.from(this).inflate(R.layout.match_play_confirm_pop, null)
            this.confirmPopupView = view
            // The key listener is attached to the popup's content view.
            view?.setOnKeyListener(MatchPlayKeyListener)
            val cancel = view.findViewById<TextView>(R.id.cancel)
            val ok = view.findViewById<TextView>(R.id.ok)
            val close = view.findViewById<View>(R.id.close)
            this.durationText = view.findViewById(R.id.tip)
            this.freeTipText = view.findViewById(R.id.nick_name)
            this.ageView = view.findViewById(R.id.age)
            this.coinsText = view.findViewById(R.id.country)
            this.priceView = view.findViewById(R.id.price)
            this.freePopupIcon = view.findViewById(R.id.free_popup_icon)
            if (cancel != null) {
                cancel.clickWithTrigger { this.onCancelMatch() }
            }

            if (close != null) {
                close.clickWithTrigger { this.onCancelMatch() }
            }

            if (ok != null) {
                ok.clickWithTrigger {
                    // This runs before dismiss(), so the dismiss listener and its closing
                    // isCallActive = false always come after it.
                    isCallActive = true
                    val jsonObject = JSONObject()

                    try {
                        jsonObject.put(PropertyKeys.clickName, "got_it")
                        jsonObject.put(PropertyKeys.clickElement, "BUTTON")
                        jsonObject.put(PropertyKeys.clickAction, "CLOSE")
                        jsonObject.put("page_url", "connecting")
                        jsonObject.put("source_channel", "video_chat")
                        jsonObject.put("author_id_str", currentData?.girlId)
                        SensorLogHandler.getInstance().trackClick(jsonObject)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    this.popupWindow2?.dismiss()
                }
            }

            // Full-screen and focusable, so the popup takes key input while shown.
            val window = PopupWindow(view, -1, -1, true)
            this.popupWindow2 = window
            // Every close path ends here (ok, cancel, close, back key). With isCallActive false,
            // the chat is cancelled on an io thread and the UI reset. Otherwise callType picks the
            // mock stream or the paid call. A callType outside these two starts nothing.
            window.setOnDismissListener {
                if (!this.isCallActive) {
                    RemoteDataSource.getApi().cancelChat(currentData?.girlId ?: "")
                        .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                        .subscribe(CancelChatSuccess, CancelChatError)
                    this.resetCallUi()
                } else {
                    when (this.callType) {
                        "mock" -> {
                            // A mock match spends a minute's price and starts the prerecorded
                            // clip; currentData!! throws when the match was cleared.
                            CommonConfig.getInstance().consumeByPageForAuthor("coinsPerVideoCall", currentData!!.girlId)
                            val video = findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera)
                            video?.clickStart()
                        }
                        "payZego" -> this.startCallByType()
                    }
                }

                // Cleared after every dismissal, so the next showing starts unconfirmed.
                this.isCallActive = false
            }
            this.popupWindow2?.setBackgroundDrawable(null)
        }

        // The avatar and, for mock matches, the clip preload are refreshed on each showing.
        this.freePopupIcon?.let { this.loadAvatarInto(it) }

        if ("mock" == this.callType) {
            this.preloadVideo()
        }

        val jsonObject = JSONObject()

        try {
            jsonObject.put("page_url", "connecting")
            jsonObject.put("source_channel", "video_chat")
            // The ITS_A_MATCH_POP event needs a current match; the !! throws otherwise and the
            // catch skips the event.
            jsonObject.put("roomid", currentData!!.roomInfo?.roomId)
            jsonObject.put("author_id_str", currentData?.girlId)
            SensorLogHandler.getInstance().trackTask(SensorsLogConst.Tasks.ITS_A_MATCH_POP, jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val d = resources.getDrawable(com.example.config.R.drawable.coins, null)
        d.setBounds(
            0,
            0,
            AutoSizeUtils.sp2px(AppContextProvider.getContext(), 15.0f),
            AutoSizeUtils.sp2px(AppContextProvider.getContext(), 15.0f)
        )
        DrawableSpan(d, 1)
        durationText?.text = currentData?.desc
        freeTipText?.text = currentData?.nickname
        if ("female" == currentData?.gender) {
            ageView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.drawable_female, 0, 0, 0)
        } else {
            ageView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.drawable_male, 0, 0, 0)
        }

        ageView?.text = currentData?.age.toString()
        coinsText?.text = currentData?.locale
        // Price from the config, so 60 shows "60coins/min".
        priceView?.text = "${CommonConfig.getInstance().coinsPerVideoCall2}coins/min"
        confirmPopupView?.isFocusable = false
        confirmPopupView?.isFocusableInTouchMode = false
        this.popupWindow2?.showAtLocation(
            findViewById<ConstraintLayout>(R.id.container),
            Gravity.CENTER,
            0,
            0
        )
    }

    /**
     * Only logs the click. The actual cancel happens in the dismiss listener, depending on
     * isCallActive.
     */
    fun onCancelMatch() {
        val jsonObject = JSONObject()

        try {
            jsonObject.put(PropertyKeys.clickName, "cancel")
            jsonObject.put(PropertyKeys.clickElement, "BUTTON")
            jsonObject.put(PropertyKeys.clickAction, "CLOSE")
            jsonObject.put("page_url", "connecting")
            jsonObject.put("source_channel", "video_chat")
            jsonObject.put("author_id_str", currentData?.girlId)
            SensorLogHandler.getInstance().trackClick(jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        this.popupWindow2?.dismiss()
    }

    /**
     * Tells whether hanging up is still blocked at the start of a payZego or freeZego call. The
     * block lasts banHungUpSec seconds after startTime: with 10 configured and startTime 4 s ago,
     * 4000 ≤ 10000 keeps it blocked. A startTime of 0, as leaveRoom leaves it, gives a huge
     * difference and lifts the block; without a match only a startTime at or after now blocks.
     */
    fun isHungUpBanned(): Boolean {
        if ("payZego" != this.callType && "freeZego" != this.callType) {
            return false
        } else {
            val diffTime = System.currentTimeMillis() - this.startTime
            val logMessage = "payZegoStartTime:" + this.startTime + " diffTime:" + diffTime
            return if (currentData != null) {
                diffTime <= (currentData!!.banHungUpSec * 1000)
            } else {
                diffTime <= 0
            }
        }
    }

    /**
     * Creates and shows the shared buy popup; both lifecycle branches return early for a finishing
     * or destroyed activity. The arguments reach ViewUtils.showBuyPopup in a different order, with
     * buyType and the click callback right after productId, and its dismissal undims the window.
     * The popup appears 300 ms later, at the bottom while the keyboard is open and centered
     * otherwise, after checking the lifecycle again; errors while scheduling are swallowed.
     */
    fun showBuyDialog(
        preLoad: Boolean,
        coinsNum: Int,
        productId: Int,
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
        if (preLoad) {
            if (isFinishing || isDestroyed) {
                return
            }
        } else {
            if (isFinishing || isDestroyed) {
                return
            }
        }

        this.dialogHelper = ViewUtils.showBuyPopup(
            this,
            "view_play",
            coinsNum,
            productId,
            buyType,
            param,
            object : ViewUtils.PopDismissListener {
                override fun onDismiss() {
                    undimWindow()
                }
            },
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
            if (!this.isFinishing && !this.isDestroyed && this.supportFragmentManager != null &&
                !this.isFinishing && !this.isDestroyed
            ) {
                if (isPaused) {
                    ThreadUtils.postOnMainThreadDelayed({
                        if (!isFinishing && !isDestroyed) {
                            dialogHelper?.showAtLocation(
                                findViewById<ImageView>(R.id.live_hung_out),
                                Gravity.BOTTOM,
                                0,
                                0
                            )
                        }
                    }, 300)
                } else {
                    ThreadUtils.postOnMainThreadDelayed({
                        if (!isFinishing && !isDestroyed) {
                            dialogHelper?.showAtLocation(
                                findViewById<ImageView>(R.id.live_hung_out),
                                Gravity.CENTER,
                                0,
                                0
                            )
                        }
                    }, 300)
                }
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * New messages go through ShowNewMessagesTask on the main thread.
     */
    override fun showNewMessages(data: List<ChatItem>, needJumpEnd: Boolean) {
        ThreadUtils.runOnMainThread(ShowNewMessagesTask(this, needJumpEnd, data))
    }

    /**
     * Cancels the shared delayed action started by startCountDown.
     */
    fun cancelCountDown() {
        countDownTimer?.cancel()
    }

    /**
     * Shows the coins-run-out popup for the current partner with the avatar loaded into its icon;
     * currentData!! requires a match. coinsPopupShown stays true until the popup's dismiss
     * callback.
     */
    fun showCoinsRunOutPopup() {
        val view =
            LayoutInflater.from(this).inflate(R.layout.popu_coins_run_out, null)
        val popupWindow = ViewUtils.showCoinsRunOutPopup(
            this, view,
            object : ViewUtils.ViewActionCallback {
                override fun onSuccess() {
                }

                override fun buyFailed(reason: String) {
                }

                override fun dismiss() {
                    coinsPopupShown = false
                }
            }, -1, currentData!!.girlId, "video_chat", "coins_run_out"
        )
        val v = view.findViewById<ImageView>(R.id.icon)
        if (v != null) {
            loadAvatarInto(v)
        }

        coinsPopupShown = true
        popupWindow?.show(findViewById<ImageView>(R.id.live_icon))
    }

    /**
     * The presenter's rejection opens the coin offer with the gift texts.
     */
    override fun onCallRejected() {
        showBuyCoinsDialog("coinsBuyGift", 1, true, false)
    }

    /**
     * Shows the per-minute price as a spend, so 60 shows " -60 ", and fades the layout in over 2
     * s; the end callback hides it and sets alpha to 0.01, so the next run fades in from almost
     * invisible.
     */
    fun playConsumeAnimation() {
        val consumePrice = findViewById<TextView>(R.id.consume_price)
        consumePrice?.text = " -${CommonConfig.getInstance().coinsPerVideoCall2} "
        var consumeAnimateLayout = findViewById<RelativeLayout>(R.id.consume_animate_layout)
        consumeAnimateLayout?.setVisibility(View.VISIBLE)
        consumeAnimateLayout = findViewById(R.id.consume_animate_layout)
        consumeAnimateLayout?.animate()?.alpha(1.0f)?.setDuration(2000L)?.setListener(object :
            Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                super.onAnimationEnd(animation, isReverse)
            }

            override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
                super.onAnimationStart(animation, isReverse)
            }

            override fun onAnimationEnd(animation: Animator) {
                val layout = findViewById<RelativeLayout>(R.id.consume_animate_layout)
                layout?.post {
                    val hiddenLayout = findViewById<RelativeLayout>(R.id.consume_animate_layout)
                    hiddenLayout?.setVisibility(View.GONE)
                    val fadedLayout = findViewById<RelativeLayout>(R.id.consume_animate_layout)
                    fadedLayout?.setAlpha(0.01f)
                }
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })?.start()
    }

    /**
     * On the presenter's busy signal, call media pause and a popup offers chat, recharge or OK.
     * Dismissing it resumes matching. Recharge sets a pending restart and opens the VIP offer;
     * afterwards VIP users get a fresh match and others leave the screen.
     */
    override fun onCallBusy() {
        if (isFinishing || isDestroyed) {
            return
        }
        runOnUiThread {
            pauseCallMedia()
            val pHint = EasyPopup.create()
            pHint.setContentView(
                this,
                R.layout.free_times_finish_pop,
                SystemUtil.getScreenWidth(AppContextProvider.getContext()) - AutoSizeUtils.dp2px(AppContextProvider.getContext(), 30.0F),
                -2
            )
            pHint.setFocusable(false)
            pHint.setOnDismissListener {
                presenter?.resumeMatching()
            }

            pHint.apply()
            val ok = pHint?.findViewById<View?>(R.id.ok)
            ok?.let {
                it.clickWithTrigger(block = FreeTimesOkClick(pHint))
            }

            val goToChat = pHint?.findViewById<Button?>(R.id.go_to_chat)
            val recharge = pHint?.findViewById<Button?>(R.id.recharge)
            goToChat?.let {
                it.clickWithTrigger {
                    // Go to chat closes the screen and asks for the message list.
                    pHint?.dismiss()
                    finish()
                    RxBus.get().post("SHOW_MSG_LIST", "msg")
                }
            }

            recharge?.let {
                it.clickWithTrigger {
                    pHint?.dismiss()
                    extraInfo = "vip"
                    setPendingRestart(true)
                    showBuyVipAndCoins(
                        0,
                        0,
                        "Get Unlimited Match Chance",
                        "Get Unlimited Match Chance",
                        "",
                        "video_chat_free_finish",
                        "0",
                        "",
                        "",
                        "",
                        0
                    ) {
                        if (CommonConfig.getInstance().isVipActive()) {
                            presenter?.resumeMatching()
                            resetCallUi()
                        } else {
                            finish()
                        }
                    }
                }
            }

            findViewById<AppCompatTextView>(R.id.live_free_tip)?.post {
                try {
                    pHint?.showAtLocation(
                        findViewById<AppCompatTextView>(R.id.live_free_tip),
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

    private var useDescTip: Boolean = false
    private var liveCountDownTimer: CountDownTimer? = null
    private var freeLimitMinutes = 0
    private var isDeleted: Boolean = false


    /**
     * Set by hangUp when a subZego or freeVideo call ends with the blur already shown;
     * handleUserDelete returns early while it is true.
     */
    private var subCallEnded: Boolean = false


    private var exitPopup: QMUIPopup? = null

    /**
     * Shows the leave popup unless a call is connected. chatMode is updated on every call, so the
     * popup, built once, uses the latest mode when its exit button is tapped. The lifecycle check
     * comes after building, so a finishing activity still creates the popup but does not show it.
     */
    fun showExitPopup(mode: Int) {
        if (this.isExitBlocked) return
        this.chatMode = mode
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
                        SensorLogHandler.getInstance().trackClick(jSONObject)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    // Exit ends the Zego side first: the paid duration is reported, publishing
                    // stops and the room is left before the mode is applied.
                    reportPaidCallEnd()
                    stopLocalPublish()
                    leaveRoom(videoCallBean?.roomInfo?.roomId)
                    // A chatMode of 1 closes the screen and 2 resets the UI for the next match.
                    // Any other value leaves the room but keeps the current UI.
                    if (chatMode == 1) {
                        reportCallEnd()
                        finish()
                    } else if (chatMode == 2) {
                        resetCallUi()
                    }
                    exitPopup?.dismiss()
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
                        SensorLogHandler.getInstance().trackClick(jSONObject)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    // OK only logs and dismisses, keeping the call attempt going.
                    exitPopup?.dismiss()
                }

            }
            this.exitPopup = QMUIPopups.popup(this, -2, -2).apply {
                preferredDirection(2)
                view(view)
                dismissIfOutsideTouch(true)
                dimAmount(0.6f)
                shadow(false)
                animStyle(3)
                onDismiss(PopupWindow.OnDismissListener { })
            }
            if (view != null) {
                val imageView = view.findViewById<View?>(R.id.close)
                if (imageView != null) {
                    imageView.clickWithTrigger {
                        exitPopup?.dismiss()
                    }
                }
            }
        }
        if (isFinishing || isDestroyed) {
            return
        }
        val jSONObject = JSONObject()
        try {
            jSONObject.put("page_url", "connecting")
            jSONObject.put("source_channel", "video_chat")
            // The STOP_CONNECTING_POP event needs a current match; the !! throws otherwise and
            // only the event is skipped.
            jSONObject.put("roomid", videoCallBean!!.roomInfo?.roomId)
            jSONObject.put("author_id_str", videoCallBean?.girlId)
            SensorLogHandler.getInstance().trackTask(Tasks.STOP_CONNECTING_POP, jSONObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        this.exitPopup?.show(findViewById<ImageView>(R.id.live_gift_box))
    }

    /**
     * Turns the shared camera preview off through ZegoPreviewManager.
     */
    fun clearCallFlag() {
        ZegoPreviewManager.setPreviewEnabled(false)
    }

    /**
     * The presenter's like confirmation marks the follow button as followed.
     */
    override fun showLiked() {
        markFollowed()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the filter result (request 10001, result 10002) is handled: the config's area and
        // gender go to the presenter, the label reads "gender,area", such as "female,All", and the
        // screen resets for a new match.
        if (requestCode == 10001 && resultCode == 10002) {
            presenter.setArea(CommonConfig.getInstance().selectedArea)
            presenter.setMatchFilterValue(CommonConfig.getInstance().filterGender)
            findViewById<AppCompatTextView>(R.id.chose_type).apply {
                text =
                    CommonConfig.getInstance().filterGender + "," + CommonConfig.getInstance().selectedArea
            }
            presenter.resumeMatching()
            resetCallUi()
        }
    }

    /**
     * During a connected call, back only hangs up, and only when the hang-up button is visible,
     * going through requestHangUp's ban check; it does not leave the screen directly. Otherwise
     * the exit popup opens in close mode. super.onBackPressed is not called on either path.
     */
    override fun onBackPressed() {
        val clGirlInfo = findViewById<ConstraintLayout>(R.id.live_layout)
        if (clGirlInfo != null && clGirlInfo.visibility == View.VISIBLE) {
            val hangOut = findViewById<ImageView>(R.id.live_hung_out)
            if (hangOut.visibility == View.VISIBLE) {
                requestHangUp()
            }
            return
        }
        showExitPopup(1)
    }

    /**
     * Handles the partner leaving. isDeleting makes repeats no-ops until resetCallUi clears it.
     * Room and timers are torn down first; then payZego asks for a rating, free and sub calls show
     * the blur and the free-end popup, and every other type resets. An open coins popup or an
     * already ended sub call stops before that choice.
     */
    fun handleUserDelete() {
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


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The enter count stops at 1: the first open stores 1 and later opens leave it.
        val openCount = PreferenceStore.getInstance().getInt(PrefStore.UserPrefKeys.liveEnterCountKey, 0)
        if (openCount < 1) {
            PreferenceStore.getInstance().putInt(PrefStore.UserPrefKeys.liveEnterCountKey, openCount + 1)
        }
        setContentView(R.layout.activity_live)
        // The presenter must exist before initViews and resetCallUi, which both call it.
        presenter = ChatPresenterImpl(this)
        keyboardHelper = KeyboardHelper(this)
        val intent = intent
        val data = intent?.getStringExtra("data")
        // An optional "data" extra becomes the initial match filter.
        presenter.setMatchFilterValue(data)
        cameraReady = checkPermissions()

        // The engine and its handler are set up before resetCallUi starts the first match.
        initZegoEngine()
        initViews()
        resetCallUi()
        initLotteryGame()
    }

    /**
     * Releases call state after the base class: the popup, gift-tip timer and mock player callback
     * go, and the room is logged out unless it is the main room. The current call, girl and room
     * ids are cleared in CommonConfig, the presenter is unbound and destroyed, and any pending
     * runnable is removed.
     */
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

        CommonConfig.getInstance().setCurrentCallId("")
        CommonConfig.getInstance().setCurrentGirlId("")
        presenter.stopHistoryPolling()
        presenter.bindPartner("")
        CommonConfig.getInstance().setCurrentRoomId("")
        keyboardHelper?.release()
        presenter?.onDestroy()
        subscription?.dispose()
        CommonConfig.getInstance().resetLiveState()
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
        // After the history screen, or after any stop, an unconnected screen restarts matching and
        // the loading clock; loadingSeconds is not reset here, so the display continues from its
        // old value.
        if (isHistoryOpen) {
            if (!callConnected) {
                presenter?.resumeMatching()
                presenter?.startMatching()
                chargeTimer?.start()
            }
            isHistoryOpen = false
        }
    }


    /**
     * Stops matching, timers, call media and players whenever the screen is hidden, and sets
     * isHistoryOpen so onResume restarts matching. The time since lastActiveTime is reported. If
     * the whole app went to the background, Zego calls hang up and other types close the screen.
     */
    override fun onStop() {
        val sb = StringBuilder()
        sb.append("onStop videoCallType:")
        sb.append(videoCallType)
        matchTimer?.cancel()

        presenter?.markMatchStopped()
        presenter.stopHistoryPolling()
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
            jSONObject.put("duration_time", (nowTime - lastActiveTime) / 1000);
            SensorLogHandler.getInstance().trackTask(Tasks.VIDEO_CHAT_END, jSONObject);
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        if (!AppContextProvider.isForeground()) {
            when (videoCallType) {
                "subZego", "freeZego", "realZego", "payZego" -> hangUp()
                else -> finish()
            }
        }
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
        // On SPECIAL_UPDATE the buy countdown popup opens, but only while this screen is resumed.
        if (this.isResumed) {
            showBuyCountDownPop()
        }
    }

    fun requestHangUp() {
        // Hangs up at once unless the call is inside its ban window; then a confirm popup with the
        // match's banHungUpDesc lets the user hang up anyway.
        if (isHungUpBanned()) {
            val reason = videoCallBean?.banHungUpDesc.toString()
            val popup = PopupHelper.createExitConfirmPopup(
                this, reason,
                { hangUp() }, { }, true, false
            )
            try {
                popup.show(findViewById<ImageView>(R.id.live_hung_out))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            hangUp()
        }
    }

    /**
     * Ends the current call from the user side. Media, room and timers stop, the hang-up is logged
     * with its duration, and videoCallType picks what follows. freeZego, subZego and freeVideo
     * show the blur overlay on the first hang-up; on the second, with the overlay visible,
     * freeZego asks for a rating and the other two reset. Pay types ask for a rating and report
     * the duration; other types reset at once.
     */
    fun hangUp() {
        pauseCall()
        leaveRoom(videoCallBean?.roomInfo?.roomId)
        matchTimer?.cancel()
        dialTimer?.cancel()
        liveCountDownTimer?.cancel()
        // The charge runs while freeSecondsLeft is in 1..freeLimitMinutes; with freeLimitMinutes
        // at its initial 0 the range is empty.
        if (freeSecondsLeft in 1..freeLimitMinutes) {
            recordGirlChoice("user")
        }
        val clickJson = JSONObject()
        try {
            clickJson.put(PropertyKeys.clickName, "HANG_UP")
            clickJson.put(PropertyKeys.clickElement, "BUTTON")
            clickJson.put(PropertyKeys.clickAction, "OPEN")
            clickJson.put("page_url", "live_chat")
            SensorLogHandler.getInstance().trackClick(clickJson)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val taskJson = JSONObject()
        var duration = 0L
        val now = System.currentTimeMillis()
        // Duration counts only when a start time exists; a callStartTime 45000 ms ago logs 45.
        if (this.callStartTime > 0) {
            duration = now - this.callStartTime
        }
        try {
            taskJson.put("msg", videoCallBean?.girlId)
            taskJson.put("library", videoCallBean?.videoCallType)
            taskJson.put("source_channel", "video_chat")
            taskJson.put("task_result", this.inputLocked.toString())
            taskJson.put("duration_time", (duration / 1000))
            SensorLogHandler.getInstance().trackTask(Tasks.VIDEO_CHAT_CALL_END, taskJson)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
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
                    // Second hang-up of a sub or freeVideo call: the blur timer stops,
                    // subCallEnded makes handleUserDelete return early, and the screen resets.
                    blurTimer?.cancel()
                    subCallEnded = true
                    resetCallUi()
                }
            }

            else -> resetCallUi()
        }
        liveCountDownTimer = null
        callConnected = false
    }

    /**
     * Shows the partner info popup in the container; accepting or rejecting only forgets the popup
     * reference. Without a match nothing shows.
     */
    fun showCallInfoPopup() {
        if (this.videoCallBean == null) {
            return
        }
        val girlInfo = GirlInfo()
        videoCallBean?.let { girlInfo.updateFromVideoCall(it) }
        val pop = PopupHelper
        this.popupWindow = pop.createFreeHintPopup(this, girlInfo, object : CallListener {
            override fun onAccept() {
                this@LiveActivity.popupWindow = null
            }

            override fun onReject() {
                this@LiveActivity.popupWindow = null
            }
        })
        popupWindow?.showAtLocation(findViewById<ConstraintLayout>(R.id.container), 0x11, 0, 0)
    }


    private var keyboardOffset = 0
    private var loadingDialog: Dialog? = null





    /**
     * Shows a tip at the gift box, using the server's text when it is not blank. callEnded is set
     * after showing, so startEndCallTimer schedules nothing more; a finishing activity shows
     * nothing and leaves the flag unchanged.
     */
    fun showGiftTipPopup() {
        val giftTips: TextView = TextView(this).apply {
            text = "Send girl a gift for more sexy show"
            val serverGiftTip: String? = CommonConfig.getInstance().getGiftTip()
            if (!serverGiftTip.isNullOrBlank()) {
                text = serverGiftTip
            }
            setTextColor(Color.parseColor("#201E1E"))
            setPadding(
                QMUIDisplayHelper.dp2px(this@LiveActivity, 20),
                0,
                QMUIDisplayHelper.dp2px(this@LiveActivity, 20),
                QMUIDisplayHelper.dp2px(this@LiveActivity, 5)
            )
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                QMUIDisplayHelper.dp2px(this@LiveActivity, 68)
            )
            setBackgroundResource(R.drawable.icon_gift_animation_bg)
        }

        val builder =
            QMUIPopups.popup(this, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                preferredDirection(0)
                view(giftTips)
                edgeProtection(QMUIDisplayHelper.dp2px(this@LiveActivity, 20))
                offsetYIfTop(QMUIDisplayHelper.dp2px(this@LiveActivity, 5))
                arrow(true)
                shadow(true)
                animStyle(3)
            }

        if (!isFinishing && !isDestroyed) {
            builder?.also { b ->
                b.show(findViewById<ImageView>(R.id.live_gift_box))
            }
            callEnded = true
        }
    }

    /**
     * Charges a payZego call once a minute. freeSecondsLeft counts ticks 1 to 59 and wraps to 0 on
     * the 60th, and the charge runs when it equals remainTimes: with remainTimes 0 it falls on
     * ticks 60, 120 and so on, with 5 on ticks 5, 65, 125. If the config no longer allows the
     * page, the call is torn down and the coins-run-out popup shows. Int.MAX_VALUE ms is about
     * 24.8 days.
     */
    fun startCallTimer() {
        callTimer3?.cancel()
        freeSecondsLeft = 0
        callTimer3 = object : CountDownTimer(Int.MAX_VALUE.toLong(), 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                if (!isFinishing && !isDestroyed) {
                    freeSecondsLeft += 1
                    if (freeSecondsLeft == 60) {
                        freeSecondsLeft = 0
                    }
                    if (freeSecondsLeft == remainTimes) {
                        if (CommonConfig.getInstance().isPageAllowed("coinsPerVideoCall")) {
                            continuePaidCall("auto")
                        } else {
                            stopLocalPublish()
                            leaveRoom(videoCallBean?.roomInfo?.roomId)
                            reportPaidCallEnd()
                            pauseCall()
                            freeTimer?.cancel()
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

    /**
     * Leaves a Zego room and clears the global current and previous room ids; an id equal to the
     * main room is not logged out. A null or empty id stops after that. Otherwise freeZego reports
     * the duration and zeroes startTime, payZego zeroes startTime, subZego reports the duration,
     * and a LOGOUT event goes out with the current match's ids rather than the argument.
     */
    fun leaveRoom(roomId: String?) {
        val log = "logOutRoom$roomId videoCallType:$videoCallType"
        CommonConfig.getInstance().setCurrentRoomId("")
        CommonConfig.getInstance().setPreviousRoom("")
        if (CommonConfig.getInstance().getMainRoomId() == roomId) {
            val mainRoomLog = "主房间号连麦结束不能退出 roomId:$roomId"
        } else {
            zegoEngine?.logoutRoom(roomId)
        }
        if (roomId.isNullOrEmpty()) {
            return
        }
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
        try {
            obj.put("task_action", "LOGOUT")
            obj.put("roomid", videoCallBean?.roomInfo?.roomId)
            obj.put("streamid", videoCallBean?.roomInfo?.streamId)
            obj.put("library", callType)
            obj.put("streamid_other", videoCallBean?.roomInfo?.hisStreamId)
            obj.put("if_charge", if (isChargeFree()) 0 else 1)
            obj.put("author_id_str", videoCallBean?.girlId)
            obj.put("source_channel", "video_chat")
            SensorLogHandler.getInstance().trackTask(Tasks.ZEGO, obj)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Re-enables the follow button with its like background and text.
     */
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
        videoCallBean?.also {
            CommonConfig.getInstance().setLastGirlId(it.girlId)
        }
        hideBlurLayout()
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
        findViewById<LottieAnimationView?>(R.id.live_loading2_animation)?.pauseAnimation()
        loadAvatarInto(findViewById<ImageView?>(R.id.live_icon)!!)
        startPreviewCamera()
    }

    fun setConfirmPopupView(view: View?) {
        confirmPopupView = view
    }

    fun setLottery_game_root_cl(view: View?) {
        lotteryGameRoot = view
    }

    /**
     * Dismisses the call info popup from showCallInfoPopup; skipped once the activity is finishing
     * or destroyed.
     */
    fun dismissPopupWindow() {
        if (isFinishing || isDestroyed) return
        popupWindow?.dismiss()
    }

    /**
     * Show loading
     */
    fun showLoadingDialog() {
        // The loading dialog is created once and reused.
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
        // An open keyboard pauses the gift-tip timer and sets hasCharged so closing restarts it.
        // The input, tips and tip list move up by the height plus keyboardOffset, the chat list 70
        // dp more; height 800 with offset 0 lifts the input 800 px. isPaused makes showBuyDialog
        // place popups at the bottom.
        if (height > 0) {
            isPaused = true
            hasCharged = true
            callTimer?.cancel()
            if (CommonConfig.getInstance().getChatTipList()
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
            // Once hasCharged is set, each close restarts the gift-tip timer; startEndCallTimer
            // does nothing after the tip has shown.
            if (hasCharged) {
                callTimer?.cancel();
                startEndCallTimer()
            }
            // The closing height is kept as an offset for the next opening: -48 stores 48, the
            // usual 0 stores 0.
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

    /**
     * Code 1002061 makes the config log in to Zego again and rejoins the current room. Codes in
     * the config's failure list show the server's failure text in a popup, and an empty text shows
     * nothing. Any other code is ignored.
     */
    fun handleCallCode(code: Int) {
        if (1002061 == code) {
            CommonConfig.getInstance().loginZegoRoom()
            videoCallBean?.let {
                loginRoom(it.roomInfo)
            }
        } else if (CommonConfig.getInstance().getCallFailedCodes()
                .contains(code)
        ) {
            if (CommonConfig.getInstance().getConfigData()?.callFailedDesc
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
            try {
                popup.show(findViewById<ConstraintLayout>(R.id.container))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun showNoCoinPopup(authorId: String, avatar: String?, sa: Int) {
        // Opens the chat coin offer for the partner, with sa passed as coinsNum. The input loses
        // focusability and the keyboard hides first; both callbacks are empty, so a purchase
        // changes nothing here.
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
            object : ViewUtils.ClickCallBack {
                override fun enoughClick(buyType: Int) {
                }
            },
            object : BillingRepository.BuyCallBack {
                override fun buySuccess(type: Int) {
                }

                override fun buyFailed(msg: String) {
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
        // Shows the used-up text only when the user has neither coins nor free messages; otherwise
        // the label stays as it is.
        if (!presenter.hasEnoughCoins() && presenter.getRemainingMsgNum() == 0) {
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
        // The avatar is cached under authorId, or under udid when authorId is "0" or blank. An
        // empty avatar list returns before loading.
        val id = when {
            "0" == aid || aid.isNullOrBlank() -> {
                newGirl.udid
            }

            else -> {
                aid
            }
        }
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
            // Example: from 5, "3" shows 3 in both hints and stores it, and a later "4" is
            // ignored; "-2" shows the plain prompt, and "0" shows the prompt with coins or the
            // used-up text without. Both of the last two store -1, after which any value is
            // accepted again.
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
                if (presenter.hasEnoughCoins()) {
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
                freeMsgRemaining = -1
            }
        }
    }




    private var endCallTimer: CountDownTimer? = null










    @Subscribe(tags = [Tag("REMAIN_MSG_TIME_TIP")], thread = EventThread.MAIN_THREAD)
    fun updateMsgTimesTip(tip: String) {
        // Without enough coins the tip text replaces the fake input; with coins nothing changes.
        if (!presenter.hasEnoughCoins()) {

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


    @Subscribe(tags = [Tag("UPDATE_UNREAD")], thread = EventThread.MAIN_THREAD)
    fun updateUnread(s: String) {

        // A count of 0 or less is ignored, leaving badge and click as they were; a non-numeric
        // string throws NumberFormatException.
        val unread = s.toInt()
        if (unread <= 0) {
            return
        }

        findViewById<TextView>(R.id.num_tv)?.run {
            text = unread.toString()
        }



        // Rewires the badge click: the call ends, its end is reported and the screen closes before
        // the list request. Non-VIP users whose two stored counts match get "msg_lkme", everyone
        // else "msg".
        findViewById<ConstraintLayout>(R.id.message_layout)?.clickWithTrigger {

                //打开消息弹窗
                pauseCall()
                reportCallEnd()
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
                    if ((countKeyA?.toInt() ?: 0) == (countKeyB?.toInt() ?: 0)) {

                        RxBus.get().post("SHOW_MSG_LIST", "msg_lkme")
                        return@clickWithTrigger
                    }

                    RxBus.get().post("SHOW_MSG_LIST", "msg")

                } else {

                    RxBus.get().post("SHOW_MSG_LIST", "msg")
                }
            }

        }



    // 登录房间，根据callType ，处理zego房间以及推拉流

    fun loginRoom(bean: MatchUserRespModel.DataBean.VideoCallInfoBean?) {
        // Joins the match's room and starts streams by call type; a missing room id resets the
        // screen. Only payZego, freeZego and realZego log in, through ZegoPreviewManager with user
        // status notifications on, and subZego just pulls the partner's stream here. payZego
        // streams are started by startCallByType, so its branch below is empty.
        if (bean?.roomId.isNullOrEmpty()) {
            AppLogger.log("no room id")
            resetCallUi()
            return
        } else {
            val roomId = bean?.roomId
            if (roomId != null) {
                val callType = callType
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
                            taskDetailObj.put("library", callType)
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
        // Every call type except payZego dereferences bean with !!; the early return above keeps
        // it non-null here.
        when (callType) {
            "payZego" -> {

            }
            "subZego" -> {

                val hisStreamId = bean!!.hisStreamId
                if (hisStreamId.isNullOrEmpty()) {
                    AppLogger.log("no pull Steam id")

                } else {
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
                    // Publishing needs camera permission; live_layout hides until the first remote
                    // frame shows it again.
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
        // Shows the remaining count the presenter reports.
        findViewById<LinearLayout>(R.id.ll_remain_times).run {
            visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.remain_times).run {
            text = count.toString()
        }

    }


    fun startLoadingTimer() {
        // Starts the matching clock from 0 and shows the formatted elapsed seconds each tick;
        // resetLoadingDuration stops it and onResume restarts it.
        chargeTimer?.cancel()
        loadingSeconds = 0
        chargeTimer = object : CountDownTimer(Int.MAX_VALUE.toLong(), 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                loadingSeconds += 1
                val duration = TimeFormatter.formatDuration(loadingSeconds)
                findViewById<AppCompatTextView>(R.id.loading_duration)?.text = duration

            }

            override fun onFinish() {
            }
        }
        chargeTimer?.start()

    }

    fun markFollowed() {
        // Disables the follow button and shows it as followed.
        findViewById<TextView>(R.id.blur_like)?.isEnabled = false
        findViewById<TextView>(R.id.blur_like)?.setBackgroundResource(com.example.other.R.drawable.icon_profile_unlike_background)
        findViewById<TextView>(R.id.blur_like)?.text = "Followed"
    }

    fun getOverlayView2(): BuyPopup? {
        return dialogHelper
    }

    fun cancelFreeTimer2() {
        // Stops freeTimer, the elapsed-time counter from startFreeTimer.
        freeTimer?.cancel()
    }

    fun startFreeTimer() {

        // Starts the connected-time display. Free types show the remaining free seconds, while
        // payZego hides that tip and schedules the gift tip. cursor restarts at 0 and each tick
        // advances it through setMaxCallDuration.
        when (videoCallType) {
            "blurVideo", "subZego", "freeZego", "freeVideo" -> {
                findViewById<TextView>(R.id.free_remain_time_tip)?.text =
                    "Remaining free seconds:" + videoCallBean?.playSec
                findViewById<TextView>(R.id.free_remain_time_tip)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.free_remain_time_tip)?.invalidate()
            }

            "payZego" -> {
                findViewById<TextView>(R.id.free_remain_time_tip)?.visibility = View.INVISIBLE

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
                // Example: with playSec 30 the first tick moves cursor to 1 and shows 29 free
                // seconds left; from tick 30 on the value stays at 0.
                setMaxCallDuration(cursor + 1)
                val duration = TimeFormatter.formatDuration(cursor)
                findViewById<AppCompatTextView>(R.id.live_free_time)?.text = duration

                when (callType) {
                    "blurVideo", "subZego", "freeZego", "freeVideo" -> {

                        // 剩余免费秒数，不小于 0
                        val result = (videoCallBean?.playSec ?: 0) - cursor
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

    var callState = 0
        private set

 private var lastFreeTime = 0L

    /**
     * Time since lastFreeTime when a match arrives; with lastFreeTime at its initial 0 it equals
     * the current epoch time, far above 4000, so the prerecorded types start without waiting.
     */
    private var elapsedMillis = 0L




    /**
     * Created on the first findCachedViewById call.
     */
    private var cachedViews: HashMap<Int, View?>? = null






    // Display Pop Up Window
        private set


    /*================================算力匹配界面=================================*/


    override fun showCallDialog(data: VideoCallBean) {
        // A match that arrives after the activity started finishing is torn down and ignored.
        if (isDestroyed || isFinishing){
            pauseCall()
            leaveRoom(videoCallBean?.roomInfo?.roomId)
            return
        }
        this.videoCallBean = data
        // Only payZego and freeZego matches publish their girl and call id globally; other types
        // clear them.
        if ("payZego" == data.videoCallType || "freeZego" == data.videoCallType) {
            CommonConfig.getInstance().setGirlId(data.girlId)
            CommonConfig.getInstance().setCallId(data.roomInfo?.callId ?: "")
        } else {
            CommonConfig.getInstance().setGirlId("")
            CommonConfig.getInstance().setCallId("")
        }
        // The match's coin balance becomes the available count shown in the gift panel.
        CommonConfig.getInstance().setAvailableNum(data.coins)

        val l2 = System.currentTimeMillis()
        this.elapsedMillis = l2 - this.lastFreeTime
        val girlId: String = data.girlId
        this.presenter.bindPartner(girlId)
        // A missing type becomes "10s", which closes the screen after 10 s below.
        this.videoCallType = data.videoCallType ?: "10s"
        this.videoType = this.videoCallType
        CommonConfig.getInstance().setShowAppMsg(this.videoCallBean!!.showAppMsg ?: true)
        // Video calls wait until at least 4 seconds have passed since matching started
        when (videoCallType) {
            "freeZego" -> {
                // freeZego starts at once: info popup, connect timeout and room join, plus the
                // spin game when options exist.
                showCallInfoPopup()
                startConnectCheck()
                loginRoom(data.roomInfo)

                if (videoCallBean?.spinOptionList.isNullOrEmpty()){
                    (findCachedViewById(R.id.game_gp) as Group?)?.visibility = View.GONE
                }else{
                    (findCachedViewById(R.id.game_gp) as Group?)?.visibility = View.VISIBLE
                    gameHelper?.setup(videoCallBean?.spinOptionList, videoCallBean?.girlId, videoCallBean?.roomInfo?.callId)
                }


            }
            "payZego" -> {
                // payZego waits for the confirm popup; its OK leads to startCallByType, which
                // joins the room.
                showMatchConfirmPopup()

                if (videoCallBean?.spinOptionList.isNullOrEmpty()){
                    (findCachedViewById(R.id.game_gp) as Group?)?.visibility = View.GONE
                }else{
                    (findCachedViewById(R.id.game_gp) as Group?)?.visibility = View.VISIBLE
                    gameHelper?.setup(videoCallBean?.spinOptionList, videoCallBean?.girlId, videoCallBean?.roomInfo?.callId)
                }


            }
            "realZego" -> {
                startConnectCheck()
                loginRoom(data.roomInfo)
                (findCachedViewById(R.id.game_gp) as Group?)?.visibility = View.GONE
            }

            "freeVideo" -> {
                showCallInfoPopup()
                startConnectCheck()
                presenter?.loadLocalHistory(videoCallBean?.userType ?: "", true)
                // Example: a match 1500 ms after lastFreeTime waits 2500 ms before the clip
                // starts.
                startCountDown(if (elapsedMillis >= 4000L) 0L else 4000L - elapsedMillis) {
                    setupVideoPlayer(videoCallBean?.video)
                }
                (findCachedViewById(R.id.game_gp) as Group?)?.visibility = View.GONE


            }
            "payVideo" -> {

                startConnectCheck()
                presenter?.loadLocalHistory(videoCallBean?.userType ?: "", true)
                preloadVideo()
                startCountDown(if (elapsedMillis >= 4000L) 0L else 4000L - elapsedMillis) {
                    setupVideoPlayer(videoCallBean?.video)
                    // payVideo spends the per-minute price when the clip starts, with "-1" as the
                    // author when none is known.
                    CommonConfig.getInstance().consumeByPageForAuthor("coinsPerVideoCall", videoCallBean?.girlId ?: "-1")
                }
                (findCachedViewById(R.id.game_gp) as Group?)?.visibility = View.GONE

            }
            "blurVideo" -> {
                startConnectCheck()
                presenter?.loadLocalHistory(videoCallBean?.userType ?: "", true)
                startCountDown((if (elapsedMillis >= 4000L) 0L else 4000L - elapsedMillis)) {
                    setupVideoPlayer(videoCallBean?.video)
                }
                (findCachedViewById(R.id.game_gp) as Group?)?.visibility = View.GONE

            }
            "subZego" -> {
                startConnectCheck()
                loginRoom(data.roomInfo)
                (findCachedViewById(R.id.game_gp) as Group?)?.visibility = View.GONE
            }
            "10s" -> {
                // The "10s" fallback closes the screen after 10 s.
                startCountDown(10000L) {
                    finish()
                }
                (findCachedViewById(R.id.game_gp) as Group?)?.visibility = View.GONE
            }

        }

        // realZego shows the partner as followed; chatGirl or mock partners not yet liked get a
        // live follow button, and all others get a reset button whose click does nothing.
        if (videoCallType == "realZego"){
            markFollowed()
        } else if (!hasLiked && (data.userType == "chatGirl" || data.userType == "mock")) {
            resetFollowButton()
            (findCachedViewById(R.id.blur_like) as TextView?)?.let { like ->
                like.clickWithTrigger {
                    hasLiked = true
                    presenter.likeUser()
                }
            }
        } else {
            resetFollowButton()
            (findCachedViewById(R.id.blur_like) as TextView?)?.let { like ->
                like.clickWithTrigger { }
            }
        }
    }

    private fun noOp() {}

    fun updateFlag(flag: Boolean) {}

    @Subscribe(tags = [Tag("COIN_OUT_POP")], thread = EventThread.MAIN_THREAD)
    fun openCoinFinish(action: String) {
    }

    // Looks a view up once and keeps it for later calls with the same id
    fun findCachedViewById(id: Int): View? {
        if (cachedViews == null) {
            cachedViews = HashMap()
        }
        var view = cachedViews!![id]
        // A null lookup is stored too, and since the check is on the value, the next call looks it
        // up again; found views stay cached for the activity's life.
        if (view == null) {
            view = findViewById(id)
            cachedViews!![id] = view
        }
        return view
    }

    /** Shows a loaded history in the call's chat: a refresh replaces what is shown. */
    private class ShowHistoryRunnable(
        private val activity: LiveActivity,
        private val refresh: Boolean,
        private val items: List<ChatItem>
    ) : Runnable {
        override fun run() {
            // Nothing happens without a ChatAdapter; a refresh hands a new ArrayList copy to
            // replaceWithHistory, otherwise the items are set as they are.
            val adapter = activity.findViewById<RecyclerView>(R.id.live_chat_list)?.adapter as? ChatAdapter ?: return
            if (refresh) {
                adapter.replaceWithHistory(ArrayList(items))
            } else {
                adapter.setItems(items)
            }
            activity.scrollChatToBottom()
        }
    }

    /** Adds new messages to the call's chat, scrolling to them when asked. */
    private class ShowNewMessagesTask(
        private val activity: LiveActivity,
        private val jumpToEnd: Boolean,
        private val items: List<ChatItem>
    ) : Runnable {
        override fun run() {
            val adapter = activity.findViewById<RecyclerView>(R.id.live_chat_list)?.adapter as? ChatAdapter ?: return
            // jumpToEnd also serves as the insert animation flag.
            items.forEach { adapter.insertItem(it, jumpToEnd) }
            if (jumpToEnd) {
                activity.scrollChatToBottom()
            }
        }
    }

    /** The server's answer to cancelling a chat is not needed. */
    private object CancelChatSuccess : Consumer<CommonResponse> {
        override fun accept(response: CommonResponse) {
        }
    }

    private object CancelChatError : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            // Errors from the cancel request are printed on the io thread.
            error.printStackTrace()
        }
    }

    /** Closes the "free times finished" popup. */
    private class FreeTimesOkClick(private val popup: EasyPopup) : (View) -> Unit {
        override fun invoke(view: View) {
            popup.dismiss()
        }
    }
}
