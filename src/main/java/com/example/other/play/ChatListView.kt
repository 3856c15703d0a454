/*
 * Callbacks a chat list screen receives: loaded history, single item updates, a first page or
 * appended page with a hasMore flag, refresh, and room entry with the user id, round number and
 * flags.
 */
package com.example.other.play

import com.example.config.base.BaseView
import com.example.config.model.ChatItem

interface ChatListView : BaseView<ChatView> {

    fun onHistoryLoaded(messages: ArrayList<ChatItem>)

    // 消息变化
    fun onItemUpdated(item: ChatItem, b: Boolean)

    // 列表加载完毕
    fun onListLoaded(items: List<ChatItem>, hasMore: Boolean)

    // 加载更多
    fun onListAppended(items: List<ChatItem>, hasMore: Boolean)

    // 刷新
    fun onRefresh()

    // 进入房间
    fun onRoomJoined(currentUserId: String, currentRound: Int, autoNext: Boolean, isSensor: Boolean, isFrcMaleIsVip: Boolean)
}
