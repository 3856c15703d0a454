/*
 * RxJava error consumer that swallows every throwable without logging it.
 */
package com.example.config

import io.reactivex.functions.Consumer

internal object SilentErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {

    }
}
