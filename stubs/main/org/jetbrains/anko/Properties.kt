/*
 * Stand-in for Anko's view properties (org.jetbrains.anko, not served): a view's background drawable and an
 * image view's image resource as properties, and running a block on the UI thread.
 */
@file:JvmName("Sdk27PropertiesKt")
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView

var View.backgroundDrawable: Drawable?
    get() = background
    set(value) {
        background = value
    }

var ImageView.imageResource: Int
    @Deprecated("write-only", level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException()
    set(value) = setImageResource(value)

fun Context.runOnUiThread(f: Context.() -> Unit) {
    // Other contexts post even from the main thread, where Anko runs f at once.
    if (this is Activity) runOnUiThread { f() } else Handler(Looper.getMainLooper()).post { f() }
}
