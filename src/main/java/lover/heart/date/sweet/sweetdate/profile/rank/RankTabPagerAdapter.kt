/*
 * Backs a ViewPager with a prebuilt fragment list: the page count is the list size, each position
 * returns that list entry, and pages other than the current one stay below resumed.
 */
package lover.heart.date.sweet.sweetdate.profile.rank

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class RankTabPagerAdapter(
    private var fragments: List<Fragment>,
    fm: FragmentManager,
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
