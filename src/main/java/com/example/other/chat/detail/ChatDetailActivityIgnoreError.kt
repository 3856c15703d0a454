/*
 * Supplies one shared RxJava error consumer whose accept is empty, so every Throwable passed to it
 * is dropped.
 */
package com.example.other.chat.detail

import io.reactivex.functions.Consumer

// Errors are deliberately ignored.
class ChatDetailActivityIgnoreError: Consumer<Throwable> {
    companion object {
        val ERROR_CONSUMER: Consumer<in Throwable> = ChatDetailActivityIgnoreError()
    }
    override fun accept(t: Throwable?) {
    }
}
