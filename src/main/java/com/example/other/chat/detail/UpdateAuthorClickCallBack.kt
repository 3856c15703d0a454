/*
 * When the buy popup reports enough coins at position 0 and the activity has a girl loaded, it
 * asks the presenter for her WhatsApp by her author id.
 */
package com.example.other.chat.detail

import com.example.config.ViewUtils

class UpdateAuthorClickCallBack(private val handler: UpdateAuthorWhatsappHandler) : ViewUtils.ClickCallBack {
    override fun enoughClick(position: Int) {
        if (position == 0 && handler.activity.girl != null) {
            handler.activity.presenter.getWhatsapp(handler.activity.girl!!.authorId)
        }
    }
}
