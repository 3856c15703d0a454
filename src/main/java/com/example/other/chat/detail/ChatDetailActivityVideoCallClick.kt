/*
 * Handles a tap on the video-call icon. Nothing happens unless the activity has a girl. When the
 * balance is low and the coinsPerVideoCall page is allowed, it shows a match-play popup centred on
 * the root view. Otherwise it opens the video call directly.
 */
package com.example.other.chat.detail

import android.view.Gravity
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.config.CommonConfig
import com.example.config.log.umeng.log.CallLogTracker
import com.example.config.log.umeng.log.ProductConst
import com.example.other.R
import com.example.other.popup.CallListener
import com.example.other.popup.GirlInfo
import com.example.other.popup.PopupHelper

class ChatDetailActivityVideoCallClick(private val activity: ChatDetailActivity) : (ImageView) -> Unit {
    override fun invoke(p1: ImageView) {
        activity.showVideoCallPopup(p1)
    }

    /**
     * This is an extension on the activity, so girl and findViewById resolve against it.
     */
    private fun ChatDetailActivity.showVideoCallPopup(view: ImageView) {
        girl?.let {
            if (CommonConfig.getInstance().isBalanceLow && CommonConfig.getInstance().isPageAllowed("coinsPerVideoCall")) {
                val info = GirlInfo()
                info.updateFromGirl(it)

                val popup = PopupHelper.createMatchPlayPopup(this, info, object : CallListener {
                    // Accepting only logs a call-cancel event and opens no call.
                    override fun onAccept() {
                        CallLogTracker.trackCallCancel(it.authorId, ProductConst.productName)
                    }

                    override fun onReject() {
                        // Inside the listener object, plain this is the listener, so the labelled
                        // receiver is needed to pass the activity.
                        ChatDetailActivity.callOpenVideoCall(this@showVideoCallPopup, it)
                        CallLogTracker.trackCallGotIt(it.authorId, ProductConst.productName)
                    }
                })
                popup?.showAtLocation(this.findViewById<ConstraintLayout>(R.id.view), Gravity.CENTER, 0, 0)
            } else {
                ChatDetailActivity.callOpenVideoCall(this, it)
            }
        }
    }
}
