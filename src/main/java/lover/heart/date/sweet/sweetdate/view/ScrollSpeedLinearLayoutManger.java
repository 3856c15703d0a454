/*
 * Linear layout manager whose vertical scrolling stays off until setScrollEnabled(true) and whose
 * smooth scrolls run at a speed set by scrollSpeedFactor.
 */
package lover.heart.date.sweet.sweetdate.view;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSmoothScroller;

public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

    /**
     * Divided by screen density in calculateSpeedPerPixel, so this sets the milliseconds spent per
     * pixel.
     */
    private float scrollSpeedFactor = .03f;
    private boolean scrollEnabled = false;
    private Context context;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled;
    }

    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }

    public void updateScrollSpeedFactor() {
        this.scrollSpeedFactor = context.getResources().getDisplayMetrics().density * .1f;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView rv, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(context) {
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // The result is milliseconds per pixel: after updateScrollSpeedFactor on a
                        // density-3 screen, 0.3 / 3 = 0.1 ms, so 1000 pixels take 100 ms; density
                        // cancels out, giving 0.1 ms per pixel on every screen.
                        return ScrollSpeedLinearLayoutManger.this.scrollSpeedFactor / displayMetrics.density;
                    }
                };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

}
