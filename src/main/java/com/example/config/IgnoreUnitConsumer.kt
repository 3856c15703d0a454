/*
 * RxJava consumer for Unit emissions that does nothing with them.
 */
package com.example.config

import io.reactivex.functions.Consumer

internal object IgnoreUnitConsumer : Consumer<Unit> {
    override fun accept(ignored: Unit) {

    }
}
