package com.example.other.chat

import android.view.View

/**
 * Ignores its View. TranslateTask uses it to turn the translate tap into a no-op.
 */
object NoOpViewAction3 : (View) -> Unit {
    override fun invoke(view: View) {
        // no-op
    }
}
