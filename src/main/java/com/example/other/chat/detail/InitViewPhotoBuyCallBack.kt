/*
 * Handles a purchase for a locked photo. When buySuccess receives 0, it posts CHARGE_VIP on RxBus,
 * then unlocks this message through the listener's activity. Failures are ignored.
 */
package com.example.other.chat.detail

import com.example.config.BillingRepository
import com.example.config.model.ChatItem
import com.hwangjr.rxbus.RxBus

class InitViewPhotoBuyCallBack(private val outer: InitViewItemListener, private val msg: ChatItem): BillingRepository.BuyCallBack {
    override fun buySuccess(unListenerResponseId: Int) {
        if (unListenerResponseId == 0) {
            RxBus.get().post("CHARGE_VIP", "");
            outer.activity.unlockPhoto(msg)
        }
    }

    override fun buyFailed(reason: String) {
    }
}
