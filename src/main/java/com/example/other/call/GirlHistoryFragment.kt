/*
 * Lists the girls passed in the arguments bundle, newest first and capped at 15, and opens a chat
 * screen when one is tapped. The list is read in onCreate and turned into an adapter in
 * onCreateView. Taps come back through the listener field: item taps open ChatDetailActivity and
 * log a click, while video-call taps go straight to chat for VIP users. Other users get a buy
 * popup, which is cached per girl in popup3 and popup3Girl.
 */
package com.example.other.call

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.cache.AvatarCacheManager
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.ViewUtils
import com.example.config.base.fragment.BasePayFragment
import com.example.config.log.umeng.log.PropertyKeys
import com.example.config.log.umeng.log.SensorLogHandler
import com.example.config.model.Girl
import com.example.config.view.BuyPopup
import com.example.other.R
import com.example.other.chat.detail.ChatDetailActivity
import org.json.JSONObject
import java.io.Serializable

/**
 * 展示历史女生列表的fragment
 */
class GirlHistoryFragment : BasePayFragment() {
    /**
     * This is only ever set here, so onCreateView always uses a LinearLayoutManager.
     */
    private var columnCount = 1
    /**
     * Handed to GirlHistoryAdapter, whose clicks come back here; onSerializableClick expects a
     * Girl and throws on null or any other type.
     */
    private var listener: GirlHistoryListener? = object : GirlHistoryListener {
            override fun onItemClick(item: Girl) {
                openChat(item)
            }

            override fun onSerializableClick(serializable: Serializable?) {
                val girl = serializable as Girl
                openChat(girl)
            }

        // VIP users skip the popup and open the chat directly; everyone else sees the video-call
        // buy popup at type 0.
        override fun onVideoCallClick(bean: Girl) {
            if(CommonConfig.getInstance().isVipActive){
                openChatFromCard(bean)
            }else {
                showVideoCallPopup(bean, 0)
            }
        }
    }
    /**
     * Cached popup together with the girl it was built for, compared by identity in
     * showVideoCallPopup.
     */
    private var popup3: BuyPopup? = null
    private var popup3Girl: Girl? = null
    /**
     * Stays empty unless loadArguments finds a bundle, in which case the adapter gets an empty
     * list.
     */
    private var girls = ArrayList<Girl>()
    private val pageName = "History"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Set the adapter
        rootView = inflater.inflate(R.layout.fragment_girlhistory_list, container, false)
        rootView!!.let { view ->
            if (view is RecyclerView) {
                with(rootView as RecyclerView) {
                    layoutManager = when {
                        columnCount <= 1 -> LinearLayoutManager(context)
                        else -> GridLayoutManager(context, columnCount)
                    }
                    girls?.let {
                        // With 20 girls, subList(5, 20) keeps the last 15 and reversed() puts item
                        // 19 first; with 10 girls, all 10 are reversed.
                        if (it.size > 15) {
                            adapter = GirlHistoryAdapter(
                                ArrayList(it.subList(it.size - 15, it.size).reversed()),
                                listener
                            )
                        } else {
                            adapter = GirlHistoryAdapter(
                                ArrayList(it.reversed()),
                                listener
                            )
                        }
                    }
                }
            }
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun loadArguments() {
        if (arguments != null) {
            // Despite the key name, it holds the girl list. When a bundle is present it must
            // contain an ArrayList<Girl> under this key, or the cast throws.
            girls = arguments!!.getSerializable("column-count") as ArrayList<Girl>
        }
    }

    /**
     * Fills the ChatDetailActivity extras from the girl, using her first avatar's URL, then starts
     * the activity and logs a click event.
     */
    private fun openChat(girl: Girl) {
        val intent = Intent(context, ChatDetailActivity::class.java)
        val bundle = Bundle()
        bundle.putString(ChatDetailActivity.param1Key, girl.authorId)
        bundle.putString(ChatDetailActivity.param2Key, girl.nickname)
        bundle.putString(ChatDetailActivity.param3Key, girl.avatarList?.get(0)?.url)
        bundle.putString(ChatDetailActivity.udidKey, girl.authorId)
        // A blank or null type is sent as "mock" and a blank gender as "female", so these extras
        // are never null.
        bundle.putString(
            ChatDetailActivity.typeKey,
            if (girl?.type.isNullOrBlank()) "mock" else girl?.type
        )
        bundle.putString(
            ChatDetailActivity.genderKey,
            if (girl?.gender.isNullOrBlank()) "female" else girl?.gender
        )
        bundle.putSerializable(ChatDetailActivity.dataKey, girl)
        intent.putExtras(bundle)
        startActivity(intent)
        //log
        try {
            val jsonObject = JSONObject()
            jsonObject.put(PropertyKeys.clickElement, "CARD")
            jsonObject.put(PropertyKeys.clickAction, "REDIRECT")
            jsonObject.put("page_url", pageName)
            jsonObject.put("card_type", "chat_card")
            jsonObject.put("author_id_str", girl.authorId)
            SensorLogHandler.getInstance().trackClick(jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun openChatFromCard(girl: Girl) {
         openChat(girl)
    }

    /**
     * 展示video call弹窗
     */
    private fun showVideoCallPopup(girl: Girl?, type: Int) {
        // The popup is reused for the same girl, and built again when a different girl is given.
        if (popup3 == null || popup3Girl !== girl) {
            popup3Girl = girl
            popup3 = ViewUtils.showBuyPopup(
                activity!!,
                pageName,
                type,
                0,
                "coinsPerVideoCall",
                object : ViewUtils.ClickCallBack {
                    override
                    // Only videoIndex 0 leads on to the chat.
                    fun enoughClick(videoIndex: Int) {
                        if (videoIndex == 0) {
                            girl?.let { openChatFromCard(it) }
                        }
                    }

                },
                object : ViewUtils.PopDismissListener {
                    override fun onDismiss() {
                        onPopupDismissed()
                    }

                },
                object : BillingRepository.BuyCallBack {
                    override fun buyFailed(reason: String) {
                    }

                    override fun buySuccess(coins: Int) {
                    }

                },
                "Video Call (" + CommonConfig.getInstance().coinsPerVideoCall2 + " coins/min)",
                "",
                "",
                "history_video_call",
                girl?.authorId ?: "",
                AvatarCacheManager.getInstance().resolveImageUrl(girl?.authorId!!, girl?.avatarList?.get(0)?.url ?: ""),
                "",
                "Buy more coins or vip to video call with her~",
                showType = 0
            )
        }
        // onPopupShow runs on every call, including reuse; the popup is shown at the bottom only
        // when rootView exists.
        onPopupShow()
        val view = rootView
        if (view != null) {
            popup3?.showAtLocation(view, Gravity.BOTTOM, 0, 0)
        }
    }

    /**
     * Implemented by the listener field above; the adapter uses it to report item, serializable
     * and video-call taps.
     */
    interface GirlHistoryListener {
        fun onItemClick(item: Girl)
        fun onSerializableClick(serializable: Serializable?)
        fun onVideoCallClick(item: Girl)
    }

    companion object {
        /**
         * The bundle becomes the fragment's arguments, which loadArguments reads in onCreate.
         */
        fun newInstance(arguments: Bundle?): GirlHistoryFragment {
            return GirlHistoryFragment().apply {
                setArguments(arguments)
            }
        }
    }

}
