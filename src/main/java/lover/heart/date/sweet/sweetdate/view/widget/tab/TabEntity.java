/*
 * Plain data for one bottom tab; the icon fields hold resource ids. selected starts true, so the
 * current tab shows its indicator line until setTabSelected(i, false) clears it.
 */
package lover.heart.date.sweet.sweetdate.view.widget.tab;

/**
 * tab 数据：标题、选中/未选中图标、是否显示指示线
 */
public class TabEntity {
    public String title;
    public int selectedIcon;
    public int unselectedIcon;
    public boolean selected = true;

    public TabEntity(String title) {
        this.title = title;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }

    public String getTitle() {
        return title;
    }

    public int getUnselectedIcon() {
        return unselectedIcon;
    }

    public void setSelectedIcon(int selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public void setUnselectedIcon(int unselectedIcon) {
        this.unselectedIcon = unselectedIcon;
    }
}
