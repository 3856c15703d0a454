/*
 * A GSY video player view that shows a Glide-loaded cover image and, when no direct video URL is
 * set, fetches a media detail record for a stored link before playback. prepareVideo is the entry
 * point. With mUrl set, it goes straight to the base prepare. Otherwise it requests details on the
 * io scheduler, takes video_url on the main thread, hands it to VideoCacheManager and then
 * prepares. playedLinks marks each link once its request returns a result or an error, and
 * isLinkPlayed reads it. The UI-state overrides keep the top bar and bottom progress bar hidden,
 * and they hide the controls unless the user has tapped, which byStartedClick tracks.
 */
package com.example.cache

import android.content.Context
import android.graphics.Point
import android.util.ArrayMap
import android.util.AttributeSet
import android.util.Log
import android.view.Surface
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.config.AppContextProvider
import com.example.config.AppLogger
import com.example.config.GlideRequestHelper
import com.example.config.model.DetailModel
import com.example.config.model.DetailRequest
import com.example.config.model.VideoDetailModel
import com.example.config.RemoteDataSource
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

open class SampleCoverVideo : StandardGSYVideoPlayer {
    var mCoverImage: ImageView? = null
    var loading: ProgressBar? = null
    var mCoverOriginUrl: String? = null
    internal var mDefaultRes = 0
    var mFailedRes = 0
    var pageName: String? = null
    private var link: String? = null
    /**
     * onClickUiToggle sets this to true and changeUiToNormal clears it; while it is false, the
     * playing states keep the bottom container and start button invisible.
     */
    protected var byStartedClick = false
    /**
     * Values are only ever set to true, so a missing key means no response has arrived yet for
     * that link.
     */
    private val playedLinks = ArrayMap<String, Boolean>()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    /**
     * mUrl is left as it is, so prepareVideo only falls back to this link while mUrl is empty.
     */
    fun setLink(link: String?) {
        this.link = link
    }

    override fun getLayoutId(): Int {
        return R.layout.video_layout_cover
    }

    override fun init(context: Context) {
        super.init(context)
        mCoverImage = findViewById<View>(R.id.thumbImage) as ImageView
        loading = findViewById<View>(R.id.loading) as ProgressBar
        // Giving the cover view to mThumbImageView lets the base player show and hide it as its
        // thumbnail.
        mThumbImageView = mCoverImage
        // The thumbnail layout is forced visible only when mCurrentState is -1, 0 or 7.
        if (mThumbImageViewLayout != null && (mCurrentState == -1 || mCurrentState == 0 || mCurrentState == 7)) {
            mThumbImageViewLayout.visibility = VISIBLE
        }
    }

    /**
     * The URL and resources are kept so that startWindowFullscreen can load the same cover on the
     * fullscreen copy.
     */
    open fun loadCover(url: String, defaultRes: Int, failedRes: Int) {
        mCoverOriginUrl = url
        this.mDefaultRes = defaultRes
        this.mFailedRes = failedRes

        GlideRequestHelper.withContext(AppContextProvider.getContext())
            .setDefaultRequestOptions(
                RequestOptions()
                    .frame(1000000)
                    .centerInside()
                    .error(failedRes)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .placeholder(defaultRes)
            ).load(url).skipMemoryCache(false).transition(
                DrawableTransitionOptions.withCrossFade())
            .into(
                mCoverImage!!)
    }

    // True when there is no link, or once the details for the link have been requested.
    val isLinkPlayed: Boolean
        get() {
            if (link == null) return true
            return playedLinks[link!!] ?: false
        }

    open fun startPlay() {
        prepareVideo()
    }

    /**
     * Because mUrl is set first, prepareVideo takes the direct branch and skips the detail
     * request.
     */
    fun play(url: String) {
        mUrl = url
        startPlay()
    }

    /**
     * This is open so subclasses can intercept the final prepare step; prepareVideoImmediately
     * always calls the base directly.
     */
    open fun prepareVideoDirect() {
        super.prepareVideo()
    }

    fun resumeOrStart() {
        // State 5 resumes through the base player; every other state goes back through startPlay
        // and so through prepareVideo.
        if (mCurrentState == 5) {
            super.onVideoResume()
        } else {
            startPlay()
        }
    }

    fun markLinkPlayed(link: String?) {
        if (link != null) {
            playedLinks[link] = true
        }
    }

    fun prepareVideoImmediately() {
        super.prepareVideo()
    }

    override fun prepareVideo() {
        if (mUrl.isEmpty()) {
            AppLogger.log("no")
            // With neither a URL nor a link there is nothing to fetch, so the error path runs at
            // once.
            if (link == null) {
                reportError()
                return
            }
            // The link is snapshotted so that onNext can tell whether setLink changed it while the
            // request was in flight.
            val requestLink = link!!
            val module = RemoteDataSource.getApi()
            module.getInsDetail(requestLink).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<DetailRequest> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(detailRequest: DetailRequest) {
                        // A response for a link that has since been replaced is not played, but it
                        // is still marked as answered.
                        if (requestLink != link) {
                            playedLinks[requestLink] = true
                            return
                        }
                        try {
                            val dataDTO: DetailModel? = detailRequest.graphql.shortcode_media
                            if (dataDTO != null) {
                                val videoDetailModel: VideoDetailModel =
                                    detailRequest.graphql.shortcode_media as VideoDetailModel
                                // A non-video result prepares nothing and reports no error; the
                                // link is still marked below.
                                if (videoDetailModel.isIs_video) {
                                    mUrl = videoDetailModel.video_url
                                    mOriginUrl = videoDetailModel.video_url
                                    // The resolved URL is cached under the request link as its key
                                    // before playback is prepared.
                                    VideoCacheManager.getInstance().cacheVideo(
                                        AppContextProvider.getContext(), mUrl, requestLink, null, null
                                    )
                                    prepareVideoDirect()
                                }
                            }
                        } catch (e: Exception) {
                            Log.e(TAG,"onNext: ",e)
                            reportError()
                        }
                        // This runs after success, a non-video or null result, and a caught
                        // exception alike.
                        playedLinks[requestLink] = true
                    }

                    override fun onError(e: Throwable) {
                        // A failed request only marks the link; unlike the catch in onNext, it
                        // does not call reportError.
                        playedLinks[requestLink] = true
                    }

                    override fun onComplete() {}
                })
        } else {
            AppLogger.log("Nice")
            prepareVideoDirect()
        }
    }

    open fun reportError() {
        // The base onError is called with 30 for both arguments.
        super.onError(30, 30)
    }

    // The thumbnail layout may only be shown through here; it is hidden in onSurfaceUpdated.
    override fun setViewShowState(view: View?, visibility: Int) {
        // Requests to hide or make invisible the thumbnail layout are ignored, so base-class state
        // changes cannot take the cover away before a surface exists.
        if (view === mThumbImageViewLayout && visibility != VISIBLE) {
            return
        }
        super.setViewShowState(view, visibility)
    }

    override fun onVideoPause() {
        super.onVideoPause()
    }

    override fun onVideoResume(seek: Boolean) {
        super.onVideoResume(seek)
    }

    override fun hideAllWidget() {
        super.hideAllWidget()
        // The bottom progress bar stays hidden in every state this class handles.
        setViewShowState(mBottomProgressBar, GONE)
    }

    override fun changeUiToNormal() {
        super.changeUiToNormal()
        byStartedClick = false
        setViewShowState(mThumbImageView, VISIBLE)
        setViewShowState(mThumbImageViewLayout, VISIBLE)
        setViewShowState(mTopContainer, GONE)
        setViewShowState(mBottomProgressBar, GONE)
    }

    override fun changeUiToPreparingShow() {
        super.changeUiToPreparingShow()
        setViewShowState(mBottomContainer, INVISIBLE)
        setViewShowState(mStartButton, INVISIBLE)
        setViewShowState(mBottomProgressBar, GONE)
        setViewShowState(mTopContainer, GONE)
    }

    override fun changeUiToPlayingShow() {
        super.changeUiToPlayingShow()
        setViewShowState(mTopContainer, GONE)
        setViewShowState(mBottomProgressBar, GONE)
        if (!byStartedClick) {
            setViewShowState(mBottomContainer, INVISIBLE)
            setViewShowState(mStartButton, INVISIBLE)
        }
    }

    override fun changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow()
        setViewShowState(mBottomProgressBar, GONE)
        setViewShowState(mTopContainer, GONE)
        if (!byStartedClick) {
            setViewShowState(mBottomContainer, INVISIBLE)
            setViewShowState(mStartButton, INVISIBLE)
        }
    }

    override fun onClickUiToggle() {
        // In locked fullscreen, a tap only reveals the lock button and leaves byStartedClick
        // unchanged.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE)
            return
        }
        byStartedClick = true
        super.onClickUiToggle()
        setViewShowState(mBottomProgressBar, GONE)
    }

    override fun startWindowFullscreen(
        context: Context, actionBar: Boolean, statusBar: Boolean
    ): GSYBaseVideoPlayer {
        val gsyBaseVideoPlayer: GSYBaseVideoPlayer =
            super.startWindowFullscreen(context, actionBar, statusBar)
        // The cast assumes the base player built the fullscreen copy as this same class. The !!
        // throws if loadCover was never called.
        val sampleCoverVideo = gsyBaseVideoPlayer as SampleCoverVideo
        sampleCoverVideo.loadCover(mCoverOriginUrl!!, mDefaultRes, mFailedRes)
        return gsyBaseVideoPlayer
    }

    public override fun startAfterPrepared() {
        super.startAfterPrepared()
        setViewShowState(mBottomContainer, INVISIBLE)
        setViewShowState(mStartButton, INVISIBLE)
        setViewShowState(mBottomProgressBar, GONE)
    }

    override fun onSurfaceUpdated(surface: Surface?) {
        super.onSurfaceUpdated(surface)
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.visibility == VISIBLE) {
            // The visibility is set directly because setViewShowState would refuse to hide this
            // layout.
            mThumbImageViewLayout.visibility = INVISIBLE
        }
    }

    override fun showSmallVideo(
        size: Point, actionBar: Boolean, statusBar: Boolean
    ): GSYBaseVideoPlayer {
        val sampleCoverVideo: SampleCoverVideo =
            super.showSmallVideo(size, actionBar, statusBar) as SampleCoverVideo
        // The small-window copy loses its start button, and its reference is cleared.
        sampleCoverVideo.mStartButton.visibility = GONE
        sampleCoverVideo.mStartButton = null
        return sampleCoverVideo
    }

    companion object {
        private const val TAG = "SampleCoverVideo"
    }
}
