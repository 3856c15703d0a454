/*
 * RecyclerView layout manager for a card stack that lays out only the adapter item at position 0,
 * centred horizontally with a fifth of the spare height above it. That view becomes topView and
 * gets a touch listener. A press on it hands it to the ItemTouchHelper to start a swipe when more
 * than one item exists, and otherwise calls the EmptyListener.
 */
package com.example.config.view.swipecard;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SlideLayoutManager extends RecyclerView.LayoutManager {

    private View topView;

    public interface EmptyListener {
        void onEmpty();
    }

    private EmptyListener emptyListener;
    private RecyclerView recyclerView;
    private ItemTouchHelper itemTouchHelper;

    /**
     * Both arguments are required; a null throws NullPointerException.
     */
    public SlideLayoutManager(RecyclerView recyclerView , ItemTouchHelper itemTouchHelper) {
        this.recyclerView = requireNonNull(recyclerView);
        this.itemTouchHelper = requireNonNull(itemTouchHelper);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }


    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        //将view全部缓存，避免重新布局时重复创建
        detachAndScrapAttachedViews(recycler);
        final int itemCount = getItemCount();
        //遍历，布置每一个item view
        //手动控制个数：对View 进行个数限制，此处效果是：只显示一个ViewHolder（View），避免视图之间的重叠变形等
        for (int i = (itemCount >= 1? 1 : itemCount) - 1; i >= 0; i--) {
            final View view = recycler.getViewForPosition(i);
            addView(view);
            //测量item view
            measureChildWithMargins(view,0,0);
            //只显示一个ViewHolder（View），则计算、布局居中显示:先获取每个View的大小，使其居中布置
            int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
            // Example: a 1080 by 1920 layout and a 900 by 1420 card give spaces of 180 and 500, so
            // the card spans left 90 to 990 and top 100 to 1520.
            int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);
            //水平居中，上方留出剩余高度的1/5
            layoutDecoratedWithMargins(
                view,
                widthSpace / 2,
                heightSpace / 5,
                widthSpace / 2 + getDecoratedMeasuredWidth(view),
                heightSpace / 5  + getDecoratedMeasuredHeight(view));
            if(i == 0){
                topView = view;
                // The listener is attached on each layout, and SwipeCallback.onSwiped removes it
                // from the swiped view.
                topView.setOnTouchListener(touchListener);
                String message = "000playtest:" + topView.toString();
            }else {
                String message = "111playtest:" + view.toString();
            }
        }
    }

    public View getTopView() {
        return topView;
    }


    private <T> T requireNonNull(T recyclerView) {
        if(recyclerView ==null ){
            throw new NullPointerException();
        }
        return recyclerView;
    }

    public void setEmptyListener(EmptyListener emptyListener) {
        this.emptyListener = emptyListener;
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            //获取Item个数，如果数量小于等于1，直接返回不作处理，避免滚动一个看不见的View
            if (getItemCount() <= 1) {
                if (emptyListener != null) {
                    emptyListener.onEmpty();
                }
                return false;
                //数量大于1，正常处理
            } else {
                //获取ViewHolder
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(v);
                //不同的触摸事件
                switch (event.getActionMasked()) {
                    //按下
                    case MotionEvent.ACTION_DOWN:
                        //让ItemTouchHelper负责滑动这个View
                        itemTouchHelper.startSwipe(viewHolder);
                        break;
                    //其它事件会被传递给recyclerView，影响重叠
                    default:
                        return false;
                }
            }
            return true;
        }
    };

}
