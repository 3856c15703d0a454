/*
 * A video player view built on GSYVideoPlayer's standard player that keeps almost every control
 * hidden and shows a cover frame loaded with Glide. loadCover stores the cover URL and resources,
 * draws the frame into the cover image and resets the UI to normal; the stored values are reused
 * to rebuild the cover on the fullscreen copy. Each changeUiTo state override hides or removes the
 * bottom bar, progress views, start button and top bar. The setViewShowState override ignores any
 * request to hide the thumbnail layout, so the cover is hidden only directly in onSurfaceUpdated.
 * init must run before loadCover, because it binds mCoverImage.
 */
package com.example.cache

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.Surface
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.config.AppContextProvider
import com.example.config.GlideRequestHelper
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer

class NoLoadVideo : StandardGSYVideoPlayer {

    /**
     * Bound to the thumbImage view in init and also handed to the base class as its thumbnail
     * view.
     */
    var mCoverImage: ImageView? = null
    /**
     * Kept with the two resource ids so startWindowFullscreen can load the same cover into the new
     * player.
     */
    var mCoverOriginUrl: String? = null
    internal var mDefaultRes: Int = 0
    private var mErrorRes: Int = 0

    /**
     * Reset to false in changeUiToNormal; while false, changeUiToPlayingShow hides the bottom
     * container and start button.
     */
    protected var byStartedClick: Boolean = false

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}
    /**
     * Needs init to have bound mCoverImage first, since it is asserted non-null when Glide's
     * target is set.
     */
    fun loadCover(url: String, defaultRes: Int, errorRes: Int) {
        mCoverOriginUrl = url
        mDefaultRes = defaultRes
        mErrorRes = errorRes
        val builder=GlideRequestHelper
                .withContext(AppContextProvider.getContext())
                .setDefaultRequestOptions(
                        RequestOptions()
                                .frame(1000000)
                                .centerInside()
                                .error(errorRes)
                                .placeholder(defaultRes)
                ).load(url).transition(DrawableTransitionOptions.withCrossFade())
        builder.into(mCoverImage!!)
        changeUiToNormal()
    }

    override fun changeUiToClear() {
        super.changeUiToClear()
    }

    override fun changeUiToCompleteClear() {
        super.changeUiToCompleteClear()
    }

    override fun changeUiToCompleteShow() {
        // Every state that has a Show override hides the same group of views, so no control bar
        // ever appears.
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

    override fun changeUiToNormal() {
        // Clearing the flag here means the next playing state hides the controls again.
        byStartedClick = false
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mProgressBar, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mTopContainer, View.GONE)
        // Overrides the INVISIBLE set just above, so the start button ends up GONE.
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
        // The base layout runs first and the hiding afterwards, so the base cannot leave the top
        // bar or bottom progress bar showing.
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

    override fun init(context: Context) {
        super.init(context)
        mCoverImage = findViewById<View>(R.id.thumbImage) as ImageView
        mThumbImageView = mCoverImage

        // Shows the cover only when mCurrentState is -1, 0 or 7; other states keep its current
        // visibility.
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1
                        || mCurrentState == 0
                        || mCurrentState == 7)) {
            mThumbImageViewLayout!!.visibility = View.VISIBLE
        }
    }

    /**
     * Replaces the base toggle, so tapping the player never reveals the controls.
     */
    override fun onClickUiToggle() {

        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mProgressBar, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mTopContainer, View.GONE)
        setViewShowState(mStartButton, View.GONE)

    }


    override fun onSurfaceUpdated(surface: Surface) {
        super.onSurfaceUpdated(surface)
        // Sets visibility directly because the setViewShowState override would refuse to hide this
        // layout.
        if (mThumbImageViewLayout != null && mThumbImageViewLayout!!.visibility == View.VISIBLE) {
            mThumbImageViewLayout!!.visibility = View.INVISIBLE//避免显示到第一帧头上
        }
    }


    override fun onVideoPause() {
        super.onVideoPause()
    }

    override fun onVideoResume(seek: Boolean) {
        super.onVideoResume(seek)
    }


    override fun prepareVideo() {
        var url = "" + mUrl
        super.prepareVideo()
    }

    override fun setViewShowState(view: View?, visibility: Int) {
        // Any call that would make the thumbnail layout invisible or gone is dropped, so the cover
        // stays up through state changes until the surface updates.
        if (view === mThumbImageViewLayout && visibility != View.VISIBLE) {
            return
        }
        super.setViewShowState(view, visibility)
    }

    override fun showSmallVideo(size: Point, actionBar: Boolean, statusBar: Boolean): GSYBaseVideoPlayer? {
        // The small-window copy gets its start button removed from view and its reference cleared.
        val player = super.showSmallVideo(size, actionBar, statusBar) as NoLoadVideo
        player.mStartButton.visibility = View.GONE
        player.mStartButton=null
        return player
    }

    override fun startAfterPrepared() {
        super.startAfterPrepared()
        // Playback start can show controls in the base class, so they are hidden again right
        // after.
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
    }

    override fun startWindowFullscreen(context: Context, actionBar: Boolean, statusBar: Boolean): GSYBaseVideoPlayer? {
        val player = super.startWindowFullscreen(context, actionBar, statusBar) as NoLoadVideo
        // Requires loadCover to have run on this player, since mCoverOriginUrl is asserted
        // non-null.
        player.loadCover(mCoverOriginUrl!!, mDefaultRes, mErrorRes)
        return player
    }

    /**
     * Overrides the base double-tap action with nothing, so a double tap has no effect.
     */
    override fun touchDoubleUp() {

    }

    /**
     * Takes the value and keeps nothing.
     */
    fun setPageName(pageName: String) {
    }

    fun setParameter(parameter: String) {
    }
}
