/*
 * When run, plays the call sound through the shared SoundManager instance.
 */
package com.example.other.play

import com.example.config.base.SoundManager

object CacheClearRunnable : Runnable {
    override fun run() {
        SoundManager.getInstance().playCallSound()
    }
}
