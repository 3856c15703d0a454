package com.example.other.chat.detail

import com.example.config.ViewUtils
import com.example.config.model.ChatItem

class ChatDetailActivityInitViewLambda1_4(private val outer: ChatDetailActivityInitViewLambda1, private val msg: ChatItem): ViewUtils.ClickCallBack{
    override fun enoughClick(srcViewId: Int) {
        // Only a zero id proceeds, and nothing happens when no girl is set.
        if (srcViewId == 0) {
            outer.activity.getGirl()?.run {
                outer.activity.getPresenter().unlockContact(authorId.toString(), msg)
            }
        }
    }

}
