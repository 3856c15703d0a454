/*
 * Purchase callback that posts a CHARGE_VIP event with an empty payload on RxBus after a
 * successful purchase at position 0; failures are ignored.
 */
package com.example.other.chat.detail

import com.example.config.BillingRepository
import com.hwangjr.rxbus.RxBus

class NoCoinPopupBuyCallBack : BillingRepository.BuyCallBack {
    override fun buySuccess(position: Int) {
        if (position == 0) {
            RxBus.get().post("CHARGE_VIP", "")
        }
    }

    override fun buyFailed(reason: String) {}
}
