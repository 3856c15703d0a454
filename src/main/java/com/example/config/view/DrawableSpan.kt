package com.example.config.view

import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan

/**
 * Shows a drawable inside text (a coin icon in a price line), at its intrinsic size.
 */
class DrawableSpan(private val drawable: Drawable, verticalAlignment: Int) : DynamicDrawableSpan(verticalAlignment) {
    override fun getDrawable(): Drawable {
        // The span measures and draws by the drawable's bounds. Unset bounds are 0 by 0 and would
        // show nothing, so they are set on every call.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        return drawable
    }
}
