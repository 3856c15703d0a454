/*
 * Shared PopupWindow dismiss listener, reached through INSTANCE, that does nothing when the popup
 * closes.
 */
package com.example.other.play

import android.widget.PopupWindow

internal class EmptyDismissListener : PopupWindow.OnDismissListener {
        companion object {
            val INSTANCE = EmptyDismissListener()
        }

        override fun onDismiss() {}
    }
