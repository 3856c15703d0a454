/*
 * RxJava error consumer that prints every received throwable's stack trace.
 */
package com.example.config

import io.reactivex.functions.Consumer

internal object PrintErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
