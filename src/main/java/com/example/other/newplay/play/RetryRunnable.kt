/*
 * Posted after a failed cover load, it reloads the cover at the fragment's current index.
 */
package com.example.other.newplay.play

class RetryRunnable(private val callback: CoverLoadCallback) : Runnable {
    override fun run() {
        PlayFragment.reloadCover(callback.fragment, callback.list, callback.videoId)
    }

}
