/*
 * Tip-popup callback for WhatsApp unlock that reopens the unlock popup for coinsPerWhatsapp. It
 * passes 0 after a VIP click and 1 after a coin click, never dismissing anything itself.
 */
package com.example.other.chat.detail

import com.example.config.base.PayCallback

class UpdateAuthorPayCallback(private val handler: UpdateAuthorWhatsappHandler) : PayCallback {
    override fun onVipClick() {
        super.onCoinClick()
        ChatDetailActivity.callShowUnlockPopup(handler.activity, "coinsPerWhatsapp", 0, false)
    }

    override fun onCoinClick() {
        super.onVipClick()
        ChatDetailActivity.callShowUnlockPopup(handler.activity, "coinsPerWhatsapp", 1, false)
    }
}
