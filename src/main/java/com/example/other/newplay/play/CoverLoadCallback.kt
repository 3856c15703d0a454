/*
 * When a cover load fails, moves the fragment to the next cover URL and retries after 100 ms on
 * the main thread through RetryRunnable.
 */
package com.example.other.newplay.play

import com.example.config.ResourceTrackingListener
import com.example.config.ThreadUtils

class CoverLoadCallback(
    val fragment: PlayFragment,
    val list: ArrayList<String>?,
    val videoId: Long
) : ResourceTrackingListener.Callback {
    override fun onFailure() {
        fragment.setCoverIndex(fragment.getCoverIndex()+1)
        ThreadUtils.postOnMainThreadDelayed(
            RetryRunnable(
                this
            ), 100
        )
    }

}
