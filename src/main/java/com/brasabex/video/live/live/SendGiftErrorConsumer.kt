/*
 * Handles gift send errors by logging "Send gift failed" and the stack trace. No coins are
 * deducted on this path, because deduction happens only on success.
 */
package com.brasabex.video.live.live

import com.example.config.AppLogger
import io.reactivex.functions.Consumer

internal class SendGiftErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        AppLogger.log("Send gift failed")
        e.printStackTrace()
    }

    companion object {
        val instance = SendGiftErrorConsumer()
    }
}
