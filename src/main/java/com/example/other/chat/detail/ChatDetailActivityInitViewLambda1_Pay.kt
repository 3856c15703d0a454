package com.example.other.chat.detail

import com.example.config.base.PayCallback

class ChatDetailActivityInitViewLambda1_Pay(private val outer: ChatDetailActivityInitViewLambda1): PayCallback{
    override fun onSuccess() {
        // Success unregisters this callback; failure re-adds it so a retry is still reported.
        PayCallback.removeCallback(this)
        // 0 reports success and 1 reports failure for the coinsPerWhatsapp page.
        outer.activity.handleCoinsResult("coinsPerWhatsapp", 0, false)
    }

    override fun onFailure() {
        PayCallback.addCallback(this)
        outer.activity.handleCoinsResult("coinsPerWhatsapp", 1, false)
    }
}
