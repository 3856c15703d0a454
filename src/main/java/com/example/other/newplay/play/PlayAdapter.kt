/*
 * Shows a list of Video items in a RecyclerView, each row either as a gated, blurred preview or as
 * inline content. The list and the autoPlay flag come in through setters that rebind every row.
 * onBindViewHolder picks each row's mode from autoPlay and CommonConfig's previousRoomId, then
 * either loads a cover through Glide or configures the row's GSY player. When a cover load fails,
 * the loader moves to the next URL in the video's cover list after 100 ms, until the list runs
 * out. Taps go to the optional OnVideoClickListener.
 */
package com.example.other.newplay.play

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.example.config.AppContextProvider
import com.example.config.CommonConfig
import com.example.config.GlideRequestHelper
import com.example.config.ResourceTrackingListener
import com.example.config.ThreadUtils
import com.example.config.clickWithTrigger
import com.example.config.model.Video
import jp.wasabeef.glide.transformations.BlurTransformation
import com.example.other.R
import com.shuyu.gsyvideoplayer.utils.GSYVideoType

/**
 * autoPlay, together with previousRoomId, decides which rows are locked; when listener is null,
 * taps do nothing.
 */
class PlayAdapter(
    private var autoPlay: Boolean,
    val listener: OnVideoClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var videoList: List<Video>? = null

    fun setVideoList(videoList: List<Video>?) {
        // A null list is ignored and the previous rows stay, so pass an empty list to clear them.
        if (videoList != null) {
            this.videoList = videoList
            notifyDataSetChanged()
        }
    }

    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
        // Every row is rebound because the flag changes which branch each row takes in
        // onBindViewHolder.
        notifyDataSetChanged()
    }

    /**
     * Loads coverUrl into the row's thumbnail and, on failure, falls back through coverImages in
     * order.
     */
    private fun loadCover(
        coverUrl: String?, coverImages: ArrayList<String>?, videoId: Long,
        holder: PlayViewHolder
    ) {
        // If either the URL or the fallback list is missing or empty, nothing loads and no retry
        // is scheduled.
        if (coverUrl.isNullOrEmpty()) return
        if (coverImages.isNullOrEmpty()) return

        GlideRequestHelper.withContext(AppContextProvider.getContext())
            .load(coverUrl)
            .skipMemoryCache(false)
            .listener(object : ResourceTrackingListener(videoId, coverUrl, null) {

                // Index of the URL this request is loading; if coverUrl is not in the list,
                // indexOf gives -1 and the first retry goes to index 0.
                private var coverIndex = coverImages.indexOf(coverUrl)
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Worked case: for the list [a, b, c], loading a starts at index 0, a failure
                    // moves it to 1 and schedules b; when c fails the index reaches 3 and retries
                    // stop.
                    coverIndex++
                    if (coverImages.size <= coverIndex) {
                        // Returning false lets Glide carry on with its normal failure handling for
                        // this target.
                        return false
                    }
                    // Retry with the next cover URL after a short delay
                    ThreadUtils.postOnMainThreadDelayed({
                        // Each retry starts a fresh request with its own listener, which looks up
                        // its index again from the next URL.
                        val nextCoverUrl = coverImages[coverIndex]
                        loadCover(nextCoverUrl, coverImages, videoId, holder)
                    }, 100)

                    return super.onLoadFailed(e, model, target, isFirstResource)
                }

            })
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(holder.thumb)
    }

    /**
     * Walks the cover list on failure the same way loadCover does, but blurs each attempt with
     * BlurTransformation at radius 25 and sampling 5.
     */
    private fun loadBlurCover(
        coverUrl: String?, coverImages: ArrayList<String>?, videoId: Long,
        holder: PlayViewHolder
    ) {
        if (coverUrl.isNullOrEmpty()) return
        if (coverImages.isNullOrEmpty()) return
        GlideRequestHelper.withContext(AppContextProvider.getContext())
            .load(coverUrl)
            .skipMemoryCache(false)
            .apply(
                RequestOptions.bitmapTransform(
                    BlurTransformation(25, 5)
                )
            )
            .listener(object : ResourceTrackingListener(videoId, coverUrl, null) {
                private var coverIndex = coverImages.indexOf(coverUrl)
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    coverIndex++
                    if (coverImages.size <= coverIndex) {
                        return false
                    }
                    ThreadUtils.postOnMainThreadDelayed(object :
                        Runnable {
                        override fun run() {
                            // The bound is checked again when the delayed task runs, before
                            // indexing.
                            if (coverImages.size > coverIndex) {
                                val nextCoverUrl = coverImages[coverIndex]
                                loadBlurCover(nextCoverUrl, coverImages, videoId, holder)
                            }
                        }
                    }, 100)

                    return super.onLoadFailed(e, model, target, isFirstResource)
                }
            })
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(holder.thumb)
    }

    override fun getItemCount(): Int {
        return if (videoList == null || videoList!!.isEmpty()) 0 else videoList!!.size
    }

    override fun getItemViewType(position: Int): Int {
        // Uses the default view type, so every row shares one type and onCreateViewHolder always
        // builds a PlayViewHolder.
        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows bind only after a list has been set; the cast below holds because only
        // PlayViewHolder is ever created.
        videoList?.let {
            val video = it[position]
            val mViewHolder = holder as PlayViewHolder
            if (video != null) {
                // A row is locked when autoPlay is on and its position is at or past
                // previousRoomId; for example, previousRoomId 3 locks positions 3 and up, while 0
                // to 2 show normally.
                if (autoPlay && position > CommonConfig.getInstance().previousRoomId - 1) {
                    mViewHolder.mask.visibility = View.VISIBLE
                    mViewHolder.actionButton.visibility = View.VISIBLE
                    mViewHolder.player.visibility = View.GONE
                    mViewHolder.thumb.visibility = View.VISIBLE

                    val coverUrl = video.coverList?.get(0)
                    loadBlurCover(coverUrl, video.coverList, video.id.toLong(), mViewHolder)

                    // The mask and the action button both report onPlayClick with the row
                    // position, so the listener can tell which item was tapped.
                    mViewHolder.mask.clickWithTrigger {
                        listener?.onPlayClick(video, position)
                    }

                    mViewHolder.actionButton.clickWithTrigger {
                        listener?.onPlayClick(video, position)
                    }
                } else {
                    mViewHolder.mask.visibility = View.GONE
                    mViewHolder.actionButton.visibility = View.GONE
                    if (video.type == "video") {
                        mViewHolder.player.visibility = View.VISIBLE
                        mViewHolder.thumb.visibility = View.GONE
                        // setShowType is a static GSYVideoType setting, so it applies to every
                        // player, not just this row.
                        GSYVideoType.setShowType(4)
                        // On each bind, the holder's single builder is reconfigured with this
                        // row's first play URL, looping and position, then built into its player.
                        mViewHolder.videoManager!!.setIsTouchWiget(false)
                            .setUrl(video.playUrlList?.get(0))
                            .setCacheWithPlay(true)
                            .setRotateViewAuto(false)
                            .setLockLand(false)
                            .setPlayTag("IlkeAdapter")
                            .setShowFullAnimation(false)
                            .setNeedShowWifiTip(false)
                            .setNeedLockFull(false)
                            .setLooping(true)
                            .setThumbPlay(true)
                            .setPlayPosition(position)
                            .build(mViewHolder.player)
                        // Hides the player's title, back and fullscreen controls for inline
                        // display in the list.
                        mViewHolder.player.titleTextView.visibility = View.GONE
                        mViewHolder.player.backButton.visibility = View.GONE
                        mViewHolder.player.fullscreenButton.visibility = View.GONE
                        // Passes the row's link, URL lists and id to the player before its cover
                        // loads.
                        mViewHolder.player.setLink(video.link)
                        mViewHolder.player.coverUrlList = video.coverList
                        mViewHolder.player.playUrlList = video.playUrlList
                        mViewHolder.player.videoId = video.id.toLong()
                        mViewHolder.player.loadCover(
                            video.coverList?.get(0) ?: "",
                            R.drawable.black_corner,
                            R.drawable.black_corner
                        )
                    } else if (video.type == "picture") {
                        mViewHolder.player.visibility = View.GONE
                        mViewHolder.thumb.visibility = View.VISIBLE

                        // A missing cover list gives an empty URL, which loadCover treats as
                        // nothing to load.
                        val coverUrl = video.coverList?.get(0) ?: ""
                        loadCover(coverUrl, video.coverList, video.id.toLong(), mViewHolder)
                    } else {
                        // Any other type only shows the thumbnail view and loads no image into it.
                        mViewHolder.thumb.visibility = View.VISIBLE
                        mViewHolder.player.visibility = View.GONE
                    }

                    // Thumbnail taps on unlocked rows go to onItemClick.
                    mViewHolder.thumb.clickWithTrigger {
                        listener?.onItemClick(video)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        // Every row uses the same layout, and the view type argument is not consulted.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_play_new, parent, false)
        return PlayViewHolder(view)
    }

    /**
     * onItemClick receives thumbnail taps on unlocked rows; onPlayClick receives taps on a locked
     * row's mask or action button.
     */
    interface OnVideoClickListener {
        fun onItemClick(video: Video?)
        fun onPlayClick(video: Video?, position: Int)
    }
}
