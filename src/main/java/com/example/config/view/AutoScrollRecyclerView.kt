package com.example.config.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * A strip of a girl's photos that keeps scrolling slowly by itself while it is on screen.
 */
class AutoScrollRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    private val step = object : Runnable {
        override fun run() {
            // Two pixels every 16 ms is about 125 px per second, roughly one step per 60 Hz frame.
            scrollBy(STEP_PX, 0)
            postDelayed(this, FRAME_MS)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Scrolling starts only once the view is attached, so an off-screen strip posts no work.
        postDelayed(step, FRAME_MS)
    }

    override fun onDetachedFromWindow() {
        // Removed before super so that no step runs after detach and keeps the view alive.
        removeCallbacks(step)
        super.onDetachedFromWindow()
    }

    private companion object {
        const val STEP_PX = 2
        const val FRAME_MS = 16L
    }
}
