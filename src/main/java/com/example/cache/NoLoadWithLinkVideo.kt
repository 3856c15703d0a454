/*
 * Builds a video player view on top of StandardGSYVideoPlayer that keeps its control widgets
 * hidden in nearly every UI state and shows a cover frame loaded through Glide. When no video URL
 * is set but mLink is, prepareVideo fetches a DetailRequest from RemoteDataSource on an IO thread
 * and reads the video URL from it on the main thread. It then passes that URL to VideoCacheManager
 * and runs the base preparation through prepareVideoDirect. The cover URL and the placeholder and
 * error resources are kept so that startWindowFullscreen can load the same cover into the
 * fullscreen copy.
 */
package com.example.cache

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.util.Log
import android.view.Surface
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.config.AppContextProvider
import com.example.config.AppLogger
import com.example.config.GlideRequestHelper
import com.example.config.model.DetailRequest
import com.example.config.model.VideoDetailModel
import com.example.config.RemoteDataSource
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class NoLoadWithLinkVideo : StandardGSYVideoPlayer {
    /**
     * Set in init from R.id.thumbImage and shared with the base field mThumbImageView. loadCover
     * dereferences it with !!, so loadCover only works after init has run.
     */
    var mCoverImage: ImageView? = null
    /**
     * Stored by loadCover and read with !! by startWindowFullscreen, so loadCover must be called
     * before going fullscreen.
     */
    var mCoverOriginUrl: String? = null
    internal var mDefaultRes: Int = 0
    private var errorRes: Int = 0
    /**
     * Reset to false in changeUiToNormal. While it is false, changeUiToPlayingShow hides the
     * bottom container and the start button after the base layout runs.
     */
    protected var byStartedClick: Boolean = false
    /**
     * Used by prepareVideo only when mUrl is null, as the key for fetching the real video URL.
     */
    var mLink: String? = null

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    override fun changeUiToClear() {
        super.changeUiToClear()
    }

    override fun changeUiToCompleteClear() {
        super.changeUiToCompleteClear()
    }

    /**
     * The show variants below do not call super, so the base layout for these states never runs.
     * They only hide the top, bottom, progress and start widgets.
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
     * mStartButton is set INVISIBLE and then GONE; the later call wins, so it ends up GONE.
     */
    override fun changeUiToNormal() {
        byStartedClick = false
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mProgressBar, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mTopContainer, View.GONE)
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

    override fun touchDoubleUp() {
        //双击效果去除暂停
    }

    /**
     * Sends the player into the base error handling with the fixed arguments 30, 30. prepareVideo
     * calls it when there is neither a URL nor a link, and when the detail response cannot be
     * read.
     */
    fun showError() {

        super.onError(30, 30)
    }

    fun loadCover(url: String, defaultRes: Int, errorRes: Int) {
        this.mCoverOriginUrl = url
        this.mDefaultRes = defaultRes
        this.errorRes = errorRes
        // Glide's frame option asks for the frame at 1000000 microseconds into the video, scaled
        // with centerInside. defaultRes is shown while loading and errorRes if loading fails.
        var glideRequest = GlideRequestHelper.withContext(AppContextProvider.getContext())
                .setDefaultRequestOptions(
                        RequestOptions().frame(1000000).centerInside().error(errorRes).placeholder
                        (defaultRes)
                ).load(url).transition(DrawableTransitionOptions.withCrossFade())
        glideRequest.into(mCoverImage!!)
    }

    fun prepareVideoDirect() {
        super.prepareVideo()
    }

    override fun getLayoutId(): Int {
        return R.layout.no_load_video_layout_cover
    }

    override fun hideAllWidget() {
        super.hideAllWidget()
        setViewShowState(mBottomProgressBar, View.GONE)
    }

    override fun init(context: Context) {
        super.init(context)
        mCoverImage = findViewById<View>(R.id.thumbImage) as ImageView
        mThumbImageView = mCoverImage
        // The thumbnail layout is made visible only when mCurrentState is -1, 0 or 7. In any other
        // state it keeps whatever visibility the base init left.
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1
                        || mCurrentState == 0
                        || mCurrentState == 7)) {
            mThumbImageViewLayout.visibility = View.VISIBLE
        }
    }

    /**
     * 单击
     */
    override fun onClickUiToggle() {
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mProgressBar, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mTopContainer, View.GONE)
        setViewShowState(mStartButton, View.GONE)
    }


    /**
     * When the video surface is updated, a visible thumbnail layout is hidden. The field is set
     * directly because setViewShowState refuses any non-VISIBLE value for this view.
     */
    override fun onSurfaceUpdated(surface: Surface?) {
        super.onSurfaceUpdated(surface)
        if (mThumbImageViewLayout != null) {
            if (mThumbImageViewLayout.visibility == VISIBLE) {
                mThumbImageViewLayout.visibility = View.INVISIBLE
            }
        }
    }

    override fun onVideoPause() {
        super.onVideoPause()
    }

    override fun onVideoResume(quitCache: Boolean) {
        super.onVideoResume(quitCache)
    }

    override fun prepareVideo() {
        val urlText = "" + mUrl
        // There are three cases. A non-null mUrl goes straight to prepareVideoDirect. A null mUrl
        // with a null mLink sets mUrl to "" and shows the error, so a later call takes the
        // non-null path. A null mUrl with a link starts an asynchronous lookup.
        if (mUrl == null) {
            AppLogger.log("no")
            if (mLink == null) {
                mUrl = ""
                showError()
                return
            } else {
                val dataSource = RemoteDataSource.getApi()
                // The subscription returns immediately and the method returns at the end of this
                // branch without preparing. Preparation happens later in onNext, and only if
                // shortcode_media is non-null and isIs_video is true; otherwise nothing further
                // happens.
                dataSource.getInsDetail(mLink!!)
                        .subscribeOn(Schedulers.io())// 在IO线程进行网络请求
                        .observeOn(AndroidSchedulers.mainThread())// 回到主线程去处理请求结果
                        .subscribe(object : Observer<DetailRequest> {
                            override fun onSubscribe(d: Disposable) {

                            }

                            override fun onNext(detailRequest: DetailRequest) {
                                try {
                                    if (detailRequest.graphql.shortcode_media != null) {
                                        // If the object is not a VideoDetailModel, the cast
                                        // throws. The catch below logs it and calls showError.
                                        val shortcode_media = detailRequest.graphql.shortcode_media as
                                                VideoDetailModel
                                        if (shortcode_media.isIs_video) {
                                            // mUrl and mOriginUrl both get the fetched URL before
                                            // VideoCacheManager receives it together with mLink.
                                            // prepareVideoDirect then skips this method's lookup
                                            // logic.
                                            this@NoLoadWithLinkVideo.mUrl = shortcode_media.video_url
                                            this@NoLoadWithLinkVideo.mOriginUrl = shortcode_media.video_url
                                            VideoCacheManager.getInstance().cacheVideo(AppContextProvider.getContext(),
                                                    this@NoLoadWithLinkVideo.mUrl, mLink, null, null)
                                            prepareVideoDirect()
                                        }
                                    }
                                } catch (ex: Exception) {
                                    Log.e("videoError:", "onNext: ", ex)
                                    showError()
                                }

                            }

                            // Request failures end in this empty callback, so neither a retry nor
                            // an error state follows.
                            override fun onError(e: Throwable) {
                            }

                            override fun onComplete() {
                            }
                        })
                return

            }
        } else {
            AppLogger.log("Nice")
        }
        prepareVideoDirect()
    }

    /**
     * For the thumbnail layout, only VISIBLE passes through to the base; INVISIBLE and GONE are
     * ignored. This keeps the state methods above from hiding the cover.
     */
    override fun setViewShowState(view: View?, visibility: Int) {
        if (view === mThumbImageViewLayout && visibility != View.VISIBLE) {
            return
        }
        super.setViewShowState(view, visibility)
    }

    override fun showSmallVideo(size: Point, actionBar: Boolean, statusBar: Boolean): GSYBaseVideoPlayer? {
        // The base creates the small-window player, and the cast assumes it is this same class.
        // The copy's start button is hidden and then its reference is set to null.
        val sampleCoverVideo = super.showSmallVideo(size, actionBar, statusBar) as NoLoadWithLinkVideo
        sampleCoverVideo.mStartButton.visibility = View.GONE
        sampleCoverVideo.mStartButton = null
        return sampleCoverVideo
    }

    /**
     * After the base starts playback, the bottom container, start button and bottom progress bar
     * are hidden again.
     */
    override fun startAfterPrepared() {
        super.startAfterPrepared()
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
    }

    override fun startWindowFullscreen(context: Context, actionBar: Boolean,
                                       statusBar: Boolean): GSYBaseVideoPlayer? {
        val gsyBaseVideoPlayer = super.startWindowFullscreen(context, actionBar, statusBar)
        val noLoadWithLinkVideo = gsyBaseVideoPlayer as NoLoadWithLinkVideo
        // The fullscreen copy does not have this instance's cover, so it is reloaded from the
        // stored URL and resources. This throws if loadCover was never called.
        noLoadWithLinkVideo.loadCover(mCoverOriginUrl!!, mDefaultRes, errorRes)
        return gsyBaseVideoPlayer
    }

    fun setParameter(parameter: String) {

    }

    fun setPageName(pageName: String) {

    }

}
