/*
 * Pauses the player view if it exists, sets up the call UI, then calls chargeCoins with
 * "coinsPerVideoCall" and a count of 1.
 */
package com.example.other.play

import com.example.cache.NoLoadWithDoubleUrlVideo
import com.example.other.R

class VideoCallPauseAction(private val callback: PlaybackCallback) :
    () -> Unit {
    override fun invoke() {
        callback.activity.findViewById<NoLoadWithDoubleUrlVideo>(R.id.player)?.onVideoPause()
        callback.activity.setupCallUi()
        callback.activity.chargeCoins("coinsPerVideoCall", 1, true, true)
    }
}
