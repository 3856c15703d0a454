/*
 * ItemTouchHelper callback for the card stack that offers left and right swipes only when the
 * RecyclerView uses SlideLayoutManager and swipeEnabled is true. During a swipe, onChildDraw()
 * tilts the card by up to 15 degrees and reports the clamped drag ratio. A finished swipe removes
 * the item from the list given to the constructor, refreshes the adapter and reports the item, and
 * clearView() then resets the tilt. onEmpty follows the adapter's count, not the list's size.
 */
package com.example.config.view.swipecard;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Swipe callback for the card stack. onMove() always returns false, and swipes update both the local
 * items list and the listener.
 */
public class SwipeCallback<T> extends ItemTouchHelper.Callback {

    private final RecyclerView.Adapter adapter;
    private SwipeListener<T> listener;
    private List<T> items;
    /**
     * Starts false. isItemViewSwipeEnabled() returns it unchanged.
     */
    public boolean swipeEnabled = false;

    /**
     * The list is kept by reference, not copied, so swipes remove items from the caller's list.
     */
    public SwipeCallback(RecyclerView.Adapter adapter, List<T> items) {
        this.adapter = requireNonNull(adapter);
        this.items = requireNonNull(items);
    }

    private <T> T requireNonNull(T t) {
        if (t == null) {
            throw new NullPointerException();
        }
        return t;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        //移除触摸监听
        viewHolder.itemView.setOnTouchListener(null);
        // Under SlideLayoutManager, the only layout that allows swipes here, the swiped view sits
        // at position 0.
        int layoutPosition = viewHolder.getLayoutPosition();
        //删除本地维护的item
        T remove = null;
        try {
            remove = this.items.remove(layoutPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }

        adapter.notifyDataSetChanged();
        if (listener != null) {
            // The direction passed on is 1 for a left swipe and 4 for any other, plain codes
            // rather than the ItemTouchHelper flags that onSwiping() reports.
            listener.onSwiped(layoutPosition, viewHolder, remove, direction == ItemTouchHelper.LEFT ? 1 : 4);
        }
        // onEmpty is reported after onSwiped, and only when getItemCount() returns 0.
        if (adapter.getItemCount() == 0) {
            if (listener != null) {
                listener.onEmpty();
            }
        }
    }

    public void setSwipeListener(SwipeListener<T> listener) {
        this.listener = listener;
    }

    private float getSwipeThreshold(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Converts the inherited fractional threshold into pixels of RecyclerView width.
        return recyclerView.getWidth() * getSwipeThreshold(viewHolder);
    }

    /**
     * 滑动结束后的view恢复原状
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Resets the tilt applied in onChildDraw(), so a reused view starts upright.
        super.clearView(recyclerView, viewHolder);
        // 恢复旋转角度
        viewHolder.itemView.setRotation(0);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        //设置滑动方向
        return ItemTouchHelper.Callback.makeMovementFlags(0, recyclerView.getLayoutManager() instanceof SlideLayoutManager ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    /**
     * 此处可以实现侧滑时的视图跟随变化效果
     */
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        // 滑动中动画：根据X的滑动距离，计算出旋转的角度
        final View itemView = viewHolder.itemView;
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // The ratio is clamped to [-1, 1]. Example: width 1000 and a getSwipeThreshold() result of 0.5 give a
            // threshold of 500, so dX 250 yields 0.5.
            float swipeValue = dX / getSwipeThreshold(recyclerView, viewHolder);
            if (swipeValue > 1) {
                swipeValue = 1;
            } else if (swipeValue < -1) {
                swipeValue = -1;
            }
            // The tilt is 15 degrees per unit of ratio, so ±1 gives ±15 degrees and a ratio of 0.5
            // gives 7.5.
            float degree = 10 * 1.5f * swipeValue;
            itemView.setRotation(degree);
            // onSwiping 滑动中回调
            if (listener != null) {
                if (swipeValue != 0) {
                    listener.onSwiping(viewHolder, swipeValue, swipeValue < 0 ? ItemTouchHelper.LEFT : ItemTouchHelper.RIGHT);
                } else {
                    // A ratio of exactly 0 is reported with direction 1, which is neither
                    // ItemTouchHelper flag.
                    listener.onSwiping(viewHolder, swipeValue, 1);
                }
            }
        }

    }

}
