/*
 * Declares what an author page view can ask its presenter to do: open videos, chats, links and
 * profiles, fetch or copy a WhatsApp contact, handle photo taps and send gifts, and read back the
 * lock state and current girl.
 */
package com.example.other.author

import com.example.config.model.Girl
import com.example.config.model.Video
import com.example.config.model.gift.GiftModel

/**
 * Calls that an author page view makes on its presenter.
 */
interface AuthorActions {

    fun openVideo(video: Video, position: Int)
    fun openChat(girlUdid: String, girlName: String)
    fun refreshPage()
    fun openUrl(authorId: String, videoId: String)
    fun showGirlInfo(girl: Girl?)
    fun openProfile(girlUdid: String)
    fun getWhatsapp(girlUdid: String)
    fun copyWhatsapp(girlUdid: String)
    fun onPhotoClick(udid: String, type: Int)
    fun sendGift(girlUdid: String, authorType: String, giftModel: GiftModel)

    fun isLocked(): Boolean

    fun getGirl(): Girl?

}
