/*
 * Coin history page holding a count alongside its CoinItem entries.
 */
package com.example.config.model

import java.io.Serializable

data class CoinLog(
    val count: Int,
    val itemList: List<CoinItem>
):Serializable
