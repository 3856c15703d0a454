/*
 * Declares what the author presenter can push to its page: the girl's details and updates, the
 * video list, a single video or a photo with blur and lock flags, chat and WhatsApp results,
 * loading, toast and empty states, and the coin purchase prompt.
 */
package com.example.other.author

import com.example.config.base.BaseView
import com.example.config.model.ChatItem
import com.example.config.model.Girl
import com.example.config.model.Video
import com.example.config.model.WhatsAppResponse

interface AuthorView: BaseView<AuthorActions> {

    fun showGirl(bean: Girl?)
    fun showVideos(beans: ArrayList<Video>?)
    fun showVideo(video: Video?, position: Int)
    fun showPhoto(url: String?, position: Int, isBlur: Boolean, isLock: Boolean)

    fun showChat(chat: ChatItem?, isRefreshAll: Boolean)
    fun showWhatsApp(response: WhatsAppResponse?)

    fun updateGirlInfo(bean: Girl?)

    fun showLoading()
    fun hideLoading()
    fun showToast(content: String?)
    fun showEmpty()
    fun onLoadComplete()
    fun showBuyCoins(buyType: String, tab: Int, showVip: Boolean, countDown: Boolean)
}
