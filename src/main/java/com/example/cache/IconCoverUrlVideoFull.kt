/*
 * Full-screen DoubleUrlVideo that loads its cover through AvatarCacheManager together with
 * authorId, instead of using the parent's per-index Glide retry. Its UI hooks hide the controls as
 * DoubleUrlVideoFull does, but the preparing state also keeps the cover layout visible.
 */
package com.example.cache

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.config.CommonConfig
import com.example.config.SystemUtil

/**
 * 全屏样式的 [DoubleUrlVideo]，封面按作者头像缓存加载
 */
class IconCoverUrlVideoFull: DoubleUrlVideo{
    /**
     * Passed to AvatarCacheManager along with the cover list.
     */
    var authorId = ""

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * 加载封面
     */
    override fun loadCover(url: String, placeholderRes: Int, errorRes: Int) {
        // Same guards for an empty list and a used-up index as DoubleUrlVideo.loadCover.
        if (coverUrlList.isEmpty()) { return }
        if (coverUrlIndex >= coverUrlList.size) { return }
        setViewShowState(mThumbImageViewLayout, View.VISIBLE)
        // Always starts from coverUrlList[0] and passes the whole list; coverUrlIndex is not
        // advanced here. The size is 80% of screen width by 20% of screen height, truncated, so
        // 1080 by 2400 gives 864 by 480. Both source data and the resized result are cached on
        // disk.
        AvatarCacheManager.getInstance().loadStringAvatar(coverUrlList[0],
                                    authorId, coverUrlList, mCoverImage!!,
                                    RequestOptions().override((SystemUtil.getScreenWidth(context) * 0.8).toInt(),
                                        (SystemUtil.getScreenHeight(context) * 0.2).toInt())
                                                .diskCacheStrategy(DiskCacheStrategy.ALL),
                                    DrawableTransitionOptions.withCrossFade())
    }
    protected override fun changeUiToPreparingShow() {
        // Unlike the parent's preparing state, this shows the cover layout while preparing.
        setViewShowState(mThumbImageViewLayout, View.VISIBLE)
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mProgressBar, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(mTopContainer, View.GONE)
    }
    protected override fun changeUiToPlayingShow() {
        super.changeUiToPlayingShow()
    }
    protected override fun changeUiToPlayingBufferingShow() {
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mProgressBar, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(mTopContainer, View.GONE)
    }
    protected override fun changeUiToNormal() {
        // Clears byStartedClick. The start button ends up GONE after the second call.
        byStartedClick = false
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mProgressBar, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mTopContainer, View.GONE)
        setViewShowState(mStartButton, View.GONE)
    }
    protected override fun init(context: Context) {
        super.init(context)
        loading?.visibility = View.GONE
    }

    override fun getLayoutId(): Int {
        return R.layout.video_layout_cover_full}
}
