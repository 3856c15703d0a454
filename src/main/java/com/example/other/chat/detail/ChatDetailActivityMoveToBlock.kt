/*
 * Creates the move-to-block confirmation popup once, caches it on the activity, and on every run
 * shows it centred on the anchor and dims the activity background. Dismissing the popup restores
 * the background. The OK button calls y() on the popup, then asks the presenter to moveToBlock
 * with the text and the activity's block source. Cancel only calls y().
 */
package com.example.other.chat.detail

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.example.config.AppContextProvider
import com.example.config.SystemUtil
import com.example.config.clickWithTrigger
import com.example.other.R
import com.zyyoona7.popup.EasyPopup
import me.jessyan.autosize.utils.AutoSizeUtils

class ChatDetailActivityMoveToBlock(private val activity: ChatDetailActivity, private val text: String, private val anchor: View): Runnable {
    override fun run() {
        if (activity.getMoveToBlockPopup() == null) {
            val popup = EasyPopup.b0()
            // The third argument is the screen width minus 40 dp in pixels. For example, a 1080 px
            // screen at density 3 gives 1080 − 120 = 960.
            popup.R(activity, R.layout.move_to_block_confirm, SystemUtil.getScreenWidth(AppContextProvider.getContext()) - AutoSizeUtils.dp2px(AppContextProvider.getContext(), 40f), ViewGroup.LayoutParams.WRAP_CONTENT)
            popup.V(false)
            popup.setOnDismissListener {
                activity.restoreBackground()
            }
            popup.p()
            activity.setMoveToBlockPopup(popup)
            activity.getMoveToBlockPopup()?.findViewById<Button>(R.id.ok)?.let {
                // Text is captured when the popup is built, so later runs with different text
                // still send the first run's text.
                it.clickWithTrigger(block = {
                    activity.getMoveToBlockPopup()?.y()
                    activity.getPresenter()?.moveToBlock(text, activity.getBlockSource())
                })
            }
            activity.getMoveToBlockPopup()?.findViewById<Button>(R.id.cancel)?.let {
                it.clickWithTrigger(block = {
                    activity.getMoveToBlockPopup()?.y()
                })
            }
        }
        activity.getMoveToBlockPopup()?.Z(anchor, Gravity.CENTER, 0, 0)
        activity.dimBackground()
    }
}
