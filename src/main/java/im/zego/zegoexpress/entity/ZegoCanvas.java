/*
 * Wraps a view object with a view mode, ASPECT_FIT by default, and a background color that starts
 * at 0.
 */
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.*;

public class ZegoCanvas {
    public Object view;
    public ZegoViewMode viewMode = ZegoViewMode.ASPECT_FIT;
    public int backgroundColor;

    public ZegoCanvas(Object view) {
        this.view = view;
    }
}
