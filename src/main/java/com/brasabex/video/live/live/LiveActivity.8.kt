package com.brasabex.video.live.live

import android.app.Dialog
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.PopupWindow
import com.airbnb.lottie.LottieAnimationView
import com.example.config.AppLogger
import com.example.config.LocaleUtils
import com.example.config.ThreadUtils
import com.example.config.UserSession
import com.example.config.clickWithTrigger
import com.example.config.base.BasePayActivity
import com.example.config.base.PayCallback
import com.example.config.CommonConfig
import com.example.config.config.CallState
import com.example.config.log.umeng.log.SensorLogHandler
import com.example.config.log.umeng.log.SensorsLogConst.Tasks
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.HistoryListModel
import com.example.config.model.VideoCallBean
import com.example.config.view.keyboard.KeyboardListener
import com.example.other.game.GameHelper
import com.brasabex.video.live.R
import com.qmuiteam.qmui.widget.popup.b
import io.reactivex.disposables.Disposable
import java.util.Random
import kotlinx.android.synthetic.main.activity_live.*
import org.jetbrains.anko.imageResource
import org.json.JSONException
import org.json.JSONObject

class LiveActivity : BasePayActivity(), ChatView<ChatPresenter>, KeyboardListener {

    private var gameHelper: GameHelper? = null
    var inputLocked = false
    var hasLiked = false
    var videoCallType : String? = null

    private var languagePopup: b? = null
    private var pendingRunnable: Runnable? = null
    var callConnected = false
    var isLiveStarted = false
    var isExitBlocked = false
    var isCallActive = false
    var hasShownGuide = false
    var isChatShown = false
    private var restartPending: Boolean = false
    private var loadingSeconds: Int = 0
    private var animationIndex = 0
    private var freeMsgRemaining: Int = 0
    private var retryCount: Int = 0


    fun getQmuiPopup(): b? = languagePopup
    fun getPendingTask(): Runnable? = pendingRunnable
    val channelTag: String = ""
    var channelId: String = ""
    private var freeTimer: CountDownTimer? = null
    private var callTimer: CountDownTimer? = null
    private var callTimer3: CountDownTimer? = null
    private var chatTimer: CountDownTimer? = null

    fun getChatTimer(): CountDownTimer? = chatTimer
    fun getTimeoutTimer(): CountDownTimer? = freeTimer
    /**
     * This flag is read and cleared by onEnoughCoins.
     */
    fun setPendingRestart(restart: Boolean) { restartPending = restart }
    fun setSelectedTab(i: Int) { loadingSeconds = i }

    private var callStartTime = 0L
    var callStartTime2 = 0L
    var callStartTime3 = 0L
    var subscription: Disposable? = null
    private var videoCallBean: VideoCallBean? = null
    var anchorView: View? = null


    override fun showCallInvite(dataBean: VideoCallBean) {
        videoCallBean = dataBean
        callStartTime = System.currentTimeMillis()
        channelId = CallState.instance.getConnecting()
        loading_name.text = "${dataBean.nickname}"
        live_name.text = dataBean.nickname
        loading_age?.text = dataBean.age.toString()
        loading_locale?.text = LocaleUtils.getCountryName(dataBean.locale, null)
        live_location?.text = LocaleUtils.getCountryName(dataBean.locale, null)
        live_like?.text = dataBean.likeCount
        liveloading2?.visibility = View.VISIBLE
        live_loading?.visibility = View.GONE
        // INVISIBLE hides the live layout but keeps its space, unlike GONE.
        live_layout?.visibility = View.INVISIBLE
        live_loading2_animation?.visibility = View.VISIBLE
        val xx = "${loading_name?.measuredWidth}"
        val xx2 = "${loading_name?.measuredHeight}"
        val xx3 = "${loading_name?.text?.length}"
        val jsonState = JSONObject()
        // If a JSONException is thrown, only the tracking event is skipped. The rest of the invite
        // setup still runs.
        try {
            jsonState.put("msg",dataBean.girlId)
            jsonState.put("library", dataBean.videoCallType)
            jsonState.put("source_channel","video_chat")
            // The value is inverted: a free charge is logged as 0 and a paid one as 1.
            jsonState.put("if_charge", if (isChargeFree){0}else{1})
            jsonState.put("author_id_str",  videoCallBean?.girlId ?: null)
            SensorLogHandler.getInstance().trackTask(Tasks.VIDEO_CHAT_CALL_CONNECTING, jsonState)

        }catch (jex: JSONException){
            jex.printStackTrace()
        }
        // The earlier timer and subscription are stopped before the new connecting state starts,
        // so a leftover from a previous invite cannot fire into this one.
        callTimer3?.cancel()
        resetLoadingDuration()
        subscription?.dispose()
        ThreadUtils.runOnMainThread(Runnable { bridgeUpdateState() })
        hideKeyboard()
        live_loading_animation?.x()
        live_loading2_animation?.y()
        // nextInt(222) gives 0..221, so the remainder is 0..3; for example 221 % 4 = 1. Since 222
        // = 55 * 4 + 2, indexes 0 and 1 come up 56 times each and 2 and 3 come up 55 times each.
        animationIndex = Random().nextInt(222) % 4
        dot_animation?.visibility = View.GONE
        loadAvatarIcons()
        loading_gender?.imageResource =
            if (dataBean.gender == "female") {
                R.drawable.female_icon
            } else {
                R.drawable.male_icon
            }



        // The adapter is kept across invites. It is emptied and pointed at the new girlId and
        // gender, so messages from an earlier call do not show in this one.
        live_chat_list?.apply {
            if (adapter == null) {
                adapter = LiveChatAdapter(dataBean.gender ?: "", dataBean.girlId ?: "", ChatClickListener())
                (adapter as LiveChatAdapter).clearItems()
            } else {
                (adapter as LiveChatAdapter).clearItems()
                (adapter as LiveChatAdapter).setAuthorId(dataBean.girlId ?: "")
                (adapter as LiveChatAdapter).setGender(dataBean.gender ?: "")
            }
        }

        presenter.showToast(dataBean.girlId)
        send?.clickWithTrigger {
            // Empty input is only logged, and nothing is sent.
            if (!live_input_msg?.text.isNullOrEmpty()) {
                val item = ChatItem()
                item.msgType = "text"
                item.fromId = UserSession.getUserId()
                val model = ChatContentModel()
                model.type = "text"
                model.text = live_input_msg?.text?.toString()
                // If getGson() returns null, content stays null while contentModel is still set.
                val json = CommonConfig.getInstance().getGson()?.toJson(model)
                item.contentModel = model
                item.content = json
                // A message is sent only during an active call, while following, or with VIP.
                // Outside a call it goes through onMessageReceived, and during a call through
                // addMessage.
                if (presenter.isCallActive() || presenter.isFollowing() || CommonConfig.getInstance().isVipActive()) {
                    if (!presenter.isCallActive()) {
                        presenter.onMessageReceived(item)
                    } else {
                        presenter.addMessage(item)
                    }
                    // After a send, the input is cleared and the icon goes back to the idle state.
                    live_input_msg.setText("")
                    live_input_msg?.requestFocus()
                    send?.setImageResource(com.example.other.R.drawable.btn_send_nomsg)
                    bridgeScrollChat()
                } else  {
                    // The pay alert shows only when all of these hold: no VIP, "coinsPerChat" is
                    // not allowed, and the alert window list contains "chat". In every other case
                    // the no-coin popup opens directly with mode 1.
                    if (!CommonConfig.getInstance()
                            .isVipActive() && !CommonConfig.getInstance()
                            .isPageAllowed("coinsPerChat") && CommonConfig.getInstance()
                            .getPayAlertWindowList() != null && CommonConfig.getInstance()
                            .getPayAlertWindowList()?.contains("chat")!!
                    ) {
                        // When the video call switch is 0, the user picks from a tip popup: VIP
                        // maps to mode 0 and coins to mode 1. Any other switch value skips the
                        // choice.
                        if (CommonConfig.getInstance().getVideoCallSwitch() == 0) {
                            showBuyTipPop(
                                typeThree,
                                live_input_msg,
                                3,
                                object : PayCallback {
                                    override fun onVipClick() {
                                        super.onVipClick()
                                        // videoCallBean is assigned at the top of showCallInvite,
                                        // before this listener is registered. A null bean at click
                                        // time throws instead of opening the popup.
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
                // The send icon follows the input. Any text shows the active icon, and empty input
                // shows the idle one.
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
        presenter.showHistory(msg, code, data)
    }

    override fun onStringEvent(msg: String?, code: Int?) {
        presenter.showNotice(msg, code)
    }

    /**
     * The restart flag is cleared before openGirlHistory runs, so one pending restart opens the
     * history only once.
     */
    override fun onEnoughCoins() {
        if (restartPending) {
            restartPending = false
            openGirlHistory()
        }
        if (inputLocked) inputLocked = false
    }

    private var dialog: Dialog? = null

    override lateinit var presenter: ChatPresenter
    /**
     * This reads the same field that setSelectedTab writes.
     */
    val selectedTab: Int get() = loadingSeconds

    var popupWindow : PopupWindow? = null

    var type: Int = 0

    fun dismissDialog() {
        // An exception from dismiss is printed and swallowed, so callers never see it.
        try {
            dialog?.dismiss()
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }



}
