/*
 * Shows short toasts and registers a notification channel. toastIfEnabled shows a toast only when
 * PrefStore.getReady() is true. showToast drops empty messages and hands a ToastRunnable to
 * ThreadUtils.runOnUiThread. The runnable uses the App instance as its context, so no activity is
 * needed.
 */
package lover.heart.date.sweet.sweetdate.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.widget.Toast
import com.example.config.config.PrefStore
import lover.heart.date.sweet.sweetdate.App

object AppLogger {
    /**
     * Returns the channel id once the channel is registered on Android 8.0 and later. Returns null
     * on older versions, which have no notification channels.
     */
    fun createChannel(context: Context, id: String): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 调节重要性
            val importance = NotificationManager.IMPORTANCE_HIGH
            // 创建通知通道
            val mChannel = NotificationChannel(id, "channel_name2_dateu", importance)
            // 通道的描述信息
            mChannel.description = "this is channel2_dateu"
            // 开启振动
            mChannel.enableVibration(true)
            // Secret visibility hides these notifications on a secure lock screen.
            mChannel.lockscreenVisibility = Notification.VISIBILITY_SECRET
            val mNotificationManager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // 创建
            mNotificationManager.createNotificationChannel(mChannel)
            return id
        }
        return null
    }

    fun toastIfEnabled(msg: String) {
        if (PrefStore.getReady()) {
            showToast(msg)
        }
    }

    fun showToast(msg: String) {
        if (!TextUtils.isEmpty(msg)) {
            ThreadUtils.runOnUiThread(ToastRunnable(msg))
        }
    }

    private class ToastRunnable(private val message: String) : Runnable {
        override fun run() {
            Toast.makeText(App.getInstance(), message, Toast.LENGTH_SHORT).show()
        }
    }
}
