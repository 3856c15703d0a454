/*
 * Empty popup dismiss listener that takes no action on dismissal.
 */
package com.example.other.newplay.play.vertical

import android.widget.PopupWindow

internal object PopupDismissListener : PopupWindow.OnDismissListener {
    override fun onDismiss() {
    }
}
