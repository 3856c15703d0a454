/*
 * Binds an author's videos and pictures into cover thumbnails, with the row count and the masking
 * tied to the girl's locked flag. Masked rows get a blurred cover and send taps to an unlock
 * callback, while the others show a plain cover and report picture or video taps with the row
 * index. Each cover load walks the video's cover URL list, and every failed Glide load posts a
 * retry of the next URL 100 ms later. Replacing the girl rebinds every row, while appended videos
 * announce only the newly visible range.
 */
package com.example.other.author

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import androidx.recyclerview.widget.RecyclerView
import com.example.config.AppContextProvider
import com.example.config.CommonConfig
import com.example.config.GlideRequestHelper
import com.example.config.ResourceTrackingListener
import com.example.config.ThreadUtils
import com.example.config.clickWithTrigger
import com.example.config.model.Girl
import com.example.config.model.Video
import com.example.other.R
import jp.wasabeef.glide.transformations.BlurTransformation

class AuthorVideoAdapter(
    data: ArrayList<Video>,
    private var girl: Girl,
    val callback: VideoActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val data: ArrayList<Video> = data

    /**
     * Receives row taps; onUnlockClick gets the girl's udid when it is not blank, otherwise her
     * authorId.
     */
    interface VideoActionListener {
        fun onVideoClick(video: Video, position: Int)
        fun onPictureClick(video: Video, position: Int)
        fun onUnlockClick(udid: String)
    }

    /**
     * While the girl is locked, at most five items are shown however many are loaded: 8 loaded
     * gives 5, and 3 loaded gives 3.
     */
    override fun getItemCount(): Int {
        if (girl.locked) {
            return if (data.size > 5) 5 else data.size
        }
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_video, parent, false)
        return GirlViewHolder(view)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val realPosition = holder.adapterPosition
        val video = data[realPosition]

        val girlHolder = holder as GirlViewHolder
        // 视频锁定
        if (girl.locked && realPosition >= CommonConfig.getInstance().previousRoomId) {
            girlHolder.maskView.visibility = View.VISIBLE
            girlHolder.lockView.visibility = View.VISIBLE

            girlHolder.actionView.clickWithTrigger {
                if (!girl.udid.isNullOrBlank()) {
                    callback.onUnlockClick(girl.udid!!)
                } else {
                    callback.onUnlockClick(girl.authorId)
                }
            }
            girlHolder.thumbView.clickWithTrigger {
                if (!girl.udid.isNullOrBlank()) {
                    callback.onUnlockClick(girl.udid!!)
                } else {
                    callback.onUnlockClick(girl.authorId)
                }
            }

            // Blurred loading starts from the first cover at index 0; nothing loads if the cover
            // list is null or empty.
            val single = video.coverList?.firstOrNull()
            bindBlurredCover(single, video.coverList, video.id.toLong(), girlHolder, 0)
        } else {
            girlHolder.maskView.visibility = View.GONE
            girlHolder.lockView.visibility = View.GONE

            // Pictures hide the play icon and react only on the thumbnail; videos show the video
            // icon, and both views open the video.
            if (video.type == "picture") {
                girlHolder.actionView.visibility = View.GONE
                girlHolder.thumbView.clickWithTrigger { callback.onPictureClick(video, realPosition) }
            } else if (video.type == "video") {
                girlHolder.actionView.setImageResource(R.drawable.profile_list_icon_video)
                girlHolder.actionView.clickWithTrigger { callback.onVideoClick(video, realPosition) }
                girlHolder.thumbView.clickWithTrigger { callback.onVideoClick(video, realPosition) }
                girlHolder.actionView.visibility = View.VISIBLE
            }

            val single = video.coverList?.firstOrNull()
            bindCover(single, video.coverList, video.id.toLong(), girlHolder)
        }
    }


    /**
     * Loads one cover blurred (radius 25, sampling 5) into the thumbnail. index is the cover's
     * place in coverUrlList, so the listener knows which URL to try next, and an empty URL ends
     * the retry chain.
     */
    private fun bindBlurredCover(
        cover: String?,
        coverUrlList: ArrayList<String>?,
        sequenceId: Long?,
        holder: GirlViewHolder,
        index: Int
    ) {
        if (cover.isNullOrEmpty()) return
        if (coverUrlList.isNullOrEmpty()) return

        GlideRequestHelper.withContext(AppContextProvider.getContext())
            .load(cover)
            .apply(RequestOptions.bitmapTransform(BlurTransformation(25, 5)))
            .listener(BlurCoverListener(this, index, coverUrlList, sequenceId, holder, cover, sequenceId ?: 0L, cover, null))
            .into(holder.thumbView)
    }

    /**
     * Plain counterpart of bindBlurredCover; its single listener is reused for every retry, so the
     * position in the list lives in that listener's retryCount.
     */
    private fun bindCover(
        cover: String?,
        coverUrlList: ArrayList<String>?,
        sequenceId: Long?,
        holder: GirlViewHolder
    ) {
        if (cover.isNullOrEmpty()) return
        if (coverUrlList.isNullOrEmpty()) return

        GlideRequestHelper.withContext(AppContextProvider.getContext())
            .load(cover)
            .listener(CoverRetryListener(coverUrlList, holder, cover, sequenceId ?: 0L, cover, null))
            .into(holder.thumbView)
    }

    // On a failed load, tries the next cover URL of the list with the blur applied.
    class BlurCoverListener(
        private val adapter: AuthorVideoAdapter,
        private val startIndex: Int,
        private val urls: ArrayList<String>,
        private val id: Long?,
        private val holder: GirlViewHolder,
        identifier: String,
        requestId: Long,
        coverLink: String?,
        callback: ResourceTrackingListener.Callback?
    ) : ResourceTrackingListener(requestId, coverLink.orEmpty(), callback) {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            // Each retry builds a new listener with the next index. With 3 URLs, failures at 0 and
            // 1 retry, and a failure at 2 returns false so that Glide reports the error.
            val nextIndex = startIndex + 1
            if (urls.size <= nextIndex) return false

            // The retry runs on the main thread 100 ms later, because Glide requests are started
            // from the main thread.
            ThreadUtils.postOnMainThreadDelayed({
                adapter.bindBlurredCover(urls[nextIndex], urls, id, holder, nextIndex)
            }, 100)

            return super.onLoadFailed(
                e,
                model,
                target,
                isFirstResource
            )
        }
    }

    // On a failed load, tries the next cover URL of the list.
    class CoverRetryListener(
        private val urls: ArrayList<String>,
        private val holder: GirlViewHolder,
        identifier: String,
        requestId: Long,
        coverLink: String?,
        callback: ResourceTrackingListener.Callback?
    ) : ResourceTrackingListener(requestId, coverLink.orEmpty(), callback) {
        /**
         * Counts failures of this listener; retries reuse this listener, so the count carries
         * across the URLs of the list.
         */
        var retryCount = 0
            private set

        override fun onLoadFailed(
            e: GlideException?,
            model: Any,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            // Counting first makes retryCount the index of the next URL: after the first failure
            // it is 1, so urls[1] loads; with 3 URLs the third failure makes it 3 and returns
            // false.
            retryCount++
            if (urls.size <= retryCount) {
                return false
            }

            ThreadUtils.postOnMainThreadDelayed({
                if (urls.size > retryCount) {
                    GlideRequestHelper.withContext(AppContextProvider.getContext())
                        .load(urls[retryCount])
                        .listener(this@CoverRetryListener)
                        .into(holder.thumbView)
                }
            }, 100)

            return super.onLoadFailed(e, model, target, isFirstResource)
        }
    }

    fun getGirl(): Girl {
        return girl
    }

    fun addVideos(videos: ArrayList<Video>) {
        // itemCount is capped while the girl is locked, so with 3 shown and 4 added, only
        // positions 3 and 4 are announced and the rest stay hidden.
        val index = itemCount
        data.addAll(videos)
        // Only the newly shown range is announced, starting at the old count: 10 items plus 4
        // inserts positions 10 to 13.
        this.notifyItemRangeInserted(index, itemCount - index)
    }

    /**
     * Swapping the girl can change the lock state, which changes both the row count and which rows
     * are masked, so every row is rebound.
     */
    fun refreshGirl(girl: Girl) {
        this.girl = girl
        notifyDataSetChanged()
    }

    fun setGirl(girl: Girl) {
        this.girl = girl
        this.notifyDataSetChanged()
    }
}
