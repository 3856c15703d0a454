/*
 * Shows live-room chat messages in a RecyclerView, backed by an in-memory list that new messages
 * are appended to and that history can replace wholesale. Every message currently maps to the text
 * view type, so rows are built as ChatViewHolder and bound by message type: text shows a nickname
 * or "Me:" prefix, gifts show name and count, and any other type collapses to an invisible
 * zero-size row. Text colour depends on whether the sender id matches the current user or is "-1".
 * Row and translate-button clicks go to the Listener passed in.
 */
package com.example.other.liveroom.audience

import android.annotation.SuppressLint
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView

import com.example.config.config.MessageType
import com.example.config.clickWithTrigger
import com.example.config.UserSession
import com.example.config.DimensionUtils
import com.example.config.model.liveroom.LiveMessage
import com.example.other.R
import com.example.other.chat.VoiceChatViewHolder

/**
 * 直播间聊天消息适配器
 * 处理直播间聊天消息列表及历史消息，新消息追加在列表末尾
 */
class LiveChatAdapter(var listener: Listener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val tag = "LiveRoomChatAdapter"
    private val textType = 0
    private val voiceType = 2

    /**
     * List order is display order, and each index equals the adapter position used by the notify
     * calls.
     */
    private val messages = arrayListOf<LiveMessage>()

    /**
     * Every row is removed at once, so the whole data set is reported as changed.
     */
    fun clearMessages() {
        messages.clear()
        notifyDataSetChanged()
    }

    /**
     * 发送 插入消息都调用这个
     */
    fun addMessage(msg: LiveMessage, isSend: Boolean) {
        Log.e(tag, "isSend->$isSend,msg->${msg.textMessage?.text}")
        // Inserting at the current size appends; with 4 messages the new one lands at index 4 and
        // range (4, 1) is notified.
        val insertIndex = messages.size

        messages.add(insertIndex, msg)

        notifyItemRangeInserted(insertIndex, 1)
        Log.e(tag, "isSend->$isSend,hasInserted->${messages.size}")
    }

    /**
     * 用历史消息替换当前列表，空列表时不做处理
     */
    fun prependHistory(historyList: ArrayList<LiveMessage>) {
        if (historyList.isNotEmpty()) {
            // Size is captured before clearing so the removal covers the rows on screen; with 10
            // shown and 3 history items, 0 to 9 are removed and 0 to 2 inserted.
            val oldSize = messages.size
            messages.clear()
            notifyItemRangeRemoved(0, oldSize)
            messages.addAll(0, historyList)
            notifyItemRangeInserted(0, historyList.size)
        }
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    /**
     * Both branches return textType, so every row gets a ChatViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val message = messages[position]
        return if (message.messageType == MessageType.text) {
            textType
        } else {
            textType
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // The message is read by the holder's adapter position, while the view type below is
        // checked with the bind position.
        val message = messages[holder.adapterPosition]

        if (getItemViewType(position) == textType) {
            val chatHolder = holder as ChatViewHolder
            chatHolder.messageView.maxLines = 3
            // Messages from other users are white; the current user's and those whose sender id is
            // "-1" are gold.
            if (message.senderInfo?.udid != UserSession.getUserId() && message.senderInfo?.udid != "-1") {
                chatHolder.messageView.setTextColor(Color.parseColor("#FFFFFF"))
            } else {
                chatHolder.messageView.setTextColor(Color.parseColor("#f9b721"))
            }
            // Size and margin are reset on every bind because the fallback branch shrinks the row
            // to zero, and a recycled holder would keep that.
            holder.itemView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                this.height = ViewGroup.LayoutParams.WRAP_CONTENT
                this.width = ViewGroup.LayoutParams.WRAP_CONTENT
                bottomMargin = DimensionUtils.dpToPx(5f)
            }

            if (message.messageType == MessageType.text) {
                val inputContent = message.textMessage?.text?.trim()
                // A blank or whitespace-only text hides the row but keeps its wrap-content size.
                if (inputContent.isNullOrBlank()) {
                    holder.itemView.visibility = View.GONE
                } else {
                    holder.itemView.visibility = View.VISIBLE
                    // Only other senders get the translate button; the nickname prefix is dropped
                    // when the nickname is null or empty.
                    if (message.senderInfo?.udid != UserSession.getUserId()) {
                        chatHolder.translateView.visibility = View.VISIBLE
                        chatHolder.messageView.text =
                            if (message.senderInfo?.nickname.isNullOrEmpty()) {
                                "${message.textMessage?.text}"
                        } else {
                                "${message.senderInfo?.nickname} : ${message.textMessage?.text}"
                        }
                    } else {
                        chatHolder.translateView.visibility = View.GONE
                        chatHolder.messageView.text = "Me: ${message.textMessage?.text}"
                    }
                }
                // The click is set again on each bind so it passes the message bound to this row
                // now.
                chatHolder.translateView.clickWithTrigger {
                    listener.onTranslateClick(chatHolder.messageView, message)
                }
            } else if (message.messageType == MessageType.gift) {
                holder.itemView.visibility = View.VISIBLE
                chatHolder.translateView.visibility = View.GONE
                // Gifts from the current user or from sender id "-1" show "Me:" instead of a
                // nickname.
                if (message.senderInfo?.udid != UserSession.getUserId() && message.senderInfo?.udid != "-1") {
                    chatHolder.messageView.text =
                        "${message.senderInfo?.nickname} : [${message.giftMessage?.giftName}] x ${message.giftMessage?.giftNum}"
                } else {
                    chatHolder.messageView.text =
                        "Me: [${message.giftMessage?.giftName}] x ${message.giftMessage?.giftNum}"
                }
            } else {
                // Other message types take no space: zero width, height and margin, and the row is
                // hidden.
                holder.itemView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    this.height = 0
                    this.width = 0
                    bottomMargin = 0
                }
                holder.itemView.visibility = View.GONE
            }
            holder.itemView?.clickWithTrigger {
                listener?.onItemClick(message)
            }
        }
    }

    class ChatViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val messageView: TextView = view.findViewById<TextView>(R.id.live_msg_item)
        val translateView: ImageView = view.findViewById(R.id.translate)
    }

    /**
     * Unknown view types fall back to the plain chat layout.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val holder =
            when (viewType) {
                textType -> {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.play_chat_item, parent, false)
                    ChatViewHolder(view)
                }
                voiceType -> {
                    val view =
                        LayoutInflater.from(parent.context).inflate(R.layout.item_live_chat_vocie, parent, false)
                    VoiceChatViewHolder(view)
                }
                else -> {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.play_chat_item, parent, false)
                    ChatViewHolder(view)
                }
            }
        return holder
    }

    /**
     * Receives row taps and translate taps; the translate callback also gets the message TextView.
     */
    interface Listener {
        fun onItemClick(message: LiveMessage)

        fun onTranslateClick(
            view: TextView,
            message: LiveMessage,
        )
    }
}
