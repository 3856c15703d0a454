/*
 * Stateless popup-window dismiss listener whose callback does nothing when a popup closes.
 */
package lover.heart.date.sweet.sweetdate.profile.rank

import android.widget.PopupWindow

object RankDismissListener : PopupWindow.OnDismissListener {
    override fun onDismiss() {

    }
}
