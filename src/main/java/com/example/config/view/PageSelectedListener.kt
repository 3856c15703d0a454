package com.example.config.view

/**
 * The pages of a ViewPagerLayoutManager list: the first page laid out, a page scrolled away
 * (isBottom: the list moved towards its end), and the page that settled in view.
 * Implementers must define all three callbacks; none has a default.
 */
interface PageSelectedListener {

    fun onInitComplete()

    fun onPageRelease(isBottom: Boolean, position: Int)

    fun onPageSelected(position: Int, isBottom: Boolean)

}
