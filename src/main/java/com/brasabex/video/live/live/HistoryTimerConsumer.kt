/*
 * Ignores what the history timer emits, because loadHistory already runs in the timer's map step.
 */
package com.brasabex.video.live.live

import io.reactivex.functions.Consumer

internal class HistoryTimerConsumer : Consumer<Unit> {
    override fun accept(value: Unit) {
    }

    companion object {
        val instance = HistoryTimerConsumer()
    }
}
