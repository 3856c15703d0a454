package com.example.other.gift

/** One sent gift: the gift and the people it went between. */
class GiftItem {
    /**
     * Both stay null until set; GiftTask counts a missing asset as 1 and compares missing ids as
     * null.
     */
    private var asset: GiftAsset? = null
    private var sender: SenderProfile? = null

    fun setAsset(asset: GiftAsset) {
        this.asset = asset
    }

    fun setSender(sender: SenderProfile) {
        this.sender = sender
    }

    fun giftItem(): GiftAsset? = asset

    fun user(): SenderProfile? = sender
}
