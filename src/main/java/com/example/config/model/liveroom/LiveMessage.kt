/*
 * One live-room chat entry whose type, sender, text and gift payload all default to null.
 */
package com.example.config.model.liveroom

import java.io.Serializable

class LiveMessage : Serializable {
    var messageType: String? = null
    var senderInfo: UserInfo? = null
    var textMessage: TextMessage? = null
    var giftMessage: GiftMessage? = null
}
