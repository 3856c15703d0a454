package com.example.other.play

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import com.example.cache.NoLoadWithDoubleUrlVideo
import com.example.config.AppLogger
import com.example.config.CommonConfig
import com.example.config.GlideRequestHelper
import com.example.config.RemoteDataSource
import com.example.config.ViewUtils
import com.example.config.base.BasePayActivity
import com.example.config.clickWithTrigger
import com.example.config.model.Girl
import com.example.config.model.VideoListModel
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.example.other.R
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * The simulated video call with a girl: one of her videos plays as the call. Each minute costs
 * coinsPerVideoCall, charged as the minute begins; when the coins run out the call ends with the
 * "coins ran out" popup. Hanging up reports the call's length and returns RESULT_OK to the opener.
 */
class PlayVideoNewActivity : BasePayActivity() {

    companion object {
        const val girlKey = "girl"
        /** The position of the girl in the opener's list; -1 when she was opened alone. */
        const val fromKey = "from"
        const val autoKey = "auto"
        const val pageUrlKey = "pageUrl"
        /** The opener's conversation id with her. */
        const val typeKey = "type"
        /** Her author type: "mock", "real" or "chatGirl". */
        const val pageKey = "page"
        const val genderKey = "gender"
        const val authorIdKey = "authorId"
        const val sourceKey = "source"
        const val descKey = "desc"
        const val udidKey = "udid"
        private const val minuteMillis = 60_000L
    }

    var girl: Girl? = null
        private set
    private var authorId = ""
    private var udid = ""
    private var startTime = 0L
    private var ended = false
    private val handler = Handler(Looper.getMainLooper())
    private val chargeMinute = object : Runnable {
        override fun run() {
            if (chargeCoins()) handler.postDelayed(this, minuteMillis) else endCall(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_play_video_new)
        girl = intent.getSerializableExtra(girlKey) as Girl?
        val girl = girl ?: return finish()
        authorId = intent.getStringExtra(authorIdKey) ?: girl.authorId
        udid = intent.getStringExtra(udidKey) ?: girl.udid.ifEmpty { authorId }
        pageName = intent.getStringExtra(pageUrlKey) ?: "video_call"
        findViewById<TextView>(R.id.name)?.text = girl.nickname
        findViewById<ImageView>(R.id.icon)?.let {
            GlideRequestHelper.withView(it).load(girl.avatarList?.firstOrNull()?.url ?: girl.avatar).into(it)
        }
        findViewById<ImageView>(R.id.close)?.clickWithTrigger { endCall(false) }
        if (!chargeCoins()) {
            endCall(true)
            return
        }
        startTime = System.currentTimeMillis()
        handler.postDelayed(chargeMinute, minuteMillis)
        val url = girl.resourceList?.firstOrNull()?.originPlayUrl
        if (url != null) play(url) else loadVideo()
    }

    /** One minute of the call; false when the coins don't cover it. */
    private fun chargeCoins(): Boolean =
        CommonConfig.getInstance().consumeByPageForAuthor("coinsPerVideoCall", authorId)

    private fun loadVideo() {
        RemoteDataSource.getVideos(0, 1, udid, object : Observer<VideoListModel> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(model: VideoListModel) {
                model.itemList.firstOrNull()?.originPlayUrl?.let { play(it) } ?: endCall(false)
            }

            override fun onError(e: Throwable) {
                AppLogger.show("The call failed")
                endCall(false)
            }

            override fun onComplete() {}
        }, null)
    }

    private fun play(url: String) {
        val player = findViewById<NoLoadWithDoubleUrlVideo>(R.id.player) ?: return
        player.playUrlList = arrayListOf(url)
        player.startPlayLogic()
    }

    /** Ends the call once: reports how long it lasted; with the coins run out, the popup shows first. */
    private fun endCall(coinsRanOut: Boolean) {
        if (ended) return
        ended = true
        handler.removeCallbacks(chargeMinute)
        findViewById<StandardGSYVideoPlayer>(R.id.player)?.onVideoPause()
        if (startTime > 0) {
            RemoteDataSource.reportCallDuration(udid, "", "video", pageName, (System.currentTimeMillis() - startTime).toInt())
        }
        setResult(Activity.RESULT_OK)
        if (coinsRanOut) {
            openCoinFinishPop2(object : ViewUtils.PopDismissListener {
                override fun onDismiss() = finish()
            })
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        handler.removeCallbacks(chargeMinute)
        super.onDestroy()
    }
}
