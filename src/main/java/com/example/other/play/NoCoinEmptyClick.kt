/*
 * ClickCallBack whose enoughClick ignores the pay type and does nothing.
 */
package com.example.other.play

import com.example.config.ViewUtils

 class NoCoinEmptyClick : ViewUtils.ClickCallBack {
        override fun enoughClick(payType: Int) {

        }
    }
