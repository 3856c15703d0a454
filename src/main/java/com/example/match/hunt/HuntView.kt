/*
 * Declares the screen calls for an error message, a Girl list with a refresh flag, and WhatsApp
 * data.
 */
package com.example.match.hunt

import com.example.config.base.BaseView
import com.example.config.model.Girl
import com.example.config.model.WhatsAppResponse

interface HuntView<T> : BaseView<HuntActionListener?> {
    fun showError(message: String?)

    fun showGirls(list: ArrayList<Girl>?, isRefresh: Boolean)

    fun showWhatsapp(whatsapp: WhatsAppResponse?)
}
