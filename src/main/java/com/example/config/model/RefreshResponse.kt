/*
 * Serializable response with mutable fields; code defaults to 0, while msg and data default to
 * null.
 */
package com.example.config.model

import java.io.Serializable

class RefreshResponse: Serializable {
    var code: Int = 0
    var msg: String? = null
    var data: String? = null
}
