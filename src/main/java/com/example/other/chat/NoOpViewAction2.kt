package com.example.other.chat

import android.view.View

/**
 * An action on a View that does nothing with the view it receives.
 */
object NoOpViewAction2 : (View) -> Unit {
    override fun invoke(view: View) {
        // no-op
    }
}
