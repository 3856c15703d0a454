/*
 * Sets each gift cell's spacing from its adapter position: 4 dp on left, right and bottom, and 4
 * dp on top only where the position is a multiple of spanCount.
 */
package com.example.config.view

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps between the cells of a gift grid of spanCount rows.
 */
class GiftItemDecoration(context: Context?, private val spanCount: Int = 2) : RecyclerView.ItemDecoration() {
    private val space = ((context?.resources?.displayMetrics?.density ?: 1f) * 4).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // With spanCount 2, positions 0, 2 and 4 get the top gap, while 1, 3 and 5 get none.
        outRect.set(space, if (position % spanCount == 0) space else 0, space, space)
    }
}
