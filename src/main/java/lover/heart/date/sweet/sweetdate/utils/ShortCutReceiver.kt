/*
 * A broadcast receiver whose onReceive returns immediately, ignoring both the context and the
 * intent.
 */
package lover.heart.date.sweet.sweetdate.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * 快捷方式广播接收器，目前不做处理
 */
class ShortCutReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
    }
}
