/*
 * Shared Rx error consumer that prints the stack trace of each throwable it receives, exposed as
 * one companion instance.
 */
package com.example.match.hunt

import io.reactivex.functions.Consumer

internal class StackTracePrinter<T> private constructor() : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }

    companion object {
        val instance = StackTracePrinter<Any>()
    }
}
