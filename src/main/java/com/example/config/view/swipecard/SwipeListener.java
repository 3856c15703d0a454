/*
 * Callbacks from SwipeCallback for swipe progress, each completed swipe with its removed item, and
 * an emptied stack.
 */
package com.example.config.view.swipecard;

import androidx.recyclerview.widget.RecyclerView;

public interface SwipeListener<T> {
    void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction);
    void onSwiped(int position, RecyclerView.ViewHolder viewHolder, T item, int direction);
    void onEmpty();
}
