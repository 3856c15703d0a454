/*
 * Calls y on the popup on click; a null popup throws.
 */
package com.example.other.play

import android.view.View
import com.zyyoona7.popup.b

class PopupCloseClickListener(private val popup: b?) : (View) -> Unit {
    override fun invoke(view: View) {
        popup!!.y()
    }
}
