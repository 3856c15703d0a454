/*
 * Shows video covers as an effectively endless list. getItemCount reports Int.MAX_VALUE for any
 * non-empty list, and each position wraps onto a video with modulo. Each bind loads the video's
 * first cover through Glide with a CoverLoadListener that holds the whole cover list, so a failed
 * cover falls back to the later ones.
 */
package com.example.other.call

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.example.config.AppContextProvider
import com.example.config.GlideRequestHelper
import com.example.config.model.Video
import com.example.other.R

class VideoScrollAdapter(images: List<Video>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var videos: List<Video>

    init {
        this.videos = images
    }

    fun loadCover(url: String?, urls: ArrayList<String>?, videoId: Long?, holder: CoverViewHolder) {
        // A null or empty URL or list starts no load at all.
        if (url.isNullOrEmpty() || urls.isNullOrEmpty()) {
            return
        }
        GlideRequestHelper.withContext(AppContextProvider.getContext())
            .load(url).listener(
                CoverLoadListener(urls,
                holder, url, videoId ?: 0, url, null)).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imageView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With 3 videos, position 7 maps to index 7 % 3 = 1.
        videos.get(position % videos.size).apply {
            if (coverList != null) {
                // Any exception here, such as a holder that is not a CoverViewHolder, is swallowed
                // and that item is left as is.
                try {
                    loadCover(coverList?.get(0), coverList, id.toLong(), holder as CoverViewHolder)
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return CoverViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.item_author_scroll_girl, parent, false))
    }

    override fun getItemCount(): Int {
        // Returning 0 for an empty list keeps onBindViewHolder from dividing by zero in the
        // modulo.
        return if (videos.isEmpty()) 0 else Int.MAX_VALUE
    }
}
