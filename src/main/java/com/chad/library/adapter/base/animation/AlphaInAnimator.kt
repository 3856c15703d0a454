/*
 * Fades a view in by animating its alpha property from startAlpha up to fully opaque.
 */
package com.chad.library.adapter.base.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * 淡入效果
 */
class AlphaInAnimator(private val startAlpha: Float = 0f): BaseAnimation {
    override fun animators(view: View): Array<Animator> {
        // Linear over 300 ms. With the default startAlpha of 0, the view goes from invisible to
        // opaque.
        val alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", startAlpha, 1f);
        alphaAnimator.duration = 300
        alphaAnimator.interpolator = LinearInterpolator()
        return arrayOf(alphaAnimator)
    }
}
