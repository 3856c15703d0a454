/*
 * Error handler that only prints the stack trace, used for like-message sends.
 */
package com.example.other.author

import io.reactivex.functions.Consumer

internal object PrintErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
