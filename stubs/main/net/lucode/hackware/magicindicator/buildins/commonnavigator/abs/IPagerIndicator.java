/*
 * Stand-in for MagicIndicator (net.lucode.hackware:magicindicator, not served): the mark under the
 * selected title.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    /** The title views, in order, whose places the mark follows. */
    void onPositionDataProvide(List<View> titles);

    void onPageSelected(int position);
}
