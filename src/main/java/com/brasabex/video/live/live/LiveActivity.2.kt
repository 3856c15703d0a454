package com.brasabex.video.live.live

import android.annotation.SuppressLint
import android.content.Intent
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.example.cache.VideoCacheManager
import com.example.config.AppContextProvider
import com.example.config.CommonConfig
import com.example.config.GlideRequestHelper
import com.example.config.clickWithTrigger
import com.example.config.base.BasePayActivity
import com.example.config.coin.AddActivity
import com.example.config.log.umeng.log.PropertyKeys
import com.example.config.log.umeng.log.SensorLogHandler
import com.example.config.model.VideoCallBean
import com.example.config.model.gift.GiftModel
import com.example.config.view.GiftItemDecoration
import com.example.config.view.keyboard.KeyboardListener
import com.example.other.game.GameHelper
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdLayout
import com.brasabex.video.live.R
import com.brasabex.video.live.filter.FilterActivity
import jp.wasabeef.glide.transformations.BlurTransformation
import org.json.JSONException
import org.json.JSONObject

class LiveActivity : BasePayActivity(), ChatView<ChatPresenter>, KeyboardListener {

    //*******************************广告 Start********************************************//
    private var adCounter: Int = 0

    private fun showNativeAd() {
        val fbAdSwitch = CommonConfig.getInstance().fbAdSwitch
        if (fbAdSwitch == null) return
        
        if (adCounter <= 0) return
        
        // Shows an ad on the 1st, (times+1)th, (2·times+1)th call and so on. With times 3,
        // counters 1, 4 and 7 qualify. With times 1, any counter mod 1 is 0, so no ad is ever
        // shown.
        if (adCounter % fbAdSwitch.times == 1 && fbAdSwitch.adsManager != null) {
            val nativeAd = CommonConfig.getInstance().fbNativeAd
            if (nativeAd != null) {
                val nativeAdContainer = findViewById<NativeAdLayout>(R.id.native_ad_container)!!
                nativeAdContainer.visibility = View.VISIBLE
                
                // Unregister the old ad if any
                nativeAd.unregisterView()
                
                val layout = findViewById<NativeAdLayout>(R.id.native_ad_container)!!
                val mInflater = LayoutInflater.from(this)
                val adView = mInflater.inflate(R.layout.fb_ad, layout, false)
                // Each qualifying call appends a freshly inflated ad view; this method does not
                // remove existing children.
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
                
                val w = CommonConfig.getInstance().adImageWidth
                // Media height follows the width at a 1.91:1 ratio, truncated. A width of 382
                // gives a height of 200.
                nativeAdMedia.layoutParams.height = (w / 1.91f).toInt()
                
                // Each config char picks clickable views; 'a' picks all of them and ends the scan
                val clickableViews = ArrayList<View>()
                // An empty config string gives an empty clickable list, and unknown characters are
                // ignored. Characters before 'a' still add their views, so "ta" registers title
                // and body twice.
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
                
                // The whole container is the ad view; only the collected views react to clicks.
                nativeAd.registerViewForInteraction(layout, nativeAdMedia, nativeAdIcon, clickableViews)
            }
        }
    }
    //========================广告 End============================//

    //*******************************视频加载 Start********************************************//
    private var videoCallBean: VideoCallBean? = null

    private fun preloadVideo() {
        // 预加载视频到缓存
        val videoCallBean = videoCallBean ?: return
        // Returns when the URL list is null or empty, so get(0) below always has an element.
        if (videoCallBean.video?.playUrlList.isNullOrEmpty()) return

        VideoCacheManager.getInstance().preload(
            AppContextProvider.getContext(),
            videoCallBean.video?.playUrlList?.get(0),
            videoCallBean.video?.link, null, null
        )
    }
    //========================视频加载 End============================//

    //*******************************抽奖 Start********************************************//
    private var gameHelper: GameHelper? = null
    private var lotteryGameRoot: View? = null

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
                // Passes a null third argument; the game is hosted in the lottery container.
                gameHelper?.showLotteryGame(this, gameContainer, null)
            }
        }

        // 设置关闭按钮点击事件
        closeButton?.let { button ->
            button.clickWithTrigger {
                overlayView?.visibility = View.GONE
            }
        }
    }

    //========================抽奖 end============================//
    //*******************************送礼 start********************************************//
    private var videoCallType: String = ""

    /**
     * Charges coinsPerVideoCall2 for the chosen girl, then plays the consume animation; an unknown
     * girl is sent as an empty id.
     */
    private fun recordGirlChoice(type: String) {
        CommonConfig.getInstance().consumeCoinsForAuthor(
            CommonConfig.getInstance().coinsPerVideoCall2,
            "live_chat_girl",
            videoCallBean?.girlId ?: "", type
        )
        playConsumeAnimation()
    }

    private val giftList: ArrayList<GiftModel> = ArrayList()//礼物列表

    private var coinNumView: AppCompatTextView? = null
    private var chatPopup: com.qmuiteam.qmui.widget.popup.b? = null
    private fun showGiftPanel() {
        // The popup is built once. Later calls reuse it, and the gift list stays as copied at
        // creation; only the coin count is refreshed on each show.
        if (chatPopup == null) {
            val root = LayoutInflater.from(this).inflate(R.layout.popu_live_gift_pan, null)
            val rv = root.findViewById<RecyclerView>(R.id.gift_list)
            val clContainer = root.findViewById<View>(R.id.container)
            coinNumView = root.findViewById(R.id.coin_num)
            val recharge = root.findViewById<AppCompatTextView>(R.id.recharge)
            giftList.clear()
            CommonConfig.getInstance().chatGiftList?.let { giftList.addAll(it) }
            // Gifts are laid out in four columns.
            rv?.layoutManager = GridLayoutManager(this, 4, RecyclerView.VERTICAL, false)
            rv?.adapter = GiftAdapter(giftList, object : GiftAdapter.OnGiftClickListener {
                override fun onGiftClick(gift: GiftModel) {
                    bridgeLogGift(this@LiveActivity, gift)
                    // The panel closes after every gift tap.
                    getChatPopup()?.c()
                }
            })
            rv?.addItemDecoration(GiftItemDecoration(this, 2))
            recharge?.let {
                it.clickWithTrigger {
                    startActivity(Intent(this@LiveActivity, AddActivity::class.java))
                }
            }
            val popup = com.qmuiteam.qmui.widget.popup.c.c(this, -1, -1)
            popup.M(0)
            popup.T(root)
            popup.d(true)
            popup.b(0.6f)
            popup.F(false)
            popup.E(3)
            popup.h { }
            chatPopup = popup
            clContainer?.let {
                it.clickWithTrigger {
                    getChatPopup()?.c()
                }
            }
            root?.findViewById<View>(R.id.close)?.let {
                it.clickWithTrigger {
                    getChatPopup()?.c()
                }
            }
        }
        coinNumView?.setText(CommonConfig.getInstance().availableNum.toString())
        hideKeyboard()
        chatPopup?.U(findViewById<ImageView>(R.id.live_gift_box))
    }
    //========================送礼 end============================//

    private var callCountdown: CountDownTimer? = null

    private fun cancelCallCountdown() {
        callCountdown?.cancel()
    }

    //*******************************高斯模糊弹窗 start********************************************//
    private var blurTimer: CountDownTimer? = null
    private fun showBlurOverlay() {
        videoCallBean?.let { bean ->
            CommonConfig.getInstance().recordBlurGirl(bean.girlId)
        }
        hideKeyboard()
        val liveBlurLayout = findViewById<RelativeLayout>(R.id.live_blur_layout)!!
        // The gate sits after recordBlurGirl and hideKeyboard, so a repeat call still records the
        // girl and hides the keyboard; only the overlay setup is skipped.
        if (liveBlurLayout.visibility == View.VISIBLE) return
        // Hiding the free-time tip is posted, so it runs after the current message on the main
        // thread rather than right away.
        findViewById<TextView>(R.id.free_remain_time_tip)?.post {
            findViewById<TextView>(R.id.free_remain_time_tip)?.visibility = View.INVISIBLE
            findViewById<TextView>(R.id.free_remain_time_tip)?.invalidate()
        }
        findViewById<RelativeLayout>(R.id.live_blur_layout)!!.visibility = View.VISIBLE

        // With no first avatar, the local drawable gets the app's own blur and the alpha is left
        // as it was. Otherwise the avatar is blurred and the alpha depends on the call type.
        val avatarUrl = videoCallBean?.avatarList?.getOrNull(0)?.url ?: ""
        if (avatarUrl.isEmpty()) {
            GlideRequestHelper.withContext(AppContextProvider.getContext()).load(R.drawable.live_blur)
                .apply(RequestOptions.bitmapTransform(BlurTransformation(25, 5)))
                .into(findViewById(R.id.live_blur)!!)
        } else {
            GlideRequestHelper.withContext(AppContextProvider.getContext()).load(avatarUrl)
                .apply(RequestOptions.bitmapTransform(BlurTransformation(25, 5)))
                .into(findViewById(R.id.live_blur)!!)
            // These three call types show the blurred avatar at 0.8 alpha; every other type uses
            // full opacity.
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
                // Types in this list are passed through as the pay type; any other value falls
                // back to "coinsPerVideoCall".
                when (callType) {
                    "subZego", "freeZego", "realZego", "freeVideo", "payVideo" -> bridgeShowPay(
                        this@LiveActivity,
                        callType,
                        1, true
                    )

                    else -> bridgeShowPay(
                        this@LiveActivity,
                        "coinsPerVideoCall",
                        1, true
                    )
                }
            }
        }
        findViewById<TextView>(R.id.blur_price)?.text =
            " ${CommonConfig.getInstance().coinsPerVideoCall2} coins/min"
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
                bridgeRefreshChat(this@LiveActivity)
            }
        }

        // Only these two call types get a countdown that ends the call; other types keep the
        // overlay with no timer.
        if ("subZego" == videoCallType || "freeZego" == videoCallType) {
            // Cancels the earlier timer before replacing it, so a repeated overlay never leaves
            // two countdowns running.
            blurTimer?.cancel()
            // blurSec is in seconds and ticks come every second; 30 gives 30000 ms and about 30
            // ticks. A missing blurSec gives a zero duration, so onFinish runs right after start.
            blurTimer = object : CountDownTimer(((videoCallBean?.blurSec ?: 0) * 1000L), 1000) {
                @SuppressLint("SetTextI18n")
                override fun onTick(milliUntilFinished: Long) {
                    // Adds one to the retry count on each one-second tick.
                    setRetryCount(freeSeconds + 1)
                    val leftSecond = (getVideoCallBean(this@LiveActivity)?.blurSec ?: 0) - freeSeconds
                    findViewById<TextView?>(R.id.free_tip_tv)?.let {
                        it.text = "Try send her a gift to remove the videocall blur~"
                    }
                }

                override fun onFinish() {
                    // lastMessage picks the cleanup. Any value other than these two skips both
                    // calls but still leaves the room and resets state.
                    if (lastMessage == "freeZego") {
                        bridgeRefreshCallInfo(this@LiveActivity)
                    } else if (lastMessage == "subZego") {
                        bridgeStopPlayback(this@LiveActivity)
                    }

                    // Leaves the room before the state reset, and after the type-specific refresh
                    // or stop.
                    leaveRoom("blurSec")

                    bridgeResetState(this@LiveActivity)

                    return
                }
            }
            blurTimer!!.start()
        }
    }

    private var chatTimer: CountDownTimer? = null

    private fun cancelFreeTimer() {
        chatTimer?.cancel()
    }
    //========================高斯模糊弹窗 end============================//
    //*******************************浏览历史/筛选 start********************************************//
    private fun initTopButtons() {
        findViewById<ConstraintLayout>(R.id.history_layout)?.let {
            it.clickWithTrigger {
                // Media is paused before either button leaves the call screen.
                pauseCallMedia()
                // A VIP opens history at once. Otherwise the "vip" extra info and the
                // pending-restart flag are set before the purchase popup is shown.
                if (CommonConfig.getInstance().isVipActive) {
                    bridgeOpenHistory(this@LiveActivity)
                } else {
                    setExtraInfo("vip");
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
                        onDismiss = object : PopupWindow.OnDismissListener {
                            // Runs on every dismiss, bought or not, so gifts refresh and the call
                            // UI resets in both cases.
                            override fun onDismiss() {
                                presenter.refreshGifts();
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
                // The result for 10001 is matched by this request code.
                startActivityForResult(intent, 10001)
            }
        }
    }
    //========================浏览历史/筛选 end============================//
}
