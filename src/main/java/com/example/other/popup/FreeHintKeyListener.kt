/*
 * Marks every back-key event, down or up, as handled; other keys pass through.
 */
package com.example.other.popup

import android.view.KeyEvent
import android.view.View

object FreeHintKeyListener: View.OnKeyListener {
    override fun onKey(view: View?, i: Int, keyEvent: KeyEvent?): Boolean {
        return i == KeyEvent.KEYCODE_BACK
    }
}
