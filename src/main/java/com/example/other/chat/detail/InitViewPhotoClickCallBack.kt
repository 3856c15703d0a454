/*
 * When enoughClick receives 0, calls consumeByPage for coinsPerUnlockPhoto, unlocks this photo
 * message, then saves that unlock through the activity. Any other value does nothing.
 */
package com.example.other.chat.detail

import com.example.config.CommonConfig
import com.example.config.ViewUtils
import com.example.config.model.ChatItem

class InitViewPhotoClickCallBack(private val outer: InitViewItemListener, private val msg: ChatItem): ViewUtils.ClickCallBack{
    override fun enoughClick(unBlurViewId: Int) {
        if (unBlurViewId == 0) {
            CommonConfig.getInstance().consumeByPage("coinsPerUnlockPhoto")
            outer.activity.unlockPhoto(msg)
            outer.activity.savePhotoUnlock(msg)
        }
    }

}
