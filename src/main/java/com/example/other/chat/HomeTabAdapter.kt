/*
 * Serves a fixed list of fragments to a ViewPager, one page per list entry, in list order.
 */
package com.example.other.chat

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import java.util.ArrayList

class HomeTabAdapter(
    fm: FragmentManager,
    private val fragments: ArrayList<Fragment>
) : FragmentPagerAdapter(fm) {
    private var idOffset: Int = 0

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    /**
     * FragmentPagerAdapter keys each page's fragment by this ID; with idOffset 0, page 2 gets ID
     * 2.
     */
    override fun getItemId(position: Int): Long {
        return (idOffset + position).toLong()
    }
}
