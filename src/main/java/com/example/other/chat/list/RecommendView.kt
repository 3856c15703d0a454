package com.example.other.chat.list

import com.example.config.base.BaseView
import com.example.config.model.MsgList

/** The message list screen: its conversations, or the empty state. */
interface RecommendView : BaseView<RecommendCallback> {
    fun showEmptyState()
    fun stopRefreshing()
    /**
     * For page 0 this can come twice: the stored list, then the server's.
     */
    fun showMsgList(itemList: List<MsgList.ItemList>)
}
