/*
 * Handles errors from text and paid message sends by printing the stack trace and doing nothing
 * else.
 */
package com.brasabex.video.live.live

import io.reactivex.functions.Consumer

internal class SendMessageErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
    }

    companion object {
        val instance = SendMessageErrorConsumer()
    }
}
