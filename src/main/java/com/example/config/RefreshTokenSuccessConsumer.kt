/*
 * Receives the token refresh response and reads its msg into a local string.
 */
package com.example.config

import com.example.config.model.CommonResponse

import io.reactivex.functions.Consumer

internal object RefreshTokenSuccessConsumer : Consumer<CommonResponse> {
    override fun accept(response: CommonResponse) {
        val message = "${response.msg}"
    }
}
