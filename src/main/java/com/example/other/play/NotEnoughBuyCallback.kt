/*
 * Purchase callback that ignores both success and failure results.
 */
package com.example.other.play

import com.example.config.BillingRepository

class NotEnoughBuyCallback : BillingRepository.BuyCallBack {
        override fun buyFailed(reason: String) {}
        override fun buySuccess(payType: Int) {}
    }
