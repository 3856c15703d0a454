package com.example.config.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A frame whose children are clipped to rounded corners.
 */
class CornerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    init {
        // The radius is 12dp in pixels, e.g. 36 px at density 3.
        outlineProvider = RoundOutlineProvider(12 * resources.displayMetrics.density)
        // Without this the outline only shapes the shadow, and the children are not clipped.
        clipToOutline = true
    }
}
