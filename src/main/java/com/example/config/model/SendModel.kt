package com.example.config.model

import java.io.Serializable

/**
 * The server's answer to a sent message: the message as stored, with its id, index and chat id.
 */
class SendModel : Serializable {
    var code = 0
    var msg: String? = null
    /**
     * Reading data before the answer sets it throws UninitializedPropertyAccessException, not
     * null.
     */
    lateinit var data: ChatItem
}
