/*
 * After a successful purchase with id 0, posts CHARGE_VIP with an empty payload on RxBus. Other
 * ids and failures do nothing.
 */
package com.example.other.chat.detail

import com.example.config.BillingRepository
import com.hwangjr.rxbus.RxBus

class InitViewBuyCallBack: BillingRepository.BuyCallBack{
    override fun buySuccess(id: Int) {
        if (id == 0) {
            RxBus.get().post("CHARGE_VIP", "");
        }
    }

    override fun buyFailed(reason: String) {
    }
}
