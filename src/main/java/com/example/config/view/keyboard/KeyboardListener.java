package com.example.config.view.keyboard;

/**
 * Height 0 means the keyboard is hidden.
 */
public interface KeyboardListener {

    /**
     * 键盘高度改变后的回调
     *
     * @param height      键盘高度
     * @param orientation 方向 @see {@link android.content.res.Configuration#orientation}
     */
    void onKeyboardHeightChanged(int height, int orientation);
}
