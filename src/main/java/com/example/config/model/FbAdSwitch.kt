/*
 * Ad placement settings bundled with a NativeAdsManager, its listener and a status string.
 */
package com.example.config.model

import com.facebook.ads.NativeAdsManager
import java.io.Serializable

/**
 * Only adsManager, listener and status are vars, so they can be reassigned after construction.
 */
data class FbAdSwitch(
    val adNum: Int,
    val app: String,
    val id: Int,
    val ifShow: Boolean,
    val placements: List<String>,
    val platform: String,
    val times: Int,
    val type: String,
    val clickAreaType: String,
    var adsManager : NativeAdsManager,
    var listener : NativeAdsManager.Listener,
    var status: String
) : Serializable
