/*
 * Holds the views of a voice or video row with an avatar icon: a Lottie animation, the duration
 * text and a SampleCoverVideo player.
 */
package com.example.other.chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.example.cache.SampleCoverVideo
import com.example.other.R

class VoiceViewHolder(view: View): RecyclerView.ViewHolder(view) {
    val voiceAnimation: LottieAnimationView = view.findViewById(R.id.msg_voice_animation)
    val icon: ImageView = view.findViewById(R.id.icon)
    val duration: TextView = view.findViewById(R.id.duration)

    val player: SampleCoverVideo = view.findViewById(R.id.player)
    /**
     * Starts null; binding code stores the player's callback here for this row.
     */
    var videoCallback: com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack? = null
}
