/*
 * Callbacks for WhatsApp lookup, dismissal, coin requests and account taps.
 */
package com.example.match.hunt

interface HuntActionListener {
    fun getWhatsapp(authorId: String)
    fun onDismiss()
    fun onRequestCoin()
    fun onAccountClicked(authorId: String, account: String)
}
