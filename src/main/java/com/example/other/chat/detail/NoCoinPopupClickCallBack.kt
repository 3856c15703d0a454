/*
 * Click callback whose enough-coins handler ignores every position.
 */
package com.example.other.chat.detail

import com.example.config.ViewUtils

class NoCoinPopupClickCallBack : ViewUtils.ClickCallBack {
    override fun enoughClick(position: Int) {}
}
