/*
 * Forwards each popup dismissal to the ProfileFragment it was built with, so the fragment's
 * dismissal handler runs whenever the popup closes.
 */
package lover.heart.date.sweet.sweetdate.profile.ui.profile

import com.example.config.ViewUtils

/**
 * 弹框关闭事件
 * @param fragment ProfileFragment
 */
class ShowVideoCallDismissListener(private val fragment: ProfileFragment) : ViewUtils.PopDismissListener {
    override fun onDismiss() {
        fragment.onVideoCallPopupDismissed()
    }

}
