/*
 * Keeps one conversation as two lists: `messages`, deduplicated by non-null id, and `rows`, which
 * is rebuilt from it after every change and is what the RecyclerView sees. Each public mutator
 * edits `messages` and then ends in rebuild, which puts the profile card at row 0, adds time
 * labels, and calls notifyDataSetChanged. View types are layout resource ids, chosen from the row
 * kind, the message type and whether the sender is the local user. Binding the other side's plain
 * text also drives translation: a stored translation is shown, auto mode starts one at bind time,
 * and otherwise a tap does. doTranslate checks the local cache before falling back to
 * TranslateTask.
 */
package com.example.other.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.config.CommonConfig
import com.example.config.GlideRequestHelper
import com.example.config.Md5Helper
import com.example.config.TimeFormatter
import com.example.config.UserSession
import com.example.config.clickWithTrigger
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.ChatItemDao
import com.example.config.model.Girl
import com.example.config.model.gift.GiftModel
import com.example.config.model.translate.TranslateCacheModelDao
import com.example.config.model.util.GreenDaoManager
import com.example.other.R

/**
 * The conversation with one girl: her profile card first, then the messages oldest first, with a
 * time line wherever five minutes or more pass between two of them. Her text can be translated,
 * automatically or on a tap; locked photos, videos and WhatsApp numbers ask the listener to unlock.
 */
class ChatAdapter(
    private val authorId: String,
    private val avatarUrl: String,
    private val nickname: String,
    private val age: Int,
    private val locale: String,
    private val description: String,
    private var girl: Girl?,
    private val listener: ChatItemListener,
    autoTranslate: Boolean,
    private val chatType: String,
    private val gender: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The click handlers bound below mostly just forward to these callbacks. The only exception is
     * the whatsapp copy button on an unlocked number, which copies to the clipboard itself.
     */
    interface ChatItemListener {
        fun onImageClick(item: ChatItem)
        fun onVideoUnlockClick(item: ChatItem)
        fun onVideoClick(item: ChatItem)
        fun onPhotoClick(item: ChatItem)
        fun onWhatsappUnlockClick(item: ChatItem)
        fun onProfileClick()
        fun onAvatarClick(item: ChatItem)
        fun onCallClick(item: ChatItem)
    }

    /**
     * Readable from outside, but it changes only through setAutoTranslate, so every change is
     * followed by a redraw.
     */
    var autoTranslate = autoTranslate
        private set
    /**
     * This is read once at construction. mine() instead asks UserSession on every call.
     */
    val deviceId: String = UserSession.getUserId()
    /**
     * Both DAOs come from the shared GreenDao session. Cached translations are looked up by the
     * MD5 of the message text, and chatItemDao stores a message once a cached translation has been
     * applied to it.
     */
    val chatItemDao: ChatItemDao? = GreenDaoManager.getInstance().getmDaoSession().chatItemDao
    val translateCacheDao: TranslateCacheModelDao = GreenDaoManager.getInstance().getmDaoSession().translateCacheModelDao

    /**
     * This is the source for rows. merge sorts it by sendTime, while insertMessage appends without
     * sorting.
     */
    private val messages = ArrayList<ChatItem>()
    /** The rows: the profile card (null), a time line (Long) or a message. */
    private val rows = ArrayList<Any?>()

    /**
     * Same as replaceHistory.
     */
    fun replaceAll(list: List<ChatItem>) = replaceHistory(list)

    /**
     * Clearing first means any message missing from the list disappears. merge then rebuilds rows
     * once.
     */
    fun replaceHistory(list: List<ChatItem>) {
        messages.clear()
        merge(list)
    }

    /**
     * Like addNewMessages, this is a plain merge: matching ids are replaced in place, and the
     * whole list is then re-sorted by sendTime.
     */
    fun insertList(list: ArrayList<ChatItem>) = merge(list)

    fun addNewMessages(list: List<ChatItem>) = merge(list)

    /** Adds the item, or with replace puts it in place of the message with the same id. */
    fun insertMessage(item: ChatItem, replace: Boolean) {
        // An item with a null id matches nothing, so it is always appended. With replace false, an
        // existing id keeps the old item. A new item goes to the end unsorted until a later merge
        // sorts it.
        val at = messages.indexOfFirst { item.id != null && it.id == item.id }
        if (replace && at >= 0) messages[at] = item else if (at < 0) messages.add(item)
        rebuild()
    }

    /** Redraws the message with the item's id, now holding the item's content. */
    fun replaceItemAt(item: ChatItem) {
        // An unknown id leaves `messages` unchanged, but rows are still rebuilt and redrawn.
        val at = messages.indexOfFirst { item.id != null && it.id == item.id }
        if (at >= 0) messages[at] = item
        rebuild()
    }

    /**
     * A full redraw is used because any of her text rows may switch between the tap prompt and an
     * automatic translation.
     */
    fun setAutoTranslate(enabled: Boolean) {
        autoTranslate = enabled
        notifyDataSetChanged()
    }

    /**
     * Row 0 is always the profile card, so it is the only row redrawn here.
     */
    fun doTranslateGirl(girl: Girl?) {
        this.girl = girl
        notifyItemChanged(0)
    }

    /** From the local cache when this text was translated before, else through the server. */
    fun doTranslate(item: ChatItem, holder: ChatViewHolder, content: ChatContentModel) {
        // The cache key is the MD5 of the message text, and the first cached row with that key is
        // used.
        val md5 = Md5Helper.md5(content.text) ?: ""
        val cached = translateCacheDao.queryBuilder().where(TranslateCacheModelDao.Properties.MsgMd5.eq(md5)).list().firstOrNull()
        // A cache hit is applied synchronously: the text is set, the spinner and icon are hidden,
        // and the item is stored with its translation.
        if (cached != null) {
            item.translateStr = cached.translateStr
            holder.translateSwitch?.text = item.translateStr
            holder.translateProgress?.visibility = View.GONE
            holder.translateIcon?.visibility = View.GONE
            chatItemDao?.insertOrReplace(item)
        } else {
            // On a cache miss, the work is handed to TranslateTask along with the same hash.
            TranslateTask(this, content, item, holder, md5).run()
        }
    }

    /**
     * Example: with messages holding ids [1, 2] and list [2', 3], the result is [1, 2', 3], which
     * is then sorted by sendTime.
     */
    private fun merge(list: List<ChatItem>) {
        for (item in list) {
            val at = messages.indexOfFirst { item.id != null && it.id == item.id }
            if (at >= 0) messages[at] = item else messages.add(item)
        }
        // sortBy is stable, so messages with equal sendTime keep their insertion order.
        messages.sortBy { it.sendTime }
        rebuild()
    }

    /**
     * Example with times 10:00, 10:03 and 10:09: the rows are card, label, m1, m2, label, m3. The
     * 3-minute gap is under five minutes, so it gets no label; the 6-minute gap gets one. Gaps are
     * measured from the previous message, not from the previous label.
     */
    private fun rebuild() {
        rows.clear()
        rows.add(null)
        // Starting from 0 means the first message gets a label whenever its sendTime is at least
        // 300000.
        var last = 0L
        for (item in messages) {
            // 5 * 60 * 1000 = 300000 ms, so a gap of exactly five minutes gets a label.
            if (item.sendTime - last >= 5 * 60 * 1000) rows.add(item.sendTime)
            last = item.sendTime
            rows.add(item)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size

    /**
     * A fromId of "-1" or the current user id counts as a local user's message.
     */
    private fun mine(item: ChatItem) = item.fromId == "-1" || item.fromId == UserSession.getUserId()

    /**
     * The row types line up with rebuild: null is the card, a Long is a time label, and anything
     * else is a ChatItem. Image and text types are split by side, and any unlisted msgType becomes
     * a text bubble.
     */
    override fun getItemViewType(position: Int): Int {
        val row = rows[position] ?: return R.layout.item_chat_profile
        if (row is Long) return R.layout.item_chat_timeline
        val item = row as ChatItem
        return when (item.msgType) {
            "system" -> R.layout.item_chat_system
            "whatsapp" -> R.layout.item_chat_whatsapp
            "videoCall", "call" -> R.layout.item_chat_call
            "voice" -> R.layout.item_chat_voice
            "image", "photo", "video", "gift" -> if (mine(item)) R.layout.item_chat_image_right else R.layout.item_chat_image_left
            else -> if (mine(item)) R.layout.item_chat_right else R.layout.item_chat_left
        }
    }

    /**
     * Because the view type is the layout id, it can be inflated directly. Image and text layouts
     * share ChatViewHolder, and bindMessage tells them apart by whether `img` exists.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.item_chat_profile -> ProfileViewHolder(view)
            R.layout.item_chat_timeline -> TimelineViewHolder(view)
            R.layout.item_chat_system -> SystemMsgViewHolder(view)
            R.layout.item_chat_whatsapp -> WhatsAppViewHolder(view)
            R.layout.item_chat_call -> ChatVideoCallViewHolder(view)
            R.layout.item_chat_voice -> VoiceViewHolder(view)
            else -> ChatViewHolder(view)
        }
    }

    /**
     * The casts below hold because each holder type was created from the view type of this same
     * row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        when (holder) {
            is ProfileViewHolder -> bindProfile(holder)
            is TimelineViewHolder -> holder.timeline?.text = TimeFormatter.format(row as Long)
            is SystemMsgViewHolder -> holder.msgTv?.text = content(row as ChatItem).text
            is WhatsAppViewHolder -> bindWhatsapp(holder, row as ChatItem)
            is ChatVideoCallViewHolder -> {
                val item = row as ChatItem
                // Falls back to "Video call" when the content has no text.
                holder.videoMsg?.text = content(item).text ?: "Video call"
                holder.phoneIconLayout?.clickWithTrigger { listener.onCallClick(item) }
                loadIcon(holder.icon, item)
            }
            is VoiceViewHolder -> bindVoice(holder, row as ChatItem)
            is ChatViewHolder -> bindMessage(holder, row as ChatItem)
        }
    }

    /** Her voice message: a tap plays it (the animation runs) or pauses it. */
    private fun bindVoice(holder: VoiceViewHolder, item: ChatItem) {
        // The player is set up with the content's playUrl on every bind. The callback is kept on
        // the holder, and tapping the row goes to VoiceToggleClick.
        loadIcon(holder.icon, item)
        holder.player.setUp(content(item).playUrl ?: "", true, "")
        holder.videoCallback = VideoPlayerCallback(holder)
        holder.player.setVideoAllCallBack(holder.videoCallback)
        holder.itemView.clickWithTrigger(block = VoiceToggleClick(holder))
    }

    /**
     * Tries in order: the already-parsed contentModel, then a JSON parse of content (where a parse
     * failure counts as null), then a model whose text is the raw content. The result is therefore
     * never null.
     */
    private fun content(item: ChatItem): ChatContentModel = item.contentModel
        ?: runCatching { CommonConfig.getInstance().gson?.fromJson(item.content, ChatContentModel::class.java) }.getOrNull()
        ?: ChatContentModel().apply { text = item.content }

    private fun loadIcon(icon: android.widget.ImageView?, item: ChatItem) {
        icon ?: return
        // Own messages show the configured avatar. Hers show the girl's first avatar, or the
        // constructor's avatarUrl if there is none. Only her avatar gets the tap callback.
        val url = if (mine(item)) CommonConfig.getInstance().avatarUrl else girl?.avatarList?.firstOrNull()?.url ?: avatarUrl
        GlideRequestHelper.withView(icon).load(url).error(R.drawable.default_icon).into(icon)
        if (!mine(item)) icon.clickWithTrigger { listener.onAvatarClick(item) }
    }

    private fun bindProfile(holder: ProfileViewHolder) {
        // Each field of the girl replaces its constructor value on its own, so a partly filled
        // girl still shows the rest.
        holder.profileName.text = girl?.nickname ?: nickname
        holder.profileCountry.text = girl?.locale ?: locale
        holder.girlAge.text = (girl?.age ?: age).toString()
        holder.profileDesc.text = girl?.description ?: description
        val url = girl?.avatarList?.firstOrNull()?.url ?: avatarUrl
        GlideRequestHelper.withView(holder.profileIcon).load(url).error(R.drawable.default_icon).into(holder.profileIcon)
        holder.profileIconNameLayout.clickWithTrigger { listener.onProfileClick() }
    }

    private fun bindWhatsapp(holder: WhatsAppViewHolder, item: ChatItem) {
        val content = content(item)
        holder.whatsappName.text = girl?.nickname ?: nickname
        // A locked number is masked and its button offers an unlock with the coin price. Once
        // unlocked, the same button copies the number.
        holder.whatsappAccount.text = if (content.isLocked) "******" else content.text
        holder.lockedTip?.visibility = if (content.isLocked) View.VISIBLE else View.GONE
        holder.save.text = if (content.isLocked) "Unlock (${content.coins} coins)" else "Copy"
        holder.save.clickWithTrigger {
            if (content.isLocked) listener.onWhatsappUnlockClick(item)
            else com.example.config.SystemUtil.copyToClipboard(content.text ?: "", it.context)
        }
        loadIcon(holder.icon, item)
    }

    private fun bindMessage(holder: ChatViewHolder, item: ChatItem) {
        holder.item = item
        val content = content(item)
        loadIcon(holder.icon, item)
        // Image layouts are recognised by having `img`. They return early, so only text layouts
        // reach the translation code.
        val img = holder.img
        if (img != null) {
            // A gift has no image URL and shows the coins drawable instead. A video shows its
            // cover, and everything else shows imageUrl.
            val url = when (item.msgType) {
                "gift" -> null
                "video" -> content.cover
                else -> content.imageUrl
            }
            if (item.msgType == "gift") {
                // A gift is parsed a second time, as GiftModel from the same JSON. A missing name
                // or count shows as "Gift x1".
                val gift = runCatching { CommonConfig.getInstance().gson?.fromJson(item.content, GiftModel::class.java) }.getOrNull()
                holder.msg?.text = "${gift?.name ?: "Gift"} x${gift?.giftNum ?: 1}"
                img.setImageResource(R.drawable.coins)
            } else {
                holder.msg?.text = content.text
                GlideRequestHelper.withView(img).load(url).error(R.drawable.error).into(img)
            }
            holder.lock?.visibility = if (content.isLocked) View.VISIBLE else View.GONE
            holder.mask?.visibility = if (content.isLocked) View.VISIBLE else View.GONE
            holder.play?.visibility = if (item.msgType == "video") View.VISIBLE else View.GONE
            holder.unlockPrice?.visibility = if (content.isLocked) View.VISIBLE else View.GONE
            holder.unlockPrice?.text = "${content.coins} coins"
            img.clickWithTrigger {
                // Branch order matters: a gift tap does nothing, a locked video is checked before
                // a playable one, and any other locked item goes to onPhotoClick.
                when {
                    item.msgType == "gift" -> {}
                    item.msgType == "video" && content.isLocked -> listener.onVideoUnlockClick(item)
                    item.msgType == "video" -> listener.onVideoClick(item)
                    content.isLocked -> listener.onPhotoClick(item)
                    else -> listener.onImageClick(item)
                }
            }
            return
        }
        holder.msg?.text = content.text
        // Own messages, and layouts without a translate area, get no translation UI.
        if (mine(item) || holder.translateLayout == null) return
        holder.translateProgress?.visibility = View.GONE
        // Holders are recycled, so a tap listener left over from an earlier message is cleared
        // first.
        holder.translateLayout.setOnClickListener(null)
        // There are three states: an existing translation is shown, auto mode translates now, or a
        // tap prompt waits.
        if (!item.translateStr.isNullOrEmpty()) {
            holder.translateIcon?.visibility = View.GONE
            holder.translateSwitch?.text = item.translateStr
        } else if (autoTranslate && !content.text.isNullOrBlank()) {
            holder.translateProgress?.visibility = View.VISIBLE
            doTranslate(item, holder, content)
        } else {
            holder.translateIcon?.visibility = View.VISIBLE
            holder.translateSwitch?.text = "click to translate"
            // A tap swaps the icon for the spinner and then runs the same lookup as auto mode.
            holder.translateLayout.clickWithTrigger {
                holder.translateProgress?.visibility = View.VISIBLE
                holder.translateIcon?.visibility = View.GONE
                doTranslate(item, holder, content)
            }
        }
    }
}
