/*
 * Shows a two-column grid of profiles loaded through a GirlPresenter and sends each tap to a live
 * room, a profile or vertical player, or a video call screen. The presenter is the data path:
 * onFirstVisible and visibility changes call loadMore, while pull-to-refresh, the region sheet and
 * several RxBus tags call refresh. Results come back through the GirlView callbacks showLoading,
 * hideLoading, showGirls, appendGirls and showEmpty, which find their widgets through
 * view?.findViewById and do nothing while no view exists. initView runs from onViewCreated, and
 * the adapter field outlives view recreation, so a rebuilt view is reattached to the same adapter
 * and its list. The recharge button reads the sku model in the shared CommonConfig to run a
 * countdown and picks between a buy popup and the coin screen.
 */
package lover.heart.date.sweet.sweetdate.meet.recommend

import android.app.Dialog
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
import com.example.config.ThreadUtils
import com.example.config.clickWithTrigger
import com.example.config.ViewUtils
import com.example.config.base.fragment.BasePayFragment
import com.example.config.coin.AddActivity
import com.example.config.config.AppConstants
import com.example.config.log.umeng.log.CallLogTracker
import com.example.config.log.umeng.log.ProductConst
import com.example.config.log.umeng.log.PropertyKeys
import com.example.config.log.umeng.log.SensorLogHandler
import com.example.config.model.Girl
import com.example.config.view.RechargeImageButton
import com.example.config.view.RechargePopup
import com.example.config.view.SpaceItemDecoration
import com.example.config.view.SpeedGridLayoutManger
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import com.example.other.newplay.play.vertical.PlayVerticalActivity
import com.example.other.newplay.play.vertical.PlayVerticalFragment
import com.example.other.play.PlayVideoNewActivity
import com.example.other.popup.CallListener
import com.example.other.popup.GirlInfo
import com.example.other.popup.PopupHelper
import com.hwangjr.rxbus.RxBus
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread

import lover.heart.date.sweet.sweetdate.App
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.navigation.LiveRoomLauncher

import me.jessyan.autosize.utils.AutoSizeUtils

import org.json.JSONObject

/**
 * Implements GirlView for the presenter created in onCreate; the RxBus-annotated methods below are
 * handlers for tagged string events on the main thread.
 */
class RecommendFragment : BasePayFragment(), GirlView {
    /**
     * Index into CommonConfig girlAreaList of the last row picked in the region sheet, used only
     * to pre-check that row when the sheet opens again; starts at 0, and areaRefresh changes the
     * presenter's area without touching it.
     */
    var selectedRegion = 0
    /**
     * Assigned in onCreate; any GirlView or listener call that reaches it earlier would throw
     * because it is lateinit.
     */
    override lateinit var presenter: GirlPresenter
    /**
     * Built once in initView and kept when the view is recreated; openGirlDetail reads its girls
     * list and refreshView rebinds it, both doing nothing while it is null.
     */
    private var adapter: RecommendAdapter? = null
    /**
     * Two-column grid manager set in initView; the scroll listener reads visible positions from
     * it.
     */
    var layoutManager: SpeedGridLayoutManger? = null
    /**
     * Buy dialog created on the first recharge tap made during a countdown, then reused for later
     * taps.
     */
    private var popup7: RechargePopup? = null
    /**
     * dy from the most recent onScrolled call; a positive value means the last movement was
     * downward, which is required before the scroll listener asks for more data.
     */
    var scrollDy = 0
    /**
     * Set to -1 when the layout manager is missing.
     */
    var firstVisiblePos = 0  //显示的第一项
    /**
     * Also -1 when the layout manager is missing.
     */
    var lastVisiblePos = 0   //显示的最有一项


    init {
        // Set at construction so the analytics built in initView, such as the recharge click's
        // page_url, report "recommend".
        pageUrl = "recommend"
    }

    /**
     * Chooses between two screens by the isAuthorDetailEnabled flag: the author detail screen with
     * profile fields in a Bundle, or the vertical player with click analytics.
     */
    private fun openGirlDetail(girl: Girl, position: Int) {
        val useNewDetail = CommonConfig.getInstance().isAuthorDetailEnabled()
        if (useNewDetail) {
            val data = Bundle()
            // The author id falls back to udid when it is null or blank, so the detail screen
            // always gets a key.
            if (girl.authorId.isNullOrBlank()) {
                data.putString(AuthorFragment.authorIdKey, girl.udid)
            } else {
                data.putString(AuthorFragment.authorIdKey, girl.authorId)
            }
            data.putString(AuthorFragment.udidKey, girl.udid)
            // Passes the first avatar's url, or null when avatarList is null.
            data.putString(AuthorFragment.avatarKey, girl.avatarList?.get(0)?.url)
            data.putString(AuthorFragment.nicknameKey, girl.nickname)
            // A missing or blank type is sent as "mock".
            if (girl.type.isNullOrBlank()) {
                data.putString(AuthorFragment.typeKey, "mock")
            } else {
                data.putString(AuthorFragment.typeKey, girl.type)
            }
            val intent = Intent(context, AuthorDetailActivity::class.java)
            intent.putExtras(data)
            startActivity(intent)
        } else {
            // Each analytics block has its own try, so a JSON error in the page-show log neither
            // skips the click log nor stops navigation.
            try {
                val data1 = JSONObject()
                if (girl.authorId.isNullOrBlank()) {
                    data1.put("author_id_str", girl.udid)
                } else {
                    data1.put("author_id_str", girl.authorId)
                }
                data1.put("page_url", "recommend_video_play")
                SensorLogHandler.getInstance().trackPageShowWithParams(data1)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                val data = JSONObject()
                data.put(PropertyKeys.clickName, girl.nickname)
                data.put(PropertyKeys.clickElement, "CARD")
                data.put(PropertyKeys.clickAction, "REIDIRECT")
                if (girl.authorId.isNullOrBlank()) {
                    data.put("author_id_str", girl.udid)
                } else {
                    data.put("author_id_str", girl.authorId)
                }
                data.put("page_url_parameter", "title=recommend")
                data.put("page_url", "Meet")
                SensorLogHandler.getInstance().trackClick(data)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The whole adapter list plus the tapped girl and its position are serialized into the
            // intent, so the player can page through the same list starting at the tapped card,
            // e.g. position 3 opens on the fourth card.
            val bundle = Bundle()
            bundle.putSerializable(
                PlayVerticalFragment.getKeyGirlList(),
                adapter?.girls
            )
            bundle.putSerializable(PlayVerticalFragment.getKeyGirl(), girl)
            bundle.putInt(PlayVerticalFragment.getKeyCurrentPos(), position)
            val i = Intent(context, PlayVerticalActivity::class.java)
            i.putExtras(bundle)
            startActivity(i)
        }


    }

    /**
     * Does nothing when the fragment has no context; otherwise logs a video_call click and opens
     * PlayVideoNewActivity.
     */
    private fun openVideoPlay(girl: Girl) {
        context?.let {
            try {
                val map = JSONObject()
                map.put(PropertyKeys.clickName, "video_call")
                map.put(PropertyKeys.clickElement, "BUTTON")
                map.put(PropertyKeys.clickAction, "REDIRECT")
                map.put("page_url_parameter", "title=recommend")
                map.put("page_url", "show")

                // The log prefers udid whenever it is non-null, even if blank, while the intent
                // extras below test for blank values.
                if (girl.udid != null) {
                    map.put("author_id_str", girl.udid);
                } else {
                    map.put("author_id_str", girl.authorId);
                }
                SensorLogHandler.getInstance().trackClick(map);
            } catch (e: Exception) {
                e.printStackTrace()
            }


            // The intent asks for auto mode with fromKey -1; page type falls back to "mock", and
            // author id and udid each fall back to the other when blank.
            val intent = Intent(it, PlayVideoNewActivity::class.java)
            intent.putExtra(PlayVideoNewActivity.girlKey, girl)
            intent.putExtra(PlayVideoNewActivity.fromKey, -1)
            intent.putExtra(PlayVideoNewActivity.sourceKey, "play_vertical")
            intent.putExtra(PlayVideoNewActivity.autoKey, true)
            intent.putExtra(PlayVideoNewActivity.genderKey, "female")
            if (girl.type.isNullOrBlank()) {
                intent.putExtra(PlayVideoNewActivity.pageKey, "mock")
            } else {
                intent.putExtra(PlayVideoNewActivity.pageKey, girl.type)
            }
            if (girl.authorId.isNullOrBlank()) {
                intent.putExtra(PlayVideoNewActivity.authorIdKey, girl.udid)
            } else {
                intent.putExtra(PlayVideoNewActivity.authorIdKey, girl.authorId)
            }
            if (girl.udid.isNullOrBlank()) {
                intent.putExtra(PlayVideoNewActivity.udidKey, girl.authorId)
            } else {
                intent.putExtra(PlayVideoNewActivity.udidKey, girl.udid)
            }
            intent.putExtra(PlayVideoNewActivity.pageUrlKey, "recommend_page")
            startActivity(intent)
        }
    }


    /**
     * First time the tab is shown, request the first page.
     */
    override fun onFirstVisible() {
        super.onFirstVisible()
        Log.e("---", "First Visible")
        presenter.loadMore()
    }

    /**
     * On becoming visible, loads again only if the adapter exists and holds zero items, so
     * returning to a filled tab does not fetch again.
     */
    override fun onVisibleChanged(visible: Boolean) {
        super.onVisibleChanged(visible)

        Log.e("---", "Visible Change -->$visible")
        if (visible) {
            view?.findViewById<RecyclerView>(R.id.recommend_rv)?.let { rv1 ->
                val a1 = rv1.adapter
                if (a1 != null) {
                    if (a1.itemCount == 0) {
                        Log.e("---", "item count -->${a1.itemCount}")
                        presenter.loadMore()
                    }
                }
            }
        }
    }


    /**
     * Wires the region button, the recharge button, the grid and pull-to-refresh; each block is
     * skipped when its view is not found.
     */
    fun initView() {
        view?.findViewById<ImageView>(R.id.region_choose)?.let {

            it.clickWithTrigger {
                showRegionDialog()
            }


        }

        view?.findViewById<RechargeImageButton>(R.id.recharge_coin)?.let {
            // Starts the countdown only when the sku model has a positive expireTime; after 300 ms
            // it sets remaining time to expireTime minus the current time, e.g. an expireTime
            // 60000 ms ahead when posted gives about 59700 ms.
            if (CommonConfig.getInstance().skuModel != null
                && CommonConfig.getInstance().skuModel?.expireTime != null && CommonConfig.getInstance().skuModel?.expireTime!! > 0L
            ) {
                ThreadUtils.postOnMainThreadDelayed(
                    { it.setCountDown(CommonConfig.getInstance().skuModel?.expireTime!! - System.currentTimeMillis()) },
                    300
                );
            }
            // Every tap logs a recharge click first, then picks a destination.
            it.clickWithTrigger {
                try {
                    val map = JSONObject()
                    map.put(PropertyKeys.clickElement, "BUTTON")
                    map.put(PropertyKeys.clickName, "recharge")
                    map.put(PropertyKeys.clickAction, "REDIRECT")
                    map.put("page_url", pageUrl)
                    map.put("page_url_parameter", "title=recommend")
                    SensorLogHandler.getInstance().trackClick(map)
                } catch (ignore: Exception) {
                    ignore.printStackTrace()
                }

                // While the button is counting down and a sku model exists, a tap shows the buy
                // popup centred on the button; otherwise it opens AddActivity if a context exists.
                if (it.isCountingDown() && CommonConfig.getInstance().skuModel != null) {
                    if (popup7 == null) {
                        // activity!! needs the fragment attached at tap time.
                        popup7 = ViewUtils.showBuyDialog(
                            activity!!,
                            CommonConfig.getInstance().skuModel!!,
                            pageUrl,
                            "-1",
                            object : BillingRepository.BuyCallBack {
                                override fun buyFailed(reason: String) {

                                }

                                override fun buySuccess(price: Int) {

                                }

                            })

                    }
                    popup7?.showAtLocation(it, Gravity.CENTER, 0, 0)
                } else {
                    if (context != null) {
                        val intent = Intent(context, AddActivity::class.java)
                        startActivity(intent)
                    }
                }

            }
        }

        view?.findViewById<RecyclerView>(R.id.recommend_rv)?.let { recyclerView ->
            layoutManager = SpeedGridLayoutManger(context, 2, RecyclerView.VERTICAL, false)
            layoutManager?.setOnSpanChangeListener(object :
                SpeedGridLayoutManger.OnSpanChangeListener {
                override fun onSpanChanged(index: Int) {
                }
            })

            Log.e("---", "recycler init ")
            // Each item takes one span, so every row holds two cards.
            layoutManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val spanSize = 1
                    return spanSize
                }
            }

            recyclerView.layoutManager = layoutManager
            // Whenever a GirlViewHolder's view is attached, any AnimationDrawable in its
            // remPlayImg is stopped, so a reused card does not keep a frame animation running from
            // its previous binding.
            recyclerView.addOnChildAttachStateChangeListener(object :
                RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewDetachedFromWindow(view: View) {
                    // 当View从Window分离时调用
                }

                override fun onChildViewAttachedToWindow(view: View) {
                    // 当View添加到Window时调用
                    val holder = recyclerView.findContainingViewHolder(view)
                    if (holder != null && holder is RecommendAdapter.GirlViewHolder) {
                        val frameAnimation: AnimationDrawable? =
                            holder.remPlayImg?.drawable as? AnimationDrawable;
                        frameAnimation?.stop()
                    }


                }
            })


            // The adapter is created only on the first initView; a later view just reattaches it,
            // keeping the loaded list.
            if (adapter == null) {
                adapter = RecommendAdapter(
                    object : RecommendAdapter.OnGirlActionListener {
                        override fun onCardClick(girl: Girl, view: View, position: Int) {
                            // Live profiles open the live room with the recommend entry source;
                            // all others go to openGirlDetail with the tapped position.
                            if (girl.living) {
                                context?.let {
                                    LiveRoomLauncher.launchFromGirl(
                                        girl,
                                        it,
                                        AppConstants.LIVE_ENTER_FROM_RECOMMEND
                                    )
                                }
                            } else {
                                openGirlDetail(girl, position)
                            }
                        }

                        override fun onMessageClick(girl: Girl, view: View) {
                            // When the balance is low and config allows "coinsPerVideoCall", a
                            // call popup is shown first; otherwise the video screen opens at once.
                            if (CommonConfig.getInstance()
                                    .isBalanceLow && CommonConfig.getInstance()
                                    .isPageAllowed("coinsPerVideoCall")
                            ) {
                                val info = GirlInfo()
                                info.updateFromGirl(girl)

                                val popup = activity?.let {
                                    PopupHelper.createMatchPlayPopup(
                                        it,
                                        info,
                                        object : CallListener {
                                            // In this popup, onAccept only logs a call cancel,
                                            // while onReject opens the video screen and logs a
                                            // got-it event.
                                            override fun onAccept() {
                                                CallLogTracker.trackCallCancel(
                                                    girl.authorId,
                                                    ProductConst.productName
                                                )
                                            }

                                            override fun onReject() {
                                                openVideoPlay(girl)
                                                CallLogTracker.trackCallGotIt(
                                                    girl.authorId,
                                                    ProductConst.productName
                                                )
                                            }

                                        })
                                }
                                // popup is null when the fragment has no activity, and then
                                // nothing is shown.
                                popup?.showAtLocation(rootView, Gravity.CENTER, 0, 0)
                            } else {
                                openVideoPlay(girl)
                            }

                        }

                        // The adapter reports an empty list here, which switches to the empty tip.
                        override fun onListEmpty() {
                            showEmpty()
                        }

                    })

                recyclerView.adapter = adapter
            } else {
                recyclerView.adapter = adapter
            }
            // Cards get a 3 dp spacing converted with AutoSizeUtils, and the second spacing is 0
            // dp.
            recyclerView.addItemDecoration(
                SpaceItemDecoration(
                    AutoSizeUtils.dp2px(App.getInstance(), 3F),
                    AutoSizeUtils.dp2px(App.getInstance(), 0F)
                )
            )

            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // When scrolling state changes, the back-to-top button shows once the first
                    // visible position is above 2, e.g. position 3, and hides at 0 to 2; its click
                    // smoothly scrolls the grid to position 0.
                    val firstVisibleItem = layoutManager?.findFirstVisibleItemPosition()
                    firstVisibleItem?.let { first ->
                        if (first > 2) {
                            view?.findViewById<ImageView>(R.id.back_top)?.let {
                                it.visibility = View.VISIBLE

                                it.clickWithTrigger {
                                    layoutManager?.smoothScrollToPosition(
                                        requireView().findViewById(R.id.recommend_rv), null, 0
                                    )
                                }
                            }
                        } else {
                            view?.findViewById<ImageView>(R.id.back_top)?.let {
                                it.visibility = View.GONE
                            }
                        }
                    }
                    // Both tracked positions fall back to -1 when the layout manager returns
                    // nothing.
                    if (firstVisibleItem == null || firstVisibleItem != firstVisiblePos) {
                        firstVisiblePos = firstVisibleItem ?: -1
                    }
                    val lastVisibleItem = layoutManager?.findLastVisibleItemPosition()
                    //StaggeredGridLayoutManager的返回值是数组，且其他非可视的item位置会显示成-1
                    if (lastVisibleItem == null || lastVisibleItem != lastVisiblePos) {
                        lastVisiblePos = lastVisibleItem ?: -1
                    }
                    layoutManager?.findLastCompletelyVisibleItemPosition()
                    // Loads more when the last visible position plus 5 reaches presenter.page,
                    // page is above 4 and the last scroll was downward; e.g. last visible 10 and
                    // page 15 gives 15 >= 15, so loadMore runs if scrollDy > 0.
                    if (lastVisibleItem!! + 5 >= presenter.page && presenter.page > 4) {
                        if (scrollDy > 0) {
                            presenter.loadMore()
                        }
                    }
                    super.onScrollStateChanged(recyclerView, newState)
                }

                // Only records dy; loading is decided in onScrollStateChanged.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    scrollDy = dy
                    super.onScrolled(recyclerView, dx, dy)
                }

            })

        }

        // Pull-to-refresh reloads from the presenter and posts NOTIFY_SHOW_AREA_TIPS with an empty
        // payload.
        view?.findViewById<SwipeRefreshLayout>(R.id.recommend_refresh)?.apply {
            setOnRefreshListener {
                presenter.refresh()
                RxBus.get().post("NOTIFY_SHOW_AREA_TIPS", "")
            }
        }

    }

    /**
     * Called by the presenter when a load ends; stops the refresh spinner.
     */
    override fun hideLoading() {
        view?.findViewById<SwipeRefreshLayout>(R.id.recommend_refresh)?.let {
            it.isRefreshing = false
        }
    }

    @Subscribe(
        tags = [Tag("AREA_CHOOSE_ITEM")],
        thread = EventThread.MAIN_THREAD
    )
    /**
     * Sets the area from the event payload and reloads; selectedRegion is left unchanged, so the
     * sheet may still check the old row.
     */
    fun areaRefresh(area: String) {
        presenter.area = area
        presenter.refresh()
    }

    /**
     * Builds a centred bottom sheet listing CommonConfig girlAreaList, with a right mark on the
     * checked row and a cancel button.
     */
    fun showRegionDialog() {
        val builder = QMUIBottomSheet.BottomListSheetBuilder(
            activity
        )

        builder.setGravityCenter(true);
        builder.setSkinManager(QMUISkinManager.defaultInstance(context));
        builder.setTitle("Region");
        builder.setAddCancelBtn(true);
        builder.setCancelText("Cancel");
        builder.setAllowDrag(true);
        builder.setNeedRightMark(true);
        builder.setOnSheetItemClickListener(object : QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener {

            override fun onClick(
                dialog: QMUIBottomSheet?,
                itemView: View?,
                position: Int,
                tag: String?
            ) {
                // The clicked position is used as an index into the same girlAreaList that filled
                // the sheet, so the list must keep its order while the sheet is open.
                selectedRegion = position
                dialog?.dismiss()
                presenter.area =
                    CommonConfig.getInstance().girlAreaList?.get(position).toString()
                presenter.refresh()
            }
        });

        // Pre-checks the row picked last time, or row 0 before any pick.
        builder.setCheckedIndex(selectedRegion)

        // Items are added in list order, so sheet position equals list index.
        CommonConfig.getInstance().girlAreaList?.forEach {
            builder.addItem(
                it
            );
        }
        val dialog: Dialog = builder.build();
        dialog.show();

    }

    /**
     * Replaces the whole list; a non-empty list hides the empty tip and shows the grid, while an
     * empty one leaves visibility as it was.
     */
    override fun showGirls(list: MutableList<Girl>) {
        Log.e("---", "replace girl list$list")
        view?.findViewById<RecyclerView>(R.id.recommend_rv)?.let { rv ->
            rv.adapter?.let { ad ->
                if (list.isNotEmpty()) {
                    view?.findViewById<LinearLayout>(R.id.empty_tip)?.let {
                        it.visibility = View.GONE
                    }
                    rv.visibility = View.VISIBLE
                }
                ad as RecommendAdapter
                ad?.replaceGirls(list)
                Log.e("---", "recycler view visible${rv.visibility}")
                Log.e("---", "adapter count${ad?.itemCount}")
            }
        }
    }

    /**
     * Scrolls so that position reaches the top, by three cases based on the first and last
     * attached children; returns at once when no child is attached.
     */
    fun smoothScrollToItem(mRecyclerView: RecyclerView, position: Int) {
        if (mRecyclerView.childCount == 0) {
            return
        }
        val firstItemPos =
            mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0))
        val lastItemPos = mRecyclerView.getChildLayoutPosition(
            mRecyclerView.getChildAt(
                mRecyclerView.childCount - 1
            )
        )

        // Example: with children at positions 4 to 9, position 2 uses smoothScrollToPosition,
        // position 6 scrolls by the top of child 6 - 4 = 2, and position 12 uses
        // smoothScrollToPosition.
        if (position < firstItemPos) {
            // 第一种可能:跳转位置在第一个可见项之前，直接smoothScrollToPosition
            mRecyclerView.smoothScrollToPosition(position)
        } else if (position <= lastItemPos) {
            // 第二种可能:跳转位置在第一个可见位置之后，最后一个可见项之前
            val movePos = position - firstItemPos
            // Guards the child index so getChildAt never receives a position outside the attached
            // children.
            if (movePos >= 0 && movePos < mRecyclerView.childCount) {
                val top = mRecyclerView.getChildAt(movePos).top
                //smoothScrollToPosition不会有效果，此时调用smoothScrollBy来滑动到指定位置
                mRecyclerView.smoothScrollBy(0, top)
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后，则调用smoothScrollToPosition将要跳转的位置滚动到可见位置
            mRecyclerView.smoothScrollToPosition(position)
        }
    }

    @Subscribe(
        tags = [Tag("HOME_TAB_CLCIk")],
        thread = EventThread.MAIN_THREAD
    )
    /**
     * Only the "clcik_recommend" payload on this tag scrolls the grid back to position 0.
     */
    fun clickTab(tab: String) {
        if ("clcik_recommend" == tab) {
            view?.findViewById<RecyclerView>(R.id.recommend_rv)?.let {
                smoothScrollToItem(it, 0)
            }
        }

    }

    /**
     * Shows the empty tip when the grid has no adapter or its adapter holds zero items.
     */
    fun checkEmptyState() {
        view?.findViewById<RecyclerView>(R.id.recommend_rv)?.let { rv ->
            if (rv.adapter == null) {
                showEmpty()
            } else if (rv.adapter!!.itemCount == 0) {
                showEmpty()
            }
        }
    }

    /**
     * Adds a page to the end of the adapter; visibility changes as in showGirls.
     */
    override fun appendGirls(list: MutableList<Girl>) {
        Log.e("---", "update girl list$list")
        view?.findViewById<RecyclerView>(R.id.recommend_rv)?.let { rv ->
            rv.adapter?.let { ad ->
                if (list.isNotEmpty()) {
                    view?.findViewById<LinearLayout>(R.id.empty_tip)?.let {
                        it.visibility = View.GONE
                    }
                    rv.visibility = View.VISIBLE
                }
                ad as RecommendAdapter
                ad?.appendGirls(list)
                Log.e("---", "adapter count${ad.itemCount}")
            }
        }
    }

    /**
     * Called by the presenter when a load starts; shows the refresh spinner.
     */
    override fun showLoading() {
        view?.findViewById<SwipeRefreshLayout>(R.id.recommend_refresh)?.let {
            it.isRefreshing = true
        }
    }

    @Subscribe(
        tags = [Tag("REFRESH_SHOW_AND_RECOMMEND")],
        thread = EventThread.MAIN_THREAD
    )
    /**
     * Rebinds every card with the adapter's current data without reloading.
     */
    fun refreshView(msg: String) {
        adapter?.notifyDataSetChanged()
    }

    /**
     * Hides the grid and shows the empty tip, so both the tip and its refresh button call
     * presenter.refresh; the click handlers are set again on each call.
     */
    override fun showEmpty() {
        view?.findViewById<LinearLayout>(R.id.empty_tip)?.let {
            it.visibility = View.VISIBLE
        }
        view?.findViewById<TextView>(R.id.no_data_tip)?.let {
            it.text = "Sampleapp girl list is empty"

        }

        view?.findViewById<RecyclerView>(R.id.recommend_rv)?.let {
            it.visibility = View.GONE
        }



        view?.findViewById<LinearLayout>(R.id.empty_tip)?.let {

            it.clickWithTrigger {

                presenter.refresh()
            }


        }
        view?.findViewById<TextView>(R.id.refresh_btn)?.let {
            it.clickWithTrigger {

                presenter.refresh()
            }
        }

    }


    companion object {
        private val TAG = RecommendFragment::class.java.simpleName

        /**
         * Arguments are an empty Bundle; the fragment reads nothing from them.
         */
        fun newInstance(): RecommendFragment {
            val fragment = RecommendFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * Any payload on this tag reloads the list from the start.
     */
    @Subscribe(tags = [Tag("LOAD_RECOMMEND_LIST")], thread = EventThread.MAIN_THREAD)
    fun loadMsg(msg: String) {
        presenter.refresh()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The presenter is built with this view and the "HOT" argument before any view callback
        // can run.
        presenter = GirlPresenterImpl(this, "HOT")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates fragment_recommend from another package's R class, while view lookups use this
        // app's R ids.
        return inflater.inflate(com.social.livechat.videocall.text.R.layout.fragment_recommend, container, false)
    }


    /**
     * Removes the attach and scroll listeners that initView put on the grid, when the view can
     * still be found.
     */
    override fun onDestroy() {
        super.onDestroy()
        view?.findViewById<RecyclerView>(R.id.recommend_rv)?.clearOnChildAttachStateChangeListeners()
        view?.findViewById<RecyclerView>(R.id.recommend_rv)?.clearOnScrollListeners()
    }

    /**
     * initView needs the inflated view, so it runs here rather than in onCreate.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * On a new expiry event, waits 300 ms and restarts the countdown from the sku model's current
     * expireTime.
     */
    @Subscribe(tags = [Tag("NEW_EXPIRE_TIME")], thread = EventThread.MAIN_THREAD)
    fun updateCountDown(msg: String) {


        view?.findViewById<RechargeImageButton>(R.id.recharge_coin)?.let {
            ThreadUtils.postOnMainThreadDelayed(
                { it.setCountDown(CommonConfig.getInstance().skuModel!!.expireTime - System.currentTimeMillis()) },
                300
            )

        }

    }

    /**
     * Tells the recharge button that the special offer was bought.
     */
    @Subscribe(tags = [Tag("HAS_BUY_SPECIAL")], thread = EventThread.MAIN_THREAD)
    fun updateSpecial(msg: String) {
        view?.findViewById<RechargeImageButton>(R.id.recharge_coin)?.let {
            it.onSpecialBought()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
