package com.example.config.view

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * A linear list whose smooth scrolls run slower than the default, so an automatic scroll can be followed.
 */
class SpeedLinearLayoutManger(context: Context?, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        startSmoothScroll(SlowScroller(recyclerView.context).apply { targetPosition = position })
    }

    /** Scrolls at MILLIS_PER_INCH, four times slower than RecyclerView's default. */
    class SlowScroller(context: Context) : LinearSmoothScroller(context) {
        /**
         * Milliseconds per pixel: at 420 dpi, 100 / 420 ≈ 0.24 ms, so a 1000 px scroll takes about
         * 240 ms.
         */
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float = MILLIS_PER_INCH / displayMetrics.densityDpi

        companion object {
            private const val MILLIS_PER_INCH = 100f
        }
    }
}
