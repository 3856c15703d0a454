/*
 * Builds keyframe-driven ObjectAnimators for a view: a horizontal shake, and a squash-then-grow
 * bounce combined with a rotation wobble. Each method only constructs the animator and sets its
 * duration; the caller must start it. Both animations end on their rest values (zero offset, scale
 * 1, rotation 0), so a finished run leaves the view where it began.
 */
package com.example.config

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View

object ViewAnimator {
    /**
     * 视图左右抖动效果
     */
    fun shakeView(view: View, shakeDistance: Int, duration: Int): ObjectAnimator {
        // Keyframes alternate between -d and +d before returning to 0. For example, shakeDistance
        // 10 gives 0, -10, 10, -10, 10, -10, 10, 0 px. The first swings are 0.1 of the duration
        // apart and later ones 0.2 apart, so the shake slows after the first 30%.
        val pvhTranslateX =
            PropertyValuesHolder.ofKeyframe(
                View.TRANSLATION_X,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(.1f, (-shakeDistance).toFloat()),
                Keyframe.ofFloat(.2f, shakeDistance.toFloat()),
                Keyframe.ofFloat(.3f, (-shakeDistance).toFloat()),
                Keyframe.ofFloat(.5f, shakeDistance.toFloat()),
                Keyframe.ofFloat(.7f, (-shakeDistance).toFloat()),
                Keyframe.ofFloat(.9f, shakeDistance.toFloat()),
                Keyframe.ofFloat(1f, 0f)
            )
        // The Int duration is widened to milliseconds for the animator.
        return ObjectAnimator.ofPropertyValuesHolder(view, pvhTranslateX)
            .setDuration(duration.toLong())
    }

    /**
     * 缩放并左右摆动的回弹动画效果
     */
    fun playBounceAnimation(view: View?, scaleFactor: Float): ObjectAnimator? {
        // A null view yields a null animator, so callers must null-check before calling start.
        if (view == null) {
            return null
        }
        // Scale dips to 0.8 for the first 20%, jumps to 1.3 and holds until 90%, then settles back
        // to 1.0 in the last 10%. X and Y share the same keyframes, so the view keeps its aspect
        // ratio.
        val pvhScaleX =
            PropertyValuesHolder.ofKeyframe(
                View.SCALE_X,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.1f, 0.8f),
                Keyframe.ofFloat(.2f, 0.8f),
                Keyframe.ofFloat(.3f, 1.3f),
                Keyframe.ofFloat(.4f, 1.3f),
                Keyframe.ofFloat(.5f, 1.3f),
                Keyframe.ofFloat(.6f, 1.3f),
                Keyframe.ofFloat(.7f, 1.3f),
                Keyframe.ofFloat(.8f, 1.3f),
                Keyframe.ofFloat(.9f, 1.3f),
                Keyframe.ofFloat(1f, 1.0f)
            )
        val pvhScaleY =
            PropertyValuesHolder.ofKeyframe(
                View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.1f, 0.8f),
                Keyframe.ofFloat(.2f, 0.8f),
                Keyframe.ofFloat(.3f, 1.3f),
                Keyframe.ofFloat(.4f, 1.3f),
                Keyframe.ofFloat(.5f, 1.3f),
                Keyframe.ofFloat(.6f, 1.3f),
                Keyframe.ofFloat(.7f, 1.3f),
                Keyframe.ofFloat(.8f, 1.3f),
                Keyframe.ofFloat(.9f, 1.3f),
                Keyframe.ofFloat(1f, 1.0f)
            )
        // Rotation swings by 6 degrees times scaleFactor, so scaleFactor 0.5 gives ±3 degrees.
        // scaleFactor affects only the rotation, not the scale keyframes.
        val pvhRotation =
            PropertyValuesHolder.ofKeyframe(
                View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.1f, -6f * scaleFactor),
                Keyframe.ofFloat(0.2f, -6f * scaleFactor),
                Keyframe.ofFloat(0.3f, 6f * scaleFactor),
                Keyframe.ofFloat(0.4f, -6f * scaleFactor),
                Keyframe.ofFloat(0.5f, 6f * scaleFactor),
                Keyframe.ofFloat(0.6f, -6f * scaleFactor),
                Keyframe.ofFloat(0.7f, 6f * scaleFactor),
                Keyframe.ofFloat(0.8f, -6f * scaleFactor),
                Keyframe.ofFloat(0.9f, 6f * scaleFactor),
                Keyframe.ofFloat(1f, 0f)
            )
        // All three holders run together on one animator for a fixed 800 ms, regardless of
        // scaleFactor.
        return ObjectAnimator.ofPropertyValuesHolder(view, pvhScaleX, pvhScaleY, pvhRotation)
            .setDuration(800L)
    }
}
