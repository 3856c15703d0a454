package com.example.config.view.titles

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/** A tab title shown full size while its page is selected and smaller otherwise. */
class ScaleTransitionPagerTitleView(context: Context) : SimplePagerTitleView(context) {
    /**
     * Unselected titles draw at three quarters of full size.
     */
    private val minScale = 0.75f

    override fun onSelected(index: Int, totalCount: Int) {
        super.onSelected(index, totalCount)
        // Restores full size, since a title may have been shrunk on an earlier deselect.
        scaleX = 1f
        scaleY = 1f
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        super.onDeselected(index, totalCount)
        scaleX = minScale
        scaleY = minScale
    }
}
