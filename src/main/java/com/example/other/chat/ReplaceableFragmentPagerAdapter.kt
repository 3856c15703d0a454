/*
 * Feeds a ViewPager from a fragment list that can be swapped whole at runtime. replaceFragments
 * removes the old fragments from the FragmentManager, then refills the list and notifies the
 * adapter. getItemPosition returns POSITION_NONE, so the pager then rebuilds every page.
 */
package com.example.other.chat

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import java.util.ArrayList

class ReplaceableFragmentPagerAdapter(
    private val fragmentManager: FragmentManager,
    private val fragments: ArrayList<Fragment>
) : FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
    fun replaceFragments(fragments: java.util.ArrayList<Fragment>) {
        val oldFragments = this.fragments
        //先把老的fragment从fragmentmanager中移除
        fragmentManager
            .beginTransaction()
            .apply {
                // oldFragments is the same list object as this.fragments, so this loop must run
                // before the clear below empties it.
                for (ft in oldFragments) {
                    remove(ft)
                }
                commitNowAllowingStateLoss()
            }
        fragmentManager.executePendingTransactions()

        //更新fragments， 然后刷新数据
        this.fragments.clear()
        this.fragments.addAll(fragments)
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemPosition(`object`: Any): Int {
        //防止刷新数据的时候adapter里面数据的不变化
        return POSITION_NONE
    }
}
