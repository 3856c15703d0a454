/*
 * Stand-in for EasyPopup (com.zyyoona7:EasyPopup, not served): the ready-made popup of BasePopup, built by
 * create() from a layout.
 */
package com.zyyoona7.popup;

public class EasyPopup extends BasePopup<EasyPopup> {
    public static EasyPopup create() {
        return new EasyPopup();
    }
}
