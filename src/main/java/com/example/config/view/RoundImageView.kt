/*
 * Draws the image clipped to a RoundOutlineProvider outline, a rounded rectangle covering the
 * whole view.
 */
package com.example.config.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image with rounded corners.
 */
class RoundImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    init {
        // 8 dp in pixels: at density 3 the radius is 24 px.
        outlineProvider = RoundOutlineProvider(8 * resources.displayMetrics.density)
        clipToOutline = true
    }
}
