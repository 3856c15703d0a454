package com.example.config.model

import java.io.Serializable

/**
 * Property names keep their payload casing, including the underscore in SUB_VIP.
 */
data class ChatProducts(
    val Coins: List<SkuModel>,
    val VIP: List<SkuModel>,
    val SUB_VIP: List<SkuModel>
) : Serializable{


}
