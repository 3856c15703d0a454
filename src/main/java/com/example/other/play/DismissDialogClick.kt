/*
 * Click handler that can be used as a (View) -> Unit lambda. It dismisses the given dialog and
 * ignores the clicked view; a null dialog throws.
 */
package com.example.other.play

import android.app.Dialog
import android.view.View

internal class DismissDialogClick(private val dialog: Dialog?) : (View) -> Unit {
        fun dismissDialog(it: View) {
            dialog!!.dismiss()
        }

        override fun invoke(view: View) {
            dismissDialog(view)
        }
    }
