/*
 * Toggles voice playback on tap, using whether the holder's animation is running as the play
 * state.
 */
package com.example.other.chat

import android.animation.ValueAnimator
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class VoiceToggleClick(private val holder: RecyclerView.ViewHolder) : (View) -> Unit {
    override fun invoke(view: View) {
        // Throws ClassCastException if built with a holder that is not a VoiceViewHolder.
        val voiceViewHolder = holder as VoiceViewHolder

        if (voiceViewHolder.voiceAnimation.isAnimating) {
            //暂停播放
            voiceViewHolder.player.onVideoPause()
            voiceViewHolder.voiceAnimation.pauseAnimation()
        } else {
            //开始播放
            voiceViewHolder.player.startPlayLogic()
            voiceViewHolder.voiceAnimation.playAnimation()
            // Repeat settings are applied again on every start, after playAnimation().
            voiceViewHolder.voiceAnimation.setRepeatCount(100)
            voiceViewHolder.voiceAnimation.setRepeatMode(ValueAnimator.RESTART)
        }
    }
}
