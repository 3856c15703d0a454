/*
 * Mutable response envelope like CoinResponse, but with a nullable String payload.
 */
package com.example.config.model

import java.io.Serializable

class CommonResponse : Serializable {
    var data: String? = null
    var code = 0
    var msg: String? = null
}
