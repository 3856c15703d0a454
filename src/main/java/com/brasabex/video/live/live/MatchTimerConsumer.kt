/*
 * Ignores what the match retry timer emits, because startMatching runs in the timer's map step.
 */
package com.brasabex.video.live.live

import io.reactivex.functions.Consumer

internal class MatchTimerConsumer : Consumer<Unit> {
    override fun accept(value: Unit) {
    }

    companion object {
        val instance = MatchTimerConsumer()
    }
}
