/*
 * Ignores popup dismissal; it serves as an empty dismiss listener.
 */
package com.example.other.play

import android.widget.PopupWindow

object SilentDismissListener : PopupWindow.OnDismissListener {
    override fun onDismiss() {
    }
}
