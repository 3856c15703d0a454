/*
 * Error consumer for the token refresh request; failures are dropped silently.
 */
package com.example.config

import io.reactivex.functions.Consumer

internal object RefreshTokenErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {

    }
}
