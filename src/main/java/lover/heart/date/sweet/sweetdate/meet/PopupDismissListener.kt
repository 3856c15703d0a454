/*
 * Stores false under the area-tips preference key whenever the popup it is attached to closes, so
 * later tips stay hidden.
 */
package lover.heart.date.sweet.sweetdate.meet

import android.widget.PopupWindow
import com.example.config.PreferenceStore
import com.example.config.config.PrefStore

object PopupDismissListener : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        PreferenceStore.getInstance().putBoolean(PrefStore.UserPrefKeys.showAreaTipsKey, false)
    }
}
