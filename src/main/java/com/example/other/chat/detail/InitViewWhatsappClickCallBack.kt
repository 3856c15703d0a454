/*
 * When enoughClick receives 0 and the activity has a girl, asks the presenter to unlock a contact
 * for her and this message. Otherwise nothing happens.
 */
package com.example.other.chat.detail

import com.example.config.ViewUtils
import com.example.config.model.ChatItem

class InitViewWhatsappClickCallBack(private val outer: InitViewItemListener, private val msg: ChatItem): ViewUtils.ClickCallBack{
    override fun enoughClick(srcViewId: Int) {
        if (srcViewId == 0) {
            outer.activity.girl?.run {
                // Inside run, authorId is read from the girl, the receiver of run.
                outer.activity.presenter.unlockContact(authorId, msg)
            }
        }
    }

}
