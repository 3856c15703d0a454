/*
 * Reports a failed lottery choice by passing false to the optional callback, then prints the stack
 * trace.
 */
package com.brasabex.video.live.live

import io.reactivex.functions.Consumer

internal class LotteryErrorConsumer(
    private val callback: ((Boolean) -> Unit)?
) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        callback?.invoke(false)
        e.printStackTrace()
    }
}
