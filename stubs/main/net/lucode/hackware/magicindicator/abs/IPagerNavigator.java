/*
 * Stand-in for MagicIndicator (net.lucode.hackware:magicindicator, not served): what a MagicIndicator
 * shows, told of the pager's moves.
 */
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageSelected(int position);

    void notifyDataSetChanged();
}
