/*
 * A bottom tab bar that inflates a base layout, then builds one item per TabEntity, each an equal
 * share of screen width and 80dp tall. Each item and its click area are tagged with the tab index,
 * and a tap passes that index to the OnTabSelectListener. setCurrentTab gives one tab its selected
 * icon and the others their unselected icons, showing the indicator line only when that entity's
 * selected flag is true. setTabSelected sets that flag and the line directly, and setUnreadText
 * shows or hides a badge. All these setters find the item for index i with getChildAt(i).
 */
package lover.heart.date.sweet.sweetdate.view.widget.tab;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.social.livechat.videocall.text.R;

import java.util.ArrayList;

import lover.heart.date.sweet.sweetdate.utils.SystemUtil;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 底部tab
 */
public class LoveBottomTab extends LinearLayout {
    /**
     * Kept so that setTabEntities can inflate items after construction.
     */
    Context context;
    OnTabSelectListener tabSelectListener;

    public LoveBottomTab(Context context) {
        super(context);
        this.context = context;
        inflateLayout(context);
    }


    public LoveBottomTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateLayout(context);
    }

    public LoveBottomTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.love_bottom_bar_layout, this, true);
    }

    public void setTabSelected(int i,boolean isSelected) {
        // Ignores indexes outside the list and calls made before setTabEntities; the same guard
        // appears in the other setters.
        if (i < 0 || tabEntities == null || tabEntities.size() < 1 || i > tabEntities.size() - 1)
            return;
        // Stores the flag so that a later setCurrentTab respects it for the current tab.
        tabEntities.get(i).selected = isSelected;
        View childAt = getChildAt(i);
        if(isSelected){
            childAt.findViewById(R.id.line).setVisibility(View.VISIBLE);
        }else{
            // GONE here, whereas setCurrentTab uses INVISIBLE, which keeps the line's space.
            childAt.findViewById(R.id.line).setVisibility(View.GONE);
        }
        invalidate();
    }
    // 设置已读未读
    public void setUnreadText(int i, String text) {
        if (i < 0 || tabEntities == null || tabEntities.size() < 1 || i > tabEntities.size() - 1)
            return;
        AppCompatTextView child =
                (AppCompatTextView) this.getChildAt(i).findViewById(R.id.unread);
        // Null or empty text hides the badge; anything else is shown as given.
        if (!TextUtils.isEmpty(text)){
            child.setVisibility(View.VISIBLE);
            child.setText(text);
            invalidate();
        }else {
            child.setVisibility(GONE);
            invalidate();
        }
    }

    // 设置tab 图标
    public void setCurrentTab(int i) {
        if (i < 0 || tabEntities == null || tabEntities.size() < 1 || i > tabEntities.size() - 1)
            return;
        for (int i1 = 0; i1 < tabEntities.size(); i1++) {
            View child = this.getChildAt(i1);
            ImageView icon = child.findViewById(R.id.home_icon);
            View line = child.findViewById(R.id.line);
            // For example, with three tabs and i = 1, tab 1 gets its selected icon and shows the
            // line only if its selected flag is true, while tabs 0 and 2 get unselected icons and
            // hidden lines.
            if (i1 == i) {
                icon.setImageResource(tabEntities.get(i1).getSelectedIcon());
                if(tabEntities.get(i1).selected){
                    line.setVisibility(View.VISIBLE);
                }else {
                    line.setVisibility(View.INVISIBLE);
                }
            } else {
                icon.setImageResource(tabEntities.get(i1).getUnselectedIcon());
                line.setVisibility(View.INVISIBLE);
            }
        }
        invalidate();
    }

    ArrayList<TabEntity> tabEntities;

    public void setTabEntities(ArrayList<TabEntity> tabEntities1) {
        tabEntities = tabEntities1;
        // With a null list no items are added, and the setters then return early.
        if (tabEntities == null) return;
        for (int i = 0; i < tabEntities.size(); i++) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.love_bottom_bar_item, null);
            String title = "setTabEntities: " + tabEntities.get(i).title + ","
                    + tabEntities.get(i).getUnselectedIcon();

            ConstraintLayout root = (ConstraintLayout) view;
            // Each item gets an equal share of SystemUtil.INSTANCE.getScreenWidth(context) and a height of 80dp; for
            // example, 1080 over 4 tabs gives 270 each. An empty list adds no items, so the
            // division never runs.
            LinearLayout.LayoutParams params = new LayoutParams(SystemUtil.INSTANCE.getScreenWidth(context) / tabEntities.size(),
                    AutoSizeUtils.dp2px(context,80));
            root.setLayoutParams(params);
            ImageView icon = root.findViewById(R.id.home_icon);
            AppCompatTextView unread = root.findViewById(R.id.unread);
            TextView text = root.findViewById(R.id.home_title);
            View clickView = root.findViewById(R.id.click_area);
            text.setText(tabEntities.get(i).getTitle());
            icon.setImageResource(tabEntities.get(i).getUnselectedIcon());
            // The listener is read at click time, so setTabSelectListener may be called after
            // this.
            clickView.setOnClickListener(v -> {
                // Reads the index stored on the click area below; the click cannot fire before
                // that tag is set.
                int tag = (int) v.getTag();
                if (tabSelectListener != null) {
                    tabSelectListener.onTabSelected(tag);
                }
            });
            root.setTag(i);
            clickView.setTag(i);
            // Inserting at index i lets getChildAt(i) in the setters find tab i.
            this.addView(root, i);
        }
        invalidate();
    }

    public void setTabSelectListener(OnTabSelectListener listener) {
        tabSelectListener = listener;
    }



}
