/*
 * Shows one chat message's media full screen. onCreate reads the ChatItem and source type from the
 * intent, and each onResume (once read-storage permission is granted) calls bindContent.
 * bindContent parses the message content and either loads an image into a zoomable PhotoView or
 * plays a video. A locked video plays only a free preview; the progress listener then pauses it
 * and calls requestUnlock, which opens a buy popup through showBuyDialog. Paying sets the unlocked
 * flag and resumes playback, and finish returns the item to the caller only when locked content
 * was unlocked.
 */
package com.example.other

import android.Manifest
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.ActionBar
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.example.cache.AvatarCacheManager
import com.example.cache.SampleCoverVideo
import com.example.config.AppContextProvider
import com.example.config.AppLogger
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.GlideRequestHelper
import com.example.config.ThreadUtils
import com.example.config.UserSession
import com.example.config.ViewUtils
import com.example.config.base.BasePayActivity
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.other.chat.detail.ChatDetailRepository
import com.example.config.model.DetailRequest
import com.example.config.model.VideoDetailModel
import com.example.config.RemoteDataSource
import com.example.config.view.BuyPopup
import com.github.chrisbanes.photoview.PhotoView
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.analytics.MobclickAgent
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ChatImageActivity : BasePayActivity() {
    /**
     * The message being shown; it stays null only when the "data" extra is missing or not a
     * ChatItem, and later code dereferences it with !!.
     */
    private var item: ChatItem? = null

    /**
     * True when the content is free or has been paid for during this visit; while false, video
     * progress past the free preview triggers requestUnlock.
     */
    private var unlocked: Boolean = false

    /**
     * The content's lock state as parsed by the latest bindContent; finish reads it together with
     * unlocked to tell whether locked content was unlocked here.
     */
    private var locked: Boolean = false

    /**
     * Popup from the latest showBuyDialog call; each call replaces it.
     */
    private var buyPopup: BuyPopup? = null

    /**
     * Where the screen was opened from, taken from the SOURCE_KEY extra; only "chat" makes load
     * and play failures get reported remotely.
     */
    private var sourceType: String = ""


    /**
     * Parses item.content with the shared Gson and switches on msgType: "image" shows the
     * PhotoView, "video" shows and starts the player, and any other type leaves the layout as it
     * is. It runs on every resume, so the player is rebuilt and playback restarted each time; item
     * must be non-null here.
     */
    private fun bindContent() {
        var data: ChatContentModel = CommonConfig.getInstance().gson!!.fromJson(item!!.content, ChatContentModel::class.java)
        // Both flags come from the same parsed value, so right after binding they are opposites;
        // they only agree once setUnlocked(true) runs after a purchase.
        unlocked = !data.isLocked()
        locked = data.isLocked()
        when (item!!.msgType) {
            "image" -> {
                ("" + data.getImageUrl())

                // Hide the video player view.
                val videoPlayer = findViewById<SampleCoverVideo>(R.id.player)
                videoPlayer.setVisibility(View.GONE)

                // Show the ImageView.
                val imageView = findViewById<PhotoView>(R.id.img)
                imageView.setVisibility(View.VISIBLE)

                // Load the image with Glide.
                GlideRequestHelper
                    .withContext(AppContextProvider.getContext())
                    .load(data.getImageUrl())
                    .listener(object : RequestListener<Drawable> {
                        // Reports the failure only for the "chat" source and puts the error
                        // drawable in place; returning false lets Glide go on with its own failure
                        // handling for the target.
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Report the failed load for chat messages.
                            val sourceType = getSourceType()
                            when (sourceType) {
                                "chat" -> RemoteDataSource
                                    .reportResourceLoad("message", getItem()?.id, UserSession.getUserId(), "" + data?.getImageUrl(), "")

                                "feed" -> Unit
                                else -> Unit
                            }

                            // Set a fallback image when the load fails.
                            findViewById<PhotoView>(R.id.img).setImageResource(R.drawable.error)
                            return false
                        }

                        // Sets the drawable on the PhotoView by hand and returns true, which tells
                        // Glide the resource was handled so it does not set it on the target
                        // itself.
                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // When the image is ready, update the PhotoView.
                            findViewById<PhotoView>(R.id.img).setImageDrawable(resource)
                            return true
                        }
                    })
                    .into(findViewById<PhotoView>(R.id.img))
            }

            "video" -> {
                // Set display type for video.
                GSYVideoType.setShowType(4)
                findViewById<SampleCoverVideo>(R.id.player).setVisibility(View.VISIBLE)
                findViewById<PhotoView>(R.id.img).setVisibility(View.GONE)

                // Create and configure the video settings.
                var gsyVideoOption = GSYVideoOptionBuilder()
                // All player setup runs through ThreadUtils.runOnMainThread: the builder (no
                // looping, cache while playing, release on audio loss) is built onto the player
                // view, then the link and both listeners are attached. startPlayLogic comes last
                // so the listeners are in place before playback starts.
                ThreadUtils.runOnMainThread(object : Runnable {
                    override fun run() {
                        gsyVideoOption?.setIsTouchWiget(false)
                            ?.setUrl(data?.playUrl)
                            ?.setCacheWithPlay(true)
                            ?.setRotateViewAuto(false)
                            ?.setLockLand(false)
                            ?.setPlayTag("test")
                            ?.setShowFullAnimation(false)
                            ?.setNeedShowWifiTip(false)
                            ?.setNeedLockFull(false)
                            ?.setLooping(false)
                            ?.setThumbPlay(true)
                            ?.setReleaseWhenLossAudio(true)
                            ?.build(findViewById<SampleCoverVideo>(R.id.player))

                        // The stored link is what onPlayError checks to choose between reporting
                        // and refetching the play URL.
                        findViewById<SampleCoverVideo>(R.id.player).setLink(data?.getLink())

                        // Listen to play progress.
                        findViewById<SampleCoverVideo>(R.id.player)
                            .setGSYVideoProgressListener(object : GSYVideoProgressListener {
                                // currentPosition is in milliseconds and integer division
                                // truncates it to seconds. With a 10-second free preview, position
                                // 9999 gives 9 and playback goes on, while 10000 gives 10, so the
                                // player pauses and the unlock popup opens.
                                override fun onProgress(progress: Int, secProgress: Int, currentPosition: Int, duration: Int) {
                                    // Pause and ask to unlock once the free preview time is used up.
                                    if (!unlocked && (currentPosition / 1000) >= CommonConfig.getInstance()
                                            .freePreviewSeconds()
                                    ) {
                                        findViewById<SampleCoverVideo>(R.id.player)?.onVideoPause()
                                        requestUnlock(getItem()!!)
                                    }
                                }
                            })

                        // Handle playback callbacks.
                        findViewById<SampleCoverVideo>(R.id.player)
                            .setVideoAllCallBack(object : GSYSampleCallBack() {
                                // Three outcomes: a link on the fixed host shows "Play failed" and
                                // reports; any other link not yet marked as played fetches its
                                // detail to get a fresh video URL; a link already marked only
                                // reports, with no message shown.
                                override fun onPlayError(url: String?, vararg objects: Any?) {
                                    super.onPlayError(url, *objects)
                                    // If the link is on this host, show the failure and report it.
                                    if (data?.getLink()?.contains("akamai.kaiyantv.com") ?: false) {
                                        AppLogger.show("Play failed")
                                        val sourceType = getSourceType()
                                        when (sourceType) {
                                            "chat" -> RemoteDataSource.reportResourceLoad(
                                                "message",
                                                getItem()?.id,
                                                UserSession.getUserId(),
                                                "" + url,
                                                ""
                                            )

                                            "feed" -> Unit
                                            else -> Unit
                                        }
                                    } else {
                                        // Here the detail request runs on the io scheduler and its
                                        // result is handled on the main thread.
                                        if (!findViewById<SampleCoverVideo>(R.id.player).isLinkPlayed) {
                                            // Fetch the media detail to refresh the play URL.
                                            RemoteDataSource.getApi()
                                                .getInsDetail(data?.getLink() ?: "")
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(object : Observer<DetailRequest> {
                                                    override fun onSubscribe(d: Disposable) {}

                                                    // Only replays when shortcode_media exists and is a
                                                    // video; a failed cast or missing field throws into
                                                    // the empty catch. data belongs to this bindContent
                                                    // call, so the new play URL is lost when the next
                                                    // resume parses the content again.
                                                    override fun onNext(detailRequestMedia: DetailRequest) {
                                                        try {
                                                            if (detailRequestMedia
                                                                    .graphql.shortcode_media != null && (detailRequestMedia.graphql
                                                                    .shortcode_media as VideoDetailModel)
                                                                    .isIs_video()
                                                            ) {
                                                                data.setPlayUrl(
                                                                    (detailRequestMedia.graphql
                                                                        .shortcode_media as VideoDetailModel)
                                                                        .video_url
                                                                )
                                                                findViewById<SampleCoverVideo>(R.id.player)
                                                                    .play(
                                                                        (detailRequestMedia.graphql
                                                                            .shortcode_media as VideoDetailModel)
                                                                            .video_url
                                                                    )
                                                            }
                                                        } catch (e: Exception) {
                                                            // Ignore any exceptions.
                                                        }
                                                        // Placed outside the try so the link is marked after
                                                        // any response, even one that could not be parsed.
                                                        findViewById<SampleCoverVideo>(R.id.player)
                                                            .markLinkPlayed(
                                                                data?.getLink()
                                                            )
                                                    }

                                                    // A failed detail request counts as a play failure:
                                                    // it shows the message, reports for the "chat"
                                                    // source and marks the link the same way onNext
                                                    // does.
                                                    override fun onError(e: Throwable) {
                                                        AppLogger.show("Play failed")
                                                        val sourceType = getSourceType()
                                                        when (sourceType) {
                                                            "chat" -> RemoteDataSource.reportResourceLoad(
                                                                "message",
                                                                getItem()?.id,
                                                                UserSession.getUserId(),
                                                                "" + url,
                                                                ""
                                                            )

                                                            "feed" -> Unit
                                                            else -> Unit
                                                        }
                                                        findViewById<SampleCoverVideo>(R.id.player)
                                                            .markLinkPlayed(
                                                                data?.getLink()
                                                            )
                                                    }

                                                    override fun onComplete() {}
                                                })
                                        } else {
                                            // The link was already marked by an earlier refetch
                                            // attempt, so this error is only reported and not
                                            // retried.
                                            val sourceType = getSourceType()
                                            when (sourceType) {
                                                "chat" -> RemoteDataSource.reportResourceLoad(
                                                    "message",
                                                    getItem()?.id,
                                                    UserSession.getUserId(),
                                                    "" + url,
                                                    ""
                                                )

                                                "feed" -> Unit
                                                else -> Unit
                                            }
                                        }
                                    }
                                }
                            })
                        // The !! makes a missing player view throw here instead of skipping
                        // playback silently.
                        findViewById<SampleCoverVideo>(R.id.player)!!.startPlayLogic()
                    }
                })
            }

            else -> Unit
        }
    }

    /**
     * Read and written by the purchase callbacks in requestUnlock.
     */
    fun isUnlocked(): Boolean {
        return unlocked
    }

    fun setUnlocked(unlocked: Boolean) {
        this.unlocked = unlocked
    }

    /**
     * Forwards the texts, the buy type and both callbacks to ViewUtils.showBuyPopup and anchors
     * the popup at the bottom of the player view. It does nothing while the activity is finishing
     * or destroyed, or when the item or its chatId is null.
     */
    fun showBuyDialog(
        tabType: Int,
        showTypeIndex: Int,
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
        if (isFinishing() || isDestroyed() || item == null || item?.chatId == null) {
            return
        }
        buyPopup = ViewUtils.showBuyPopup(
            this@ChatImageActivity, "view_play",
            tabType,
            showTypeIndex,
            buyType,
            param,
            object : ViewUtils.PopDismissListener {
                // Closing the popup in any way ends the screen: every GSY video is released before
                // finish, so no player keeps its resources after the activity goes.
                override fun onDismiss() {
                    GSYVideoManager.releaseAllVideos()
                    finish()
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
            item!!.chatId
        )
        // The finishing and destroyed checks are repeated because the popup was built before them;
        // any exception from showAtLocation is dropped, so then the popup just does not appear.
        try {
            if (!this@ChatImageActivity.isFinishing() && !this@ChatImageActivity.isDestroyed()) {
                if (supportFragmentManager != null && !(isFinishing()) && !(isDestroyed())) {
                    buyPopup?.showAtLocation(
                        findViewById<SampleCoverVideo>(R.id.player),
                        Gravity.BOTTOM,
                        0,
                        0
                    )
                }
            }
        } catch (ignore: Throwable) {
        }
    }

    /**
     * Result code 232 with the item in "result" is set only when the content was locked at the
     * last bind and was unlocked since. Free content, or locked content left unpaid, finishes
     * without a result.
     */
    override fun finish() {
        if (locked && unlocked) {
            setResult(232, Intent().putExtra("result", item))
        }
        super.finish()
    }

    /**
     * The action bar is hidden, so the media fills the screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_image)

        var actionBar: ActionBar? = supportActionBar
        actionBar?.hide()

        // SOURCE_KEY is a required extra: the !! throws if the caller leaves it out.
        sourceType = intent.getStringExtra(SOURCE_KEY)!!
        // as? turns a value of the wrong type into null instead of throwing, so it ends in the
        // "wrong data" path.
        item = intent.getSerializableExtra("data") as? ChatItem
        if (item == null) {
            AppLogger.show("wrong data")
            // Finishing inside onCreate skips onResume, so bindContent never runs with a null item
            // on this path.
            finish()
        }
    }

    /**
     * Pauses the video before the base class handles the pause, so playback stops whenever the
     * screen leaves the foreground.
     */
    override fun onPause() {
        findViewById<SampleCoverVideo>(R.id.player)?.onVideoPause()
        super.onPause()
    }


    /**
     * Content is bound only once read-storage permission is granted. If it is denied, only a
     * message appears and nothing is bound, and the request is made again on each resume.
     */
    override fun onResume() {
        super.onResume()
        if (!RxPermissions(this).isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(object : Consumer<Boolean> {
                    override fun accept(aBoolean: Boolean?) {
                        if (aBoolean!!) {
                            bindContent()
                        } else {
                            AppLogger.show("We need READ_EXTERNAL_STORAGE permission")
                        }
                    }
                })
        } else {
            bindContent()
        }
    }


    /**
     * RxBus subscriber on the main thread; it acts only while the page is resumed, so a screen in
     * the background ignores the event.
     */
    @Subscribe(tags = [Tag("SPECIAL_UPDATE")], thread = EventThread.MAIN_THREAD)
    fun openBuyCountDown(action: String) {
        if (isPageResumed) {
            showBuyCountDownPop()
        }
    }

    /**
     * Same resumed check; it calls the base-class overload that takes no argument.
     */
    @Subscribe(tags = [Tag("COIN_OUT_POP")], thread = EventThread.MAIN_THREAD)
    fun openCoinFinishPop(action: String) {
        if (isPageResumed) {
            openCoinFinishPop()
        }
    }

    /**
     * Parses the message again and falls back to an empty ChatContentModel if parsing fails, then
     * stores the coin price in CommonConfig and opens the buy dialog. Paying with coins (type 0)
     * spends them, records the unlock, sets the flag and resumes playback. A successful purchase
     * of type 0 posts CHARGE_VIP and unlocks the same way. Any other purchase type reopens this
     * dialog, so the user can then spend what was bought.
     */
    fun requestUnlock(msg: ChatItem) {
        var fromId: String
        var data: ChatContentModel = ChatContentModel()
        try {
            data = CommonConfig.getInstance().gson!!.fromJson(msg.content, ChatContentModel::class.java)
        } catch (ignore: Exception) {
            // 上报抛错位置
            Log.e("msg_error", msg.content, ignore)
            // The failure is logged and reported with the raw content; the dialog still opens
            // using the empty model's values.
            MobclickAgent.reportError(AppContextProvider.getContext(), "chat msg:" + msg.content)
        }
        CommonConfig.getInstance().setUnlockCoins(data.getCoins())
        // With 30 coins in the content this reads "Watch her video (30 coins)".
        var coins: String = "Watch her video (" + data.getCoins() + " coins)"
        fromId = msg.fromId
        showBuyDialog(
            1,
            0,
            "Unlock her wonderful video ",
            "Get more coins to get her wonderful video",
            coins,
            "unlock_msg_video",
            fromId,
            AvatarCacheManager.getInstance()
                .resolveImageUrl(msg.fromId, if (data != null && data.getCover() != null) data.getCover()!! else ""),
            "",
            "Buy more coins or vip to watch her video~",
            "coinsPerUnlockVideo",
            object : ViewUtils.ClickCallBack {
                override fun enoughClick(type: Int) {
                    if (type == 0) {
                        // Coins are spent before the item is recorded as unlocked and the flag
                        // set, so the later finish returns it with result 232.
                        CommonConfig.getInstance().spendCoins("coinsPerUnlockVideo", msg.dbAuthorId.toString())
                        onUnlockItem(msg)
                        setUnlocked(true)
                        findViewById<SampleCoverVideo>(R.id.player)?.onVideoResume()
                    }
                }
            },
            object : BillingRepository.BuyCallBack {
                override fun buyFailed(reason: String) {}

                override fun buySuccess(buyType: Int) {
                    if (buyType == 0) {
                        RxBus.get().post("CHARGE_VIP", "")
                        setUnlocked(true)
                        onUnlockItem(msg)
                        findViewById<SampleCoverVideo>(R.id.player)?.onVideoResume()
                    } else {
                        // Calls itself again, which makes a new popup that replaces buyPopup.
                        requestUnlock(msg)
                    }
                }
            })
    }

    fun getItem(): ChatItem? {
        return item
    }

    fun getSourceType(): String {
        return sourceType
    }


    /**
     * Intent extra key for the source type; onCreate requires it.
     */
    companion object {
        val SOURCE_KEY = "arg_source"
    }


    /** The message's content is unlocked from now on; finish hands the item back to the chat, which stores it. */
    private fun onUnlockItem(item: ChatItem) {
        ChatDetailRepository.getInstance().unlock(item)
    }
}
