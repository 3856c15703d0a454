/*
 * A video player view that keeps a list of play URLs and a list of cover image URLs and moves on
 * to the next entry when one fails. prepareVideo takes the URL at playUrlIndex, clears the error
 * flags, starts the base player and fires a reachability request. Errors from the player or from
 * that request go through onError, which decides whether switchToNextUrl reports the failed URL,
 * advances and prepares again, or shows the base error once the list is used up. Covers load
 * through Glide in loadCover, whose failure listener reports the failure and tries the next cover
 * 100 ms later. Many UI-state overrides hide the controls, so mostly the video and cover show.
 */
package com.example.cache

import android.content.Context
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Surface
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
import com.example.config.GlideRequestHelper
import com.example.config.ThreadUtils
import com.example.config.UserSession
import com.example.config.RemoteDataSource
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

/**
 多地址视频播放器：播放地址或封面加载失败时依次切换到下一个地址
 */
class NoLoadWithDoubleUrlVideo : StandardGSYVideoPlayer {

    /**
     * Set in init to the thumbnail ImageView; loadCover dereferences it with !!, so covers can
     * only be loaded after init has run.
     */
    var mCoverImage: ImageView? = null
    /**
     * Only read by startWindowFullscreen, with !!, so it must be set before going fullscreen;
     * loadCover ignores the value it receives.
     */
    var mCoverOriginUrl: String? = null
    /**
     * Kept together with errorRes so cover retries and the fullscreen copy reuse the same
     * placeholder and error drawables.
     */
    internal var mDefaultRes: Int = 0
    private var errorRes: Int = 0
    private var byStartedClick: Boolean = false// 是否已经进行了点击播放提示

    /**
     * 视频相关
     */
    var videoId: Long = 0.toLong()
    /**
     * Position in playUrlList of the URL being tried; switchToNextUrl returns it to 0 once every
     * URL has failed, so a later prepareVideo starts again from the first entry.
     */
    var playUrlIndex = 0
    var coverUrlIndex = 0

    /**
     * 一些状态变量
     */
    var has199 = false
    /**
     * Set when a player error triggers a switch and cleared whenever a URL is prepared. has199,
     * above, is set after a -199 switch and makes onError drop the next ordinary error once.
     */
    var hasError = false


    /**
     * 两个地址加载相关
     */
    var playUrlList: ArrayList<String> = arrayListOf()
        set(value) {
            field = value
            playUrlIndex = 0
            // The list must not be empty, because value[0] is read here; the first entry becomes
            // the current and origin URL.
            mUrl = value[0]
            mOriginUrl = value[0]
        }
    var coverUrlList: ArrayList<String> = arrayListOf()
        set(value) {
            coverUrlIndex = 0
            field = value
        }
    /**
     * The URL that the last reachability check was started for; comparing it with mUrl lets stale
     * results for an earlier URL be ignored.
     */
    var httpUrl = ""

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    fun setPageName(pageName: String) {
    }

    fun setParameter(parameter: String) {
    }

    /**
     * With two URLs at index 0: list[0] is reported with code what, the index becomes 1, the flags
     * are cleared and preparation is redone. When index 1 fails too, nothing is reported, the
     * index goes back to 0 and the base error UI is shown.
     */
    private fun switchToNextUrl(what: Int, extra: Int) {

        // The last URL in the list is never reported, and extra is never sent.
        if (playUrlIndex < playUrlList.size && playUrlIndex != playUrlList.size - 1) {
            reportResourceError(playUrlList[playUrlIndex], what)
        }

        if (playUrlIndex < playUrlList.size - 1) {
            playUrlIndex++
            mUrl = playUrlList[playUrlIndex]
            has199 = false
            hasError = false
            reprepareVideo()
        } else {//真正播放出错，没有能切换的URL了
            playUrlIndex = 0
            super.onError(what, extra)
        }
    }

    /**
     * Calls the base onError directly, so none of the URL-switching rules in the override apply.
     */
    fun showPlayError() {
        super.onError(32, 32)
    }

    /**
     * Goes through the overriding onError, so the -192/-199 switching rules apply.
     */
    fun triggerError(what: Int, extra: Int) {
        onError(what, extra)
    }

    /**
     * The request runs on the IO scheduler and reports back on the main thread. Success only logs
     * the body length. Failure raises -199 only while mUrl still equals the URL checked, so a late
     * failure for an earlier URL cannot switch the current one.
     */
    private fun checkUrlReachable() {
        httpUrl = mUrl
        RemoteDataSource.getApi()
                .requestUrl(mUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(value: ResponseBody) {
                        AppLogger.log("check:Success" + value.contentLength())
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        AppLogger.log("check:" + e.localizedMessage)
                        if (httpUrl == mUrl) {
                            triggerError(-199,-199)
                        }
                    }

                    override fun onComplete() {

                    }

                })
    }

    private fun reportResourceError(errorUrl: String, errorCode: Int) {
        RemoteDataSource.reportResourceLoad("resource", videoId,
                UserSession.getUserId(),
                errorUrl,
                errorCode.toString())
    }

    override fun changeUiToClear() {
        super.changeUiToClear()
    }

    override fun changeUiToCompleteClear() {
        super.changeUiToCompleteClear()
    }

    /**
     * Unlike the base version, the completed state hides every control.
     */
    override fun changeUiToCompleteShow() {
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mProgressBar, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(mTopContainer, View.GONE)
    }

    override fun changeUiToError() {
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mProgressBar, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(mTopContainer, View.GONE)
    }

    /**
     * Resets byStartedClick, so the next playing state hides the bottom bar and start button
     * again.
     */
    override fun changeUiToNormal() {
        byStartedClick = false
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mProgressBar, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mTopContainer, View.GONE)
        // The start button is set twice; this later GONE is the state that sticks.
        setViewShowState(mStartButton, View.GONE)
    }

    override fun changeUiToPauseClear() {
        super.changeUiToPauseClear()
    }

    override fun changeUiToPauseShow() {
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mProgressBar, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(mTopContainer, View.GONE)
        setViewShowState(mStartButton, View.GONE)
    }

    override fun changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear()
    }

    override fun changeUiToPlayingBufferingShow() {
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mProgressBar, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(mTopContainer, View.GONE)
    }

    override fun changeUiToPlayingClear() {

        super.changeUiToPlayingClear()
    }

    override fun changeUiToPlayingShow() {

        // The base method runs first, so the hiding below overrides whatever it shows.
        super.changeUiToPlayingShow()
        setViewShowState(mTopContainer, View.GONE)
        setViewShowState(mBottomProgressBar, View.GONE)
        if (!byStartedClick) {
            setViewShowState(mBottomContainer, View.INVISIBLE)
            setViewShowState(mStartButton, View.INVISIBLE)
        }
    }

    override fun changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear()
    }

    override fun changeUiToPreparingShow() {
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mProgressBar, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(mTopContainer, View.GONE)
    }

    override fun getLayoutId(): Int {
        return R.layout.no_load_video_layout_cover
    }

    override fun hideAllWidget() {
        super.hideAllWidget()
        setViewShowState(mBottomProgressBar, View.GONE)
    }


    /**
     * The url argument is not used; the cover comes from coverUrlList[coverUrlIndex]. Nothing
     * loads when the list is empty or the index is past its end. frame(1000000) asks Glide for the
     * frame at one second, given in microseconds, when the source is a video.
     */
    fun loadCover(url: String, defaultRes: Int, errorRes: Int) {
        if (coverUrlList.isEmpty() || coverUrlIndex >= coverUrlList.size) {
            return
        }

        val targetUrl = coverUrlList[coverUrlIndex]
        this.mDefaultRes = defaultRes
        this.errorRes = errorRes
        GlideRequestHelper.withContext(AppContextProvider.getContext())
                .setDefaultRequestOptions(
                        RequestOptions()
                                .frame(1000000)
                                .centerInside()
                                .error(errorRes)
                                .placeholder(defaultRes))
                .load(targetUrl)
                .skipMemoryCache(false)
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(object : RequestListener<Drawable> {
                    // With three covers, if the first fails, index 1 is loaded 100 ms later. Once
                    // all fail, the index reaches 3 and stops, leaving the error drawable. A
                    // report is sent only when videoId is positive.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        if (coverUrlList.isEmpty() || coverUrlIndex >= coverUrlList.size) {
                            return false
                        }
                        if (videoId > 0) {
                            RemoteDataSource.reportResourceLoad("resource", videoId,
                                    UserSession.getUserId(),
                                    "" + coverUrlList[coverUrlIndex],
                                    e?.localizedMessage ?: "")
                        }
                        ThreadUtils.postOnMainThreadDelayed({
                            coverUrlIndex = coverUrlIndex + 1
                            if (coverUrlList.isNotEmpty() && coverUrlIndex < coverUrlList.size) {
                                loadCover(coverUrlList[coverUrlIndex], mDefaultRes, this@NoLoadWithDoubleUrlVideo.errorRes)
                            }

                        }, 100)
                        // Returning false lets Glide still put the error drawable on the target.
                        return false
                    }

                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        return false
                    }

                })
                .into(mCoverImage!!)
    }

    protected fun getByStartedClick(): Boolean {
        return byStartedClick
    }

    /**
     * Calls this class's prepareVideo, not the base one, so the index checks and the reachability
     * check run again.
     */
    fun reprepareVideo() {
        prepareVideo()
    }

    /**
     * Starts the base player with the current mUrl and skips the list handling.
     */
    fun prepareVideoDirect() {
        super.prepareVideo()
    }

    override fun init(context: Context) {
        super.init(context)
        // The thumbnail comes from the custom layout; mCoverImage points at the same view.
        mThumbImageView = findViewById<View>(R.id.thumbImage) as ImageView
        mCoverImage = mThumbImageView as ImageView
        // The cover is shown only while the player has not started, is normal or has an error.
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.visibility = View.VISIBLE
        }
    }

    fun clickStart() {
        clickStartIcon()
    }

    /**
     * Tapping the video never reveals the controls.
     */
    override fun onClickUiToggle() {
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mProgressBar, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mTopContainer, View.GONE)
        setViewShowState(mStartButton, View.GONE)
    }

    override fun onError(what: Int, extra: Int) {
        // Player errors arrive here as codes. -192/-192 switches URL at once. -199/-199 comes from
        // checkUrlReachable and switches as -194 unless a real error was already seen. Any other
        // code switches as -193, but only once per URL, since hasError is cleared only when a URL
        // is prepared.
        if (what == -192 && extra == -192) {
            hasError = true
            switchToNextUrl(what, extra)
            return
        }
        if (what == -199 && extra == -199) {
            if (hasError) {//已经出过真正错误了，即hasError为true
                return
            }
            switchToNextUrl(-194,-194) //-194 url not reachable
            // Set after the switch, because switchToNextUrl and prepareVideo both clear it. It
            // carries over to the new URL, so that URL's first ordinary error is dropped below.
            has199 = true
            return
        }
        // Ordinary errors are ignored when the last reachability check was for a different URL.
        if (httpUrl != mUrl) {
            return
        }
        if (has199) {//清除-199标记
            has199 = false
            return
        }
        if (!hasError) {
            hasError = true
            switchToNextUrl(-193, -193)
            return
        }

    }

    /**
     * The cover is hidden as soon as the video surface updates. Visibility is set directly because
     * setViewShowState refuses to hide this layout.
     */
    override fun onSurfaceUpdated(surface: Surface?) {
        super.onSurfaceUpdated(surface)
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.visibility == View.VISIBLE) {
            mThumbImageViewLayout.visibility = View.INVISIBLE
        }
    }

    override fun onVideoPause() {
        super.onVideoPause()
    }


    override fun prepareVideo() {

        val current = "" + mUrl

        // An empty list shows the base error at once, without trying any URL.
        if (playUrlList.isEmpty()) {
            AppLogger.log("no")
            showPlayError() //空链接
            return
        }

        if (playUrlList.size > playUrlIndex) {
            mUrl = playUrlList[playUrlIndex]
            AppLogger.log("Nice$playUrlIndex")
            hasError = false
            has199 = false
            // The player starts first, then the check records httpUrl for the same URL.
            prepareVideoDirect()
            checkUrlReachable()
        } else {
            showPlayError()//切换URL越界
            return
        }

    }

    protected fun setByStartedClick(byStartedClick: Boolean) {
        this.byStartedClick = byStartedClick
    }

    /**
     * Base-class hide calls cannot hide the cover layout through this method; only a direct
     * visibility change can.
     */
    override fun setViewShowState(view: View?, visibility: Int) {
        //封面布局只允许被设为可见
        if (view === mThumbImageViewLayout && visibility != View.VISIBLE) {
            return
        }
        super.setViewShowState(view, visibility)
    }

    /**
     * The small-window copy gets no start button; its reference is cleared as well as hidden.
     */
    override fun showSmallVideo(size: Point, actionBar: Boolean, statusBar: Boolean): GSYBaseVideoPlayer {
        val sampleCoverVideo = super.showSmallVideo(size, actionBar, statusBar) as NoLoadWithDoubleUrlVideo
        sampleCoverVideo.mStartButton.visibility = View.GONE
        sampleCoverVideo.mStartButton = null
        return sampleCoverVideo
    }

    /**
     * After preparation, the controls stay hidden until the view is tapped.
     */
    override fun startAfterPrepared() {
        super.startAfterPrepared()
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
    }

    override fun startWindowFullscreen(context: Context, actionBar: Boolean, statusBar: Boolean): GSYBaseVideoPlayer {
        val gsyBaseVideoPlayer = super.startWindowFullscreen(context, actionBar, statusBar) as NoLoadWithDoubleUrlVideo
        // The fullscreen copy loads from its own coverUrlList, so nothing loads if that list is
        // empty.
        gsyBaseVideoPlayer.loadCover(mCoverOriginUrl!!, mDefaultRes, errorRes)
        return gsyBaseVideoPlayer
    }

    /**
     * Double-tapping does nothing.
     */
    override fun touchDoubleUp() {
    }
}
