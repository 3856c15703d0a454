/*
 * Measures the soft keyboard height with an invisible popup window that has zero width and full
 * height and is shown at 0,0 over the activity's content view. Whenever the popup's content lays
 * out, updateKeyboardHeight() subtracts the bottom of the visible window frame from the display
 * height. It records non-zero results per orientation and passes the value and orientation to the
 * KeyboardListener. No height arrives until show() has succeeded, which needs the content view
 * attached to a window; release() stops delivery and closes the popup.
 */
package com.example.config.view.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.example.config.AppContextProvider;
import com.example.config.R;

public class KeyboardHelper extends PopupWindow {
    private Activity activity;
    private KeyboardListener listener;
    private View popupView;
    private View anchorView;
    private int portraitHeight;
    private int landscapeHeight;


    public KeyboardHelper(Activity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.popupwindow,null,false);
        this.setContentView(popupView);

        /**
         *监听逻辑：当键盘弹出时，整个popupWindow会被压缩，当visibleFrame变小的时候，说明键盘弹出了或者键盘状态改变了，
         * 当键盘高度为0时，说明完全没有键盘将要弹出，键盘已经收起,用弹窗高度减去Frame高度就为键盘的高度
         * */
        // 设置 SOFT_INPUT_ADJUST_RESIZE，这个属性表示Activity的主窗口总是会被调整大小，从而保证软键盘显示空间。从而方便我们计算软件盘的位移
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        // 弹窗的宽设置为0，高设置为MATCH_PARENT，使弹窗不可见
        anchorView = activity.findViewById(android.R.id.content);
        this.setWidth(0);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Fires on every layout pass of the popup content, including each resize caused by the
        // keyboard opening, closing or changing height.
        popupView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout() {
                if (popupView != null){
                    updateKeyboardHeight();
                }
            }
        });
    }

    private int getOrientation(){
        return activity.getResources().getConfiguration().orientation;
    }

    /**
     * Example: a display height of 2340 and a visible frame ending at 1500 give a keyboard height
     * of 840, reported with the current orientation; a frame reaching 2340 gives 0, which is
     * reported without touching the stored heights.
     */
    private void updateKeyboardHeight(){
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        Rect frame = new Rect();
        popupView.getWindowVisibleDisplayFrame(frame);
        int orientation = getOrientation();
        // 屏幕高度减去可见区域的底部即为键盘高度
        int keyboardHeight = size.y - frame.bottom;
        // 当键盘等于0的时候，说明完全没有键盘即将弹出，键盘已经收起
        if(keyboardHeight == 0){
            // 当高度为0的时候，说明键盘即将收起
            notifyListener(0, orientation);
        }else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Each non-zero reading overwrites the last one for its orientation and a zero never
            // does, so the field keeps the most recent open height.
            portraitHeight = keyboardHeight;
            notifyListener(keyboardHeight, orientation);
        } else {
            landscapeHeight = keyboardHeight;
            notifyListener(keyboardHeight, orientation);
        }
    }

    private void notifyListener(int height, int orientation){
        if (listener != null){
            listener.onKeyboardHeightChanged(height, orientation);
        }
    }

    /**
     * Clearing the listener first means layout callbacks after this point reach no one, because
     * notifyListener() skips a null listener.
     */
    public void release() {
        listener = null;
        dismiss();

    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * Called when a request to show the soft keyboard left it hidden (ShowSoftInputResultReceiver):
     * toggles the keyboard, so that it shows.
     */
    public static void showSoftInputAgain() {
        InputMethodManager manager = (InputMethodManager) AppContextProvider.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // This is a toggle: if the keyboard is already visible, the call hides it instead.
        manager.toggleSoftInput(0, 0);
    }

    public void show() {
        // Does nothing while already showing or while the content view has no window token, for
        // example before the activity window is attached; the caller must call show() again later.
        if (!this.isShowing() && anchorView.getWindowToken() != null) {
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            showAtLocation(this.anchorView, Gravity.NO_GRAVITY,0,0);
        }
    }
}
