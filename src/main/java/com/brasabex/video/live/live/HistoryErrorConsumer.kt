/*
 * Handles history request errors by printing the stack trace; loadHistory uses one shared
 * instance.
 */
package com.brasabex.video.live.live

import io.reactivex.functions.Consumer

internal class HistoryErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
    }

    companion object {
        val instance = HistoryErrorConsumer()
    }
}
