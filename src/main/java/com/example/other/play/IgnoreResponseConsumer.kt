/*
 * Shared Rx consumer, reached through INSTANCE, for CommonResponse values whose result is not
 * needed. Every response, null included, is discarded.
 */
package com.example.other.play

import com.example.config.model.CommonResponse
import io.reactivex.functions.Consumer

internal class IgnoreResponseConsumer : Consumer<CommonResponse> {
        companion object {
            val INSTANCE = IgnoreResponseConsumer()
        }

        override fun accept(response: CommonResponse?) {

        }
    }
