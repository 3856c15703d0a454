/*
 * Shared Rx error consumer, reached through INSTANCE. It accepts any Throwable and does nothing
 * with it, so errors are dropped silently.
 */
package com.example.other.play

import io.reactivex.functions.Consumer

internal class IgnoreErrorConsumer
    : Consumer<Throwable> {
        companion object {
            val INSTANCE =
                IgnoreErrorConsumer()
        }

        override fun accept(e: Throwable?) {

        }
    }
