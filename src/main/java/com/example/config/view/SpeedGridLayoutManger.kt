/*
 * A GridLayoutManager that reports span-count changes to one optional listener and runs smooth
 * scrolls with SpeedLinearLayoutManger.SlowScroller.
 */
package com.example.config.view

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A grid whose smooth scrolls run slower than the default, and that tells a listener when its
 * number of columns changes.
 */
class SpeedGridLayoutManger(context: Context?, spanCount: Int, orientation: Int, reverseLayout: Boolean) :
    GridLayoutManager(context, spanCount, orientation, reverseLayout) {

    fun interface OnSpanChangeListener {
        fun onSpanChanged(index: Int)
    }

    private var spanChangeListener: OnSpanChangeListener? = null

    fun setOnSpanChangeListener(listener: OnSpanChangeListener?) {
        spanChangeListener = listener
    }

    override fun setSpanCount(spanCount: Int) {
        // Compared before super, while the old count is still readable; setting the same count
        // again, such as 3 to 3, notifies nobody.
        val changed = spanCount != this.spanCount
        super.setSpanCount(spanCount)
        // The listener receives the new span count.
        if (changed) spanChangeListener?.onSpanChanged(spanCount)
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        // The state argument is not read; the scroller simply targets the requested position.
        startSmoothScroll(SpeedLinearLayoutManger.SlowScroller(recyclerView.context).apply { targetPosition = position })
    }
}
