/*
 * Caches one row's views, found by id once at creation. Also keeps a GSY option builder that
 * PlayAdapter reconfigures and builds into the row's player on each bind.
 */
package com.example.other.newplay.play

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.example.cache.DoubleUrlVideo
import com.example.other.R
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder

class PlayViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var videoManager: GSYVideoOptionBuilder?
        private set
    val player: DoubleUrlVideo
    val thumb: ImageView
    val mask: View
    val actionButton: ImageView

    init {
        // The builder is created here, so the adapter's non-null assertion on it holds.
        videoManager = GSYVideoOptionBuilder()
        player = view.findViewById<View>(R.id.player_new) as DoubleUrlVideo
        thumb = view.findViewById<View>(R.id.thumb_new) as ImageView
        mask = view.findViewById<View>(R.id.mask) as View
        actionButton = view.findViewById<View>(R.id.action) as ImageView
    }
}
