/*
 * Shows the user's chat conversations in a swipe-to-refresh list and hands loading to a
 * ChatListPresenter, which reports back through showMsgList, showEmptyState and stopRefreshing.
 * RxBus events on the main thread add, update or replace rows, refresh unread counts and trigger
 * reloads. An empty-state panel replaces the list whenever the adapter holds no rows. A native
 * banner from the shared CommonConfig ad is rendered into a hidden container once the page is
 * visible and a stored counter passes a configured threshold. Taps on rows, the coin icon and the
 * match bar are logged to SensorLogHandler before navigating.
 */
package com.example.other.chat.list

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.example.config.AppContextProvider
import com.example.config.AppLogger
import com.example.config.CommonConfig
import com.example.config.GlideRequestHelper
import com.example.config.PreferenceStore
import com.example.config.clickWithTrigger
import com.example.config.base.fragment.BaseFragment2
import com.example.config.coin.AddActivity
import com.example.config.config.PrefStore
import com.example.config.log.umeng.log.PropertyKeys
import com.example.config.log.umeng.log.SensorLogHandler
import com.example.config.model.ChatItem
import com.example.config.model.MsgList
import com.example.config.view.BottomTipBar
import com.example.config.view.CircleBorderTransformation
import com.example.other.R
import com.example.other.chat.detail.ChatDetailActivity
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread

import java.text.SimpleDateFormat

import org.json.JSONObject

/**
 * Implements RecommendView so the presenter can push list results and empty or refresh states back
 * into this screen.
 */
class ChatListFragment : BaseFragment2(), RecommendView {

    /**
     * Assigned in onCreate; because it is lateinit, any presenter call before that throws.
     */
    override lateinit var presenter: RecommendCallback

    /**
     * Looked up again on every render, so this holds the container from the latest renderNativeAd
     * call.
     */
    private var adContainer : NativeAdLayout? =  null
    private var choicesContainer: LinearLayout? = null
    /**
     * Inflated banner layout; renderNativeAd sets it before reading any of its child views with
     * !!.
     */
    private var adView: View? = null
    /**
     * Kept so the 'a' click option can add the media view when the banner layout has one.
     */
    private var adMediaView : MediaView? = null

    private val dateFormatter = SimpleDateFormat("MM-dd")
    private val timeFormatter = SimpleDateFormat("HH:mm")

    /**
     * screenName is set at construction, before any lifecycle callback of the base fragment runs.
     */
    init {
        screenName = "chat_list"
    }


    /**
     * Pairs with openChatDetail, which starts the detail screen with 4939. Only a result code
     * equal to 4939 reloads the list; any other result leaves the rows as they are.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 4939) {
            reloadList()
        }
    }


    private fun setupViews(view: View?) {
        // requireView throws when there is no view, so this must only run from onViewCreated or
        // later.
        val tipbar = requireView().findViewById<BottomTipBar>(R.id.tip_bar)
        tipbar?.let {
            it.clickWithTrigger{
                AppLogger.log("click match")
                // Only posts an event with an empty payload; opening the match screen is left to
                // that tag's subscriber.
                RxBus.get().post("OPEN_LIVE_ACTIVITY", "")

                val logParamJson = JSONObject()
                // JSON puts can throw, so logging failures are caught and printed and never stop
                // the event posted above.
                try {
                    logParamJson.put(PropertyKeys.clickElement, "BUTTON")
                    logParamJson.put(PropertyKeys.clickName, "online_match")
                    logParamJson.put(PropertyKeys.clickAction, "REDIRECT")
                    logParamJson.put("page_url", "Message")
                    logParamJson.put("page_url_parameter", "title=message")
                    SensorLogHandler.getInstance().trackClick(logParamJson)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        requireView().findViewById<ConstraintLayout>(R.id.to_like_me)?.clickWithTrigger {
            AppLogger.log("click like me")
            // Only posts an event; the list itself is not changed here.
            RxBus.get().post("SHOW_MSG_LIST_IN_MSG", "ss")
        }
        // Draws the placeholder image as a circle with a colored border.
        GlideRequestHelper.withContext(AppContextProvider.getContext())
            .load(R.drawable.show_blur)
            .transform(CircleBorderTransformation(AppContextProvider.getContext(), 2, Color.parseColor("#FF3664")))
            .into(requireView().findViewById<ImageView>(R.id.icon))
        // Pull-to-refresh asks the presenter for the list from 0. The spinner stops when
        // showMsgList, stopRefreshing, addItemToTop or cancelRefreshAnimate clears isRefreshing.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe)?.setOnRefreshListener{
            presenter.loadMsgList(0)
        }
        // The layout manager is set before the adapter, giving a top-to-bottom, non-reversed list.
        requireView().findViewById<RecyclerView>(R.id.list)?.let {
            it.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }
        // Set the adapter
        requireView().findViewById<RecyclerView>(R.id.list)?.let {
            // Every later update casts the list's adapter to ChatListAdapter, so it must stay this
            // type.
            it.adapter = ChatListAdapter(object : ChatListAdapter.OnItemClickListener {
                override fun onItemClick(item: MsgList.ItemList) {
                    openChatDetail(item)
                }
            })
        }
        // Opens AddActivity; onResume rereads the coin count when the user returns.
        requireView().findViewById<LinearLayout>(R.id.coins)?.clickWithTrigger {
            val i = Intent(context, AddActivity::class.java)
            startActivity(i)

            val logParamJson = JSONObject()
            try {
                logParamJson.put(PropertyKeys.clickElement, "ICON")
                logParamJson.put(PropertyKeys.clickName, "coins")
                logParamJson.put(PropertyKeys.clickAction, "POP_UP")
                logParamJson.put("page_url", "Message")
                SensorLogHandler.getInstance().trackClick(logParamJson)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Logs the card tap, then opens ChatDetailActivity for a result with the row's user fields, so
     * returning can trigger reloadList through onActivityResult.
     */
    private fun openChatDetail(item: MsgList.ItemList) {
        val dataJson = JSONObject()
        try {
            dataJson.put(PropertyKeys.clickElement, "CARD")
            dataJson.put(PropertyKeys.clickAction, "REDIRECT")
            dataJson.put("page_url", "Message")
            dataJson.put("card_type", "chat_card")
            dataJson.put("author_id_str",item.user?.id)
            SensorLogHandler.getInstance().trackClick(dataJson)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val intent = Intent(context, ChatDetailActivity::class.java)
        val bundle = Bundle()
        bundle.putString(ChatDetailActivity.param1Key, item.user?.id)
        bundle.putString(ChatDetailActivity.param2Key, item.user?.nickname)
        // Uses the first avatarList URL when the list has entries, otherwise avatar. For example,
        // an empty list with avatar "x.png" sends "x.png", and a null value on either path sends
        // "".
        bundle.putString(ChatDetailActivity.param3Key, if (item.user?.avatarList != null && item.user?.avatarList!!.size > 0) item.user?.avatarList?.get(0)?.url?:"" else item.user?.avatar?:"")
        bundle.putString(ChatDetailActivity.localeKey, item.user?.locale)
        // A missing user or age sends 23.
        bundle.putInt(ChatDetailActivity.ageKey, item.user?.age?:23)
        bundle.putString(ChatDetailActivity.descKey, item.user?.description)
        bundle.putString(ChatDetailActivity.fromKey, "wwssw")
        bundle.putString(ChatDetailActivity.typeKey, item.user?.type)
        bundle.putString(ChatDetailActivity.genderKey, item.user?.gender)
        // For users typed "chatGirl" the id is sent as the udid; all other users send their own
        // udid field.
        if(item.user?.type == "chatGirl") {
            bundle.putString(ChatDetailActivity.udidKey, item.user?.id)
        }else{
            bundle.putString(ChatDetailActivity.udidKey, item.user?.udid)
        }
        intent.putExtras(bundle)
        // 4939 is also the result code that onActivityResult reacts to.
        startActivityForResult(intent, 4939)
    }

    /**
     * Same request that pull-to-refresh and the empty-panel tap make, always from 0.
     */
    private fun reloadList() {
        presenter.loadMsgList(0)
    }

    /**
     * Tries the banner only when this page becomes visible and the ad container is still GONE, so
     * a banner already shown is not inflated again.
     */
    override fun onVisibleChanged(visible: Boolean) {
        super.onVisibleChanged(visible)
        if(visible){
            view?.findViewById<FrameLayout>(R.id.native_banner_ad_container)?.let {
                if (it.visibility == View.GONE){
                    val homePage = PreferenceStore.getInstance().getInt(
                        PrefStore.userCancelPay, 0)
                    // For example, a stored 2 with a threshold of 2 gives 3 > 2, so the ad is
                    // tried; a stored 1 gives 2 > 2, which is false, so nothing is shown.
                    if (homePage + 1 > CommonConfig.getInstance().rateUsAfterSlideNum) {
                        showAdIfAvailable()
                    }
                }
            }
        }
    }

    /**
     * Returns without rendering when the ad switch or its adsManager is null, and also when
     * fbNativeAd is null.
     */
    private fun showAdIfAvailable(){
        if (CommonConfig.getInstance().fbAdSwitch == null
            || CommonConfig.getInstance().fbAdSwitch?.adsManager == null){
            return
        }
        CommonConfig.getInstance().fbNativeAd?.let {
            renderNativeAd(it)
        }
    }

    /**
     * Fills the banner container with the shared native ad and registers its clickable views; it
     * returns early when the container, ad or context is missing.
     */
    private fun renderNativeAd(ad: NativeAd?) {
        adContainer = view?.findViewById(R.id.native_banner_ad_container)
        if (adContainer == null) return
        if (ad == null) return
        if (context == null) {
            return
        }

        // Drops the ad's earlier view registration before the new layout is registered.
        ad.unregisterView()
        adContainer?.setVisibility(View.VISIBLE)
        adContainer?.setBackgroundColor(Color.parseColor("#00282828"))

        // Create native UI using the ad metadata.
        val inflater = LayoutInflater.from(context)
        // Inflated with attachToRoot false and then added by hand, so it becomes a child of the
        // container exactly once per call.
        adView = inflater.inflate(R.layout.fb_ad_banner, adContainer, false)
        adContainer?.addView(adView)

        // Add the AdOptionsView
        choicesContainer = adView!!.findViewById(R.id.ad_choices_container)
        val adOptionsView: AdOptionsView
        // The options view is added only if the banner layout has a choices container; old
        // children are cleared first so only one options view shows.
        if (choicesContainer != null) {
            choicesContainer?.removeAllViews()
            adOptionsView = AdOptionsView(context, ad, adContainer)
            choicesContainer?.addView(adOptionsView, 0)
        }

        // Create native UI using the ad metadata.
        val nativeAdIcon = adView!!.findViewById<MediaView>(R.id.native_ad_icon)
        val nativeAdTitle = adView!!.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdBody = adView!!.findViewById<TextView>(R.id.native_ad_body)
        val nativeAdSocialContext = adView!!.findViewById<TextView>(R.id.native_ad_social_context)
        val nativeAdCallToAction = adView!!.findViewById<Button>(R.id.native_ad_call_to_action)
        adMediaView = adView!!.findViewById<MediaView>(R.id.native_ad_media)


        // Set the Text.
        nativeAdSocialContext.setText(ad.adSocialContext)
        nativeAdCallToAction.setText(ad.adCallToAction)
        // The button text is set either way, but the button is visible only when the ad has a call
        // to action; INVISIBLE keeps its space in the layout.
        if (ad.hasCallToAction()) {
            nativeAdCallToAction.visibility = View.VISIBLE
        } else {
            nativeAdCallToAction.visibility = View.INVISIBLE
        }
        nativeAdTitle.setText(ad.advertiserName)
        nativeAdBody.setText(ad.adBodyText)


        // Register the views chosen by the click config for ad clicks ('a' takes all and ends the scan).
        val clickableViews = ArrayList<View>()
        // Read as a string of option letters, each adding views in scan order. Unknown letters add
        // nothing, and an empty string registers no clickable views.
        val adClick = CommonConfig.getInstance().chatPreviousRoom

        // For example, "ti" registers title, body and icon. "ba" adds the button, then all views
        // including the button again, and stops. "ab" stops at 'a', so 'b' is never read.
        for (single in adClick) {
            when(single) {
                'b' -> clickableViews.add(nativeAdCallToAction)
                't' -> {
                    clickableViews.add(nativeAdTitle)
                    clickableViews.add(nativeAdBody)
                }
                'i' -> clickableViews.add(nativeAdIcon)
                'a' -> {
                    clickableViews.add(nativeAdCallToAction)
                    clickableViews.add(nativeAdTitle)
                    clickableViews.add(nativeAdIcon)
                    clickableViews.add(nativeAdBody)
                    adMediaView?.let { clickableViews.add(it)}
                }
            }
            if (single == 'a') {
                break
            }
        }

        // The icon MediaView is passed as the ad's icon view, and clickableViews lists the views
        // that take ad clicks.
        ad.registerViewForInteraction(
            adContainer,
            nativeAdIcon,
            clickableViews
        )

    }

    override fun onResume() {
        super.onResume()
        // Reread on every resume so a count changed elsewhere, such as in AddActivity, shows when
        // the user comes back.
        view?.findViewById<TextView>(R.id.coin_num)?.text = "${CommonConfig.getInstance().availableNum}"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here so the presenter exists before onViewCreated wires listeners that call it.
        presenter = ChatListPresenter(this)
        arguments?.getInt("column-count")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_chat_list_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are wired only after inflation because setupViews finds them through requireView.
        setupViews(view)
    }

    /**
     * Posts to the UI thread, stops any refresh spinner, passes the row to the adapter and then
     * scrolls to the top.
     */
    fun addItemToTop(item: MsgList.ItemList) {
        activity?.runOnUiThread{
            view?.findViewById<SwipeRefreshLayout>(R.id.swipe)?.isRefreshing = false
            (view?.findViewById<RecyclerView>(R.id.list)?.adapter as ChatListAdapter?)?.let {
                it.addItem(item)

                // Hides the empty panel once the adapter has rows; with zero rows, showEmptyState
                // decides what to show.
                if (it.itemCount !=  0){
                    view?.findViewById<ConstraintLayout>(R.id.empty_tip)?.visibility = View.GONE
                    view?.findViewById<SwipeRefreshLayout>(R.id.swipe)?.visibility = View.VISIBLE
                }else{
                    showEmptyState()
                }
            }

            // Scroll failures are printed and ignored, so the row update still stands.
            try {
                view?.findViewById<RecyclerView>(R.id.list)?.smoothScrollToPosition(0)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    @Subscribe(tags = [Tag("UPDATE_MSG_LIST_ITEM_FROM_COMMON")], thread = EventThread.MAIN_THREAD)
    fun updateMsgItemFromCommon(item: MsgList.ItemList) {
        // Unread markers are refreshed after the row change, so they reflect the updated adapter.
        addItemToTop(item)
        updateUnread("")
    }

    @Subscribe(tags = [Tag("MATCH_VISIBLE_CHANGE")], thread = EventThread.MAIN_THREAD)
    fun onMatchVisibleChange(action: String) {
        // Same banner check as onVisibleChanged, run only when the posted action is "Message".
        if ("Message" == action) {
            view?.findViewById<FrameLayout>(R.id.native_banner_ad_container)?.let {
                if (it.visibility == View.GONE){
                    val homePage = PreferenceStore.getInstance().getInt(
                        PrefStore.userCancelPay, 0)
                    if (homePage + 1 > CommonConfig.getInstance().rateUsAfterSlideNum) {
                        showAdIfAvailable()
                    }
                }
            }
        }
    }


    @Subscribe(tags = [Tag("CHAT_LIST_SHOW_NO_DATA")], thread = EventThread.MAIN_THREAD)
    fun showNoDataRx(s: String) {
        showEmptyState()
    }

    /**
     * Two subscribers share this tag, and the posted object's type decides which one runs; this
     * one takes ChatItem payloads.
     */
    @Subscribe(tags = [Tag("UPDATE_MSG_LIST_ITEM")], thread = EventThread.MAIN_THREAD)
    fun updateItem(i: ChatItem) {
        view?.findViewById<RecyclerView>(R.id.list)?.adapter?.let {
            (it as ChatListAdapter).updateChatItem(i)
        }
        try {
            view?.findViewById<RecyclerView>(R.id.list)?.smoothScrollToPosition(0)
        } catch (e: Throwable) {
            // a failed scroll is ignored
        }
    }

    /**
     * Runs for MsgList.ItemList payloads on the shared tag.
     */
    @Subscribe(tags = [Tag("UPDATE_MSG_LIST_ITEM")], thread = EventThread.MAIN_THREAD)
    fun updateItem(updateItem: MsgList.ItemList) {
        view?.findViewById<RecyclerView>(R.id.list)?.adapter?.let {
            (it as ChatListAdapter).updateMsgItem(updateItem)
        }
        try {
            view?.findViewById<RecyclerView>(R.id.list)?.smoothScrollToPosition(0)
        } catch (e: Throwable) {
            // a failed scroll is ignored
        }
    }

    @Subscribe(tags = [Tag("CHAT_LIST_UPDATE_MSG_LIST")], thread = EventThread.MAIN_THREAD)
    fun updateMsgListRx(itemList: ArrayList<MsgList.ItemList>) {
        // Replaces the rows through the same path the presenter uses.
        showMsgList(itemList)
    }

    @Subscribe(tags = [Tag("LOAD_MSG_LIST")], thread = EventThread.MAIN_THREAD)
    fun loadMsg(i: String) {
        presenter.loadMsgList(0)
    }

    @Subscribe(tags = [Tag("REFRESH_MSG_LIST")], thread = EventThread.MAIN_THREAD)
    fun refreshMsg(i: String) {
    }

    @Subscribe(tags = [Tag("SHOW_MSG_LIST")], thread = EventThread.MAIN_THREAD)
    fun switchTab(i: String) {
    }

    /**
     * Stops the spinner and asks for the empty panel, which appears only if the adapter has no
     * rows.
     */
    @Subscribe(tags = [Tag("REFRESHING_CANCEL")], thread = EventThread.MAIN_THREAD)
    fun cancelRefreshAnimate(i: String) {
        view?.findViewById<SwipeRefreshLayout>(R.id.swipe)?.isRefreshing = false
        showEmptyState()
    }

    @Subscribe(tags = [Tag("UPDATE_UNREAD_MSG_COUNT")], thread = EventThread.MAIN_THREAD)
    fun updateUnread(s: String){
        // Only asks the adapter to refresh; no data is loaded here.
        view?.findViewById<RecyclerView>(R.id.list)?.let {
            it.adapter?.let { adapter ->
                (adapter as ChatListAdapter).refreshUnread()
            }
        }
    }

    /**
     * Runs on the UI thread and acts only when the adapter holds zero rows. It then shows the
     * empty panel with a tap that reloads and hides the list, setting the click listeners again on
     * each call.
     */
    override fun showEmptyState() {
        activity?.runOnUiThread{
                view?.findViewById<RecyclerView>(R.id.list)?.adapter?.let { adapter ->
                    if ((adapter as ChatListAdapter).itemCount == 0){
                        view?.findViewById<ConstraintLayout>(R.id.empty_tip)?.let {
                            it.visibility = View.VISIBLE
                            it.clickWithTrigger{
                                reloadList()
                            }
                        }
                        view?.findViewById<SwipeRefreshLayout>(R.id.swipe)?.visibility = View.GONE
                        view?.findViewById<TextView>(R.id.match_btn)?.clickWithTrigger {
                            // Posts a page switch with payload "0", handled by that tag's
                            // subscriber.
                            RxBus.get().post("SWITCH_PAGE", "0")
                        }
                    }
                }
        }
    }

    override fun stopRefreshing() {
        view?.findViewById<SwipeRefreshLayout>(R.id.swipe)?.isRefreshing = false
    }

    /**
     * Stops the spinner, then sets the rows when the list is non-empty. An empty list skips
     * setData, so earlier rows stay, and showEmptyState shows the panel only if the adapter was
     * already empty.
     */
    override fun showMsgList(itemList: List<MsgList.ItemList>) {
        activity?.runOnUiThread{
            view?.findViewById<SwipeRefreshLayout>(R.id.swipe)?.isRefreshing = false
            if(itemList.isNotEmpty()){
                view?.findViewById<RecyclerView>(R.id.list)?.let {
                    (it.adapter as ChatListAdapter?)?.let {
                        it.setData(itemList)
                        // Checked after setData, so the panel follows the adapter's count rather
                        // than the input list.
                        if (it.itemCount == 0 ){
                            showEmptyState()
                        }else{
                            view?.findViewById<ConstraintLayout>(R.id.empty_tip)?.visibility = View.GONE
                            view?.findViewById<SwipeRefreshLayout>(R.id.swipe)?.visibility = View.VISIBLE
                        }
                    }
                }
            }else{
                showEmptyState()
            }
        }
    }

    companion object {
        /**
         * Stores the column count under "column-count", the key onCreate reads back.
         */
        fun newInstance(columnCount: Int): ChatListFragment {
            val fragment = ChatListFragment()
            val bundle = Bundle()
            bundle.putInt("column-count", columnCount)
            fragment.arguments = bundle
            return fragment
        }
    }
}
