package com.example.other.liveroom

import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.ThreadUtils
import com.example.config.ViewUtils
import com.hwangjr.rxbus.RxBus
import io.reactivex.functions.Consumer

open class LiveRoomActivity() {

    class BuyVipDismissListener(activity: LiveRoomActivity) : ViewUtils.PopDismissListener {

        val activity: LiveRoomActivity = activity
        /**
         * Clears the popup state before the unlock type is written, and the write runs off the
         * main thread.
         */
        override fun onDismiss() {
            activity.onBuyPopDismissed()
            ThreadUtils.runInBackground {
                // A purchase that succeeded while the popup was open leaves the paid flag set, so
                // the pending unlock type is stored instead of the default.
                if (activity.isPaidPending()) {
                    // When there is no current girl, the safe call yields null and toString()
                    // turns it into the text "null", which is then used as the key.
                    CommonConfig.getInstance().updateUnlockType(activity.getCurrentGirl()?.authorId.toString(), pendingUnlockType())
                } else {
                    CommonConfig.getInstance().updateUnlockType(activity.getCurrentGirl()?.authorId.toString(), defaultUnlockType())
                }
            }
        }
    }

    class BuyVipCallBack(activity: LiveRoomActivity) : BillingRepository.BuyCallBack {

        val activity: LiveRoomActivity = activity
        override fun buyFailed(reason: String) {

        }

        override fun buySuccess(inappType: Int) {
            // Sets only the flag; the unlock type is written later, when the popup is dismissed.
            activity.setPaidPending(true)
            // Only in-app type 0 posts CHARGE_VIP on the bus; other types just set the flag.
            if (inappType == 0) {
                RxBus.get().post("CHARGE_VIP", "")
            }
        }
    }

    class NoCoinClickCallBack : ViewUtils.ClickCallBack {
        override fun enoughClick(type: Int) {

        }
    }

    class NoCoinBuyCallBack() : BillingRepository.BuyCallBack {
        override fun buySuccess(inappType: Int) {
            // Same rule as BuyVipCallBack, but with no activity to flag.
            if (inappType == 0) {
                RxBus.get().post("CHARGE_VIP", "")
            }
        }

        override fun buyFailed(reason: String) {

        }
    }

    object StackTracePrinter : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.printStackTrace()
        }
    }

    object StackTraceLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.printStackTrace()
        }
    }
}
