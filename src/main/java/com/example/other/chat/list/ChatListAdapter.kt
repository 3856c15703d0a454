/*
 * Holds the conversation rows in one list that setData replaces, addItem and updateChatItem
 * reorder, and onBindViewHolder reads; each change redraws the whole list. A row is matched to its
 * conversation by the user's udid, which is compared with dbAuthorId for an incoming ChatItem.
 * Clicks on a row go out through OnItemClickListener with that row's item.
 */
package com.example.other.chat.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.config.CommonConfig
import com.example.config.GlideRequestHelper
import com.example.config.TimeFormatter
import com.example.config.clickWithTrigger
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.MsgList
import com.example.other.R

/** The conversations, newest first: her avatar and name, the last message, its time and the unread count. */
class ChatListAdapter(private val listener: OnItemClickListener) : RecyclerView.Adapter<ChatItemHolder>() {

    interface OnItemClickListener {
        fun onItemClick(item: MsgList.ItemList)
    }

    private val items = ArrayList<MsgList.ItemList>()

    fun setData(list: List<MsgList.ItemList>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /** Puts the conversation first, in place of its older row. */
    fun addItem(item: MsgList.ItemList) {
        // Rows whose udid is null are never removed here. A matching row is dropped before the new
        // one goes to index 0, so adding B to [A, B, C] gives [B, A, C].
        items.removeAll { it.user?.udid != null && it.user?.udid == item.user?.udid }
        items.add(0, item)
        notifyDataSetChanged()
    }

    fun updateMsgItem(item: MsgList.ItemList) = addItem(item)

    /** A message of a listed conversation becomes its last one. */
    fun updateChatItem(chat: ChatItem) {
        // A message whose conversation has no row is dropped rather than added. The found row is
        // edited in place, then addItem moves it to the top.
        val row = items.firstOrNull { it.user?.udid == chat.dbAuthorId } ?: return
        row.content = chat.content
        row.type = chat.msgType
        row.sendTime = chat.sendTime
        addItem(row)
    }

    fun refreshUnread() = notifyDataSetChanged()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatItemHolder =
        ChatItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_list, parent, false))

    override fun onBindViewHolder(holder: ChatItemHolder, position: Int) {
        val item = items[position]
        val user = item.user
        holder.name.text = user?.nickname
        // Media types show a fixed label. Other content is read as ChatContentModel JSON for its
        // text; if parsing throws or gives no text, the raw content string shows.
        holder.msg.text = when (item.type) {
            "gift" -> "[Gift]"
            "image", "photo" -> "[Photo]"
            "video" -> "[Video]"
            else -> runCatching { CommonConfig.getInstance().gson.fromJson(item.content, ChatContentModel::class.java)?.text }
                .getOrNull() ?: item.content
        }
        holder.time.text = TimeFormatter.format(item.sendTime)
        holder.status.visibility = if (item.unread > 0) View.VISIBLE else View.GONE
        holder.status.text = item.unread.toString()
        holder.playLayout.visibility = View.GONE
        val avatar = user?.avatarList?.firstOrNull()?.url ?: user?.avatar
        GlideRequestHelper.withView(holder.icon).load(avatar).error(R.drawable.default_icon).into(holder.icon)
        holder.itemView.clickWithTrigger { listener.onItemClick(item) }
    }
}
