/*
 * Video view that works through a list of fallback play URLs and a separate list of cover URLs,
 * moving to the next entry when the current one fails. startPlayLogic and restartPlay both reach
 * prepareVideo, which plays playUrlList[playUrlIndex]. Player errors enter onError, where the
 * has199 and hasError flags decide whether to ignore the error or call switchToNextUrl. That
 * method reports the failed URL, advances the index and prepares again; only after the last URL
 * does it hand the error to the parent. Covers follow the same idea independently, through
 * coverUrlIndex and a delayed retry in loadCover.
 */
package com.example.cache

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.example.config.AppContextProvider
import com.example.config.AppLogger
import com.example.config.CacheableGlideUrl
import com.example.config.GlideRequestHelper
import com.example.config.ThreadUtils
import com.example.config.UserSession
import com.example.config.RemoteDataSource
import com.shuyu.gsyvideoplayer.GSYVideoManager

/**
 * URL更换同时封面图失败更换。
 */
open class DoubleUrlVideo: SampleCoverVideo {
    /**
     * Assigning a list points mUrl and mOriginUrl at its first entry but leaves playUrlIndex as it
     * was; resetPlayUrlIndex sets that back to 0.
     */
    var playUrlList:ArrayList<String> = arrayListOf()
    set(value) {
        field = value
        mUrl = value[0] ?: ""
        mOriginUrl = value[0] ?: ""
    }
    var coverUrlList:ArrayList<String> = arrayListOf()
    /**
     * Index of the URL that prepareVideo plays. switchToNextUrl advances it and wraps it to 0
     * after the last URL fails.
     */
    var playUrlIndex = 0
    var coverUrlIndex = 0
    var videoId = 0L
    /**
     * Set after a paired -199 error switches URLs, so the next unpaired error is swallowed once
     * instead of causing another switch.
     */
    var has199 = false
    /**
     * Set when an error triggers a switch. switchToNextUrl clears it on advancing, so it stays
     * true only after the last URL has failed.
     */
    var hasError = false
    var httpUrl  = ""
    fun resetPlayUrlIndex() { playUrlIndex = 0  }
    var successIndex = -1

    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet): super(context, attrs)

    fun restartPlay() = prepareVideo()
    override fun startPlay() = super.startPlayback()

    /**
     * 切换到下一个播放地址，没有更多地址时交给父类报错
     */
    private fun switchToNextUrl(what: Int, extra: Int) {
        // Reports each failed URL except the last one. For example, with three URLs, failures at
        // index 0 and 1 are reported but a failure at index 2 is not.
        if (playUrlIndex < playUrlList.size && playUrlIndex != playUrlList.size - 1) {
            reportResourceError(playUrlList[playUrlIndex], what)
        }
        // With URLs left, clear both flags for the new URL and prepare it. Otherwise reset to 0 so
        // a later start begins at the first URL, and let the parent handle the error.
        if (playUrlIndex < playUrlList.size - 1) {
            playUrlIndex++
            mUrl = playUrlList[playUrlIndex]
            has199 = false
            hasError = false
            restartPlay()
            changeUiToPreparingShow()
        } else {
            playUrlIndex = 0
            super.onError(what, extra)
        }
    }

    private fun setSuccessUrl(url: String) {
        successIndex = playUrlList.indexOf(url)
    }

    private fun reportResourceError(url: String, what: Int){
        if (videoId <= 0L) return
        RemoteDataSource.reportResourceLoad("resource",
            videoId,
            UserSession.getUserId(),
            "" + url,
            what.toString())
    }

    override fun onVideoPause() {
        super.onVideoPause()
    }

    /**
     * 重写失败回调
     */
    override fun onError(what: Int, extra: Int) {
        // The -192 pair always switches URL and passes its own codes on.
        if (what == -192 && extra == -192) {
            hasError = true
            switchToNextUrl(what, extra)
            return
        }
        // A -199 pair is ignored once an error is already being handled; otherwise it switches
        // with -194 codes. has199 is set after the switch because switchToNextUrl clears it.
        if (what == -199 && extra == -199) {
            if (hasError) {
                return
            }
            switchToNextUrl(-194, -194)
            has199 = true
        } else {
            // Other errors count only when httpUrl equals the URL now playing, and they are
            // swallowed once right after a -199 switch.
            if (httpUrl != mUrl) {
                return
            }
            if (has199) {
                has199 = false
                return
            }
            // Switch only if no error is being handled. After the last URL fails, hasError stays
            // true and later errors here are ignored.
            if (!hasError) {
                hasError = true
                switchToNextUrl(-193, -193)
            }
        }
    }
    /**
     * 重写父类
     */
    override fun startPlayLogic() {
        prepareVideo()
    }
    /**
     * 加载封面，失败时依次尝试下一个封面地址
     */
    override fun loadCover(url: String, placeholderRes: Int, errorRes: Int) {
        // The url argument is not used. The cover comes from coverUrlList[coverUrlIndex], and
        // nothing loads once the list is empty or used up.
        if (coverUrlList.isEmpty()) {
            return
        }
        if (coverUrlIndex >= coverUrlList.size) {
            return
        }
        val curCoverUrl = coverUrlList[coverUrlIndex]
        mDefaultRes = placeholderRes
        mFailedRes = errorRes
        GlideRequestHelper.withContext(AppContextProvider.getContext())
            .setDefaultRequestOptions(
                RequestOptions()
                    .centerInside()
                    .error(errorRes)
                    .placeholder(placeholderRes)
            )
            .load(CacheableGlideUrl(curCoverUrl))
            .skipMemoryCache(false)
            .transition(DrawableTransitionOptions.withCrossFade())
            .listener(object : RequestListener<Drawable?> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any,
                    target: Target<Drawable?>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Report the failed cover, then retry the next one on the main thread after
                    // 100 ms. For example, with two covers a failure at 0 schedules index 1, and a
                    // failure at 1 stops.
                    if (videoId > 0L && coverUrlIndex < coverUrlList.size) {
                        RemoteDataSource.reportResourceLoad("resource",
                            videoId, UserSession.getUserId(), ""+coverUrlList[coverUrlIndex],
                            e?.localizedMessage?:"")
                    }
                    coverUrlIndex++
                    if(coverUrlList.isNotEmpty() && coverUrlIndex < coverUrlList.size){
                        val url = coverUrlList[coverUrlIndex]
                        ThreadUtils.postOnMainThreadDelayed({
                             loadCover(url, mDefaultRes, mFailedRes) }, 100)
                    }
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any,
                    target: Target<Drawable?>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }
            })
            .into(mCoverImage!!)
    }

    /**
     * 没有可播放的地址时按错误处理
     */
    override fun reportError() {
        // Calls the parent's onError directly, so the URL switching in this class's onError does
        // not run.
        super.onError(101, 101)
    }

    /**
     * 具体播放逻辑
     */
    override fun prepareVideo() {
        val url = "${this.mUrl}"
        if (playUrlList.isEmpty()) {
            AppLogger.log("no")
            reportError()
            return
        }
        if (playUrlList.size > playUrlIndex) {
            mUrl = playUrlList[playUrlIndex]
            AppLogger.log("Nice${playUrlIndex}")
            startPlay()
        } else {
            reportError()
        }
    }

    /**
     * 初始化封面控件和超时设置
     */
    override fun init(context: Context) {
        super.init(context)
        mCoverImage = findViewById<View>(R.id.thumbImage) as ImageView
        mThumbImageView = mCoverImage
        if (mThumbImageViewLayout != null && (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR || mCurrentState == -1)) {
            mThumbImageViewLayout.visibility = View.VISIBLE
        }
        // Sets a timeout of 8000 on the player manager; the cast requires that manager to be a
        // GSYVideoManager.
        val cacheManager =  getGSYVideoManager()
        (cacheManager as GSYVideoManager).setTimeOut(8000, true)
    }
}
