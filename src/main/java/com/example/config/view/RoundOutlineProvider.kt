package com.example.config.view

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * A rounded-rectangle outline over the whole view; with clipToOutline the view is drawn inside it.
 */
class RoundOutlineProvider(private val radius: Float) : ViewOutlineProvider() {
    /**
     * Uses the view's size when the outline is asked for; before the first layout both are 0 and
     * the outline is empty.
     */
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}
