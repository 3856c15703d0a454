/*
 * Opens the activity's input dialog when the edit text is clicked; the clicked view itself is
 * ignored.
 */
package com.example.other.play

import com.example.config.view.CannotInputEditText

class EditTextClickAction(private val callback: PlaybackCallback) :
    (CannotInputEditText) -> Unit {
    override fun invoke(editText: CannotInputEditText) {
        this.callback.activity.showInputDialog()
    }
}
