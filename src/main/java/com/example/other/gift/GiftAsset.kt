package com.example.other.gift

/** The gift a banner shows: its id, name, image url, how many were sent, and its icon resource. */
class GiftAsset(val id: String, val name: String?, val url: String, val count: Int) {
    /**
     * 0 until it is assigned; the constructor does not take it.
     */
    var iconRes: Int = 0
}
