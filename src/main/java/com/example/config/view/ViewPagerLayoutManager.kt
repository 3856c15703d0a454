package com.example.config.view

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * A list that pages like a ViewPager, one full-size item at a time (the vertical video feed), and
 * tells a PageSelectedListener which page settled (the first once it is laid out) and which left.
 */
class ViewPagerLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout), RecyclerView.OnChildAttachStateChangeListener {

    private val snapHelper = PagerSnapHelper()
    private var listener: PageSelectedListener? = null
    /** The last scroll's direction: positive towards the end of the list. */
    private var drift = 0
    /** Whether the first page was reported: it is selected once laid out, before any scroll. */
    private var firstPageReported = false

    fun setPageListener(listener: PageSelectedListener?) {
        this.listener = listener
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        // Makes each fling and drag end on a whole page; findSnapView below depends on it.
        snapHelper.attachToRecyclerView(view)
        // Removed first so attaching to a window again does not register this listener twice.
        view.removeOnChildAttachStateChangeListener(this)
        view.addOnChildAttachStateChangeListener(this)
    }

    override fun onChildViewAttachedToWindow(view: View) {
        // Fires when a child attaches while it is the only one, as when the first page appears in
        // an empty list.
        if (childCount == 1) listener?.onInitComplete()
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        // True when the last scroll moved towards the end, or no scroll has happened yet (drift
        // 0).
        listener?.onPageRelease(drift >= 0, getPosition(view))
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        // Nothing settles until a scroll, so the first laid-out page is reported as if scrolling
        // had just stopped; only once, and only with children.
        if (!firstPageReported && childCount > 0) {
            firstPageReported = true
            onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE)
        }
    }

    override fun onScrollStateChanged(state: Int) {
        // Only a finished scroll selects a page; dragging and settling report nothing.
        if (state != RecyclerView.SCROLL_STATE_IDLE) return
        // No snap view with no children: nothing is reported.
        val page = snapHelper.findSnapView(this) ?: return
        val position = getPosition(page)
        // The second argument is true only on the last item.
        listener?.onPageSelected(position, position == itemCount - 1)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        // Records the requested distance, even when super scrolls less at an edge.
        drift = dy
        return super.scrollVerticallyBy(dy, recycler, state)
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        drift = dx
        return super.scrollHorizontallyBy(dx, recycler, state)
    }
}
