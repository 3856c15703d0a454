package com.example.other.chat

import androidx.recyclerview.widget.RecyclerView
import com.shuyu.gsyvideoplayer.f.b

class VideoPlayerCallback(private val holder: RecyclerView.ViewHolder) : b() {
    /**
     * Same holder cast rule as VoiceToggleClick; calls the x() that VoiceToggleClick uses when
     * pausing.
     */
    override fun H(url: String?, vararg objects: Any) {
        val voiceViewHolder = holder as VoiceViewHolder
        voiceViewHolder.voiceAnimation.x()
    }
}
