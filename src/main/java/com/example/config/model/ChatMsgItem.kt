/*
 * Serializable chat message record holding text, icon, image and two integer fields.
 */
package com.example.config.model

import java.io.Serializable

data class ChatMsgItem(
    var msg: String,
    var icon: String,
    var host: Int,
    var type: Int,
    var img: String
) : Serializable {

    companion object{
        val DEFAULT_ICON = "default"
    }


}
