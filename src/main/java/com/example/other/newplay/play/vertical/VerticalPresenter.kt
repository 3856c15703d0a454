/*
 * Contract for the vertical page's presenter: paged girl loading and gift sending.
 */
package com.example.other.newplay.play.vertical

import com.example.config.model.gift.GiftModel

interface VerticalPresenter {
    fun loadGirls()
    fun sendGift(authorId: String, authorType: String, gift: GiftModel, positionToUpdate: Int)
}
