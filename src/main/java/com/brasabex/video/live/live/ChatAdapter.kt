/*
 * Shows chat messages as one text row per ChatItem, backed by the public data list. Callers change
 * that list through clearItems, insertItem, replaceWithHistory or setItems, and each of these
 * sends the matching RecyclerView notification so the rows stay in step with the list.
 * onBindViewHolder parses the item's JSON content and picks a "Me:" prefix, or a "he :" or "her :"
 * prefix chosen by the gender field. It shrinks rows whose msgType it does not handle to nothing.
 * Clicks on a row or on its translate icon go to the ChatListener given at construction.
 */
package com.brasabex.video.live.live

import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.config.AppContextProvider
import com.example.config.CommonConfig
import com.example.config.DimensionUtils
import com.example.config.UserSession
import com.example.config.clickWithTrigger
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.gift.GiftModel
import com.brasabex.video.live.R
import com.umeng.analytics.MobclickAgent

/**
 * authorId is only a constructor parameter and is kept in no field. gender can be changed through
 * setGender and is read again on each bind.
 */
class ChatAdapter(
    private var gender: String,
    authorId: String,
    val listener: ChatListener
) : RecyclerView.Adapter<ChatAdapter.ChatViewHolder>() {
    /**
     * Code that edits this public list directly must send its own notify call, or the RecyclerView
     * will show stale rows.
     */
    val data = ArrayList<ChatItem>()

    interface ChatListener {


        // Called from the translate icon of text rows. It receives the row's message TextView
        // together with the item.
        fun onTextClick(view: TextView?, chatItem: ChatItem)

        fun onItemClick(chatItem: ChatItem)
    }


    override fun getItemCount(): Int {

        return data.size
    }

    /**
     * 清空界面后，重新刷新上屏消息
     */
    fun clearItems() {
        data.clear()
        // A full data-set notification is used because every row goes at once.
        notifyDataSetChanged()
    }


    /**
     * 插入消息，如果isNeedToEnd为true插到队尾，否则需要做排序操作
     * @param isNeedToEnd 是否插入到队尾
     */
    fun insertItem(msg: ChatItem, isNeedToEnd: Boolean) {
        // Stays at the end when isNeedToEnd is true, when the list is empty, when msg.id is null
        // (every item is skipped), or when no item has a smaller id. With ids 3, 5, 8, a new id 1
        // is therefore appended after 8.
        var insertIndex = data.size
        // do/while(false) lets the break skip the ordered scan and fall straight through to the
        // add.
        do {
            if (isNeedToEnd) {
                break
            }
            // The scan runs from the newest item backwards. With ids 3, 5, 8 and a new id of 6, it
            // passes 8, stops at 5 and gives index 2, so the list becomes 3, 5, 6, 8. A new id of
            // 5 hits the equal item first and returns without inserting.
            for (i in data.size - 1 downTo 0) {
                /**
                 * 从后往前逐条比较id值，
                 * 遇到与新消息id相同的直接退出函数；遇到id小于新消息的，新消息插在它后面，跳出循环
                 */
                if (data[i].id == null || msg.id == null) {
                    continue
                }
                if ((data[i].id) == msg.id) {
                    return
                } else if ((data[i].id != null) && (msg.id != null) && (data[i].id!! < msg.id!!)) {
                    insertIndex = i + 1
                    break
                }
            }
        } while (false)
        data.add(insertIndex, msg)
        // Only the single new row is announced, so the rows already shown are not rebound.
        notifyItemRangeInserted(insertIndex, 1)
    }

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        val item = data.get(holder.adapterPosition)
        // A default model is used when content is empty or fails to parse, so the type branches
        // below still have an object to read.
        var chatContentModel = ChatContentModel()
        if (item.content.isNotEmpty()) {
            try {
                chatContentModel = CommonConfig.getInstance().gson!!.fromJson(
                    item.content,
                    ChatContentModel::class.java
                )
            } catch (e: Exception) {
                e.printStackTrace()
                // A parse failure is logged and reported to analytics, and binding goes on with
                // the default model.
                Log.e("msg_error", "${item!!.content}", e)
                MobclickAgent.reportError(AppContextProvider.getContext(), "chat msg:${item!!.content}")
            }
        }

        // Size and margin are reset on every bind because unhandled types below set them to zero.
        // Without this reset, a recycled view would stay collapsed for a valid message.
        val lp = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.bottomMargin = DimensionUtils.dpToPx(5f)
        holder.itemView.layoutParams = lp
        // Messages from others get white text. Messages from the current user, and those with
        // fromId "-1", get the second colour.
        if (item.fromId != UserSession.getUserId() && item.fromId != "-1") {
            holder.text.setTextColor(Color.parseColor("#FFFFFF"))
        } else {
            holder.text.setTextColor(Color.parseColor("#f9b721"))
        }


        // Set by each of the six handled msgType branches. Any other type leaves it false and
        // triggers the collapse below.
        var isProcessed = false
        when (item.msgType) {
            "text" -> {
                val contentText =
                    chatContentModel.text.trim() // 用trim后的内容判断是否为空

                // Text that is blank after trimming hides the row with GONE but keeps its layout
                // size. The translate click is still attached.
                if (contentText.isNullOrBlank()) {
                    holder.itemView.visibility = View.GONE
                } else {
                    holder.itemView.visibility = View.VISIBLE
                    // The translate icon is shown only for other people's text.
                    if (item.fromId != UserSession.getUserId()) {
                        holder.translateView.visibility = View.VISIBLE
                        if (gender == "female") {
                            holder.text.text = "her : " + contentText
                        } else {
                            holder.text.text = "he : " + contentText
                        }
                    } else {
                        holder.translateView.visibility = View.GONE
                        holder.text.text = "Me: " + contentText
                    }

                }
                holder.translateView.clickWithTrigger {
                    listener.onTextClick(holder.text, item)
                }

                isProcessed = true
            }

            "voice" -> {
                holder.itemView.visibility = View.VISIBLE
                holder.translateView.visibility = View.GONE
                if (item.fromId != UserSession.getUserId()) {
                    if (gender == "female") {
                        holder.text.text = "her : [voice]"
                    } else {
                        holder.text.text = "he : [voice]"
                    }
                } else {
                    holder.text.text = "Me: [voice]"
                }
                isProcessed = true
            }

            "video" -> {
                holder.itemView.visibility = View.VISIBLE
                holder.translateView.visibility = View.GONE

                if (item.fromId != UserSession.getUserId()) {
                    if (gender == "female") {
                        holder.text.text = "her : [video]"
                    } else {
                        holder.text.text = "he : [video]"
                    }
                } else {
                    holder.text.text = "Me: [video]"
                }
                isProcessed = true
            }

            "image" -> {
                holder.itemView.visibility = View.VISIBLE
                holder.translateView.visibility = View.GONE

                if (item.fromId != UserSession.getUserId()) {
                    if (gender == "female") {
                        holder.text.text = "her : [image]"
                    } else {
                        holder.text.text = "he : [image]"
                    }
                } else {
                    holder.text.text = "Me: [image]"
                }
                isProcessed = true
            }

            "gift" -> {
                // 礼物消息显示
                var giftModel = GiftModel()

                // Gift content is parsed separately into a GiftModel. On failure the default
                // GiftModel is shown, and only a log entry is written, with no analytics report.
                if (item.content.isNotEmpty())
                    try {
                        giftModel = CommonConfig.getInstance().gson!!.fromJson(
                            item.content,
                            GiftModel::class.java
                        )
                    } catch (e: Exception) {
                        Log.e("msg_error", "${item.content}", e)
                    }
                holder.itemView.visibility = View.VISIBLE
                holder.translateView.visibility = View.GONE

                // Unlike the voice, video, image and whatsapp branches, a gift with fromId "-1"
                // takes the "Me:" prefix.
                if (item.fromId != UserSession.getUserId() && item.fromId != "-1") {
                    if (gender == "female") {
                        holder.text.text = "her : [${giftModel?.name}] x ${giftModel!!.giftNum}"
                    } else {
                        holder.text.text = "he : [${giftModel?.name}] x ${giftModel!!.giftNum}"
                    }
                } else {
                    holder.text.text = "Me: [${giftModel?.name}] x ${giftModel!!.giftNum}"
                }

                isProcessed = true
            }

            "whatsapp" -> {
                holder.itemView.visibility = View.VISIBLE
                holder.translateView.visibility = View.GONE

                if (item.fromId != UserSession.getUserId()) {
                    if (gender == "female") {
                        holder.text.text = "her : [whatsapp]"
                    } else {
                        holder.text.text = "he : [whatsapp]"
                    }
                } else {
                    holder.text.text = "Me: [whatsapp]"
                }
                isProcessed = true
            }
        }

        // An unknown msgType gets a zero-size, zero-margin, GONE row, so it takes up no space in
        // the list.
        if (!isProcessed) {
            lp.height = 0
            lp.width = 0
            lp.bottomMargin = 0
            holder.itemView.layoutParams = lp
            holder.itemView.visibility = View.GONE
        }

        // The row click is attached for every item, including rows that are hidden or collapsed.
        holder.itemView.clickWithTrigger {
            listener.onItemClick(item)
        }


    }

    fun setGender(ge: String) {
        // No notify call follows, so only rows bound after this call use the new prefix.
        this.gender = ge
    }

    fun replaceWithHistory(historyList: ArrayList<ChatItem>) {
        // An empty history leaves the current rows in place. Otherwise the old rows are announced
        // as removed before the new ones are announced as inserted. For example, 4 shown rows and
        // 10 history items give a removal of (0, 4) and then an insertion of (0, 10).
        if (historyList.isNotEmpty()) {
            val count = data.size
            if (data.size > 0) {
                data.clear()
                notifyItemRangeRemoved(0, count)
            }
            data.addAll(historyList)
            notifyItemRangeInserted(0, historyList.size)
        }
    }

    fun setItems(itemList: List<ChatItem>) {
        // This works like replaceWithHistory but accepts any List. An empty list is ignored rather
        // than clearing the rows.
        if (itemList.isNotEmpty()) {
            if (data.size > 0) {
                val count = data.size
                data.clear()
                notifyItemRangeRemoved(0, count)
            }
            data.addAll(itemList)
            notifyItemRangeInserted(0, itemList.size)
        }
    }

    fun setAuthorId(id: String) {
        // 不做任何处理
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ChatViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val itemView = inflater.inflate(R.layout.live_chat_item, parent, false)
        return ChatViewHolder(itemView)
    }

    class ChatViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView
        val translateView: ImageView

        init {
            text = view.findViewById(R.id.live_msg_item)
            // The translate icon's id comes from the R class of a different package than the
            // message text's id.
            translateView = view.findViewById(com.example.other.R.id.translate)
        }
    }

}
