package com.brasabex.video.live.live

import com.example.config.model.ChatItem
import com.example.config.model.Girl
import com.example.config.model.HistoryListModel
import com.example.config.model.VideoCallBean
import com.example.config.model.gift.GiftModel

import java.util.ArrayList

/**
 * Calls the chat screen makes into its presenter for history, messages, gifts and calls.
 */
interface ChatPresenter {

    fun showNotice(type: String, sender: Int?)

    fun getGirls(): ArrayList<Girl>?

    fun isFollowing(): Boolean

    fun addMessage(item: ChatItem)

    fun onRefresh()

    fun getUnreadCount(): Int

    fun showProgress()

    fun showHistory(type: String, offset: Int, chatModel: HistoryListModel)

    fun showToast(text: String)

    /**
     * Only giftModel and giftCount are required. innerTime defaults to 0, isVideoCall to false and
     * callback to null.
     */
    fun sendGift(
        giftModel: GiftModel,
        giftCount: Int,
        innerTime: Long = 0L,
        isVideoCall: Boolean = false,
        callback: ((Boolean) -> Unit)? = null
    ): Boolean

    fun showFollowDialog(girlId: String)

    fun showHint(text: String)

    fun onLoadComplete()

    fun getRoomId(): String?

    fun showNoNetwork()

    fun onMessageReceived(message: ChatItem)

    /**
     * History loads without a progress indicator unless showProgress is true.
     */
    fun loadHistory(type: String, showProgress: Boolean = false)

    fun canAfford(giftModel: GiftModel): Boolean

    fun getCallInfo(): VideoCallBean?

    fun isCallActive(): Boolean

    fun dismissDialog()

    fun refreshGifts()

    fun showTip(text: String)

    fun checkBalance(amount: Long, callback: (Boolean) -> Unit)

    fun openRecharge()
}
