/*
 * Runs when a blur countdown starts: it sets up the call UI, then switches the player to the first
 * play URL of the current video call. It does this either at once or after a delay of the call's
 * blur seconds. When the delay is used, the deferred work is stored as the activity's pending
 * runnable and cleared once it runs.
 */
package com.example.other.play

import com.example.cache.NoLoadWithDoubleUrlVideo
import com.example.config.ThreadUtils
import com.example.other.R

class BlurCountdownAction(private val callback: PlaybackCallback) : () -> Unit {
    override fun invoke() {
        callback.activity.setupCallUi()
        // A missing call bean or blur value counts as 0, which means play at once. A negative
        // value matches neither branch, so only the UI setup happens.
        val blurSec = callback.activity.getVideoCallBean()?.getBlurSec() ?: 0
        when {
            // Example: a blurSec of 3 posts the pending task on the main thread with a 3000 ms
            // delay.
            blurSec > 0 -> {
                callback.activity.setPendingRunnable(Runnable {
                    callback.activity.getActivityId()
                    callback.activity.findViewById<NoLoadWithDoubleUrlVideo>(R.id.player)!!.release()
                    val playUrl =
                        callback.activity.getVideoCallBean()?.getVideo()?.getPlayUrlList()?.get(
                            0
                        )
                    callback.playUrl(playUrl, null)
                    callback.activity.setPendingRunnable(null)
                })
                ThreadUtils.postOnMainThreadDelayed(
                    callback.activity.getPendingTask(),
                    blurSec * 1000L
                )
            }

            // This is the same release-then-play sequence, run at once. No pending runnable is
            // stored, so there is nothing to clear.
            blurSec == 0 -> {
                callback.activity.findViewById<NoLoadWithDoubleUrlVideo>(R.id.player)!!.release()
                val playUrl =
                    callback.activity.getVideoCallBean()?.getVideo()?.getPlayUrlList()?.get(0)
                callback.playUrl(playUrl, null)
            }
        }
    }
}
