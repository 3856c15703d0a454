/*
 * Purchase callback that posts an empty event on the RxBus tag CHARGE_VIP when a purchase succeeds
 * with payType 0. Other pay types and failures do nothing.
 */
package com.example.other.play

import com.example.config.BillingRepository
import com.hwangjr.rxbus.RxBus

  class NoCoinBuyCallback : BillingRepository.BuyCallBack {
        override fun buySuccess(payType: Int) {
            if (payType == 0) {
                RxBus.get().post("CHARGE_VIP", "")
            }
        }

        override fun buyFailed(reason: String) {}
    }
