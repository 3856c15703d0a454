/*
 * Stand-in for EasyPopup's BasePopup (com.zyyoona7:EasyPopup, not served): a PopupWindow built from a layout,
 * with the hooks its subclasses override (initAttributes, initViews, created, view created, dismissed) and a
 * dimmed background behind it while it shows.
 */
package com.zyyoona7.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public abstract class BasePopup<T extends BasePopup> implements PopupWindow.OnDismissListener {
    private Context context;
    private PopupWindow popupWindow;
    private View contentView;
    private int layoutId;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean focusable = true;
    private boolean outsideTouchable = true;
    private float dimValue;
    private int dimColor = Color.BLACK;
    private ColorDrawable dim;
    private PopupWindow.OnDismissListener onDismissListener;

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T setContext(Context context) {
        this.context = context;
        return self();
    }

    public T setContentView(int layoutId, int width, int height) {
        this.layoutId = layoutId;
        this.width = width;
        this.height = height;
        return self();
    }

    public T setContentView(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        return self();
    }

    public T setContentView(Context context, int layoutId, int width, int height) {
        this.context = context;
        return setContentView(layoutId, width, height);
    }

    public T setFocusable(boolean focusable) {
        this.focusable = focusable;
        return self();
    }

    public T setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return self();
    }

    public T setDimValue(float dimValue) {
        this.dimValue = dimValue;
        return self();
    }

    public T setDimColor(int dimColor) {
        this.dimColor = dimColor;
        return self();
    }

    public T setOnDismissListener(PopupWindow.OnDismissListener listener) {
        onDismissListener = listener;
        return self();
    }

    /** Builds the window once: attributes, the content view, initViews, then the created hooks. */
    public T apply() {
        if (popupWindow == null) {
            initAttributes();
            contentView = LayoutInflater.from(context).inflate(layoutId, null);
            initViews(contentView, self());
            popupWindow = new PopupWindow(contentView, width, height, focusable);
            popupWindow.setOutsideTouchable(outsideTouchable);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOnDismissListener(this);
            onPopupWindowCreated();
            onPopupWindowViewCreated(contentView);
        }
        return self();
    }

    protected void initAttributes() {
    }

    protected void initViews(View view, T popup) {
    }

    protected void onPopupWindowCreated() {
    }

    protected void onPopupWindowViewCreated(View contentView) {
    }

    protected void onPopupWindowDismiss() {
    }

    public View getContentView() {
        return contentView;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        return contentView == null ? null : (V) contentView.findViewById(id);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void showAsDropDown(View anchor, int xOff, int yOff) {
        apply();
        showDim();
        popupWindow.showAsDropDown(anchor, xOff, yOff);
    }

    /** Shows beside the anchor: the gravities place it above/below (vertical) and left/right (horizontal). */
    public void showAtAnchorView(View anchor, int verticalGravity, int horizontalGravity, int x, int y) {
        // The gravities here are android.view.Gravity values: TOP puts it above, CENTER_VERTICAL
        // centres it, anything else puts it below, and LEFT, RIGHT and CENTER_HORIZONTAL work the
        // same way, with anything else aligning the left edges. EasyPopup instead takes its own
        // YGravity and XGravity constants, which include align-edge choices.
        apply();
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = contentView.getMeasuredWidth();
        int h = contentView.getMeasuredHeight();
        int yOff = verticalGravity == Gravity.TOP ? -anchor.getHeight() - h
                : verticalGravity == Gravity.CENTER_VERTICAL ? -(anchor.getHeight() + h) / 2 : 0;
        int xOff = horizontalGravity == Gravity.LEFT ? -w
                : horizontalGravity == Gravity.RIGHT ? anchor.getWidth()
                : horizontalGravity == Gravity.CENTER_HORIZONTAL ? (anchor.getWidth() - w) / 2 : 0;
        showDim();
        popupWindow.showAsDropDown(anchor, xOff + x, yOff + y);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        apply();
        showDim();
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        hideDim();
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
        onPopupWindowDismiss();
    }

    private void showDim() {
        // The dim shows whenever dimValue is above zero and the context is an Activity; EasyPopup
        // also needs setBackgroundDimEnable(true), and it can dim a chosen ViewGroup instead of
        // the window.
        if (dimValue > 0 && context instanceof Activity) {
            ViewGroup root = (ViewGroup) ((Activity) context).getWindow().getDecorView().getRootView();
            dim = new ColorDrawable(dimColor);
            dim.setBounds(0, 0, root.getWidth(), root.getHeight());
            dim.setAlpha((int) (255 * dimValue));
            root.getOverlay().add(dim);
        }
    }

    private void hideDim() {
        if (dim != null && context instanceof Activity) {
            ((Activity) context).getWindow().getDecorView().getRootView().getOverlay().remove(dim);
            dim = null;
        }
    }
}
