/*
 * Carries one gift event's counts and values as Int fields that default to zero.
 */
package com.example.config.model.liveroom

import java.io.Serializable

class GiftMessage : Serializable {
    var coins: Int = 0
    var giftId: Int = 0
    var giftNum: Int = 0
    var giftName: String? = null
    var giftValues: Int = 0
    var id: Int = 0
    var totalCoins: Int = 0
}
