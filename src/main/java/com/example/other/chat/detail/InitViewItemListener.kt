/*
 * Routes taps on chat rows to the chat detail screen. Avatar and profile taps open the author
 * page, image and video taps open the chat image view, and call taps start a video call. The two
 * paid taps, WhatsApp unlock and photo unlock, parse the message content into a ChatContentModel
 * to get its coin price. They then open a purchase popup whose callbacks receive this listener and
 * the message.
 */
package com.example.other.chat.detail

import android.util.Log
import androidx.appcompat.widget.AppCompatEditText
import com.example.cache.AvatarCacheManager
import com.example.config.AppContextProvider
import com.example.config.CommonConfig
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.other.R
import com.example.other.chat.ChatAdapter
import com.umeng.analytics.MobclickAgent

/**
 * 聊天适配器的内部监听器实现
 * 处理各种点击事件和回调
 */
class InitViewItemListener(
    val activity: ChatDetailActivity
) : ChatAdapter.ChatItemListener {
    override fun onAvatarClick(msg: ChatItem) {
        ChatDetailActivity.callOpenAuthorDetail(activity)
    }

    override fun onVideoUnlockClick(msg: ChatItem) {
        ChatDetailActivity.callOpenChatImage(activity, msg)
    }

    override fun onVideoClick(msg: ChatItem) {
        ChatDetailActivity.callOpenChatImage(activity, msg)
    }

    override fun onCallClick(msg: ChatItem) {
        // Nothing happens when the activity has no girl loaded.
        activity.girl?.let {
            ChatDetailActivity.callOpenVideoCall(activity, it)
        }
    }

    override fun onProfileClick() {
        ChatDetailActivity.callOpenAuthorDetail(activity)
    }

    override fun onImageClick(msg: ChatItem) {
        ChatDetailActivity.callOpenChatImage(activity, msg)
    }

    /**
     * If config does not allow the coinsPerWhatsapp page, roomLock is 0 and the pay alert list
     * contains "whatsapp", the tip popup opens instead of the coin purchase popup.
     */
    override fun onWhatsappUnlockClick(msg: ChatItem) {
        // A null gson or a parse failure is logged and reported to analytics with the raw content.
        // A default ChatContentModel is then used, so the popup still opens.
        val option = try {
            CommonConfig.getInstance().gson?.fromJson(msg.content, ChatContentModel::class.java) ?: throw NullPointerException()
        }catch (e: Exception){
            Log.e("msg_error", msg.content,e )
            MobclickAgent.reportError(
                AppContextProvider.getContext(),
                "chat msg:${msg.content}"
            )
            ChatContentModel()
        }
        if (!CommonConfig.getInstance().isPageAllowed("coinsPerWhatsapp")
                && CommonConfig.getInstance().roomLock == 0
                && CommonConfig.getInstance().payAlertWindowList != null) {
            if (CommonConfig.getInstance().payAlertWindowList?.contains("whatsapp") ?: throw NullPointerException()) {
                activity.showBuyTipPop(
                    activity.typeTwo, activity.findViewById<AppCompatEditText>(R.id.edit_msg), 2,
                    InitViewWhatsappPayCallback(this), 2, false, null
                )
                // Returning here stops the purchase popup from also opening over the tip popup.
                return
            }
        }
        // Title and button use the coin count parsed from this message. The avatar URL falls back
        // to an empty string when the girl or her avatar list is absent.
        activity.showBuyPopup(
            1, 0, "Get Whatsapp (${option.coins} coins)",
            "Get more coins to get her Whatsapp number", "Get Whatsapp (${option.coins} coins)",
            "unlock_msg_whatsapp", activity.authorId,
            AvatarCacheManager.getInstance().resolveImageUrl(activity.authorId, activity.girl?.avatarList?.get(0)?.url ?: ""),
            "",
            "Buy more coins or vip to get her whatsapp~",
            "coinsPerWhatsapp",
            InitViewWhatsappClickCallBack(this, msg),
            InitViewBuyCallBack()
        )
    }

    /**
     * Unlike the WhatsApp path there is no tip-popup branch, so the photo purchase popup opens on
     * every tap.
     */
    override fun onPhotoClick(msg: ChatItem) {
        val option = try {
            CommonConfig.getInstance().gson?.fromJson(msg.content, ChatContentModel::class.java) ?: throw NullPointerException()
        }catch (e: Exception){
            Log.e("msg_error", msg.content,e )
            MobclickAgent.reportError(
                AppContextProvider.getContext(),
                "chat msg:${msg.content}"
            )
            ChatContentModel()
        }
        // Stores the per-message price in config before the popup opens.
        CommonConfig.getInstance().setCoinsPerUnlockPhoto(option.coins)
        activity.showBuyPopup(
            1, 0, "Unlock her wonderful picture ",
            "Get more coins to get her wonderful picture", "Watch her picture (${option.coins} coins)",
            "unlock_msg_picture", activity.authorId,
            AvatarCacheManager.getInstance().resolveImageUrl(activity.authorId, activity.girl?.avatarList?.get(0)?.url ?: ""),
            "",
            "Buy more coins or vip to watch her picture~",
            "coinsPerUnlockPhoto",
            InitViewPhotoClickCallBack(this, msg),
            InitViewPhotoBuyCallBack(this, msg)
        )
    }
}
