/*
 * A BillingRepository.BuyCallBack whose success and failure handlers both do nothing.
 */
package com.example.config.base.fragment

import com.example.config.BillingRepository

class BuyCountDownCallBack :BillingRepository.BuyCallBack{
    override fun buySuccess(type: Int) {
    }

    override fun buyFailed(reason: String) {
    }
}
