/*
 * Plays the device's default ringtone on a loop through one MediaPlayer, which the single shared
 * instance keeps between calls. initialize must run first; until then, playCallSound does nothing.
 * After a pause, the next playCallSound starts the same player again and resumes it rather than
 * building a new one.
 */
package com.example.config.base

import android.content.Context
import android.media.MediaPlayer
import android.media.RingtoneManager

/**
 * The ringing of an incoming or outgoing call: the device's ringtone, looped until paused.
 */
class SoundManager private constructor() {
    private var context: Context? = null
    private var player: MediaPlayer? = null

    fun initialize(context: Context) {
        this.context = context.applicationContext
    }

    fun playCallSound() {
        val context = context ?: return
        if (player == null) {
            player = MediaPlayer.create(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE))
                ?.apply { isLooping = true }
        }
        player?.start()
    }

    fun pause() {
        player?.takeIf { it.isPlaying }?.pause()
    }

    companion object {
        private val instance = SoundManager()

        @JvmStatic
        fun getInstance(): SoundManager = instance
    }
}
