/*
 * Stand-in for MagicIndicator (net.lucode.hackware:magicindicator, not served): makes the indicator
 * follow the pager's selected page.
 */
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

public final class ViewPagerHelper {
    public static void bind(MagicIndicator indicator, ViewPager pager) {
        // Only selections are forwarded; the library also forwards scroll offsets and scroll
        // state.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
        indicator.onPageSelected(pager.getCurrentItem());
    }
}
