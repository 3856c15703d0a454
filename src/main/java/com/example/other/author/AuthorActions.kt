package com.example.other.author

import com.example.config.model.Girl
import com.example.config.model.Video
import com.example.config.model.gift.GiftModel

/**
 * Calls that an author page view makes on the logic that handles it; parameters are nullable.
 */
interface AuthorActions {

    fun openVideo(video: Video?, position: Int)
    fun openChat(userId: String?, name: String?)
    fun refreshPage()
    fun openUrl(url: String?, cover: String?)
    fun showGirlInfo(girl: Girl?)
    fun openProfile(userId: String?)
    fun loadAuthor(authorId: String?)
    fun getWhatsapp(whatsapp: String?)
    fun onPhotoClick(url: String?, position: Int)
    fun sendGift(roomId: String?, userId: String?, gift: GiftModel?)

    /**
     * Whether the author's content is locked.
     */
    val isLocked: Boolean

    val girl: Girl?

}
