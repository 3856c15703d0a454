/*
 * Shows live-room recommendation items in a two-column grid and connects it to a
 * RecommendPresenter through the RecommendView callbacks (showItems, appendItems, clearItems,
 * showEmpty and the loading toggles). Loads are started when the fragment first becomes visible,
 * when it becomes visible again with an empty adapter, when a downward scroll settles near the
 * end, on pull-to-refresh, after a region is picked, and on some RxBus tags. The presenter is
 * created in onCreate and must exist before any of these paths run. Every view lookup goes through
 * view?, so calls that arrive without an inflated view change nothing. The scroll listener's
 * callbacks share scrollDy and the cached layoutManager.
 */
package lover.heart.date.sweet.sweetdate.meet.recommend

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.PreferenceStore
import com.example.config.ThreadUtils
import com.example.config.ViewUtils
import com.example.config.base.fragment.BasePayFragment
import com.example.config.coin.AddActivity
import com.example.config.config.AppConstants
import com.example.config.config.PrefStore
import com.example.config.log.umeng.log.PropertyKeys
import com.example.config.log.umeng.log.SensorLogHandler
import com.example.config.model.liveroom.LiveRecommendItem
import com.example.config.clickWithTrigger
import com.example.config.view.RechargeImageButton
import com.example.config.view.RechargePopup
import com.example.config.view.SpaceItemDecoration
import com.example.config.view.SpeedGridLayoutManger
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import lover.heart.date.sweet.sweetdate.App
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.navigation.LiveRoomLauncher
import me.jessyan.autosize.utils.AutoSizeUtils
import org.json.JSONObject

/**
 * 直播间
 * 首页-推荐
 */
class RecommendLiveFragment : BasePayFragment(), RecommendView {
    /**
     * Assigned in onCreate. Any read before that, such as a load trigger, throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var presenter: RecommendPresenter

    /**
     * Kept in a field so the scroll listener and the back-to-top click can query visible positions
     * without casting the RecyclerView's layout manager.
     */
    var layoutManager: SpeedGridLayoutManger? = null

    /**
     * Built on the first recharge click made while the button counts down, then reused for later
     * clicks.
     */
    private var rechargePopup: RechargePopup? = null
    /**
     * Created once in initView. If initView runs again on a new view, the same instance and its
     * items are attached instead of a new adapter.
     */
    private var adapter: LiveRecommendAdapter? = null
    /**
     * Position last picked in the region sheet, passed back as the checked index when the sheet
     * reopens. The default of 0 checks the first entry.
     */
    var regionIndex: Int = 0
    /**
     * Written in onScrollStateChanged. It is set to -1 when the layout manager gives no position.
     */
    var firstVisiblePos: Int = 0
    var lastVisiblePos: Int = 0
    /**
     * Holds only the latest dy from onScrolled. A value above zero means the last movement was
     * toward later items.
     */
    var scrollDy: Int = 0

    init {
        // pageUrl comes from BasePayFragment. Setting it at construction makes it available to the
        // click analytics and the buy dialog.
        pageUrl = "recommend"
    }

    override fun onFirstVisible() {
        super.onFirstVisible()
        Log.e("---", "First Visible")
        // First load for this fragment. Later loads come from visibility, scrolling, refresh or
        // events.
        presenter.loadMore()

    }

    override fun onVisibleChanged(visible: Boolean) {
        super.onVisibleChanged(visible)
        Log.e("---", "Visible Change -->" + visible)

        if (visible) {
            view?.apply {
                val recyclerView = findViewById<RecyclerView?>(R.id.recommend_rv)
                // A missing adapter does not trigger a load, because null == 0 is false. Only an
                // attached adapter with zero items does.
                if (recyclerView != null && recyclerView.adapter?.itemCount == 0) {
                    Log.e("---", "item count -->" + recyclerView.adapter?.itemCount)

                    presenter.loadMore()
                }
            }
        }
    }

    /**
     * Removes the child-attach and scroll listeners added in initView. Both lookups use view?, so
     * nothing is cleared when no view is present.
     */
    override fun onDestroy() {
        super.onDestroy()
        view?.findViewById<RecyclerView>(R.id.recommend_rv)
                ?.clearOnChildAttachStateChangeListeners()

        view?.findViewById<RecyclerView>(R.id.recommend_rv)
                ?.clearOnScrollListeners()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView finds every widget through view, so it can only run once the view has been
        // created.
        initView()
    }

    fun initView() {

        view?.apply {
            findViewById<ImageView?>(R.id.region_choose)?.let {
                it.clickWithTrigger {
                    showRegionDialog()
                }
            }
            findViewById<RechargeImageButton?>(R.id.recharge_coin)?.apply {
                // The countdown is started only for a positive expire time. After 300 ms the
                // remaining time is expireTime minus now, so an expiry 60,000 ms away gives about
                // 59,700 ms.
                val time: Long? = CommonConfig.getInstance().skuModel?.expireTime
                if (time != null && time > 0){
                    ThreadUtils.postOnMainThreadDelayed(Runnable {
                        setCountDown(CommonConfig.getInstance().skuModel?.expireTime!! - System.currentTimeMillis())
                    }, 300L)

                }

                clickWithTrigger {

                    // Builds the click analytics payload. A failing put is caught, so the recharge
                    // action below still runs.
                    val jsonObject = JSONObject()
                    try {
                        jsonObject.put(PropertyKeys.clickElement, "BUTTON")
                        jsonObject.put(PropertyKeys.clickName, "recharge")
                        jsonObject.put(PropertyKeys.clickAction, "REDIRECT")
                        jsonObject.put("page_url", pageUrl)
                        jsonObject.put("page_url_parameter", "title=recommend")

                        SensorLogHandler.getInstance().trackClick(jsonObject)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // When the button is counting down and a sku model exists, a buy popup is
                    // shown centred on the button. In every other case AddActivity is opened. Both
                    // buy callbacks are empty.
                    if (it.isCountingDown && CommonConfig.getInstance().skuModel != null) {
                                // Only the first such click builds the popup with
                                // ViewUtils.showBuyDialog. Later clicks show the same instance
                                // again.
                                rechargePopup = if (rechargePopup == null) {
                                    ViewUtils.showBuyDialog(activity!!, CommonConfig.getInstance().skuModel!!, pageUrl,
                                            "-1",
                                            object : BillingRepository.BuyCallBack {
                                                override fun buySuccess(coin: Int) {
                                                }

                                                override fun buyFailed(reason: String) {
                                                }
                                            })
                                } else {
                                    rechargePopup
                                }
                                rechargePopup?.showAtLocation(it, Gravity.CENTER, 0, 0)


                    } else {
                        // Skips the Intent when the fragment has no context, for example once it
                        // is detached.
                        if (this@RecommendLiveFragment.context != null) {
                            val intent = Intent(this@RecommendLiveFragment.context, AddActivity::class.java)
                            startActivity(intent)
                        }
                    }

                }

            }

            findViewById<RecyclerView?>(R.id.recommend_rv)?.apply {
                // Two spans in vertical orientation, not reversed.
                this@RecommendLiveFragment.layoutManager =
                        SpeedGridLayoutManger(
                            this@RecommendLiveFragment.context,
                            2,
                            GridLayoutManager.VERTICAL,
                            false
                        )

                this@RecommendLiveFragment.layoutManager?.setOnSpanChangeListener(SpeedGridLayoutManger.OnSpanChangeListener {
                })
                Log.e("---", "recycler init ")
                // Every position takes one span, so each row holds two cells.
                this@RecommendLiveFragment.layoutManager?.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return 1
                    }
                })
                setLayoutManager(this@RecommendLiveFragment.layoutManager)

                addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
                    override fun onChildViewDetachedFromWindow(view: View) {
                        // stop the preview animation of the item
                        val holder = this@apply.findContainingViewHolder(view)
                        if (holder is LiveRecommendAdapter.LiveRecommendViewHolder) {
                            (holder.playImage?.getDrawable() as? AnimationDrawable)?.stop()
                        }
                    }

                    override fun onChildViewAttachedToWindow(view: View) {

                    }
                })
                val recommendAdapter = this@RecommendLiveFragment.adapter
                // The first call creates the adapter. Clicks open the live room with the item and
                // the livePageUrl constant, and an empty list shows the empty view.
                if (recommendAdapter == null) {
                    this@RecommendLiveFragment.adapter = LiveRecommendAdapter(object :
                            LiveRecommendAdapter.ItemActionListener {
                        override fun onItemClick(item: LiveRecommendItem, view: View, adapterPosition: Int) {
                            this@RecommendLiveFragment.context?.let {

                                LiveRoomLauncher.launchLiveRoom(item, it, AppConstants.livePageUrl)
                            }
                        }

                        override fun onEmptyList() {
                            showEmptyView()
                        }
                    })

                    this.setAdapter(this@RecommendLiveFragment.adapter)
                } else {
                    this.setAdapter(recommendAdapter)
                }

                // Spacing values are converted from 3dp and 0dp to pixels through AutoSizeUtils
                // with the application context.
                addItemDecoration(SpaceItemDecoration(AutoSizeUtils.dp2px(App.getInstance(), 3f),
                        AutoSizeUtils.dp2px(App.getInstance(), 0f)))
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(
                        recyclerView: RecyclerView,
                        newState: Int
                    ) {
                        // The back-to-top button is updated on every scroll state change. It shows
                        // when the first visible position is above 2: a value of 3 shows it, a
                        // value of 2 hides it.
                        val firstVisiblePosition = this@RecommendLiveFragment.layoutManager?.findFirstVisibleItemPosition()

                        Log.e("---state---", "$newState")

                        if (firstVisiblePosition != null) {
                            if (firstVisiblePosition > 2) {

                                view?.findViewById<ImageView?>(R.id.back_top)?.apply {
                                    this.setVisibility(View.VISIBLE)

                                    // The click listener is set again each time the button is
                                    // shown. It smooth-scrolls the list to position 0.
                                    clickWithTrigger {
                                        this@RecommendLiveFragment.layoutManager?.smoothScrollToPosition(
                                                this@RecommendLiveFragment.view?.findViewById<RecyclerView>(R.id.recommend_rv)!!,
                                                null, 0)
                                    }
                                }

                            } else {
                                view?.findViewById<ImageView?>(R.id.back_top)?.apply {
                                    this.setVisibility(View.GONE)
                                }
                            }
                        }

                        // A null position from the layout manager is stored as -1.
                        if (firstVisiblePosition != firstVisiblePos) {
                            if (firstVisiblePosition != null) {
                                firstVisiblePos = firstVisiblePosition
                            } else {
                                firstVisiblePos = -1
                            }
                        }

                        val newLastPosition = this@RecommendLiveFragment.layoutManager?.findLastVisibleItemPosition()
                        if (newLastPosition != lastVisiblePos) {
                            newLastPosition?.let {
                                lastVisiblePos = it
                            } ?: kotlin.run {
                                lastVisiblePos = -1
                            }
                        }

                        this@RecommendLiveFragment.layoutManager?.findLastCompletelyVisibleItemPosition()

                        // load more near the end, only while scrolling down (scrollDy > 0)
                        if (newLastPosition!!.plus(5) >= presenter.page && presenter.page > 4 && scrollDy > 0) {
                            // Example: presenter.page 20 with last visible position 15 gives 15 +
                            // 5 >= 20. Since 20 > 4 and the last dy was positive, the next load
                            // starts. A page value of 4 or less never loads from here.
                            presenter.loadMore()
                        }

                        super.onScrollStateChanged(recyclerView, newState)


                    }

                    override fun onScrolled(
                        recyclerView: RecyclerView,
                        dx: Int,
                        dy: Int
                    ) {
                        super.onScrolled(recyclerView, dx, dy)
                        // Only the sign of this value matters to onScrollStateChanged. It keeps
                        // the direction of the last movement before the state changed.
                        scrollDy = dy
                        Log.e("---dy---", "${dy}")
                    }


                })
            }

            findViewById<SwipeRefreshLayout?>(R.id.recommend_refresh)?.let {

                // Pull-to-refresh asks the presenter to reload. The spinner is cleared when the
                // presenter calls hideLoading.
                it.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                    override fun onRefresh() {
                        presenter.refresh()
                    }
                })
            }

        }
    }


    fun showRegionDialog() {
        // Bottom sheet listing girlAreaList in order, with a cancel button. If the list is null,
        // only the title and cancel are shown.
        val builder = QMUIBottomSheet.BottomListSheetBuilder(activity)
        builder.setGravityCenter(true)
        builder.setSkinManager(QMUISkinManager.defaultInstance(context))
        builder.setTitle("Region")
        builder.setAddCancelBtn(true)
        builder.setCancelText("Cancel")
        builder.setAllowDrag(true)
        builder.setNeedRightMark(true)
        // Picking an entry stores its position, closes the sheet and asks the presenter to
        // refresh.
        builder.setOnSheetItemClickListener { dialog, _, position, _ ->
            regionIndex = position
            dialog.dismiss()
            presenter.refresh()
        }

        builder.setCheckedIndex(regionIndex)
        CommonConfig.getInstance().girlAreaList?.forEach {
            builder.addItem(it)
        }

        val dialog = builder.build()

        dialog.show()
    }

    fun scrollToPositionSmooth(mRecyclerView: RecyclerView, position: Int) {
        // The first and last positions come from the currently attached children. A target above
        // the window, or below it, is handled by smoothScrollToPosition. A target already on
        // screen is reached by scrolling that child's top to the edge. For example, with first 10
        // and target 12, the third child's top is the distance. With no children attached there is
        // nothing to measure, so nothing is scrolled.
        if (mRecyclerView.childCount == 0) return
        val firstPosition =
            mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0))
        val lastPosition =
            mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.childCount - 1))
        if (position < firstPosition) {
            mRecyclerView.smoothScrollToPosition(position)
        } else if (position <= lastPosition) {
            val movePosition = position - firstPosition
            // Guards the child index so getChildAt never gets a position outside the attached
            // children.
            if (movePosition >= 0 && movePosition < mRecyclerView.childCount) {
                val top = mRecyclerView.getChildAt(movePosition).top
                mRecyclerView.smoothScrollBy(0, top)
            }
        } else {
            mRecyclerView.smoothScrollToPosition(position)
        }
    }


    /***********  implement RecommendView  ************/

    override fun showLoading() {
        // Both loading calls only flip the refresh indicator of the SwipeRefreshLayout.
        view?.findViewById<SwipeRefreshLayout?>(R.id.recommend_refresh)?.isRefreshing = true
    }

    override fun hideLoading() {
        view?.findViewById<SwipeRefreshLayout?>(R.id.recommend_refresh)?.isRefreshing = false
    }

    override fun showEmpty() {
        // The empty view appears only when the adapter is missing or has zero items. Nothing
        // happens when the list view cannot be found.
        view?.findViewById<RecyclerView>(R.id.recommend_rv)
                ?.let { recyclerView ->
                    recyclerView.adapter
                            ?.let {
                                if (it.itemCount == 0) {
                                    showEmptyView()
                                }
                            } ?: run {
                        showEmptyView()
                    }
                }
    }

    override fun showItems(items: List<LiveRecommendItem>) {

        // When the stored block list is null, contains yields null, every check against true fails
        // to match, and every item is kept.
        val blockList = PreferenceStore.getInstance()
                .getList(PrefStore.UserPrefKeys.blockListKey, String::class.java)
        val list = mutableListOf<LiveRecommendItem>()
        var HasNotBlock = false

        // Every blocked item is dropped. Once the first unblocked item is kept, HasNotBlock stays
        // true and later items are still checked against blockList. So with [blocked, ok, blocked]
        // the result is [ok].
        items.forEach { item ->

            if (HasNotBlock && blockList?.contains(item?.streamerInfo?.udid) != true) {
                list.add(item)
                return@forEach
            }
            if (blockList?.contains(item?.streamerInfo?.udid) == true) {

            } else {
                list.add(item)
                HasNotBlock = true
            }
        }

        // Visibility changes and the new items are applied only when the RecyclerView has an
        // adapter. An empty filtered list hides the grid and shows the empty tip.
        view?.findViewById<RecyclerView>(R.id.recommend_rv)
                ?.adapter
                ?.let {
                    adapter ->
                    if (list.isNotEmpty()) {
                        view?.findViewById<LinearLayout>(R.id.empty_tip)?.let {
                            it.visibility = View.GONE
                        }
                        view?.findViewById<RecyclerView>(R.id.recommend_rv)?.let {
                            it.visibility = View.VISIBLE
                        }
                    } else {
                        view?.findViewById<RecyclerView>(R.id.recommend_rv)?.let {
                            it.visibility = View.GONE
                        }
                        view?.findViewById<LinearLayout>(R.id.empty_tip)?.let {
                            it.visibility = View.VISIBLE
                        }
                    }

                    (adapter as LiveRecommendAdapter).setItems(list)
                }
    }

    override fun appendItems(items: List<LiveRecommendItem>) {

        // Appended items are not checked against the block list. An empty batch leaves visibility
        // unchanged and adds nothing.
        view?.findViewById<RecyclerView>(R.id.recommend_rv)
                ?.adapter
                ?.let {
                    adapter ->
                    if (items.isNotEmpty()) {
                        view?.findViewById<LinearLayout>(R.id.empty_tip)?.let {
                            it.visibility = View.GONE
                        }
                        view?.findViewById<RecyclerView>(R.id.recommend_rv)?.let {
                            it.visibility = View.VISIBLE
                        }
                    }
                    (adapter as LiveRecommendAdapter).addItems(items)
                    Log.e("---", "adapter count" + adapter.itemCount)
                }
    }

    fun showEmptyView() {
        // Shows the tip with its text and hides the grid. The refresh button posts "0" under
        // SWITCH_PAGE on RxBus, and its listener is set again on each call.
        view?.findViewById<LinearLayout>(R.id.empty_tip)?.let {
            it.visibility = View.VISIBLE
        }
        view?.findViewById<TextView?>(R.id.no_data_tip)?.apply {
            text = "Live girl list is empty"
        }

        view?.findViewById<RecyclerView?>(R.id.recommend_rv)?.apply {
            visibility = View.GONE
        }

        view?.findViewById<TextView?>(R.id.refresh_btn)?.let {
            it.clickWithTrigger {
                RxBus.get().post("SWITCH_PAGE", "0")

            }
        }
    }

    override fun clearItems() {
        // Clears the adapter's own item list in place and redraws. An adapter that already has no
        // items is left alone.
        view?.findViewById<RecyclerView?>(R.id.recommend_rv)?.apply {
            val recommendAdapter = adapter as LiveRecommendAdapter
            if (recommendAdapter.itemCount > 0) {
                recommendAdapter.items?.clear()
                recommendAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before any view exists, so onFirstVisible and the listeners in initView can call
        // it.
        presenter = RecommendPresenterImpl(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated from the layout resource of the com.social.livechat.videocall.text package
        // rather than this module's R.
        return inflater.inflate(com.social.livechat.videocall.text.R.layout.fragment_recommend, container, false)
    }

    /******************************************/

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("HOME_TAB_CLCIk")])
    fun clickTab(event: String) {
        // Receives the HOME_TAB_CLCIk tag. Only the exact string "clcik_recommend" scrolls the
        // list back to the top, through scrollToPositionSmooth.
        val recyclerView = view?.findViewById<RecyclerView?>(R.id.recommend_rv)
        if ("clcik_recommend" == event && recyclerView != null) {
            scrollToPositionSmooth(recyclerView, 0)
        }
    }

    /**
     * Any payload under LOAD_RECOMMEND_LIST triggers a full refresh. The string itself is ignored.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("LOAD_RECOMMEND_LIST")])
    fun loadMsg(i: String) {
        presenter.refresh()
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("BLOCK_LIST")])
    fun refreshBlockList(list: String) {
        // Re-runs showItems on the adapter's current items, so entries newly present in the stored
        // block list are filtered out.
        showItems(adapter?.items!!)
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("REFRESH_SHOW_AND_RECOMMEND")])
    fun refreshView(i: String) {
        // Redraws every bound item without changing the list.
        adapter?.notifyDataSetChanged()
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("NEW_EXPIRE_TIME")])
    fun updateCountDown(expireTime: String) {
        // After 300 ms the countdown restarts from the sku model's expire time at that moment. The
        // posted string is not read.
        view?.findViewById<RechargeImageButton?>(R.id.recharge_coin)?.let {
            ThreadUtils.postOnMainThreadDelayed(Runnable {
                it.setCountDown(CommonConfig.getInstance().skuModel!!.expireTime - System.currentTimeMillis())
            }, 300L)
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("HAS_BUY_SPECIAL")])
    fun updateSpecial(ignore: String) {
        // The button's own onSpecialBought handles the state change. The event payload is ignored.
        view?.findViewById<RechargeImageButton?>(R.id.recharge_coin)?.onSpecialBought()
    }

    companion object {
        private val TAG = RecommendLiveFragment::class.java.simpleName

        fun newInstance(): RecommendLiveFragment {
            val fragment = RecommendLiveFragment()
            // Attaches an empty Bundle, so arguments is never null for instances made here.
            fragment.arguments = Bundle()
            return fragment
        }
    }
}
