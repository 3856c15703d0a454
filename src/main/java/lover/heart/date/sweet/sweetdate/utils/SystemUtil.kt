/*
 * Reports the SDK level and the full display width in pixels, choosing the Display API that
 * matches the platform version.
 */
package lover.heart.date.sweet.sweetdate.utils

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager

/**
 * 系统版本与屏幕相关的工具
 */
object SystemUtil {

    val sdkInt: Int
        get() = Build.VERSION.SDK_INT

    fun isAtLeastSdk(sdk: Int): Boolean {
        return sdkInt >= sdk
    }

    // 安装选项
    enum class InstallOption {
        AUTO,
        EXTERNAL,
        INTERNAL,
        ERROR
    }

    // 获取屏幕宽度
    fun getScreenWidth(mContext: Context): Int {
        val manager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return getDisplayWidth(manager)
    }

    // 获取屏幕宽度
    public fun getDisplayWidth(manager: WindowManager): Int {
        var displayWidth = 0
        val display = manager.defaultDisplay

        // API 14 to 16 reads the hidden getRawWidth method by reflection; if that fails, the width
        // stays 0.
        if (isAtLeastSdk(Build.VERSION_CODES.ICE_CREAM_SANDWICH) && !isAtLeastSdk(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            try {
                displayWidth = Display::class.java.getDeclaredMethod("getRawWidth")
                        .invoke(display) as Int
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else if (isAtLeastSdk(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            val realSize = Point()
            display.getRealSize(realSize)
            displayWidth = realSize.x
        } else {
            val dm = DisplayMetrics()
            display.getMetrics(dm)
            displayWidth = dm.widthPixels
        }
        return displayWidth
    }
}
