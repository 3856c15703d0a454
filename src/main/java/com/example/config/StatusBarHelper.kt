package com.example.config

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/**
 * The status bar of a screen: transparent over the content, a colour, or dark icons on a light bar.
 */
object StatusBarHelper {

    /** Lets the content draw under a transparent status bar. */
    fun setTransparent(activity: Activity) {
        val window = activity.window
        // While FLAG_TRANSLUCENT_STATUS is set, the window ignores statusBarColor. It must be
        // cleared for the transparent colour to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // statusBarColor is applied only while the window draws the system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // OR keeps flags already set, such as the light-status-bar flag from setLightMode.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
    }

    /** Colours the status bar; alpha 0 is opaque, 255 fully dark. */
    fun setColor(activity: Activity, color: Int, alpha: Int) {
        val window = activity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // alpha runs 0..255 and only the colour channels are scaled. For example, alpha 51 gives
        // keep 0.8, so red 200 becomes 160. The bar itself stays opaque.
        val keep = 1 - alpha / 255f
        window.statusBarColor = Color.argb(
            255, (Color.red(color) * keep).toInt(), (Color.green(color) * keep).toInt(), (Color.blue(color) * keep).toInt()
        )
    }

    /** Dark status bar icons, for a light bar. */
    fun setLightMode(activity: Activity) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
