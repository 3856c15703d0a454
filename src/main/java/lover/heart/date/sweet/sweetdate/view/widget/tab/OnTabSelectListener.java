/*
 * Receives the index of the tapped bottom tab, read from its tag.
 */
package lover.heart.date.sweet.sweetdate.view.widget.tab;

public interface OnTabSelectListener {
    void onTabSelected(int position);
}
