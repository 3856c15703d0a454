package com.example.other.chat.detail

import com.example.config.base.PayCallback

/**
 * The tip popup's buttons for a locked WhatsApp message: VIP opens the buy popup on its VIP tab
 * (0), coins on its coin tab (1), both for the coinsPerWhatsapp page.
 */
class InitViewWhatsappPayCallback(private val outer: InitViewItemListener): PayCallback{
    override fun onVipClick() {
        ChatDetailActivity.callShowUnlockPopup(outer.activity, "coinsPerWhatsapp", 0, false)
    }

    /**
     * Same popup and page as the VIP button; only the tab index differs.
     */
    override fun onCoinClick() {
        ChatDetailActivity.callShowUnlockPopup(outer.activity, "coinsPerWhatsapp", 1, false)
    }
}
