package com.example.other.chat

import androidx.recyclerview.widget.RecyclerView
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack

class VideoPlayerCallback(private val holder: RecyclerView.ViewHolder) : GSYSampleCallBack() {
    /**
     * Same holder cast rule as VoiceToggleClick; pauses the animation as VoiceToggleClick does when
     * pausing.
     */
    override fun onAutoComplete(url: String?, vararg objects: Any?) {
        val voiceViewHolder = holder as VoiceViewHolder
        voiceViewHolder.voiceAnimation.pauseAnimation()
    }
}
