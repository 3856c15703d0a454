/*
 * Shows an ImageView in grayscale by setting a color filter whose matrix has zero saturation,
 * replacing any earlier filter.
 */
package com.example.config.view

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.widget.ImageView

object GrayscaleHelper {
    fun applyGrayscale(imageView: ImageView) {
        val matrix = ColorMatrix()
        matrix.setSaturation(0.0f)
        val filter = ColorMatrixColorFilter(matrix)
        imageView.colorFilter = filter
    }
}
