/*
 * Full-screen variant of DoubleUrlVideo that keeps the player controls hidden. It inflates its own
 * layout, hides the loading view and overrides the changeUiTo hooks so that the bottom bar,
 * progress views, start button and top bar stay invisible or gone. Some hooks replace the parent's
 * UI without calling it, while others run the parent first and then hide controls. The cover
 * layout is shown after every loadCover call, including the delayed retries that DoubleUrlVideo
 * makes through this override.
 */
package com.example.cache

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * 全屏样式的 [DoubleUrlVideo]，隐藏控制栏
 */
class DoubleUrlVideoFull: DoubleUrlVideo {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getLayoutId(): Int = R.layout.video_layout_cover_full
    protected override fun init(context: Context) {
        super.init(context)
        loading?.visibility = View.GONE
    }

    fun showThumbImage() {
        setViewShowState(mThumbImageViewLayout, View.VISIBLE)
    }

    /**
     * 加载封面
     */
    override fun loadCover(url: String, placeholderRes: Int, errorRes: Int) {
        super.loadCover(url, placeholderRes, errorRes)
        setViewShowState(mThumbImageViewLayout, View.VISIBLE)
    }
    protected override fun changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear()
    }
    /**
     * Does not call the parent, so none of the parent's preparing UI runs.
     * DoubleUrlVideo.switchToNextUrl also reaches this when it moves to the next URL.
     */
    protected override fun changeUiToPreparingShow() {
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mProgressBar, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(mTopContainer, View.GONE)
    }
    /**
     * Runs the parent's start first, then hides the bottom bar, start button and bottom progress
     * bar.
     */
    override fun startAfterPrepared() {
        super.startAfterPrepared()
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
    }
    protected override fun changeUiToPlayingShow() {
        super.changeUiToPlayingShow()
        setViewShowState(mTopContainer, View.GONE)
        setViewShowState(mBottomProgressBar, View.GONE)
        // When playback was started by a click, the bottom container and start button stay as the
        // parent set them; otherwise they are hidden.
        if (byStartedClick) {
            return
        }else {
            setViewShowState(mBottomContainer, View.INVISIBLE)
            setViewShowState(mStartButton, View.INVISIBLE)
        }
    }
    protected override fun changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear()
    }
    protected override fun changeUiToPlayingBufferingShow() {
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mProgressBar, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(mTopContainer, View.GONE)
    }
    protected override fun changeUiToNormal() {
        // Clears byStartedClick so the next playing state hides the controls again. The start
        // button ends up GONE because the second call overrides the first.
        byStartedClick = false
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mProgressBar, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mTopContainer, View.GONE)
        setViewShowState(mStartButton, View.GONE)
    }
    protected override fun changeUiToPlayingClear() {
        super.changeUiToPlayingClear()
    }
    /**
     * Matches the error and complete states, except that the start button ends up GONE.
     */
    protected override fun changeUiToPauseShow() {
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mProgressBar, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(mTopContainer, View.GONE)
        setViewShowState(mStartButton, View.GONE)
    }
    protected override fun changeUiToPauseClear() {
        super.changeUiToPauseClear()
    }
    protected override fun changeUiToError() {
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mProgressBar, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(mTopContainer, View.GONE)
    }
    protected override fun changeUiToCompleteShow() {
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mProgressBar, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(mTopContainer, View.GONE)
    }
    protected override fun changeUiToCompleteClear() {
        super.changeUiToCompleteClear()
    }
    protected override fun changeUiToClear() {
        super.changeUiToClear()
    }

}
