/*
 * Error handler for gift sends: it logs a failure message and prints the stack trace.
 */
package com.example.other.author

import com.example.config.AppLogger
import io.reactivex.functions.Consumer

internal object GiftErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        AppLogger.log("Send gift failed")
        throwable.printStackTrace()
    }
}
