/*
 * Click handler that dismisses the given popup and does nothing when it is null.
 */
package com.example.other.chat.detail

import android.view.View
import com.zyyoona7.popup.EasyPopup

class DismissClickHandler(private val popup: EasyPopup?) : (View) -> Unit {
    override fun invoke(v: View) {
        popup?.dismiss()
    }
}
