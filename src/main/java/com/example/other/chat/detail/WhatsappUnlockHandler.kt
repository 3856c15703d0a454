/*
 * Handles a tap on the WhatsApp unlock image and matches UpdateAuthorWhatsappHandler step for
 * step, differing only in the callback classes it wires. It shows the tip popup only when the page
 * is not allowed, roomLock is 0 and the pay alert list contains "whatsapp". Otherwise it opens the
 * buy popup priced from coinsPerWhatsapp2.
 */
package com.example.other.chat.detail

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import com.example.cache.AvatarCacheManager
import com.example.config.CommonConfig
import com.example.other.R

/**
 * WhatsApp解锁处理器
 */
class WhatsappUnlockHandler(val activity: ChatDetailActivity) : (ImageView) -> Unit {
    override fun invoke(v: ImageView) {
        if(!CommonConfig.getInstance().isPageAllowed("coinsPerWhatsapp")
            && CommonConfig.getInstance().roomLock == 0
            && CommonConfig.getInstance().payAlertWindowList != null){
            if (CommonConfig.getInstance().payAlertWindowList?.contains("whatsapp") ?: throw NullPointerException()) {
                activity.showBuyTipPop(
                    activity.typeTwo, activity.findViewById<AppCompatEditText>(R.id.edit_msg), 2,
                    WhatsappPayCallback(this), 2, false, null
                )
                // Returning keeps the buy popup from opening as well.
                return
            }
        }
        // Enough-coins clicks go to WhatsappEnoughClickCallBack, and purchase results go to
        // WhatsappBuyCallBack.
        activity.showBuyPopup(
            1, 0, "Get Whatsapp (${CommonConfig.getInstance().coinsPerWhatsapp2} coins)",
            "Get more coins to get her Whatsapp number", "Get Whatsapp (${CommonConfig.getInstance().coinsPerWhatsapp2} coins)",
            "unlock_whatsapp", activity.authorId, AvatarCacheManager.getInstance().resolveImageUrl(activity.authorId, activity.girl?.avatarList?.get(0)?.url ?: ""), "",
            "Buy more coins or vip to get her whatsapp~",
            "coinsPerWhatsapp",
            WhatsappEnoughClickCallBack(this),
            WhatsappBuyCallBack()
        )
    }
}
