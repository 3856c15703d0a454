package com.example.config.model.gift

import java.io.Serializable

/**
 * A gift that can be sent to a girl, as the server's config lists it: its price in coins, how many
 * the user has sent (giftNum) and when it was last sent (lastTimeline, millis).
 */
class GiftModel(
    var id: Long = 0,
    var name: String? = null,
    var coins: Int = 0,
    var giftNum: Int = 0,
    var type: String? = null,
    var lastTimeline: Long = 0
) : Serializable
