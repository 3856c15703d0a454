/*
 * Adds spacing around the items of a RecyclerView that uses a LinearLayoutManager. In vertical
 * lists every item gets all four gaps. In horizontal lists each item gets left, top and bottom
 * gaps, and the last item also gets a right gap when includeEdge is set.
 */
package com.example.config.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 间隔样式
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int horizontalSpace;
    private int verticalSpace;
    public boolean includeEdge = true;//是否包含边缘间隔，默认为TRUE

    /*构造方法*/
    public SpaceItemDecoration(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    // 设置每一项的间隔
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast needs a LinearLayoutManager or a subclass of it; any other manager throws
        // ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        // 1 is LinearLayoutManager.VERTICAL. Because each item pads both top and bottom,
        // neighbours end up twice verticalSpace apart, so 8 gives 16.
        if (layoutManager.getOrientation() == 1) {
            //竖直方向的
            outRect.bottom = verticalSpace;
            outRect.top = verticalSpace;
            outRect.right = horizontalSpace;
            outRect.left = horizontalSpace;
        } else {
            //水平方向的
            //最后一项且包含边缘时，需要右部间隔
            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1 && includeEdge) {
                // Items only pad on the left, so this right gap is the only spacing after the
                // final item.
                outRect.right = horizontalSpace;
            }
            outRect.top = verticalSpace;
            outRect.left = horizontalSpace;
            outRect.bottom = verticalSpace;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Nothing is drawn beyond the default; the spacing comes from the offsets alone.
        super.onDraw(c, parent, state);
    }
}
