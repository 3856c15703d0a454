/*
 * Caches the views of one plain video row in the feed so an adapter can bind it without repeated
 * lookups. It reads the same ids as AdVideoViewHolder but has no native ad container, so layouts
 * without that container can use it. Each view is found once at construction and cast to a
 * concrete class; a missing id or wrong view type fails as soon as the holder is created.
 */
package com.example.other.newplay.play.vertical

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.example.cache.DoubleUrlVideoFull
import com.example.other.R
import com.willy.ratingbar.ScaleRatingBar

class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each row owns its builder, so player options set while binding one row do not carry over to
     * others.
     */
    val playerManager = com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder()
    /**
     * The view with id item_player must be a DoubleUrlVideoFull or a subclass of it, or the cast
     * throws.
     */
    val playerView: DoubleUrlVideoFull = itemView.findViewById<View>(R.id.item_player) as DoubleUrlVideoFull
    private val coverView: ImageView = itemView.findViewById<View>(R.id.item_cover) as ImageView
    val iconView: ImageView = itemView.findViewById<View>(R.id.icon) as ImageView
    val authorView: AppCompatTextView = itemView.findViewById<View>(R.id.author) as AppCompatTextView
    val ageView: AppCompatTextView = itemView.findViewById<View>(R.id.age) as AppCompatTextView
    val descView: AppCompatTextView = itemView.findViewById<View>(R.id.desc) as AppCompatTextView

    val priceView: AppCompatTextView = itemView.findViewById<View>(R.id.price) as AppCompatTextView
    val toVideoLayout: LinearLayout = itemView.findViewById<View>(R.id.to_video) as LinearLayout
    val toChatView: ImageView = itemView.findViewById<View>(R.id.to_chat) as ImageView
    val locationView: TextView = itemView.findViewById<View>(R.id.location) as TextView
    val toCallView: ImageView = itemView.findViewById<View>(R.id.to_call) as ImageView

    val sendGiftView: ImageView = itemView.findViewById<View>(R.id.send_gift) as ImageView
    /**
     * This is a ScaleRatingBar from the willy ratingbar library, so the layout must declare that
     * class for the rating id.
     */
    val ratingBar: ScaleRatingBar = itemView.findViewById<View>(R.id.rating) as ScaleRatingBar
    val likeNumView: TextView = itemView.findViewById<View>(R.id.like_num) as TextView
    val reportView: ImageView = itemView.findViewById<View>(R.id.report) as ImageView
}
