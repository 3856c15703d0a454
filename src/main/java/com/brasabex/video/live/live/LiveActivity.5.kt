package com.brasabex.video.live.live

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.cache.AvatarCacheManager
import com.example.cache.NoLoadWithDoubleUrlVideo
import com.example.config.AppContextProvider
import com.example.config.AppLogger
import com.example.config.CommonConfig
import com.example.config.GlideRequestHelper
import com.example.config.clickWithTrigger
import com.example.config.base.BasePayActivity
import com.example.config.ImageCallback
import com.example.config.log.umeng.log.SensorLogHandler
import com.example.config.log.umeng.log.PropertyKeys
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.model.MatchChatGirl
import com.example.config.model.VideoCallBean
import com.example.config.model.gift.GiftModel
import com.example.config.model.live.MatchUserRespModel
import com.example.config.RemoteDataSource
import com.example.config.view.keyboard.KeyboardListener
import com.brasabex.video.live.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject

class LiveActivity : BasePayActivity(), ChatView<ChatPresenter>, KeyboardListener {

    private var languagePopup: com.qmuiteam.qmui.widget.popup.b? = null

    private var flagU = false
    private var cachedData: String? = null
    private var filterGender: String? = null
    private var animationIndex = 0
    private var callConnected2 = false
    private var videoCallBean: VideoCallBean? = null
    private var lotteryGameRoot: View? = null
    private val giftList = ArrayList<GiftModel>()


    private fun loadAvatarIcons() {
        // This throws if videoCallBean is null, so it must be set before this is called.
        // loadAvatarInto instead treats null as "boy".
        val gender = if (videoCallBean!!.gender == "female") {
            "girl"
        } else {
            "boy"
        }
        // A null or empty avatarList falls back to the bundled drawables, and the dot animation is
        // shown straight away.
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
                .into((findViewById2(R.id.live_icon) as ImageView?)!!)
            GlideRequestHelper.withContext(AppContextProvider.getContext())
                .load(
                    AppContextProvider.getContext().resources.getIdentifier(
                        "$gender${animationIndex + 1}",
                        "drawable",
                        AppContextProvider.getContext().packageName
                    )
                )
                .transform(CircleCrop())
                .into((findViewById2(R.id.loading_icon) as ImageView?)!!)
            (findViewById2(R.id.dot_animation) as LottieAnimationView?)?.visibility =
                View.VISIBLE
        } else {

            // The same local drawable is used as both placeholder and error image, so a failed
            // download still shows a gendered avatar.
            val placeholderResId = this.resources.getIdentifier(
                "$gender${animationIndex + 1}",
                "drawable",
                AppContextProvider.getContext().packageName
            )
            // 使用缓存管理器加载图片
            // 1. 加载直播间头像
            AvatarCacheManager.getInstance().loadAvatar(
                imageUrl = videoCallBean?.avatarList?.get(0)?.url,
                girlId = videoCallBean?.girlId,
                avatarList = videoCallBean?.avatarList,
                imageView = findViewById2(R.id.live_icon) as ImageView,
                options = RequestOptions()
                    .placeholder(placeholderResId)
                    .error(placeholderResId)
                    .transform(CircleCrop())
                    .diskCacheStrategy(DiskCacheStrategy.ALL),
                transition = DrawableTransitionOptions.withCrossFade()
            )
            // 2. 加载等待界面头像（带回调）
            AvatarCacheManager.getInstance().loadAvatarWithCallback(
                imageUrl = videoCallBean?.avatarList?.get(0)?.url,
                girlId = videoCallBean?.girlId,
                avatarList = videoCallBean?.avatarList,
                imageView = findViewById2(R.id.loading_icon) as ImageView,
                options = RequestOptions()
                    .placeholder(placeholderResId)
                    .error(placeholderResId)
                    .transform(CircleCrop())
                    .diskCacheStrategy(DiskCacheStrategy.ALL),
                transition = DrawableTransitionOptions.withCrossFade(),
                callback = object : ImageCallback {
                    // The dot animation is shown on success and on failure alike, so the waiting
                    // screen never depends on the remote avatar loading.
                    override fun onSuccess() {
                        (findViewById2(R.id.dot_animation) as LottieAnimationView?)?.visibility =
                            View.VISIBLE
                    }

                    override fun onFailure() {
                        (findViewById2(R.id.dot_animation) as LottieAnimationView?)?.visibility =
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
        val gender = if (videoCallBean?.gender == "female") {
            "girl"
        } else {
            "boy"
        }
        if (videoCallBean?.avatarList.isNullOrEmpty()) {
            // The image loaded here is always number 1, whatever animationIndex is. Only the error
            // image follows the index: with animationIndex 2, "girl1" is loaded and "girl3" is the
            // error image.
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
                imageUrl = videoCallBean?.avatarList?.get(0)?.url,
                girlId = videoCallBean?.girlId,
                avatarList = videoCallBean?.avatarList,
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
                transition = DrawableTransitionOptions.withCrossFade()
            )
        }
    }

    /**
     * 显示国家
     */
    private fun showLanguagePopup() {
        // The popup is built once and then reused, so the adapter callback and the close button
        // are bound only the first time.
        if (languagePopup == null) {

            val adapter = LanguageAdapter(object : LanguageAdapter.LanguageCallback {
                override fun onLanguageSelected(str: String) {
                    (findViewById2(R.id.language) as AppCompatTextView?)?.text = str
                    val map = JSONObject()
                    // A JSONException skips only the tracking event. The label update above and
                    // the hint and dismissal below still happen.
                    try {

                        map.put(PropertyKeys.clickName,str.toString() )
                        map.put(PropertyKeys.clickElement, "BUTTON")

                        map.put(PropertyKeys.clickAction, "SELECT")

                        // The event is tagged with the "connecting" page, the screen shown while a
                        // call is waiting.
                        map.put("page_url", "connecting")

                        SensorLogHandler.getInstance().trackTask(SensorsLogConst.Tasks.AREA_POP,map)

                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    presenter.showHint(str)
                    qmuiPopup?.c()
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
                            qmuiPopup?.c()
                        }
                    }
                }


            languagePopup = com.qmuiteam.qmui.widget.popup.c.c(
                this,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
                .M(0)
                .T(contentView)
                .d(true)
                .b(0.6f)
                .F(false)
                .E(4)
                .h {
                    // Gifts are refreshed and the call UI is reset when this block runs.
                    presenter.refreshGifts()
                    resetCallUi()
                }
        }
        languagePopup?.U(findViewById2(R.id.filter_language) as ConstraintLayout?)
    }

    /**
     * 启用筛选功能
     */
    private fun applyFilter(filterGender: String) {
        //支付启用筛选
        CommonConfig.getInstance().consumeCoins(CommonConfig.getInstance().coinsFilterVideoCall2, "coinsFilterVideoCall")
        this@LiveActivity.filterGender = filterGender
        // cachedData mirrors filterGender and is the value passed to showTip.
        cachedData = filterGender
        presenter.showTip(cachedData)
    }
    
    /**
     * 根据呼叫类型启动相应的呼叫逻辑
     */
    private fun startCallByType() {
        // The freeVideo, blurVideo and payVideo branches do the same thing: they hide the free
        // tips and start the mock stream. Any other callType does nothing.
        when (callType) {
            "freeVideo" -> {
                (findViewById2(R.id.live_free_tip) as AppCompatTextView?)?.visibility = View.GONE
                (findViewById2(R.id.live_free_time) as AppCompatTextView?)?.visibility = View.GONE
                (findViewById2(R.id.mock_stream_camera) as NoLoadWithDoubleUrlVideo?)
                    ?.prepareVideoDirect()
            }

            "blurVideo" -> {
                (findViewById2(R.id.live_free_tip) as AppCompatTextView?)?.visibility = View.GONE
                (findViewById2(R.id.live_free_time) as AppCompatTextView?)?.visibility = View.GONE
                (findViewById2(R.id.mock_stream_camera) as NoLoadWithDoubleUrlVideo?)
                    ?.prepareVideoDirect()
            }
            "payVideo" -> {
                (findViewById2(R.id.live_free_tip) as AppCompatTextView?)?.visibility = View.GONE
                (findViewById2(R.id.live_free_time) as AppCompatTextView?)?.visibility = View.GONE
                (findViewById2(R.id.mock_stream_camera) as NoLoadWithDoubleUrlVideo?)
                    ?.prepareVideoDirect()
            }
            "realZego" -> {
                initVideoCall()
                loginRoom(videoCallBean?.roomInfo)
                return
            }
            "payZego" -> {
                startConnectCheck()
                (findViewById2(R.id.live_free_tip) as AppCompatTextView?)?.visibility = View.GONE
                RemoteDataSource.getApi()
                    .notifyGirl(videoCallBean?.girlId ?: "",videoCallBean?.roomInfo?.roomId?:"")
                    .subscribeOn(Schedulers.io()) //在 IO 线程执行网络请求
                    .observeOn(AndroidSchedulers.mainThread()) //在主线程处理结果
                    .subscribe(object : Consumer<MatchChatGirl?> {
                        @Throws(Exception::class)
                        override fun accept(notifyGirlBean: MatchChatGirl?) {
                            // Room info is replaced only when the match reply carries a non-empty
                            // hisUdid. Otherwise the existing room info is left untouched, and
                            // loginRoom is not called on this path.
                            if (notifyGirlBean?.data?.hisUdid?.isNotEmpty() == true) {
                                val reVideoCall = MatchUserRespModel.DataBean.VideoCallInfoBean()
                                reVideoCall.hisStreamId = notifyGirlBean.data.hisStreamId
                                reVideoCall.roomId = notifyGirlBean.data.roomId
                                reVideoCall.streamId = notifyGirlBean.data.streamId
                                reVideoCall.callId = notifyGirlBean.data.callId
                                // girlId and roomInfo are overwritten before loginRoom, so the
                                // login below uses the room, stream and call ids from this reply
                                // rather than the ones the call started with.
                                videoCallBean?.girlId = notifyGirlBean.data.hisUdid
                                videoCallBean?.roomInfo = reVideoCall
                                presenter.showToast(notifyGirlBean.data.hisUdid)
                                this@LiveActivity.loginRoom(videoCallBean?.roomInfo)
                                if (videoCallBean?.roomInfo?.streamId.isNullOrEmpty()) {
                                    AppLogger.log("no push Steam id")
                                } else {
                                    // The local stream is published only if the camera is already
                                    // ready and a push stream id exists. In that case live_layout
                                    // is hidden first.
                                    if (this@LiveActivity.cameraReady) {
                                        (findViewById2(R.id.live_layout) as ConstraintLayout).visibility =
                                            View.INVISIBLE
                                        publishLocalStream(videoCallBean?.roomInfo?.streamId ?: "")
                                    }
                                }
                                if (!videoCallBean?.roomInfo?.hisStreamId.isNullOrEmpty()) {
                                    // The remote stream id is kept in the streamId field before
                                    // playback, so later code sees the stream that is being
                                    // played.
                                    streamId = videoCallBean?.roomInfo?.hisStreamId ?: ""
                                    playRemoteStream(streamId)
                                } else {
                                    AppLogger.log("no pull Steam id")
                                }
                            }
                            // This runs for every successful reply, whether or not a match came
                            // back.
                            initVideoCall()
                        }
                    }, object : Consumer<Throwable> {
                        // If the request fails, the call goes ahead with the room info it already
                        // had, and the error is logged.
                        @Throws(Exception::class)
                        override fun accept(throwable: Throwable) {
                            initVideoCall()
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

}
