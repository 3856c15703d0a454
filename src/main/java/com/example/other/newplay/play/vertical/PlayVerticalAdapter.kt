/*
 * Keeps its own copy of the girls list. setGirls replaces it and reports an empty result through
 * onListEmpty; addGirls appends and tells the view only about the new range. Binding fills a
 * page's texts and avatar, sets up its player from the first resource, and wires the page's views
 * to PlayVerticalListener methods.
 */
package com.example.other.newplay.play.vertical

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.example.cache.DoubleUrlVideoFull
import com.example.config.CommonConfig
import com.example.config.GlideRequestHelper
import com.example.config.clickWithTrigger
import com.example.config.model.Girl
import com.example.other.R

/**
 * The vertical feed: one full-screen page per girl with her first video (or its cover), her name,
 * age, place and likes, and the call, gift, chat and report buttons.
 */
class PlayVerticalAdapter(girls: List<Girl>, private val listener: PlayVerticalListener) :
    RecyclerView.Adapter<VideoViewHolder>() {

    interface PlayVerticalListener {
        fun onItemClick(girl: Girl, holder: View)
        fun onPlayerReady(gsyVideoPlayer: DoubleUrlVideoFull)
        fun onListEmpty()
        fun onAvatarClick(girl: Girl)
        fun onDetailClick(girl: Girl)
        fun onChatClick(girl: Girl)
        fun onLikeClick(girl: Girl)
    }

    val girls = ArrayList(girls)

    fun setGirls(data: List<Girl>) {
        girls.clear()
        girls.addAll(data)
        notifyDataSetChanged()
        // The empty list is redrawn first, then the listener is told.
        if (girls.isEmpty()) listener.onListEmpty()
    }

    fun addGirls(data: List<Girl>) {
        // start is the old size, so appending 3 girls to 10 reports positions 10 to 12 as
        // inserted.
        val start = girls.size
        girls.addAll(data)
        notifyItemRangeInserted(start, data.size)
    }

    override fun getItemCount(): Int = girls.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder =
        VideoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_vertical_video, parent, false))

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val girl = girls[position]
        holder.authorView.text = girl.nickname
        holder.ageView.text = girl.age.toString()
        holder.descView.text = girl.description
        holder.locationView.text = girl.locale
        holder.likeNumView.text = girl.likeCount.toString()
        // The rate comes from the shared config at bind time, not from the girl, so every page
        // shows the same price.
        holder.priceView.text = "${CommonConfig.getInstance().coinsPerVideoCall2}/min"
        // Uses the first avatar image's url, falling back to avatar when the list is null or
        // empty.
        GlideRequestHelper.withView(holder.iconView).load(girl.avatarList?.firstOrNull()?.url ?: girl.avatar)
            .transform(CircleCrop()).into(holder.iconView)
        // Only the first resource is used; with none, the player is not set up on this bind.
        girl.resourceList?.firstOrNull()?.let { video ->
            holder.playerManager.setUrl(video.playUrlList.firstOrNull() ?: video.originPlayUrl)
                .setCacheWithPlay(true).setLooping(true).setPlayTag("vertical").setPlayPosition(position)
                .build(holder.playerView)
            holder.playerView.playUrlList = ArrayList(video.playUrlList)
            // A null cover list becomes an empty one, and the shown cover falls back to the single
            // cover field.
            holder.playerView.coverUrlList = ArrayList(video.coverList ?: ArrayList())
            holder.playerView.videoId = video.id.toLong()
            holder.playerView.loadCover(video.coverList?.firstOrNull() ?: video.cover, R.drawable.black_corner, R.drawable.black_corner)
        }
        // Only the page at position 0 hands its player to the listener, and it does so each time
        // it is bound.
        if (position == 0) listener.onPlayerReady(holder.playerView)
        // Click handlers are set again on each bind, so a recycled page acts on the girl bound
        // now.
        holder.itemView.clickWithTrigger { listener.onItemClick(girl, it) }
        holder.iconView.clickWithTrigger { listener.onAvatarClick(girl) }
        holder.toCallView.clickWithTrigger { listener.onDetailClick(girl) }
        holder.toVideoLayout.clickWithTrigger { listener.onDetailClick(girl) }
        holder.sendGiftView.clickWithTrigger { listener.onChatClick(girl) }
        holder.toChatView.clickWithTrigger { listener.onAvatarClick(girl) }
        holder.reportView.clickWithTrigger { listener.onLikeClick(girl) }
    }
}
