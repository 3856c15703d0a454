/*
 * Stand-in for MagicIndicator (net.lucode.hackware:magicindicator, not served): a title whose colour
 * changes with the selection (without the library's blended fade).
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

public class ColorTransitionPagerTitleView extends SimplePagerTitleView {
    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }
}
