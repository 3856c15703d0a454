/*
 * Copies a non-null link passed to b to the clipboard and logs it. The methods a and c ignore
 * their link.
 */
package com.example.other.chat

import com.example.config.AppContextProvider
import com.example.config.AppLogger
import com.example.config.SystemUtil
import com.qmuiteam.qmui.widget.textview.QMUILinkTextView

class LinkCopyListener : QMUILinkTextView.b {
    override fun b(link: String?) {
        if (link != null) {
            AppLogger.log("copied $link")
            SystemUtil.copyToClipboard(link, AppContextProvider.getContext())
        }
    }

    override fun a(link: String?) {}

    override fun c(link: String?) {}
}
