package com.example.other.chat

import android.widget.ImageView

/**
 * An action on an ImageView that does nothing with the view it receives.
 */
object NoOpImageAction9 : (ImageView) -> Unit {
    override fun invoke(imageView: ImageView) {
        // no-op
    }
}
