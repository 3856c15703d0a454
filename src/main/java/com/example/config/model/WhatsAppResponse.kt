/*
 * Mutable response holder starting at code 0 with null msg and data until assigned.
 */
package com.example.config.model

import java.io.Serializable

class WhatsAppResponse : Serializable {
    var code = 0
    var msg: String? = null
    var data: String? = null
}
