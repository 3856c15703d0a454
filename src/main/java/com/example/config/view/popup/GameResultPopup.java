/*
 * Popup window that ignores plain dismiss() calls: only forceDismiss(), or setting the public
 * allowDismiss flag first, closes it. Each show variant clears the flag after showing, so every
 * showing starts locked again.
 */
package com.example.config.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

public class GameResultPopup extends PopupWindow {
    public boolean allowDismiss = false;

    public GameResultPopup(Context context) {
        super(context);
    }

    public void forceDismiss() {
        // Set before dismiss(), which the override checks; the flag stays true until the next show
        // call.
        this.allowDismiss = true;
        dismiss();
    }

    @Override
    public void dismiss() {
        if (this.allowDismiss) {
            super.dismiss();
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        this.allowDismiss = false;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        this.allowDismiss = false;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        this.allowDismiss = false;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        this.allowDismiss = false;
    }
}
