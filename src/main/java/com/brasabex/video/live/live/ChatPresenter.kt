package com.brasabex.video.live.live

import com.example.config.model.ChatItem
import com.example.config.model.Girl
import com.example.config.model.HistoryListModel
import com.example.config.model.VideoCallBean
import com.example.config.model.gift.GiftModel

import java.util.ArrayList

/**
 * Calls the chat screen makes into its presenter for matching, history, messages, gifts and likes.
 */
interface ChatPresenter {

    val currentMatch: VideoCallBean?

    fun cancelHistory()

    fun getRemainingMsgNum(): Int

    fun requestHistoryOnAuthorChanged(auId: String?, count: Int?)

    fun consumeFreeMessage(): Boolean

    fun hasEnoughCoins(): Boolean

    fun getRoomId(): String

    fun onHistoryReceived(auId: String?, count: Int, data: HistoryListModel)

    fun bindPartner(auId: String)

    fun startMatching()

    fun setMatchFilterValue(filter: String?)

    fun resumeMatching()

    fun setArea(area: String)

    fun onDestroy()

    fun stopHistoryPolling()

    fun markMatchStopped()

    fun sendMessage(msg: ChatItem)

    fun sendPaidMessage(msg: ChatItem)

    fun sendGiftDefault(gift: GiftModel): Boolean

    fun loadLocalHistory(type: String, reset: Boolean)

    fun likeUser()

    fun blockUser(id: String)

    fun getGirls(): ArrayList<Girl>?

    /**
     * Only gift and count are required. lotteryId defaults to 0, chooseAfterSend to false and
     * callback to null.
     */
    fun sendGift(
        gift: GiftModel,
        count: Int,
        lotteryId: Long = 0L,
        chooseAfterSend: Boolean = false,
        callback: ((Boolean) -> Unit)? = null
    ): Boolean

    fun chooseLottery(lotteryId: Long, callback: ((Boolean) -> Unit)?)
}
