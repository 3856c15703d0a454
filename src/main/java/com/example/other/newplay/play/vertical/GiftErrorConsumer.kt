/*
 * Error handler for the gift-send request that only logs a message and prints the stack trace.
 */
package com.example.other.newplay.play.vertical

import com.example.config.AppLogger
import io.reactivex.functions.Consumer

internal object GiftErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        AppLogger.log("Send gift failed")
        t.printStackTrace()
    }
}
