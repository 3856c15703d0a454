/*
 * Mutable response envelope with a nullable Double payload and code defaulting to zero.
 */
package com.example.config.model

import java.io.Serializable

class CoinResponse : Serializable {
    var data: Double? = null
    var code = 0
    var msg: String? = null
}
