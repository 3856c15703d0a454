/*
 * RxJava error consumer that prints each received throwable's stack trace.
 */
package com.example.config

import io.reactivex.functions.Consumer

internal object ErrorTracePrinter : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        it.printStackTrace()
    }

}
