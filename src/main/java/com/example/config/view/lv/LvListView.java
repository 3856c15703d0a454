/*
 * Shows a ListView that the user cannot touch and that advances one row per scrollToNext call,
 * sizing rows so showViewCount fit the height. It moves the highlight colour from one visible
 * child to the next when a scroll begins, and wraps back to row 0 after maxPosition steps.
 * scrollCount, currentItem and the animating flag are shared between scrollToNext and
 * onScrollStateChanged. setActivity must be called or no colour changes run.
 */
package com.example.config.view.lv;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.config.R;

/**
 * 在onLayout的时候，调整每一个Item的高度，使得占用的高度为总高度的1/showViewCount
 */
public class LvListView extends ListView implements AbsListView.OnScrollListener{
    private int showViewCount;//可见的个数
    private int itemHeight;//每一个View的高度
    private int currentItem = 1;//选中项
    /**
     * Adapter count minus 2, set in onLayout; with 3 strings tripled by LoopTextAdapter it is 7.
     */
    private int maxPosition;//总的数量-2就是最大的滚动量
    private Activity activity;
    private boolean animating = false;//正在播放动画
    private int scrollCount = 0;  //记录已经滚动的次数

    public LvListView(Context context) {
        this(context, null);
    }

    /**
     * Each call scrolls one row down over 500ms. When scrollCount reaches maxPosition it resets to
     * 0, marks the wrap as animating, fades the current highlight and scrolls back to the top over
     * 1000ms. With maxPosition 7, calls 1 to 6 step down and the 7th wraps.
     */
    public void scrollToNext() {
        scrollCount++;
        if (scrollCount == maxPosition) {
            scrollCount = 0;
            animating = true;
            // 最后一位到第一位，会有一个动画
            animateTextColor(getChildAt(currentItem), 1f, 0.6f);
            smoothScrollToPositionFromTop(scrollCount, 0, 1000);
        } else {
            smoothScrollToPositionFromTop(scrollCount, 0, 500);
        }
    }

    // 颜色变化
    public void animateTextColor(final View targetView, final float fromValue,final float toValue) {
        if (activity == null) {
            return;
        }
        // The animated value is read, but the colour is chosen only by direction: rising means
        // highlight colour, falling means normal colour.
        final ValueAnimator anim = ValueAnimator.ofFloat(fromValue, toValue);
        anim.setDuration(1000);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                if (targetView != null) {
                    if (fromValue < toValue) {
                        TextView textView = (TextView) targetView.findViewById(R.id.content);
                        textView.setTextColor(getResources().getColor(R.color.common_textcolor));
                    } else {
                        TextView textView = (TextView) targetView.findViewById(R.id.content);
                        textView.setTextColor(getResources().getColor(R.color.videomatchstart_textcolor));
                    }
                }
            }

        });
        // The start is posted to the UI thread through the activity given to setActivity.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                anim.start();
            }
        });

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Heights are reapplied only when the bounds change; with showViewCount 0 the rows keep
        // their own heights.
        if (changed) {
            if (showViewCount > 0) {
                //每一项的高度 = 可见区域高度 / 可见个数
                itemHeight = getHeight() / showViewCount;
                //循环给每个View指定高度
                for (int i = 0; i < getChildCount(); i++) {
                    // The cast requires every row's root view to be a FrameLayout.
                    FrameLayout rl = (FrameLayout) getChildAt(i);
                    rl.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, itemHeight));
                }
            }
            // maxPosition is read here, so the adapter must be set before layout or getAdapter()
            // returns null.
            maxPosition = getAdapter().getCount() - 2;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false stops the user from dragging the list; it only moves through
        // scrollToNext.
        return false;
    }

    public LvListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LvListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LvListView);
        // showViewCount defaults to 0 when the attribute is absent, which turns off the row sizing
        // in onLayout.
        showViewCount = a.getInt(R.styleable.LvListView_showViewCount, 0);
        a.recycle();
        setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // At the start of a normal step the visible child at currentItem fades and the next one is
        // highlighted, and currentItem moves to 2. During a wrap this is skipped.
        if(scrollState == SCROLL_STATE_FLING) {
            if(!animating) {
                animateTextColor(view.getChildAt(currentItem),1f,0.6f);//前一位恢复原色
                animateTextColor(view.getChildAt(currentItem+1),0.6f,1f);//后一位变为选中色
                currentItem = 2;
            }
        }else if(scrollState == SCROLL_STATE_IDLE) {
            // Once the wrap scroll settles, the flag is cleared and the highlight index returns to
            // row 1.
            if(animating) {
                animating = false;
                currentItem = 1;
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
