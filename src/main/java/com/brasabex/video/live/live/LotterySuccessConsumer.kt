/*
 * Reports a lottery choice as successful by passing true to the optional callback, whatever the
 * response contains.
 */
package com.brasabex.video.live.live

import com.example.config.model.CommonResponse
import io.reactivex.functions.Consumer

internal class LotterySuccessConsumer(
    private val callback: ((Boolean) -> Unit)?
) : Consumer<CommonResponse> {
    override fun accept(response: CommonResponse) {
        callback?.invoke(true)
    }
}
