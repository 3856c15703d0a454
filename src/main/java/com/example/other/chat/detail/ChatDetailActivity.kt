/*
 * Shows one chat conversation with a single author and sends the user's text, image, greeting and
 * gift actions through a ChatDetailPresenter, which calls back through the ChatDetailView methods
 * to push items into a ChatAdapter on the UI thread. onCreate must read the intent extras first,
 * then build the presenter and a fallback Girl, then run initView, loadMessages and initChatType
 * in that order, because the adapter made in initView takes that Girl. onResume refreshes the
 * presenter and onStop saves history and detaches it. View lookups go through findViewCached.
 * Several event-bus subscriptions keep the free-message hint, coin balance and gift hint popup in
 * step with changes made elsewhere in the app.
 */
package com.example.other.chat.detail

import com.example.config.config.PrefStore

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.PersistableBundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.cache.AvatarCacheManager
import com.example.config.ViewAnimator
import com.example.config.AppLogger
import com.example.config.BillingRepository
import com.example.config.AppContextProvider
import com.example.config.CommonConfig
import com.example.config.GlideRequestHelper
import com.example.config.PreferenceStore
import com.example.config.SystemUtil
import com.example.config.ThreadUtils
import com.example.config.UserSession
import com.example.config.ViewUtils
import com.example.config.RemoteDataSource
import com.example.config.base.BasePayActivity
import com.example.config.base.PayCallback
import com.example.config.clickWithTrigger
import com.example.config.coin.AddActivity
import com.example.config.log.umeng.log.PropertyKeys
import com.example.config.log.umeng.log.SensorLogHandler
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.Girl
import com.example.config.model.HistoryListModel
import com.example.config.model.WhatsAppResponse
import com.example.config.model.gift.GiftModel
import com.example.config.view.BuyPopup
import com.example.config.view.GiftItemDecoration
import com.example.config.view.gift.MagicFlyLinearLayout
import com.example.config.view.keyboard.KeyboardHelper
import com.example.config.view.keyboard.KeyboardListener
import com.example.other.R
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import com.example.other.chat.ChatAdapter
import com.example.other.chat.ChatTipAdapter
import com.example.other.chat.GiftAdapter
import com.example.other.play.PlayVideoNewActivity
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.tbruyelle.rxpermissions2.RxPermissions
import org.json.JSONObject

/**
 * Acts as the presenter's view and as the keyboard height listener. pageName, isPageResumed,
 * hideKeyboard, showBuyTipPop, typeThree, onBuyPopupDismiss, showBuyCountDownPop and
 * openCoinFinishPop are used here but not declared in this class, so they come from its
 * supertypes.
 */
class ChatDetailActivity : BasePayActivity(), ChatDetailView, KeyboardListener {

    /**
     * Holds the intent extra keys that callers use to open this screen, plus the throttle state
     * for the gift hint. The throttle lives in the companion, so every instance shares it and a
     * newly opened chat still honours the gap left by the previous one.
     */
    companion object {
        val param1Key = "param1"
        val param2Key = "param2"
        val param3Key = "param3"
        val param10Key = "param10"
        val fromKey = "from"
        val dataKey = "data"
        val ageKey = "age"
        val localeKey = "locale"
        val descKey = "desc"

        val typeKey = "type"
        val genderKey = "gender"
        val udidKey = "udid"
        val likeKey = "like"

        val sysMsgKey = "SYSMSG"

        /**
         * Wall-clock time of the last gift hint popup, shared across instances. Zero means no hint
         * has been shown in this process.
         */
        private var lastPopupTime: Long = 0
        /**
         * Minimum gap between gift hints, in milliseconds. showGiftTip returns early while now -
         * lastPopupTime <= 60000. For example, a hint shown at t=10000 blocks further hints until
         * t=70001.
         */
        private val giftTipInterval = 60000

        /** Entry points for the item listener and its popup callbacks, which live outside this class. */
        @JvmStatic
        fun callOpenAuthorDetail(activity: ChatDetailActivity) = activity.openAuthorDetail()

        @JvmStatic
        fun callOpenChatImage(activity: ChatDetailActivity, item: ChatItem) = activity.openChatImage(item)

        @JvmStatic
        fun callOpenVideoCall(activity: ChatDetailActivity, girl: Girl) = activity.openVideoCall(girl)

        /**
         * Wraps the private showBuyPop. buyType is the price key passed on to the buy popup, such
         * as coinsPerWhatsapp or coinsPerChat, and isVideoCall chooses the video call wording
         * instead of the whatsapp wording.
         */
        @JvmStatic
        fun callShowUnlockPopup(activity: ChatDetailActivity, buyType: String, payType: Int, isVideoCall: Boolean) =
                activity.showBuyPop(buyType, payType, isVideoCall)
    }

    val tag = ChatDetailActivity::class.java.simpleName
    /**
     * Assigned in onCreate only after authorId is known to be something other than "0". Any read
     * before that assignment throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: ChatDetailPresenter
    private var keyboardHelper: KeyboardHelper? = null
    private val pageUrl = "Dialogue"
    /**
     * Created lazily by findViewCached and keyed by view id.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * "0" is the value that marks a missing author. onCreate finishes the activity when it sees
     * it.
     */
    var authorId: String = "0"
        private set
    private var nickname: String = ""
    private var avatarUrl: String = ""
    private var extraCount: Int = 0
    private var age: Int = 0
    private var description: String = ""
    /**
     * Only "real" and "chatGirl" get special handling. Any other value, including the default
     * "mock", takes the full layout in initView. The value is replaced by girlInfo.type whenever
     * updateAuthor runs.
     */
    var chatType: String = "mock"
        private set
    private var gender: String = "female"
    var udid: String = ""
        private set
    private var locale: String = ""
    var girl: Girl? = null
        private set
    /**
     * The last free-message count shown in the hint. -1 means no limit is being tracked, and
     * updateMsgTimes then accepts any incoming value.
     */
    private var remainMsgTime: Int = -1
    /**
     * Taken from the likeKey extra. sendGreeting only sends something when this is non-empty, and
     * it builds text only for "hello" and "like".
     */
    private var autoAction = ""
    lateinit var chatTipAdapter: ChatTipAdapter
    private var keyboardVisible: Boolean = false
    var fromSource: String = ""
        private set

    /**
     * The delayed gift-hint runnable posted by showGifts. The runnable clears this field after it
     * runs, and onDestroy removes it from the main thread queue so it cannot fire after the
     * activity is gone.
     */
    var pendingTipTask: Runnable? = null

    var giftTipPopup: PopupWindow? = null
    var giftAnimatorSet: AnimatorSet? = null
    /**
     * Set by the first showGiftTip call. While it is true, showGiftTip returns at its first check.
     */
    private var tipShowing: Boolean = false

    private var adContainer: NativeAdLayout? = null
    var adView: View? = null
    private var adChoicesContainer: LinearLayout? = null
    private var adMediaView: MediaView? = null

    // Timestamps of quick taps on the title; ten taps in a row trigger a hidden action
    private var clickCount = 0
    /**
     * Tap timestamps for countTitleTaps. The entry at clickCount - 1 is always the most recent
     * tap, and a value of zero in slot 0 means no run of taps is in progress.
     */
    private var tapTimes = LongArray(10)


    //举报
    private var bottomSheet: com.google.android.material.bottomsheet.BottomSheetDialog? = null
    var reportPopup: com.zyyoona7.popup.EasyPopup? = null


    /**
     * The popup returned by the last ViewUtils.showBuyPopup call. It is kept so the delayed show
     * in showBuyPopup can still reach it.
     */
    private var coinPopup: BuyPopup? = null
    /**
     * Cleared and refilled from the config's chatGiftList in initGiftPanel before the GiftAdapter
     * is built with it.
     */
    private val giftList = ArrayList<GiftModel>()
    /**
     * These three request codes let onActivityResult tell apart a return from the image viewer,
     * the gallery pick and the video call.
     */
    private var requestCodeChatImage = 2322
    private val requestCodePickImage = 232
    private val requestCodeVideo = 666

    /**
     * Runs before onCreate, so the base class already sees this page name during its own setup.
     */
    init {
        pageName = pageUrl
    }


    /**
     * Each property getter goes through findViewCached, so the real lookup happens on first access
     * after setContentView. Properties are nullable because a layout without that id yields null.
     */
    private val icon: ImageView?
        get() = findViewCached(R.id.icon) as ImageView?
    private val whatsappLay: FrameLayout?
        get() = findViewCached(R.id.whatsapp_lay) as FrameLayout?
    private val videoCall: ImageView?
        get() = findViewCached(R.id.video) as ImageView?
    private val photo: ImageView?
        get() = findViewCached(R.id.photo) as ImageView?
    private val back: ImageView?
        get() = findViewCached(R.id.back) as ImageView?
    private val titleTop: TextView?
        get() = findViewCached(R.id.title_top) as TextView?
    private val translateSwitch: ImageView?
        get() = findViewCached(R.id.translate_switch) as ImageView?
    private val infoLayout: ConstraintLayout?
        get() = findViewCached(R.id.info_layout) as ConstraintLayout?
    private val getVip: TextView?
        get() = findViewCached(R.id.get_vip) as TextView?
    private val getCoin: TextView?
        get() = findViewCached(R.id.get_coin) as TextView?
    private val list: RecyclerView?
        get() = findViewCached(R.id.list) as RecyclerView?
    private val giftBtn: ImageView?
        get() = findViewCached(R.id.gift) as ImageView?
    private val coinDialogEntry: ImageView?
        get() = findViewCached(R.id.whatapp_need_coin) as ImageView?
    private val limitMsg: TextView?
        get() = findViewCached(R.id.limit_msg) as TextView?
    private val msgTip: LinearLayout?
        get() = findViewCached(R.id.msg_tip) as LinearLayout?
    private val chatTipRecyclerView: RecyclerView?
        get() = findViewCached(R.id.chat_tip_recycler_view) as RecyclerView?
    private val editMsg: AppCompatEditText?
        get() = findViewCached(R.id.edit_msg) as AppCompatEditText?
    private val send: ImageView?
        get() = findViewCached(R.id.send) as ImageView?

    private val giftPanel: ConstraintLayout?
        get() = findViewCached(R.id.gift_pan_layout) as ConstraintLayout?


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Gallery pick from openGallery: the picked content URI becomes the imageUrl of an
        // outgoing "image" message.
        if (requestCode == requestCodePickImage && resultCode == Activity.RESULT_OK && data != null) {
            val uri = data.data
            var contentModel: ChatContentModel
            var msgText: String?
            val msg = ChatItem()
            msg.msgType = "image"
            // "-1" is the same fromId that typed messages, greetings and system messages use.
            msg.fromId = "-1"
            contentModel = ChatContentModel()
            contentModel.imageUrl = uri.toString()
            contentModel.type = "image"
            // The message content is the Gson JSON of the content model. If the config has no gson
            // instance, content is null.
            msgText = CommonConfig.getInstance().gson?.toJson(contentModel)
            msg.setContentModel(contentModel)
            msg.content = msgText
            // canSendDirectly chooses between presenter.sendMessage and presenter.insertMessage.
            // Both paths log the same CHAT task. Unlike the send button, no coin or VIP check runs
            // here.
            val canSendDirectly = presenter.canSendDirectly()
            val vipChat = chatType == "real"
            val free = chatType == "chatGirl"
            if (vipChat) {
            } else if (free) {
            }
            if (canSendDirectly) {
                presenter.sendMessage(msg)
                val logDetail = JSONObject()
                try {
                    logDetail.put("author_id_str", authorId)
                    logDetail.put("page_url", pageUrl)
                    SensorLogHandler.getInstance().trackTask(SensorsLogConst.Tasks.CHAT, logDetail)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            } else {
                presenter.insertMessage(msg)
                val logDetail = JSONObject()
                try {
                    logDetail.put("author_id_str", authorId)
                    logDetail.put("page_url", pageUrl)
                    SensorLogHandler.getInstance().trackTask(SensorsLogConst.Tasks.CHAT, logDetail)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

            }
        } else if (requestCode == requestCodeChatImage && data != null) {
            val chatItem = data.getSerializableExtra("result") as ChatItem?
            if (chatItem != null) {
                presenter.updateMessage(chatItem)
                list?.adapter?.let {
                    // The cast holds because initView always installs a ChatAdapter. Any other
                    // adapter type would throw ClassCastException here.
                    val chatAdapter = it as ChatAdapter
                    chatAdapter.replaceItemAt(chatItem)
                }
            }
        } else if (requestCode == requestCodeVideo && resultCode == Activity.RESULT_OK) {
            initView()
            presenter.setNeedRefresh(true)
            presenter.refresh()
            presenter.loadMessages(chatType)
        }
    }

    override fun onBackPressed() {
        // An open gift panel takes the back press and closes. Only a second press leaves the
        // screen. The !! throws if the layout lacks gift_pan_layout.
        if (giftPanel!!.visibility == View.VISIBLE) {
            giftPanel!!.visibility = View.GONE
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e("fuck", "onCreate")
        setContentView(R.layout.fragment_chat)
        // A missing extra and an explicit "0" are treated the same way. The early return skips the
        // presenter assignment, so nothing later in onCreate runs.
        authorId = intent.getStringExtra(param1Key) ?: "0"
        if (authorId == "0") {
            AppLogger.show("wrong id")
            finish()
            return
        }
        // A serialized Girl passed by the caller wins. Otherwise one is built at the end of
        // onCreate from the separate extras.
        if (intent.hasExtra(dataKey)) girl = intent.getSerializableExtra(dataKey) as Girl?
        if (intent.hasExtra(ageKey)) age = intent.getIntExtra(ageKey, 0)
        if (intent.hasExtra(localeKey)) locale = intent.getStringExtra(localeKey) ?: ""
        if (intent.hasExtra(descKey)) description = intent.getStringExtra(descKey) ?: ""
        if (intent.hasExtra(param2Key)) nickname = intent.getStringExtra(param2Key) ?: ""
        if (intent.hasExtra(param3Key)) avatarUrl = intent.getStringExtra(param3Key) ?: ""
        if (intent.hasExtra(param10Key)) extraCount = intent.getIntExtra(param10Key, 0)
        if (intent.hasExtra(typeKey)) chatType = intent.getStringExtra(typeKey) ?: "mock"
        // A key that is present but holds null yields "" here, not the "female" default. The
        // default only stays when the key is absent.
        if (intent.hasExtra(genderKey)) gender = intent.getStringExtra(genderKey) ?: ""
        if (intent.hasExtra(udidKey)) udid = intent.getStringExtra(udidKey) ?: ""
        // The presenter takes nickname, avatarUrl and extraCount, so those extras must already be
        // read by this point.
        presenter = ChatDetailPresenterImpl(ChatDetailRepository.getInstance(), this, authorId, nickname, avatarUrl, extraCount)
        keyboardHelper = KeyboardHelper(this)
        // fromSource stays "" when the key is absent. "default" is used only when the key exists
        // with a null value. A non-empty fromSource later makes the back actions call setResult.
        if (intent.hasExtra(fromKey)) fromSource = intent.getStringExtra(fromKey) ?: "default"
        if (intent.hasExtra(likeKey) && !intent.getStringExtra(likeKey).isNullOrBlank()) autoAction = intent.getStringExtra(likeKey)!!
        // Fallback Girl built from the loose extras. gender and type are copied in so the
        // presenter and adapter see the same chat type as this screen.
        if (girl == null) {
            girl = Girl(authorId, avatarUrl, nickname, age, locale, description)
            girl?.gender = gender
            girl?.type = chatType
        }
        // setGirl must come before initView, because the ChatAdapter is built there with girl and
        // the presenter's translate state.
        presenter.setGirl(girl!!)
        initView()
        presenter.loadMessages(chatType)
        presenter.initChatType(chatType)
        // The ad loads once the stored slide count plus one exceeds rateUsAfterSlideNum. With a
        // threshold of 4, a stored 4 gives 5 > 4 and loads the ad, while a stored 3 gives 4 > 4
        // and does not.
        if (PreferenceStore.getInstance().getInt(PrefStore.UserPrefKeys.slideNumKey, 0) + 1 > CommonConfig.getInstance().rateUsAfterSlideNum) loadNativeAd()
        initGiftPanel()
        // A non-blank SYSMSG extra is added to the list as a local text item through
        // insertMessage, without going through the paywall in the send button.
        if (intent.hasExtra(sysMsgKey) && !intent.getStringExtra(sysMsgKey).isNullOrBlank()) sendSystemMessage(intent.getStringExtra(sysMsgKey)!!)
    }


    override fun onDestroy() {
        super.onDestroy()

        // The cast throws ClassCastException if fly_layout is not a MagicFlyLinearLayout. release
        // is called before the activity goes away.
        findViewCached(R.id.fly_layout)?.apply {
            val flyLayout: MagicFlyLinearLayout = this as MagicFlyLinearLayout
            flyLayout.release()
        }
        // Removing pendingTipTask keeps the delayed gift hint from running against a destroyed
        // window.
        keyboardHelper?.release()
        pendingTipTask?.let {
            ThreadUtils.removeMainThreadCallbacks(it)
            pendingTipTask = null
        }
    }

    override fun onPause() {
        super.onPause()
        Log.e("fuck", "onPause")
        // Reports an online status of -1 while this screen is paused.
        CommonConfig.getInstance().setOnlineStatus(-1)
        // Detached here and re-attached in onResume, so keyboard height changes only reach
        // onKeyboardHeightChanged while the screen is in the foreground.
        keyboardHelper?.setListener(null)
    }


    override fun onResume() {
        super.onResume()
        keyboardHelper?.setListener(this)
        Log.e("fuck", "onResume")
        val logDetail = JSONObject()
        try {
            logDetail.put("author_id_str", authorId)
            logDetail.put("page_url", pageUrl)
            SensorLogHandler.getInstance().trackPageShowWithParams(logDetail)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // Runs on every resume, including the return from the video call, where onActivityResult
        // has already asked for a forced refresh.
        presenter.refresh()
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        Log.e("fuck", "onSaveInstanceState-2")
    }

    override fun onStop() {
        // History is saved while the presenter is still attached. detach follows, so the presenter
        // stops talking to this view once it is stopped.
        presenter.saveHistory()
        presenter.detach()
        super.onStop()
        Log.e("fuck", "onStop")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores girl under the same key as the intent extra. onCreate only reads that key from
        // the intent extras, not from the saved state bundle.
        outState.putSerializable(dataKey, girl)
        Log.e("fuck", "onSaveInstanceState-1")
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Asks the keyboard helper to show each time the window regains focus, for example after a
        // popup or another activity closes.
        if (hasFocus) keyboardHelper?.show()
    }

    @Subscribe(tags = [Tag("BLOCK_GIRL")], thread = EventThread.MAIN_THREAD)
    fun blockSuccess(expireTime: String) {
        AppLogger.show("Block her success")
    }

    @Subscribe(tags = [Tag("SPECIAL_UPDATE")], thread = EventThread.MAIN_THREAD)
    fun openBuyCountDown(action: String) {
        // The countdown popup is only opened while this page is resumed, so events that arrive in
        // the background do nothing.
        if (isPageResumed) showBuyCountDownPop()
    }

    @Subscribe(tags = [Tag("LIKE_GIRL")], thread = EventThread.MAIN_THREAD)
    fun likeSuccess(expireTime: String) {
        // Marks the current girl as liked. openAuthorDetail later passes this flag in its bundle.
        girl?.liked = true
        AppLogger.show("Like her success")
    }


    @Subscribe(tags = [Tag("LOAD_LATEST_MSG")], thread = EventThread.MAIN_THREAD)
    fun loadMsg(content: String) {
        presenter.loadLatestMsg()
    }

    @Subscribe(tags = [Tag("COIN_OUT_POP")], thread = EventThread.MAIN_THREAD)
    fun openCoinFinishPop(action: String) {
        // Like openBuyCountDown, this only acts while the page is resumed.
        if (isPageResumed) openCoinFinishPop()
    }


    @Subscribe(tags = [Tag("HIDE_POPUP")], thread = EventThread.MAIN_THREAD)
    fun hidePop(content: String) {
    }

    @Subscribe(tags = [Tag("SHOW_GIFT_HINT_CHAT_DETAIL")], thread = EventThread.MAIN_THREAD)
    fun showGiftEvent(arg: String) {
        showGiftTip()
    }

    override fun updateAuthor(girlInfo: Girl) {
        this.girl = girlInfo
        chatType = girlInfo.type
        bindGirl(girlInfo)
        // First case: the number is unlocked but the server has none, so the whatsapp layout is
        // hidden.
        if (girlInfo.unLockWhatsappNum && girlInfo.whatsAppNum.isNullOrBlank()) {
            whatsappLay?.visibility = View.GONE
            return
        }
        // Second case: the number is unlocked and known. It is shown in place of the coin icon,
        // except for "real" chats, where nothing changes.
        if (girlInfo.unLockWhatsappNum && !girlInfo.whatsAppNum.isNullOrBlank()) {
            if (chatType != "real") {
                whatsappLay?.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.whatapp_need_coin)?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.whatapp_account_layout)?.visibility = View.VISIBLE

                findViewById<LinearLayout>(R.id.whatapp_account_layout)?.clickWithTrigger {}

                findViewById<TextView>(R.id.whatapp_account)?.let {
                    it.text = girlInfo.whatsAppNum.toString()
                }
            }
            return
        }
        // Third case: not unlocked. Non-"real" chats show the coin icon and a bounce; "real" chats
        // hide the layout, and the !! throws if it is missing.
        if (chatType != "real") {

            whatsappLay?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.whatapp_account_layout)?.visibility = View.GONE
            findViewById<ImageView>(R.id.whatapp_need_coin)?.visibility = View.VISIBLE
            // repeatCount = 1 makes the bounce run once more after the first pass, so it plays
            // twice in total.
            ViewAnimator.playBounceAnimation(findViewById(R.id.whatapp_need_coin), 1.0f)?.apply {
                repeatCount = 1
                start()
            }

            findViewById<ImageView>(R.id.whatapp_need_coin)?.clickWithTrigger {
                // Opens the whatsapp buy popup with payType 1. Its enough-click with btnId 0 calls
                // presenter.getWhatsapp, whose answer comes back through showWhatsapp.
                showBuyPop("coinsPerWhatsapp", 1, false)
            }
        } else {
            whatsappLay!!.visibility = View.GONE
        }

    }

    override fun showGifts(historyList: ArrayList<ChatItem>) {
        // The gift hint is scheduled one second later rather than shown at once.
        if (shouldShowGiftTip(historyList)) {
            pendingTipTask = Runnable {
                showGiftTip()
                pendingTipTask = null
            }
            ThreadUtils.postOnMainThreadDelayed(pendingTipTask!!, 1000)
        }


        Log.e("11", "insertList")
        list?.adapter?.let {
            val chatAdapter = it as ChatAdapter
            // The adapter receives a copy, so later changes the presenter makes to historyList do
            // not reach the list already handed over.
            runOnUiThread { chatAdapter.insertList(ArrayList(historyList)) }
        }
    }

    override fun showHistory(historyList: List<ChatItem>, needArrange: Boolean) {
        // needArrange means the batch cannot be drawn as it is. The whole conversation is reloaded
        // with loadMessages and this batch is dropped.
        if (needArrange) {
            AppLogger.log("need arrange again")

            presenter.loadMessages(chatType)
        } else {
            if (shouldShowGiftTip(historyList)) showGiftTip()
            list?.adapter?.let {
                // The copied list is applied by a runnable on the UI thread, because the presenter
                // may call in from another thread.
                runOnUiThread(ChatDetailActivityHistoryLoaded(it, this, ArrayList(historyList)))
            }
        }
        Log.e("11", "insertLatestMsg")
    }

    /**
     * Same flow as showHistory, but the runnable used here is ChatDetailActivityMessagesLoaded.
     */
    override fun showMessages(messageList: List<ChatItem>, needArrange: Boolean) {
        if (needArrange) {
            AppLogger.log("need arrange again")
            presenter.loadMessages(chatType)
        } else {
            if (shouldShowGiftTip(messageList)) showGiftTip()
            list?.adapter?.let {
                runOnUiThread(ChatDetailActivityMessagesLoaded(it, this, ArrayList(messageList)))
            }
        }
        Log.e("11", "replaceMsg")
    }

    /**
     * Same flow again, with AddMessagesRunnable appending the batch.
     */
    override fun appendMessages(messageList: List<ChatItem>, needArrange: Boolean) {
        if (needArrange) {
            AppLogger.log("need arrange again")
            presenter.loadMessages(chatType)
        } else {
            if (shouldShowGiftTip(messageList)) showGiftTip()
            list?.adapter?.let {
                runOnUiThread(AddMessagesRunnable(it, this, ArrayList(messageList)))
            }
        }
        Log.e("11", "insertLatestMsg")
    }

    /**
     * insertMessage runs on the calling thread. Only the redraw of that item and the scroll to the
     * newest row are posted to the UI thread.
     */
    override fun updateItem(item: ChatItem, replace: Boolean) {
        if (list != null && list?.adapter != null) {
            val chatAdapter = list!!.adapter as ChatAdapter
            // replace is forwarded to the adapter unchanged. This call runs on the calling thread,
            // not on the UI thread.
            chatAdapter.insertMessage(item, replace)
            runOnUiThread { chatAdapter.replaceItemAt(item) }
            runOnUiThread(ChatDetailActivityScrollToBottom(chatAdapter, this, item, true))
        }
    }

    override fun showError() {
        // Turns auto-translate off in both the switch icon and the adapter. list!! throws if the
        // list view is missing.
        translateSwitch?.setImageResource(R.drawable.translateoff)
        (list!!.adapter as ChatAdapter?)?.setAutoTranslate(false)
    }

    override fun showWhatsapp(whatApp: WhatsAppResponse) {
        // The number is shown only for code 0, non-blank data and a chat that is not "real". Every
        // other result hides the layout, including a "real" chat that did get a number.
        if (whatApp.code == 0 && !whatApp.data.isNullOrBlank() && chatType != "real") {

            whatsappLay?.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.whatapp_need_coin)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.whatapp_account_layout)?.visibility = View.VISIBLE


            findViewById<TextView>(R.id.whatapp_account)?.let { tv ->
                tv.text = whatApp.data.toString()
            }

            findViewById<LinearLayout>(R.id.whatapp_account_layout)?.clickWithTrigger {

            }

            // The whatsapp price is charged for this author only after a number has been shown.
            CommonConfig.getInstance().consumeByPageForAuthor("coinsPerWhatsapp", authorId)
        } else {
            AppLogger.show("The girl hasn't update her whatsapp")

            whatsappLay?.visibility = View.GONE
        }
    }

    override fun onHistoryEvent(eventType: String?, page: Int, data: HistoryListModel) {
        presenter.onHistoryEvent(eventType, page, data)
    }

    override fun onStringEvent(data: String?, pageType: Int?) {
        presenter.onStringEvent(data, pageType)
    }

    fun showBuyPopup(pageType: Int, videoTye: Int, btnStr: String, notEnoughStr: String, notEnoughBtStr: String, buyReason: String, author_id: String, girlIconUrl: String, checkBoxStr: String, buyLabelStr: String, buyType: String, clickCallBack: ViewUtils.ClickCallBack, buyCallBack: BillingRepository.BuyCallBack) {
        // A finishing activity gets no popup at all. The later isFinishing and isDestroyed checks
        // guard the show step separately.
        if (isFinishing) return
        coinPopup = ViewUtils.showBuyPopup(this@ChatDetailActivity, pageUrl, pageType, videoTye, buyType, clickCallBack, object : ViewUtils.PopDismissListener {
            override fun onDismiss() {
                onBuyPopupDismiss()
            }
        }, buyCallBack, btnStr, notEnoughStr, notEnoughBtStr, buyReason, author_id, girlIconUrl, checkBoxStr, buyLabelStr, presenter.getPageUrl())

        try {
            if (supportFragmentManager != null && !isFinishing && !isDestroyed) {
                // With the keyboard up, showing is delayed 300 ms, presumably so the keyboard can
                // close first. keyboardVisible comes from onKeyboardHeightChanged. Any exception
                // from showing is swallowed.
                if (keyboardVisible) {
                    ThreadUtils.postOnMainThreadDelayed(Runnable { coinPopup?.showAtLocation(list, Gravity.BOTTOM, 0, 0) }, 300)
                } else coinPopup?.showAtLocation(list, Gravity.BOTTOM, 0, 0)
            }
        } catch (e: Throwable) {

        }
    }

    private fun showBuyPop(buyType: String, payType: Int, isVideoCall: Boolean) {
        // The popup icon is the first avatar URL, resolved through the avatar cache for this
        // author. A null avatarList gives "".
        val iconUrl = AvatarCacheManager.getInstance().resolveImageUrl(authorId, girl?.avatarList?.get(0)?.url ?: "")
        // Both variants send the same enough-click: btnId 0 asks the presenter for the whatsapp
        // number. Only the labels and the reason key differ: "chat_video_call" or
        // "unlock_whatsapp".
        if (isVideoCall) {
            showBuyPopup(payType, 0, "Video Call (" + CommonConfig.getInstance().coinsPerVideoCall2 + " coins/min)", "", "",
                    "chat_video_call", authorId, iconUrl, "", "Buy more coins or vip to get her whatsapp~", buyType,
                    object : ViewUtils.ClickCallBack {
                        override fun enoughClick(btnId: Int) {
                            if (btnId == 0 && girl != null) {
                                presenter.getWhatsapp(girl!!.authorId)
                            }
                        }
                    }, object : BillingRepository.BuyCallBack {
                override fun buySuccess(type: Int) {}
                override fun buyFailed(msg: String) {}
            })
        } else {
            showBuyPopup(payType, 0, "Get Whatsapp (" + CommonConfig.getInstance().coinsPerWhatsapp2 + " coins)",
                    "Get more coins to get her Whatsapp number",
                    "Get Whatsapp (" + CommonConfig.getInstance().coinsPerWhatsapp2 + " coins)",
                    "unlock_whatsapp", authorId, iconUrl, "", "Buy more coins or vip to get her whatsapp~", buyType,
                    object : ViewUtils.ClickCallBack {
                        override fun enoughClick(btnId: Int) {
                            if (btnId == 0 && girl != null) {
                                presenter.getWhatsapp(girl!!.authorId)
                            }
                        }
                    }, object : BillingRepository.BuyCallBack {
                override fun buySuccess(type: Int) {}
                override fun buyFailed(msg: String) {}
            })
        }
    }


    override fun showTranslationEnabled() {
        // Mirrors showError: the icon and the adapter both switch to auto-translate on.
        AppLogger.show("translation feature enabled")
        translateSwitch?.setImageResource(R.drawable.translateon)
        (list!!.adapter as ChatAdapter?)?.setAutoTranslate(true)
    }

    override fun updateTranslateStatus(enabled: Boolean) {
        if (enabled) {
            translateSwitch?.setImageResource(R.drawable.translateon)
        } else {
            translateSwitch?.setImageResource(R.drawable.translateoff)
        }
    }

    private fun bindGirl(girl: Girl?) {
        // Callers coming from the two vertical video sources keep the header as it is. No avatar,
        // title or translation update happens for them.
        if (fromSource == "video_vertical_1" || fromSource == "video_vertical_2") return
        val options = RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.DATA).transform(CircleCrop())
        // Loads the first avatar as a circle crop, with the data disk cache and the memory cache
        // enabled. icon!! throws if the header icon is missing.
        AvatarCacheManager.getInstance().loadAvatar(girl?.avatarList?.get(0)?.url, girl?.authorId, girl?.avatarList, icon!!, options, DrawableTransitionOptions())
        titleTop?.text = girl?.nickname
        list?.adapter?.let {
            (it as ChatAdapter).doTranslateGirl(girl)
        }
    }

    /**
     * The event text must parse as an integer, or toInt throws. Counts only move downward: with a
     * stored 3, an event of "5" is ignored and "2" updates the hint and stores 2.
     */
    @Subscribe(tags = [Tag("REMAIN_MSG_TIME")], thread = EventThread.MAIN_THREAD)
    fun updateMsgTimes(time: String) {

        if (time.toInt() > this.remainMsgTime && this.remainMsgTime != -1) return
        // A positive count hides the paywall banner and puts the remaining count in the input
        // hint.
        if (time.toInt() > 0) {

            limitMsg?.visibility = View.GONE

            editMsg?.hint = getString(R.string.chat_message_free_remain_time, time)

            this.remainMsgTime = time.toInt()
        } else if (time.toInt() < 0) {

            limitMsg?.visibility = View.GONE

            editMsg?.hint = ""
            this.remainMsgTime = -1
        } else if (time.toInt() == 0) {

            try {
                if (!presenter.hasUnlimitedChat()) {

                    limitMsg?.visibility = View.VISIBLE

                    limitMsg?.text = getString(R.string.chat_message_free_remain_time_is_over)
                } else {

                    limitMsg?.visibility = View.GONE
                    editMsg?.hint = ""
                }
                this.remainMsgTime = -1
            } catch (e: Exception) {

                e.printStackTrace()
            }
        }
    }

    @Subscribe(tags = [Tag("REMAIN_MSG_TIME_TIP")], thread = EventThread.MAIN_THREAD)
    fun updateMsgTimesTip(tip: String) {
        // Shows the given tip text in the paywall banner, unless the presenter reports unlimited
        // chat.
        if (!presenter.hasUnlimitedChat()) {

            limitMsg!!.visibility = View.VISIBLE

            limitMsg!!.text = tip
        }
    }

    @Subscribe(tags = [Tag("UPDATE_TASK")], thread = EventThread.MAIN_THREAD)
    fun updateCoins(ignore: String) {

        // After a task or coin update, the "over" banner comes back only when there is no
        // unlimited chat and no free messages are left.
        if (!presenter.hasUnlimitedChat() && presenter.getRemainTimes() == 0) {

            limitMsg!!.visibility = View.VISIBLE

            limitMsg!!.text = getString(R.string.chat_message_free_remain_time_is_over)
        }
    }

    @Subscribe(tags = [Tag("NEW_MESSAGE_AUTHOR_ID")], thread = EventThread.MAIN_THREAD)
    fun update(content: String) {

        // The event text has the form "authorId_message". split must give exactly two parts, so
        // "12_hi" is accepted while "12_hi_there" gives three parts and is ignored. Only messages
        // for this screen's authorId reach the presenter.
        val wl = content.trim().length
        if (wl > 0) {
            try {
                val sss = content.split("_")
                if (sss.isNotEmpty() && sss.size == 2) {
                    val writerId = sss[0]
                    val message = sss[1]
                    if (!writerId.isNullOrBlank() && writerId == authorId) {
                        presenter.onNewMessage(message)
                    }
                }
            } catch (e: Throwable) {

            }
        }
    }


    fun shouldShowGiftTip(msgList: List<ChatItem>): Boolean {
        // Looks back for the newest "text" item. The hint is due only when that item came from the
        // signed-in user and was sent more than 30 s ago. For example, sendTime = now - 40000
        // gives true, while now - 20000 gives false. A list with no text items gives false.
        if (msgList.isEmpty()) return false
        var lastItem: ChatItem? = null
        for (i in msgList.size - 1 downTo 0) {

            if (msgList[i].msgType == "text") {
                lastItem = msgList[i]
                break
            }
        }

        return lastItem?.run {
            fromId == UserSession.getUserId() && sendTime + 30 * 1000 < System.currentTimeMillis()
        } ?: false
    }


    fun showGiftTip() {

        // Three guards must pass in order: the tipShowing flag, no popup currently held, and the
        // 60 s shared throttle. lastPopupTime is updated before the popup is built.
        if (tipShowing) return
        tipShowing = true
        if (giftTipPopup != null) {
            return
        }
        val now = System.currentTimeMillis()
        if (now - lastPopupTime <= giftTipInterval) {
            return
        }
        lastPopupTime = now
        val content = TextView(this@ChatDetailActivity).apply {
            text = "Send gifts for quickly reply"
            setTextColor(Color.parseColor("#201E1E"))
            setPadding(0, 0, 0, QMUIDisplayHelper.dp2px(this@ChatDetailActivity, 5))
            gravity = Gravity.CENTER

            layoutParams = ViewGroup.LayoutParams(QMUIDisplayHelper.dp2px(this@ChatDetailActivity, 264), QMUIDisplayHelper.dp2px(this@ChatDetailActivity, 68))

            setBackgroundResource(R.drawable.icon_gift_animation_bg)
        }
        // The window matches the 264 x 68 dp content view. Its dismiss listener, onGiftTipDismiss,
        // clears the popup and animator fields.
        giftTipPopup = PopupWindow(QMUIDisplayHelper.dp2px(this@ChatDetailActivity, 264), QMUIDisplayHelper.dp2px(this@ChatDetailActivity, 68)).apply {
            setContentView(content)
            setOnDismissListener(this@ChatDetailActivity::onGiftTipDismiss)
        }
        // A finishing activity drops the new popup instead of showing it on a dying window.
        if (isFinishing || isDestroyed) {
            giftTipPopup = null
            return
        }
        val location = intArrayOf(0, 0)
        val giftBtnView = giftBtn!!

        giftBtnView.getLocationOnScreen(location)
        try {
            // The popup sits right above the gift button and is shifted left by 5/8 of its width.
            // With a 792 px width, it starts 495 px left of the button.
            giftTipPopup?.showAtLocation(giftBtn, Gravity.NO_GRAVITY, location[0] - (giftTipPopup?.width ?: 0) * 5 / 8, location[1] - (giftTipPopup?.height ?: 0))
            // The shake runs once plus five repeats. When it ends, the popup is dismissed, which
            // goes through onGiftTipDismiss.
            val animator = ViewAnimator.shakeView(content, 3, 800)!!.apply {
                repeatCount = 5
            }
            giftAnimatorSet = AnimatorSet().also {
                it.play(animator)
                it.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        if (isFinishing || isDestroyed) {
                            giftTipPopup = null
                            return
                        }
                        try {

                            giftTipPopup?.dismiss()
                        } catch (e: Exception) {
                            e.printStackTrace()

                            giftAnimatorSet = null
                            giftTipPopup = null
                        }
                    }
                })
            }

            giftAnimatorSet?.start()
        } catch (e: Exception) {

            e.printStackTrace()

            giftAnimatorSet?.cancel()
            giftAnimatorSet = null
            giftTipPopup = null
        }
    }

    /**
     * Runs whenever the gift hint popup is dismissed: from the animation end, from a keyboard
     * height change, or from the system.
     */
    private fun onGiftTipDismiss() {
        tag
        giftAnimatorSet?.cancel()
        giftAnimatorSet = null
        giftTipPopup = null
    }

    private fun hidePopupStub() {
    }


    private fun dispatchReportAction(girlId: String, view: View) {
        // Posted to the main thread. showReportPopup posts once more with runOnUiThread before
        // building the popup.
        ThreadUtils.runOnMainThread {
            showReportPopup(girlId, view)
        }
    }

    /**
     * Shows the block layout full screen, centred over the given anchor view.
     */
    private fun dispatchBlockAction(girlId: String, view: View) {
        ThreadUtils.runOnMainThread {
            com.zyyoona7.popup.EasyPopup.create()
                    .setContentView(this@ChatDetailActivity, R.layout.popu_block, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .setFocusable(false)
                    .apply()
                    .showAtLocation(view, Gravity.CENTER, 0, 0)
        }
    }

    /**
     * The report only goes out when the id is not "-1" and a reason is picked. The reason is the
     * text of the checked radio button. The free-text note may be empty or null and is sent as it
     * is, with the source "profile".
     */
    private fun showReportPopup(authrorId: String, view: View) {
        runOnUiThread {
            val bottomSheetPopup = com.zyyoona7.popup.EasyPopup.create()
                    .setContentView(this@ChatDetailActivity, R.layout.popu_report, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .setFocusable(false)
                    .apply()
            var reason = ""
            (bottomSheetPopup.findViewById(R.id.group) as RadioGroup?)?.setOnCheckedChangeListener { group, checkedId ->
                reason = group.findViewById<RadioButton>(checkedId)?.text?.toString() ?: ""
            }
            val edt = bottomSheetPopup.findViewById(R.id.edit_msg) as EditText?

            (bottomSheetPopup.findViewById(R.id.close) as View?)?.apply {
                clickWithTrigger {
                    bottomSheetPopup.dismiss()
                }
            }

            (bottomSheetPopup.findViewById(R.id.report) as View?)?.apply {
                clickWithTrigger {

                    if (authrorId == "-1") {
                        AppLogger.show("Wrong author information")
                        return@clickWithTrigger
                    }
                    if (reason.isEmpty()) {

                        AppLogger.show("Please select a reason")
                        return@clickWithTrigger
                    }
                    val message = edt?.text?.toString()
                    RemoteDataSource.report(authrorId, reason, message, "profile")


                    bottomSheetPopup.dismiss()
                }
            }

            bottomSheetPopup.showAtLocation(view, Gravity.CENTER, 0, 0)
        }
    }

    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        val sb = StringBuilder()
        sb.append("onKeyboardHeightChanged")
        sb.append(" height:").append(height)

        // Any positive height counts as keyboard shown. showBuyPopup reads this flag to delay its
        // popup.
        keyboardVisible = height > 0
        if (isFinishing || isDestroyed) {
            return
        }

        // Any keyboard change while the activity is alive dismisses an open gift hint.
        if (giftTipPopup != null) giftTipPopup?.dismiss()
    }

    override fun onPay() {
        // Drops focus and hides the keyboard before opening the per-message buy popup (pageType 1,
        // buyType coinsPerChat). Its click and buy callbacks do nothing here.
        editMsg?.setFocusable(false)
        hideKeyboard()
        val hideReason = presenter.getBuyReason()
        showBuyPopup(1, 0, "Buy Coins to Chat (10 coins/message)", "", "", hideReason, authorId,
                AvatarCacheManager.getInstance().resolveImageUrl(authorId, girl?.avatarList?.get(0)?.url ?: ""),
                "", "Buy more coins or vip to chat with her~ ", "coinsPerChat", object : ViewUtils.ClickCallBack {
            override fun enoughClick(btnId: Int) {

            }
        }, object : BillingRepository.BuyCallBack {
            override fun buySuccess(type: Int) {}
            override fun buyFailed(msg: String) {}
        })
    }

    override fun onRefresh() {
        list!!.adapter?.notifyDataSetChanged()
    }

    /**
     * The picked image comes back in onActivityResult under requestCodePickImage.
     */
    override fun openGallery() {
        val intent = Intent()
        intent.action = Intent.ACTION_PICK
        intent.type = "image/*"
        startActivityForResult(intent, requestCodePickImage)
    }

    override fun sendGreeting() {
        // The greeting is sent directly with sendMessage, bracketed by prepareGreeting and
        // finishGreeting. Any autoAction other than "hello" or "like" sends a "like" item with no
        // text set.
        if (autoAction.isNotEmpty()) {
            presenter.prepareGreeting()
            val msg = ChatItem()
            msg.fromId = "-1"
            val contentModel = ChatContentModel()
            msg.msgType = "like"
            contentModel.type = "like"
            when (autoAction) {
                "hello" -> contentModel.text = "Hi," + nickname + "! Nice to meet u!"
                "like" -> contentModel.text = "Hi," + nickname + "! I liked you! Could u be my girl?"
            }
            val msgText = CommonConfig.getInstance().gson?.toJson(contentModel)
            msg.setContentModel(contentModel)
            msg.content = msgText
            presenter.sendMessage(msg)
            presenter.finishGreeting()
        }
    }

    /**
     * Saves the changed item through the presenter and then redraws it in place.
     */
    override fun refreshMessage(msg: ChatItem) {
        presenter.updateMessage(msg)
        list?.adapter?.let {
            (it as ChatAdapter).replaceItemAt(msg)
        }
    }

    private fun initGiftPanel() {
        // The gift grid is four columns wide, and tapping a gift goes to sendGift. The balance
        // label is set once here and updated again by showGiftPanel and refreshCoinNum.
        giftList.clear()
        CommonConfig.getInstance().chatGiftList?.apply { giftList.addAll(this) }

        findViewById<RecyclerView>(R.id.gift_list)?.apply {
            layoutManager = GridLayoutManager(this@ChatDetailActivity, 4, RecyclerView.VERTICAL, false)
            adapter = GiftAdapter(giftList, object : GiftAdapter.OnGiftClickListener {
                override fun onGiftClick(gift: GiftModel) {
                    sendGift(gift)
                }
            })
            addItemDecoration(GiftItemDecoration(this@ChatDetailActivity, 2))
        }
        findViewById<AppCompatTextView>(R.id.coin_num)?.text = CommonConfig.getInstance().availableNum.toString()

        findViewById<AppCompatTextView>(R.id.recharge)?.apply {
            clickWithTrigger {
                val logDetail = JSONObject()
                try {
                    logDetail.put(PropertyKeys.clickName, "recharge")
                    logDetail.put(PropertyKeys.clickElement, "BUTTON")
                    logDetail.put(PropertyKeys.clickAction, "OPEN")
                    // girl?.authorId may be null in the log, while page_url_parameter always
                    // carries this screen's authorId.
                    logDetail.put("author_id_str", girl?.authorId)
                    logDetail.put("page_url", pageUrl)
                    logDetail.put("page_url_parameter", authorId)
                    SensorLogHandler.getInstance().trackClick(logDetail)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                startActivity(Intent(this@ChatDetailActivity, AddActivity::class.java))
            }
        }
    }

    private fun openVideoCall(girl: Girl) {

        val logDetail = JSONObject()
        try {
            logDetail.put(PropertyKeys.clickElement, "BUTTON")
            logDetail.put(PropertyKeys.clickName, "video_call")
            logDetail.put(PropertyKeys.clickAction, "REDIRECT")
            logDetail.put("page_url", pageUrl)
            logDetail.put("author_id_str", authorId)
            SensorLogHandler.getInstance().trackClick(logDetail)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        val intent = Intent(this@ChatDetailActivity, PlayVideoNewActivity::class.java)

        intent.putExtra(PlayVideoNewActivity.girlKey, girl)

        intent.putExtra(PlayVideoNewActivity.fromKey, -1)

        intent.putExtra(PlayVideoNewActivity.autoKey, true)
        intent.putExtra(PlayVideoNewActivity.pageUrlKey, pageUrl)


        intent.putExtra(PlayVideoNewActivity.typeKey, presenter.getPageUrl())


        // A blank chatType is sent as "mock". Gender and authorId are only added for "real" and
        // "chatGirl" chats.
        if (chatType.isBlank()) intent.putExtra(PlayVideoNewActivity.pageKey, "mock") else intent.putExtra(PlayVideoNewActivity.pageKey, chatType)
        if (chatType == "real" || chatType == "chatGirl") {
            intent.putExtra(PlayVideoNewActivity.genderKey, gender)
            intent.putExtra(PlayVideoNewActivity.authorIdKey, authorId)
        }
        intent.putExtra(PlayVideoNewActivity.sourceKey, "chatDetail")

        intent.putExtra(PlayVideoNewActivity.descKey, pageUrl)
        // A missing udid falls back to authorId. The result comes back under requestCodeVideo,
        // which rebuilds this screen on RESULT_OK.
        intent.putExtra(PlayVideoNewActivity.udidKey, udid.ifEmpty { authorId })
        startActivityForResult(intent, requestCodeVideo)
    }

    private fun showGiftPanel() {
        val logDetail = JSONObject()
        try {
            logDetail.put(PropertyKeys.clickElement, "BUTTON")
            logDetail.put(PropertyKeys.clickName, "gift")
            logDetail.put(PropertyKeys.clickAction, "REDIRECT")
            logDetail.put("page_url", pageUrl)
            logDetail.put("author_id_str", authorId)
            SensorLogHandler.getInstance().trackClick(logDetail)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // The balance is refreshed before the panel opens, because coins may have changed since
        // initGiftPanel. The panel closes again on back, on a touch in the list or on a touch in
        // the input box.
        findViewById<AppCompatTextView>(R.id.coin_num)?.text = CommonConfig.getInstance().availableNum.toString()


        giftPanel?.visibility = View.VISIBLE
        hideKeyboard()
    }

    private fun hideGiftPanel() {
        giftPanel?.visibility = View.GONE
    }

    private fun sendGift(gift: GiftModel) {

        var result = "sucess"
        // Checks the cached balance. Enough coins hand the gift to the presenter. Otherwise the
        // recharge screen opens, for example a balance of 50 against a 60-coin gift. The outcome
        // is logged either way.
        if (CommonConfig.getInstance().availableNum >= gift.coins) {

            presenter.sendGiftModel(gift)
        } else {
            result = "fail"

            startActivity(Intent(this@ChatDetailActivity, AddActivity::class.java))

        }
        val logDetail = JSONObject()
        try {
            logDetail.put(PropertyKeys.clickName, gift.name)
            logDetail.put(PropertyKeys.clickElement, "CARD")
            logDetail.put(PropertyKeys.clickAction, "OPEN")
            logDetail.put("author_id_str", girl?.authorId)
            logDetail.put("page_url", pageUrl)
            logDetail.put("library", result)
            logDetail.put("page_url_parameter", authorId)
            SensorLogHandler.getInstance().trackClick(logDetail)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Ten taps, each within 500 ms of the one before, set the debug mode flag and copy the user id
     * and stored user info to the clipboard. For example, taps at 0, 300 and 900 ms restart the
     * run at the third tap.
     */
    private fun countTitleTaps() {
        val nowTime = System.currentTimeMillis()
        if (tapTimes[0] == 0L) {
            tapTimes[0] = nowTime
            clickCount = 1
        } else {
            if (nowTime - tapTimes[clickCount - 1] > 500) {
                // A gap over 500 ms restarts the run, and the current tap becomes the first of the
                // new run.
                tapTimes = LongArray(10)
                tapTimes[0] = nowTime
                clickCount = 1
            } else {
                tapTimes[clickCount] = nowTime
                clickCount++
                if (clickCount == 10) {
                    AppLogger.show("success")

                    // Only the array is cleared, so the next tap finds slot 0 at zero and starts a
                    // fresh run of 1.
                    tapTimes = LongArray(10)


                    PreferenceStore.getInstance().putBoolean(PrefStore.UserPrefKeys.debugModeKey, true)

                    SystemUtil.copyToClipboard(UserSession.getUserId() + "\n" + PreferenceStore.getInstance().getString(PrefStore.UserPrefKeys.userInfoKey), this@ChatDetailActivity)
                }
            }
        }
    }


    private fun loadNativeAd() {
        val adSwitch = CommonConfig.getInstance().fbAdSwitch
        // An ad is bound only when the ad switch and its manager exist and a native ad is already
        // cached in the config.
        if (adSwitch != null && adSwitch.adsManager != null) {
            val nativeAd = CommonConfig.getInstance().fbNativeAd
            nativeAd?.apply {
                bindNativeAd(this)
            }
        }
    }

    private fun bindNativeAd(nativeAd: NativeAd) {
        adContainer = findViewById(R.id.native_banner_ad_container)
        adContainer?.apply {
            // Old bindings are dropped before the views are registered again. The banner is
            // inflated without attaching and then added to the container.
            nativeAd.unregisterView()
            visibility = View.VISIBLE

            adView = LayoutInflater.from(this@ChatDetailActivity).inflate(R.layout.fb_ad_banner, adContainer, false)
            addView(adView)

            adChoicesContainer = adView!!.findViewById(R.id.ad_choices_container)
            adChoicesContainer?.apply {
                removeAllViews()

                val adOptionsView = AdOptionsView(this@ChatDetailActivity, nativeAd, adContainer)
                // The ad choices view is placed first in its container after the container is
                // emptied.
                addView(adOptionsView, 0)
            }

            val nativeAdIcon = adView!!.findViewById<MediaView>(R.id.native_ad_icon)

            val nativeAdTitle = adView!!.findViewById<TextView>(R.id.native_ad_title)

            val nativeAdBody = adView!!.findViewById<TextView>(R.id.native_ad_body)

            val nativeAdSocialContext = adView!!.findViewById<TextView>(R.id.native_ad_social_context)

            val nativeAdCallToAction = adView!!.findViewById<Button>(R.id.native_ad_call_to_action)
            adMediaView = adView!!.findViewById(R.id.native_ad_media)

            nativeAdSocialContext.text = nativeAd.adSocialContext

            nativeAdCallToAction.text = nativeAd.adCallToAction
            // INVISIBLE rather than GONE keeps the button's space when the ad has no call to
            // action.
            nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE

            nativeAdTitle.text = nativeAd.advertiserName

            nativeAdBody.text = nativeAd.adBodyText

            // Each letter of the config string picks which views are clickable; 'a' means all of them
            val clickableViews = ArrayList<View>()
            // Letters are read in order and unknown ones are skipped. For example, "tb" registers
            // title, body and button, while "ia" adds the icon and then everything, stopping at
            // 'a'. An empty string registers no clickable views.
            for (c in CommonConfig.getInstance().chatPreviousRoom.toCharArray()) {

                when (c) {
                    't' -> {
                        clickableViews.add(nativeAdTitle)
                        clickableViews.add(nativeAdBody)
                    }
                    'a' -> {
                        clickableViews.add(nativeAdCallToAction)
                        clickableViews.add(nativeAdTitle)
                        clickableViews.add(nativeAdIcon)
                        clickableViews.add(nativeAdBody)
                        adMediaView?.let { clickableViews.add(it) }
                    }
                    'b' -> clickableViews.add(nativeAdCallToAction)
                    'i' -> {
                        clickableViews.add(nativeAdIcon)
                    }
                }
                if (c == 'a') {
                    break
                }
            }
            // The icon MediaView is passed as the ad icon view, and the container is the whole ad
            // area.
            nativeAd.registerViewForInteraction(adContainer, nativeAdIcon, clickableViews)
        }
    }


    private fun openAddCoins() {
        startActivity(Intent(this@ChatDetailActivity, AddActivity::class.java))
    }

    private fun openAuthorDetail() {

        // "real" chats have no author page, so the header tap does nothing for them.
        if (chatType == "real") return
        val bundle = Bundle()
        bundle.putString(AuthorFragment.ageKey, age.toString())
        bundle.putString(AuthorFragment.authorIdKey, authorId)
        // A missing udid falls back to girl's udid for the author page and to authorId for the
        // video key.
        bundle.putString(AuthorFragment.udidKey, if (udid.isEmpty()) girl?.udid else udid)
        bundle.putString(PlayVideoNewActivity.udidKey, if (udid.isEmpty()) authorId else udid)
        bundle.putString(AuthorFragment.avatarKey, avatarUrl)
        bundle.putString(AuthorFragment.nicknameKey, nickname)
        bundle.putBoolean(AuthorFragment.likeKey, girl?.liked ?: false)
        bundle.putSerializable(AuthorFragment.girlKey, girl)
        if (chatType.isNotBlank()) bundle.putString(AuthorFragment.typeKey, chatType)
        // The number is passed on only when the whatsapp account text is visible and non-blank.
        // The !! throws if the layout has no whatapp_account view.
        if (findViewById<TextView>(R.id.whatapp_account)!!.visibility == View.VISIBLE && !findViewById<TextView>(R.id.whatapp_account)!!.text.isNullOrBlank()) {
            bundle.putString(AuthorFragment.whatsappKey, findViewById<TextView>(R.id.whatapp_account)!!.text.toString())
        }
        val intent = Intent(this@ChatDetailActivity, AuthorDetailActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }


    override fun onGiftSend(gift: GiftModel) {

    }

    override fun refreshCoinNum() {

        // The update is posted through the view, so it runs on the UI thread whichever thread the
        // presenter calls from.
        findViewById<AppCompatTextView>(R.id.coin_num)?.post { findViewById<AppCompatTextView>(R.id.coin_num)?.text = CommonConfig.getInstance().availableNum.toString() }
    }

    fun initView() {
        // Visibility by chatType: "real" hides whatsapp, video and photo; "chatGirl" hides only
        // whatsapp; any other type shows all three. updateAuthor and showWhatsapp may change the
        // whatsapp layout again later.
        if (chatType == "real") {

            whatsappLay?.visibility = View.GONE

            videoCall?.visibility = View.GONE

            photo?.visibility = View.GONE

        } else if (chatType == "chatGirl") {

            whatsappLay?.visibility = View.GONE

            videoCall?.visibility = View.VISIBLE

            photo?.visibility = View.VISIBLE

        } else {

            whatsappLay?.visibility = View.VISIBLE

            videoCall?.visibility = View.VISIBLE

            photo?.visibility = View.VISIBLE

        }

        back?.apply {
            clickWithTrigger {
                if (fromSource.isNotEmpty()) setResult(4939)
                onBackPressed()
            }
        }

        findViewById<ImageView>(R.id.report)?.apply {
            clickWithTrigger {

                // The report goes out under udid when one is known and under authorId otherwise.
                // The back button serves as the popup anchor.
                if (udid.isNotBlank()) {

                    dispatchReportAction(udid, back!!)
                } else {

                    dispatchReportAction(authorId, back!!)
                }
            }
        }


        findViewById<ImageView>(R.id.close_tip)?.apply {
            clickWithTrigger {
                findViewById<AppCompatTextView>(R.id.tip)?.visibility = View.GONE


                findViewById<ConstraintLayout>(R.id.get_layout)?.visibility = View.GONE

                this.visibility = View.GONE


                findViewById<ImageView>(R.id.close_tip)?.visibility = View.GONE

                findViewById<AppCompatTextView>(R.id.tip)?.visibility = View.GONE
            }
        }



        // Handles the back key on release only, with the same result code as the back button, and
        // consumes the event.
        findViewById<ConstraintLayout>(R.id.view)?.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event!!.action == KeyEvent.ACTION_UP) {
                        if (fromSource.isNotEmpty()) setResult(4939)
                        onBackPressed()
                        return true
                    }
                }
                return false
            }
        })

        titleTop?.text = nickname

        // freeNum comes from the config for this chat type. With 3 free chances and coinsPerChat
        // of 10, the tip reads "You have 3 free chances ... 1 message cost 10 coins ...".
        var freeNum: Int = CommonConfig.getInstance().getRoomIdIntervalValue(chatType)

        findViewById<AppCompatTextView>(R.id.tip)?.text = "You have " + freeNum + " free chances to send message." + " After that" + " 1 message cost " + CommonConfig.getInstance().coinsPerChat + " coins." + " Become VIP to enjoy unlimited " + "messages for free."

        titleTop?.clickWithTrigger {
            countTitleTaps()
        }
        translateSwitch?.clickWithTrigger {
            val logDetail = JSONObject()
            try {
                logDetail.put(PropertyKeys.clickName, "translate")
                logDetail.put(PropertyKeys.clickElement, "SWITCH")
                // The logged action is the state after the tap: auto-translate on logs "OFF".
                // presenter.switchTranslate then reports back through updateTranslateStatus or
                // showTranslationEnabled.
                logDetail.put(PropertyKeys.clickAction, if (presenter.isAutoTranslate()) "OFF" else "ON")
                logDetail.put("page_url", pageUrl)
                logDetail.put("author_id_str", authorId)
                logDetail.put("page_url_parameter", authorId)
                SensorLogHandler.getInstance().trackClick(logDetail)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            presenter.switchTranslate()
        }
        loadIcon(icon!!)
        infoLayout?.clickWithTrigger {
            openAuthorDetail()
        }
        getVip?.clickWithTrigger {
            openAddCoins()
        }
        getCoin?.clickWithTrigger {
            openAddCoins()
        }

        list?.apply {
            layoutManager = LinearLayoutManager(this.context)

            // Every initView call installs a new adapter, so any earlier list contents are dropped
            // until the presenter loads messages again.
            adapter = ChatAdapter(authorId, avatarUrl, nickname, age, locale, description, girl, InitViewItemListener(this@ChatDetailActivity), presenter.isAutoTranslate(), chatType, gender)
            // A touch on the list closes the keyboard and the gift panel. Returning false leaves
            // the touch to the list, so scrolling still works.
            setOnTouchListener { v, event ->

                editMsg?.isFocusable = false
                hideKeyboard()

                hideGiftPanel()

                false
            }

            addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->

                if (bottom < oldBottom) {

                    list?.apply {
                        val adapter = getAdapter() ?: return@addOnLayoutChangeListener
                        getLayoutManager()?.smoothScrollToPosition(this, null, adapter.itemCount)
                    }
                }
            }
        }

        giftBtn?.clickWithTrigger {
            hidePopupStub()
            showGiftPanel()
        }
        coinDialogEntry?.clickWithTrigger {
            showBuyPop("coinsPerWhatsapp", 1, false)
        }
        videoCall?.clickWithTrigger(block = ChatDetailActivityVideoCallClick(this))
        photo?.clickWithTrigger {
            RxPermissions(this@ChatDetailActivity).run {
                // Both storage permissions must be granted before the presenter starts image
                // selection. A refusal shows a toast, and errors are ignored.
                this.request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").subscribe({

                    if (it) {
                        presenter.selectImage()
                    } else {
                        AppLogger.show("We need Storage permission")
                    }
                }, {

                })
            }
        }
        limitMsg?.clickWithTrigger { onPay() }

        editMsg?.apply {
            // Restores focusability, which a list touch removed, and closes the gift panel.
            // Scrolling waits 300 ms so the keyboard layout can settle first. Returning false lets
            // the EditText handle the touch.
            setOnTouchListener { v, event ->
                val touchInfo = "Touch:" + event.action
                editMsg?.isFocusable = true
                hideGiftPanel()
                editMsg?.isFocusableInTouchMode = true
                ThreadUtils.postOnMainThreadDelayed(Runnable { scrollToLast() }, 300)
                false
            }
        }
        send?.clickWithTrigger {

            if (editMsg!!.text != null && editMsg!!.text.toString().isNotEmpty()) {

                var msg = ChatItem()
                msg.msgType = "text"
                msg.fromId = "-1"
                var contentModel = ChatContentModel()
                contentModel.type = "text"
                contentModel.text = editMsg?.text?.toString()
                var msgText = CommonConfig.getInstance().gson?.toJson(contentModel)
                msg.setContentModel(contentModel)
                msg.content = msgText
                val canSendDirectly = presenter.canSendDirectly()
                val vipChat = chatType == "real"
                val free = chatType == "chatGirl"

                // Paywall: the message is not sent when it cannot go directly, unlimited chat is
                // off and VIP is off. The typed text stays in the box and the user sees either the
                // tip popup or onPay.
                if (!canSendDirectly && !presenter.hasUnlimitedChat() && !CommonConfig.getInstance().isVipActive) {

                    var send = false
                    // The tip popup is used only when coinsPerChat is not allowed for this page,
                    // the alert list contains "chat" and videoCallSwitch is 0.
                    if (!CommonConfig.getInstance().isVipActive && !CommonConfig.getInstance().isPageAllowed("coinsPerChat") && CommonConfig.getInstance().payAlertWindowList != null) {
                        if (CommonConfig.getInstance().payAlertWindowList?.contains("chat")!! && CommonConfig.getInstance().videoCallSwitch == 0) {
                            send = true
                        }
                    }
                    if (send) {
                        // The tip popup's VIP and coin choices open the chat buy popup with
                        // payType 0 and 1 respectively.
                        showBuyTipPop(typeThree, editMsg!!, 3, object : PayCallback {
                            override fun onVipClick() {
                                super.onVipClick()
                                showBuyPop("coinsPerChat", 0, false)
                            }

                            override fun onCoinClick() {
                                super.onCoinClick()
                                showBuyPop("coinsPerChat", 1, false)
                            }
                        }, 0, false, null)
                    } else {
                        onPay()
                    }
                    return@clickWithTrigger
                }
                if (canSendDirectly) {
                    presenter.sendMessage(msg)
                    val logDetail = JSONObject()
                    try {
                        logDetail.put("author_id_str", authorId)
                        logDetail.put("page_url", pageUrl)
                        SensorLogHandler.getInstance().trackTask(SensorsLogConst.Tasks.CHAT, logDetail)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                } else {
                    presenter.insertMessage(msg)
                    val logDetail = JSONObject()
                    try {
                        logDetail.put("author_id_str", authorId)
                        logDetail.put("page_url", pageUrl)
                        SensorLogHandler.getInstance().trackTask(SensorsLogConst.Tasks.CHAT, logDetail)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
                // The box is cleared only after a successful send or insert, and the send icon
                // goes back to its empty state.
                editMsg!!.setText("")
                findViewById<ImageView>(R.id.send)?.setImageResource(R.drawable.btn_send_nomsg)

                scrollToLast()
            } else {
                AppLogger.show("empty msg")
            }
        }
        editMsg?.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                hidePopupStub()
            }
        }
        editMsg?.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    val sb = StringBuilder()
                    sb.append("beforeTextChanged:").append(s?.toString())
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val sb = StringBuilder()
                    sb.append("onTextChanged:").append(s?.toString())
                    // The send icon switches to its active look whenever the box holds any text.
                    if ((s?.length ?: 0) > 0) {
                        findViewById<ImageView>(R.id.send)?.setImageResource(R.drawable.btn_send_msg)
                    } else {
                        findViewById<ImageView>(R.id.send)?.setImageResource(R.drawable.btn_send_nomsg)
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
        }
        var chatTipList = CommonConfig.getInstance().chatTipList

        // The quick-reply row shows only when the config has tips.
        if (chatTipList.isNullOrEmpty()) {
            msgTip!!.visibility = View.GONE
        } else {
            msgTip!!.visibility = View.VISIBLE
        }
        chatTipRecyclerView?.apply {
            layoutManager = LinearLayoutManager(this@ChatDetailActivity, RecyclerView.HORIZONTAL, false)
            chatTipAdapter = ChatTipAdapter(R.layout.item_chat_tip_layout, null)
            adapter = chatTipAdapter
            chatTipAdapter.setList(CommonConfig.getInstance().chatTipList)
            chatTipAdapter.setOnItemClickListener(com.chad.library.adapter.base.listener.OnItemClickListener { adapter, view, position ->
                editMsg!!.setText(CommonConfig.getInstance().chatTipList?.get(position))
                findViewById<ImageView>(R.id.send)?.performClick()
                findViewById<LinearLayout>(R.id.msg_tip)?.visibility = View.GONE
                findViewById<RecyclerView>(R.id.chat_tip_recycler_view)?.visibility = View.GONE
            })
        }
        // Tapping the tip header shows the quick-reply list again.
        msgTip?.clickWithTrigger {
            findViewById<RecyclerView>(R.id.chat_tip_recycler_view)?.visibility = View.VISIBLE
        }
    }


    /** A locked photo bought with coins: shown unlocked from now on. */
    fun unlockPhoto(msg: ChatItem) {
        ChatDetailRepository.getInstance().unlock(msg)
        (list?.adapter as ChatAdapter?)?.replaceItemAt(msg)
    }

    /**
     * Saves an unlocked photo message through the presenter.
     */
    fun savePhotoUnlock(msg: ChatItem) = presenter.updateMessage(msg)

    private fun openChatImage(entity: ChatItem) {
        val intent = Intent(this, com.example.other.ChatImageActivity::class.java)
        intent.putExtra(com.example.other.ChatImageActivity.SOURCE_KEY, "chat")
        // The viewer may send back a changed item, which onActivityResult saves and redraws.
        intent.putExtra("data", entity)
        startActivityForResult(intent, requestCodeChatImage)
    }

    private fun loadIcon(icon: ImageView) {
        // The avatar comes from avatarUrl for "real" chats and from the cache manager for the
        // others. The default icon is used when there is no girl or no avatar list.
        if (girl != null && !girl?.avatarList.isNullOrEmpty()) {
            if (chatType == "real") {
                if (avatarUrl.isBlank()) {
                    GlideRequestHelper.withContext(AppContextProvider.getContext()).load(R.drawable.default_icon).error(R.drawable.default_icon).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).transition(DrawableTransitionOptions.withCrossFade()).transform(CircleCrop()).into(icon)
                } else
                    GlideRequestHelper.withContext(AppContextProvider.getContext()).load(avatarUrl).error(R.drawable.default_icon).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).transition(DrawableTransitionOptions.withCrossFade()).transform(CircleCrop()).into(icon)
                return
            }
            if (!girl?.avatarList.isNullOrEmpty()) {
                AvatarCacheManager.getInstance().loadAvatar(girl?.avatarList?.get(0)?.url ?: avatarUrl, authorId, girl?.avatarList, icon, RequestOptions().error(R.drawable.error).skipMemoryCache(false).transform(CircleCrop()).diskCacheStrategy(DiskCacheStrategy.ALL), DrawableTransitionOptions.withCrossFade())
                return
            }
            if (avatarUrl.isNotBlank()) {
                GlideRequestHelper.withContext(AppContextProvider.getContext()).load(avatarUrl).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).transform(CircleCrop()).into(icon)
            } else {
                GlideRequestHelper.withContext(AppContextProvider.getContext()).load(R.drawable.default_icon).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).transform(CircleCrop()).into(icon)
            }
            return
        }
        GlideRequestHelper.withContext(AppContextProvider.getContext()).load(R.drawable.default_icon).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.DATA).transform(CircleCrop()).error(R.drawable.default_icon).into(icon)
    }

    private fun scrollToLast() {
        if (list == null || list?.adapter == null) {
            return
        }
        val adapter = list?.adapter as? ChatAdapter
        val count = adapter?.itemCount ?: 0
        // Scrolls to index count - 1, the newest row. An empty list does nothing.
        if (count > 0) list?.smoothScrollToPosition(count - 1)
    }

    fun findViewCached(viewId: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var result = viewCache?.get(viewId)
        // A view that is missing is stored as null, and get returns null for it, so the lookup
        // runs again on every call until the view exists.
        if (result == null) {
            result = findViewById(viewId)
            viewCache?.put(viewId, result)
        }
        return result
    }

    fun sendSystemMessage(msg: String) {
        // An empty string is ignored. Otherwise the text is added through insertMessage as a local
        // text item, not sent.
        if (msg.isNotEmpty()) {
            val msg2 = ChatItem()
            msg2.fromId = "-1"
            var contentModel = ChatContentModel()

            msg2.msgType = "text"
            contentModel.type = "text"

            contentModel.text = msg

            var msgText = CommonConfig.getInstance().gson?.toJson(contentModel)

            msg2.setContentModel(contentModel)

            msg2.content = msgText

            presenter.insertMessage(msg2)
        }
    }


}
