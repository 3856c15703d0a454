package com.brasabex.video.live.live

import android.animation.Animator
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.cache.NoLoadWithDoubleUrlVideo
import com.example.config.AppContextProvider
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.ThreadUtils
import com.example.config.ViewUtils
import com.example.config.base.BasePayActivity
import com.example.config.log.umeng.log.PropertyKeys
import com.example.config.log.umeng.log.SensorLogHandler
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.model.ChatItem
import com.example.config.model.VideoCallBean
import com.example.config.model.gift.GiftModel
import com.example.config.RemoteDataSource
import com.example.config.clickWithTrigger
import com.example.config.view.BuyPopup
import com.example.config.view.DrawableSpan
import com.example.config.view.keyboard.KeyboardHelper
import com.example.config.view.keyboard.KeyboardListener
import com.example.other.chat.ChatTipAdapter
import com.hwangjr.rxbus.RxBus
import com.brasabex.video.live.R
import com.zyyoona7.popup.EasyPopup
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import me.jessyan.autosize.utils.AutoSizeUtils
import org.json.JSONException
import org.json.JSONObject

class LiveActivity : BasePayActivity(), ChatView<ChatPresenter?>, KeyboardListener {

    private var countDownTimer: CountDownTimer? = null
    var popupWindow2: PopupWindow? = null
    private var confirmPopupView: View? = null
    private var freePopupIcon: ImageView? = null
    private var freeTipText: TextView? = null
    private var durationText: TextView? = null
    private var ageView: TextView? = null
    private var coinsText: TextView? = null
    private var priceView: TextView? = null
    private var presenter2: KeyboardHelper? = null
    private var subscription: Disposable? = null
    lateinit var adapter: ChatTipAdapter
    private var callType: String? = "payZego"
    private val giftList = ArrayList<GiftModel>()
    private var currentData: VideoCallBean? = null
    private var startTime: Long = 0
    private var flagU = false
    private var matchCount = 0
    private var freeTime = 60

    private var coinsPopupShown = false
    private var callConnected2 = false
    var dialogHelper: BuyPopup? = null
    private var isPaused = false
    private var hasCharged = false
    private var callTimer3: CountDownTimer? = null

    fun showMatchConfirmPopup() {
        // The popup and its child views are built once and reused. The text fields below are
        // refreshed on every call, so a reopened popup shows the current currentData.
        if (this.popupWindow2 == null) {
            val view = LayoutInflater.from(this).inflate(R.layout.match_play_confirm_pop, null)
            this.confirmPopupView = view
            view?.setOnKeyListener(PopupKeyListener)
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
                    // setCallActive(false) always come after it.
                    setCallActive(true)
                    val jsonObject = JSONObject()

                    try {
                        jsonObject.put(PropertyKeys.buttonNameKey, "got_it")
                        jsonObject.put(PropertyKeys.elementTypeKey, "BUTTON")
                        jsonObject.put(PropertyKeys.actionTypeKey, "CLOSE")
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

            // -1 is MATCH_PARENT, so the popup fills the window. The true argument makes it
            // focusable, so it takes key events.
            val window = PopupWindow(view, -1, -1, true)
            this.popupWindow2 = window
            // Every close path ends here (ok, cancel, close, back key). With videoEnabled false,
            // the chat is cancelled on an io thread and the UI reset. Otherwise playMode picks the
            // mock stream or startPayCall. A playMode outside these two starts nothing.
            window.setOnDismissListener {
                this.setState(false)
                if (!this.videoEnabled) {
                    // A null girlId is sent as an empty string.
                    RemoteDataSource.getApi().cancelChat(currentData?.girlId ?: "")
                        .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                        .subscribe(CancelChatSuccess, CancelChatError)
                    this.resetCallUi()
                } else {
                    when (this.playMode) {
                        "mock" -> {
                            // The mock path requires a non-null currentData. Coins are consumed
                            // before the mock video starts.
                            CommonConfig.getInstance().consumeByPageForAuthor("coinsPerVideoCall", currentData!!.girlId)
                            val video = findViewById<NoLoadWithDoubleUrlVideo>(R.id.mock_stream_camera)
                            video?.clickStart()
                        }
                        "payZego" -> this.startPayCall()
                    }
                }

                this.setCallActive(false)
            }
            this.popupWindow2?.setBackgroundDrawable(null)
        }

        // The avatar is reloaded on every show, including reuse of a cached popup.
        this.freePopupIcon?.let { this.loadAvatarInto(it) }

        if ("mock" == this.playMode) {
            this.preloadVideo()
        }

        val jsonObject = JSONObject()

        try {
            jsonObject.put("page_url", "connecting")
            jsonObject.put("source_channel", "video_chat")
            // currentData!! sits inside catch (Exception). A null currentData skips this tracking
            // event but still shows the popup.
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

        // A null currentData or age shows the text "null".
        ageView?.text = currentData?.age.toString()
        coinsText?.text = currentData?.locale
        // With coinsPerVideoCall2 = 60 this reads "60coins/min".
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
     * videoEnabled.
     */
    fun onCancelMatch() {
        val jsonObject = JSONObject()

        try {
            jsonObject.put(PropertyKeys.buttonNameKey, "cancel")
            jsonObject.put(PropertyKeys.elementTypeKey, "BUTTON")
            jsonObject.put(PropertyKeys.actionTypeKey, "CLOSE")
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
     * Only payZego and freeZego calls can be hang-up banned. The ban lasts banHungUpSec seconds
     * from startTime. For example, with banHungUpSec = 10 and a start 4000 ms ago, 4000 <= 10000
     * returns true. Without currentData it is true only if diffTime <= 0.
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
            // Both branches return early on a finishing or destroyed activity, so preLoad has no
            // effect here.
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
                // Each dismissal of the buy popup undims the window.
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
                    // The show is delayed 300 ms. The activity can finish in that gap, so the
                    // state is checked again inside the runnable. A paused activity anchors the
                    // popup at the bottom, otherwise at the center.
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

    override fun showNewMessages(data: List<ChatItem>, needJumpEnd: Boolean) {
        // Message updates may arrive on any thread, so rendering is moved to the main thread.
        ThreadUtils.runOnMainThread(ShowNewMessagesTask(this, needJumpEnd, data))
    }

    fun cancelCountDown() {
        countDownTimer?.cancel()
    }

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

                // Dismissing the coins-run-out popup clears input focus.
                override fun dismiss() {
                    setInputFocused(false)
                }
            }, -1, currentData!!.girlId, "video_chat", "coins_run_out"
        )
        val v = view.findViewById<ImageView>(R.id.icon)
        if (v != null) {
            loadAvatarInto(v)
        }

        // Set before the popup is anchored, so it holds even if anchoring fails.
        coinsPopupShown = true
        popupWindow?.U(findViewById<ImageView>(R.id.live_icon))
    }

    override fun onCallRejected() {
        // A rejected call requests the coinsBuyGift action with count 1.
        requestCoinsAction("coinsBuyGift", 1, true, false)
    }

    fun playConsumeAnimation() {
        val consumePrice = findViewById<TextView>(R.id.consume_price)
        // With coinsPerVideoCall2 = 60 the label is " -60 ".
        consumePrice?.text = " -${CommonConfig.getInstance().coinsPerVideoCall2} "
        var consumeAnimateLayout = findViewById<RelativeLayout>(R.id.consume_animate_layout)
        consumeAnimateLayout?.setVisibility(View.VISIBLE)
        consumeAnimateLayout = findViewById(R.id.consume_animate_layout)
        // Fades from the current alpha to 1 over 2000 ms.
        consumeAnimateLayout?.animate()?.alpha(1.0f)?.setDuration(2000L)?.setListener(object :
            Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {
                roomId
            }

            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                roomId
                super.onAnimationEnd(animation, isReverse)
            }

            override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
                super.onAnimationStart(animation, isReverse)
            }

            override fun onAnimationEnd(animation: Animator) {
                val layout = findViewById<RelativeLayout>(R.id.consume_animate_layout)
                // Hides the layout and resets alpha to 0.01 after the animation. The next run then
                // fades in again instead of starting at full opacity.
                layout?.post {
                    val hiddenLayout = findViewById<RelativeLayout>(R.id.consume_animate_layout)
                    hiddenLayout?.setVisibility(View.GONE)
                    val fadedLayout = findViewById<RelativeLayout>(R.id.consume_animate_layout)
                    fadedLayout?.setAlpha(0.01f)
                }
                roomId
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })?.start()
    }

    override fun onCallBusy() {
        // Returns early for a finishing or destroyed activity, since no popup can be attached to
        // it.
        if (isFinishing || isDestroyed) {
            return
        }
        runOnUiThread {
            // Call media is paused before the free-times popup appears.
            pauseCallMedia()
            val pHint = EasyPopup.create()
            // The popup width is the screen width minus 30 dp, e.g. 1080 px − 90 px (density 3) =
            // 990 px. -2 is WRAP_CONTENT height.
            pHint.setContentView(
                this,
                R.layout.free_times_finish_pop,
                CommonConfig.getInstance().screenWidth - AutoSizeUtils.dp2px(AppContextProvider.getContext(), 30.0F),
                -2
            )
            pHint.V(false)
            // Gifts are refreshed on every dismissal, whichever button closed the popup.
            pHint.setOnDismissListener {
                presenter?.refreshGifts()
            }

            pHint.p()
            val ok = pHint?.z<View?>(R.id.ok)
            ok?.let {
                it.clickWithTrigger(block = FreeTimesOkClick(pHint))
            }

            val goToChat = pHint?.z<Button?>(R.id.go_to_chat)
            val recharge = pHint?.z<Button?>(R.id.recharge)
            goToChat?.let {
                it.clickWithTrigger {
                    // Closes the popup, leaves the activity and posts SHOW_MSG_LIST so the message
                    // list is shown.
                    pHint?.y()
                    finish()
                    RxBus.get().post("SHOW_MSG_LIST", "msg")
                }
            }

            recharge?.let {
                it.clickWithTrigger {
                    pHint?.y()
                    // These are set before the purchase flow starts. Its callback then keeps the
                    // activity only if VIP became active, and finishes it otherwise.
                    extraInfo = "vip"
                    setPendingUpdate(true)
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
                            presenter?.refreshGifts()
                            resetCallUi()
                        } else {
                            finish()
                        }
                    }
                }
            }

            // Showing is deferred with post on the anchor view. A Throwable from showing is
            // printed and the popup stays hidden.
            findViewById<AppCompatTextView>(R.id.live_free_tip)?.post {
                try {
                    pHint?.Z(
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
}
