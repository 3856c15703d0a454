/*
 * Immutable, serializable bundle of integer limits, free-use counts and coin costs for app
 * features.
 */
package com.example.config.model

import java.io.Serializable

/**
 * All nineteen fields are required Ints with no defaults, so construction must supply each value.
 */
data class CostConfig(
    val adNum: Int,
    val matchFreeTimes: Int,
    val coinsFilterVideoCall: Int,
    val coinsPerVideoCall: Int,
    val coinsPerHistory: Int,
    val maxLikeTimesPerDay: Int,
    val chatFreeTimes: Int,
    val spinFreeTimes: Int,
    val coinsPerSpin: Int,
    val coinsPerAd: Int,
    val coinsPerRate: Int,
    val coinsPerUnLock: Int,
    val coinsPerChat: Int,
    val coinsPerWhatsapp: Int,
    val maxHelloMsgPerDay: Int,
    val maxFreeVideoCall: Int,
    val maxFreeTimesPerChat: Int,
    val maxFreeTimesPerCGChat: Int,
    val maxFreeTimesPerRealChat: Int
) : Serializable
