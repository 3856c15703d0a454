/*
 * Static device helpers: SDK level checks, the user's primary language, package presence,
 * clipboard copying, and full display size. The width and height lookups each pick one of three
 * strategies by API level, and a failed reflective read leaves the result at 0.
 */
package com.example.config

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.os.LocaleList
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager

import java.util.Locale

object SystemUtil {
    enum class InstallOption {
        AUTO, EXTERNAL, INTERNAL, ERROR
    }
    val sdkVersion: Int
        get() = android.os.Build.VERSION.SDK_INT

    val languageCode: String
        get() {
            // Below Android N only the default Locale exists. From N on, the first LocaleList
            // entry is the user's top preference, and language gives codes such as "en" for en-US.
            val locale: Locale = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                Locale.getDefault()
            } else {
                LocaleList.getDefault()[0]
            }
            return locale.language
        }

    fun isSdkAtLeast(sdkVersion: Int): Boolean {
        // The comparison is inclusive: on API 17, isSdkAtLeast(17) is true.
        return this.sdkVersion >= sdkVersion
    }

    fun isPackageInstalled(context: Context, pkgName: String): Boolean {
        // An empty name returns false without querying the package manager.
        if (pkgName.isNotEmpty()) {
            val pckManager = context.packageManager
            // This is a linear scan over all installed packages. On Android 11 and later the list
            // contains only packages visible to this app.
            val applications = pckManager.getInstalledPackages(0)
            if (applications.isEmpty()) {
                return false
            }
            for (mPackageInfo in applications) {
                val packageName = mPackageInfo.packageName
                if (pkgName == mPackageInfo.packageName) {
                    return true
                }
            }
        }
        return false
    }

    fun copyToClipboard(content: String, context: Context) {
        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("", content))
    }

    /**
     * Looks up the WindowManager from the context and measures its default display.
     */
    fun getScreenHeight(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return getDisplayHeight(windowManager)
    }

    fun getDisplayHeight(windowManager: WindowManager): Int {
        val display = windowManager.defaultDisplay
        var heightPixels = 0

        // API 14 to 16 reads the hidden getRawHeight by reflection, API 17 and up use getRealSize,
        // and older devices fall back to metrics that may be smaller than the real size.
        if (isSdkAtLeast(Build.VERSION_CODES.ICE_CREAM_SANDWICH) && !isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1))
        // include navigation bar
        {
            try {
                val `object` = Display::class.java.getDeclaredMethod("getRawHeight")
                        .invoke(display)
                heightPixels = `object` as Int
            } catch (ignored: Exception) {
                // A missing or failing method is only printed, so the height returned is 0.
                ignored.printStackTrace()
            }

        } else if (isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            // include navigation bar
            val outPoint = Point()
            display.getRealSize(outPoint)
            heightPixels = outPoint.y
        } else {
            val metrics = DisplayMetrics()
            display.getMetrics(metrics)
            heightPixels = metrics.heightPixels
        }

        return heightPixels
    }

    fun getScreenWidth(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return getDisplayWidth(windowManager)
    }

    fun getDisplayWidth(windowManager: WindowManager): Int {
        val display = windowManager.defaultDisplay
        var widthPixels = 0

        // Uses the same API split as getDisplayHeight, with getRawWidth and the x coordinate.
        if (isSdkAtLeast(Build.VERSION_CODES.ICE_CREAM_SANDWICH) && !isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1))
        // include navigation bar
        {
            try {
                val `object` = Display::class.java.getDeclaredMethod("getRawWidth").invoke(display)
                widthPixels = `object` as Int
            } catch (ignored: Exception) {
                // A reflection failure leaves widthPixels at 0.
                ignored.printStackTrace()
            }

        } else if (isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            // include navigation bar
            val outPoint = Point()
            display.getRealSize(outPoint)
            widthPixels = outPoint.x
        } else {
            val metrics = DisplayMetrics()
            display.getMetrics(metrics)
            widthPixels = metrics.widthPixels
        }

        return widthPixels
    }
}
