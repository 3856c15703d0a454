package com.example.config.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 间隔样式
 */
public class SpaceItemDecoration extends RecyclerView.n {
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
    public void h(Rect outRect, View view, RecyclerView parent, RecyclerView.y state) {
        // This assumes a LinearLayoutManager; any other layout manager makes the cast throw.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        // A value of 1 is taken as the vertical branch, which pads all four sides equally.
        if (layoutManager.B2() == 1) {
            //竖直方向的
            outRect.bottom = verticalSpace;
            outRect.top = verticalSpace;
            outRect.right = horizontalSpace;
            outRect.left = horizontalSpace;
        } else {
            //水平方向的
            //最后一项且包含边缘时，需要右部间隔
            if (parent.getChildAdapterPosition(view) == layoutManager.j0() - 1 && includeEdge) {
                outRect.right = horizontalSpace;
            }
            outRect.top = verticalSpace;
            outRect.left = horizontalSpace;
            outRect.bottom = verticalSpace;
        }
    }

    @Override
    public void j(Canvas c, RecyclerView parent, RecyclerView.y state) {
        super.j(c, parent, state);
    }
}
