/*
 * Shows a two-column grid of girl cards that a GirlPresenter fills, and turns taps on those cards
 * into a video call, a live room, an author page or a vertical player. The presenter calls back
 * through the GirlView methods: showGirls replaces the list, appendGirls adds to it, showEmpty
 * swaps the list for a tip, and showLoading and hideLoading drive the pull-to-refresh spinner.
 * More data is loaded when the fragment first becomes visible, when it becomes visible with no
 * items, and when a scroll settles near the end while moving toward later items. The scroll
 * listener reads scrollDy, which onScrolled keeps updating. The presenter is created in onCreate
 * and must exist before initViews or any load call runs. RxBus tags let other screens trigger a
 * refresh, a redraw, a scroll to the top and updates to the recharge button.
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
import android.widget.PopupWindow
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.ThreadUtils
import com.example.config.ViewUtils
import com.example.config.base.fragment.BasePayFragment
import com.example.config.coin.AddActivity
import com.example.config.config.AppConstants
import com.example.config.log.umeng.log.CallLogTracker
import com.example.config.log.umeng.log.ProductConst
import com.example.config.log.umeng.log.PropertyKeys
import com.example.config.log.umeng.log.SensorLogHandler
import com.example.config.model.Girl
import com.example.config.clickWithTrigger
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
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.example.config.view.RechargeImageButton
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.social.livechat.videocall.text.R
import lover.heart.date.sweet.sweetdate.App
import lover.heart.date.sweet.sweetdate.navigation.LiveRoomLauncher
import me.jessyan.autosize.utils.AutoSizeUtils
import org.json.JSONObject

/**
 * Acts as the GirlView for its presenter, so the presenter's results reach the screen only through
 * the overridden view methods below.
 */
class RecommendLikeFragment : BasePayFragment(), GirlView {
    companion object {
        private val TAG: String = RecommendLikeFragment::class.java.simpleName

        /**
         * Attaches an empty Bundle so that arguments is never null for code that reads it.
         */
        fun newInstance(): RecommendLikeFragment {
            val fragment = RecommendLikeFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    init {
        // Set during construction so that pageUrl is already filled when the recharge tracking and
        // the buy dialog read it.
        pageUrl = "recommend"
    }

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: GirlPresenter
    /**
     * Each of these getters calls findViewById on the current view every time it is read, so it
     * returns null before the view is created and once no view is attached; that is why callers
     * use safe calls.
     */
    private val recommend_rv: RecyclerView? get() = view?.findViewById(R.id.recommend_rv)
    private val region_choose: ImageView? get() = view?.findViewById(R.id.region_choose)
    private val recharge_coin: RechargeImageButton? get() = view?.findViewById(R.id.recharge_coin)
    private val back_top: ImageView? get() = view?.findViewById(R.id.back_top)
    private val recommend_refresh: SwipeRefreshLayout? get() = view?.findViewById(R.id.recommend_refresh)
    private val empty_tip: LinearLayout? get() = view?.findViewById(R.id.empty_tip)
    private val no_data_tip: TextView? get() = view?.findViewById(R.id.no_data_tip)
    private val refresh_btn: TextView? get() = view?.findViewById(R.id.refresh_btn)
    /**
     * Created in initViews; the scroll listener and the back-to-top button use it to find visible
     * positions and to scroll.
     */
    var layoutManager: SpeedGridLayoutManger? = null
        private set
    /**
     * Built on the first tap that needs the buy dialog and then reused on later taps.
     */
    private var popup5: RechargePopup? = null
    private var adapter: RecommendAdapter? = null

    /**
     * Index of the region last picked in the region sheet, shown again as the checked row. It
     * starts at 0.
     */
    private var regionIndex = 0
    /**
     * The dy of the latest onScrolled call; a positive value means the last movement went toward
     * later items.
     */
    private var scrollDy  = 0
    /**
     * The first and last visible adapter positions, recorded when the scroll state changes; -1
     * when no layout manager is set.
     */
    private var firstVisiblePosition = 0
    private var lastVisiblePosition = 0


    /**
     * Loads the first batch of data the first time the fragment is shown.
     */
    override fun onFirstVisible() {
        super.onFirstVisible()
       Log.e("---","First Visible")
        presenter.loadMore()
    }


    /**
     * On becoming visible, loads again only when the list's adapter exists and has zero items, so
     * a list that already has items keeps them.
     */
    override fun onVisibleChanged(visible: Boolean) {
        super.onVisibleChanged(visible)
        Log.e("---","Visible Change -->${visible}")
        if(visible){
            val recyclerView = recommend_rv
            if(recyclerView != null){
                val adapter = recyclerView.adapter
                if(adapter != null){
                    if(adapter.itemCount == 0){
                        Log.e("---","item count -->${adapter.itemCount}")
                        presenter.loadMore()
                    }
                }
            }
        }
    }




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes this fragment as the view together with the "ILIKE" string; every later presenter
        // call goes to this instance.
        presenter = GirlPresenterImpl(this, "ILIKE")
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(com.social.livechat.videocall.text.R.layout.fragment_recommend, container, false)
    }

    /**
     * Removes the child-attach and scroll listeners that initViews registered, when the list view
     * can still be found.
     */
    override fun onDestroy() {
        super.onDestroy()
        if(recommend_rv != null){
            recommend_rv?.clearOnChildAttachStateChangeListeners()
        }
        if(recommend_rv != null){
            recommend_rv?.clearOnScrollListeners()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews must run after inflation, because every view field is looked up through the
        // view.
        initViews()
    }

    /**
     * Wires the region chooser, the recharge button, the grid with its listeners and adapter, and
     * pull-to-refresh. Views that cannot be found are skipped.
     */
    fun initViews() {

        if (region_choose != null) {
            region_choose?.clickWithTrigger {
                showRegionDialog()
            }
        }

        // The countdown starts only when skuModel has a positive expireTime. The time left is
        // expireTime minus now: for example, an expireTime 60000 ms ahead gives 60000. It is set
        // 300 ms later on the main thread.
        recharge_coin?.let { rechargeButton ->
            if (CommonConfig.getInstance().skuModel != null && CommonConfig.getInstance().skuModel?.expireTime != null && CommonConfig.getInstance().skuModel?.expireTime!!>0) {
                ThreadUtils.postOnMainThreadDelayed({
                    rechargeButton.setCountDown(CommonConfig.getInstance().skuModel?.expireTime!!-System.currentTimeMillis())
                },300)
            }
            // Logs the click first, inside its own try, so a tracking error cannot stop the
            // redirect. A running countdown with a skuModel opens the buy dialog; anything else
            // opens AddActivity.
            rechargeButton.clickWithTrigger {
                try {
                    val  newProperties = JSONObject()
                    newProperties.put(PropertyKeys.clickElement, "BUTTON")
                    newProperties.put(PropertyKeys.clickName, "recharge")
                    newProperties.put(PropertyKeys.clickAction, "REDIRECT")
                    newProperties.put("page_url", pageUrl)
                    newProperties.put("page_url_parameter", "title=recommend")
                    SensorLogHandler.getInstance().trackClick(newProperties)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if(recharge_coin?.isCountingDown() == true && CommonConfig.getInstance().skuModel!= null){
                    if (popup5 == null) {
                        popup5= ViewUtils.showBuyDialog(this.activity!!,CommonConfig.getInstance().skuModel!!,pageUrl,"-1",object : BillingRepository.BuyCallBack {
                            override fun buySuccess(coinCount: Int) {
                            }
                            override fun buyFailed(reason: String) {
                            }
                        })
                    }
                    // Shows the cached buy popup centred in the window of the recharge button.
                    popup5?.showAtLocation(recharge_coin, Gravity.CENTER, 0, 0)
                }else{
                    context?.run {
                        this@RecommendLikeFragment.startActivity(Intent(this, AddActivity::class.java))
                    }
                }
            }
        }



        val rv = recommend_rv
        if (rv != null) {
            // Two spans laid out vertically. The span lookup below gives every item one span, so
            // each row holds two cards.
            layoutManager = SpeedGridLayoutManger(context, 2, LinearLayoutManager.VERTICAL, false)
            layoutManager?.setOnSpanChangeListener(){

            }
            Log.e("---","recycler init ")
            layoutManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return 1
                }

            }

            rv.setLayoutManager(layoutManager)

            // Nothing happens on attach. On detach, a girl card's frame animation is stopped so
            // that it does not keep running off screen.
            rv.addOnChildAttachStateChangeListener(
                object : RecyclerView.OnChildAttachStateChangeListener {
                    override fun onChildViewAttachedToWindow(view: View) {
                    }

                    // Stops the item's frame animation once its view leaves the list
                    override fun onChildViewDetachedFromWindow(view: View) {
                        val viewHolder = rv.findContainingViewHolder(view)
                        if (viewHolder != null && viewHolder is RecommendAdapter.GirlViewHolder) {
                            val animationDrawable = viewHolder.remPlayImg?.drawable
                            if (animationDrawable is AnimationDrawable) {
                                animationDrawable.stop()
                            }
                        }
                    }

                })

            // An existing adapter is reused, so when the view is recreated it shows the same
            // adapter and its items.
            if (adapter == null) {
                adapter = RecommendAdapter(object : RecommendAdapter.OnGirlActionListener {
                    override fun onMessageClick(girl: Girl, view: View) {
                        // With a low balance on a page where coinsPerVideoCall is allowed, a popup
                        // is shown first. Its onReject starts the call and logs "got it", and its
                        // onAccept only logs a cancel. In all other cases the call starts at once.
                        if(CommonConfig.getInstance().isBalanceLow() &&
                            CommonConfig.getInstance().isPageAllowed("coinsPerVideoCall")
                        ) {
                            val  girlInfo:GirlInfo = GirlInfo()
                            girlInfo.updateFromGirl(girl)
                            // The popup is null when the fragment has no activity, and then
                            // nothing is shown.
                            val popup: PopupWindow?= this@RecommendLikeFragment.activity?.run{
                                PopupHelper.createMatchPlayPopup(this, girlInfo, object: CallListener {

                                    override fun onAccept() {
                                        CallLogTracker.trackCallCancel(girl.authorId,ProductConst.productName)
                                    }
                                    override fun onReject() {
                                        startVideoCall(girl)
                                        CallLogTracker.trackCallGotIt(girl.authorId,ProductConst.productName)

                                    }

                                })
                            }
                            popup?.showAtLocation(this@RecommendLikeFragment.rootView,Gravity.CENTER, 0, 0)
                        
                        } else {
                            startVideoCall(girl)
                        }
                    }

                    // A girl who is live opens the live room when a context exists. Any other girl
                    // opens the detail path, together with her position in the list.
                    override fun onCardClick(girl: Girl, view: View, position: Int) {
                        if(girl.living){
                            this@RecommendLikeFragment.context?.run {
                                LiveRoomLauncher.launchFromGirl( girl,this,
                                    AppConstants.pageSource)
                            }
                        }else
                            openGirlDetail(girl,position)
                    }

                    // The adapter reports that its list has become empty, and the empty tip
                    // replaces the grid.
                    override fun onListEmpty() {
                        showEmpty()
                    }


                })
                rv.adapter = adapter
            } else {
                rv.adapter = adapter
            }
            // Item spacing of 3 dp and 0 dp, converted to pixels with the app context.
            rv.addItemDecoration( SpaceItemDecoration(  AutoSizeUtils.dp2px(App.getInstance(), 3f),AutoSizeUtils.dp2px(App.getInstance(), 0f)))

            rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // The back-to-top button appears once the first visible position is 3 or more,
                    // that is from the fourth item. A tap smooth-scrolls to position 0. Its click
                    // handler is set again on each state change.
                    val   firstVisibleItem = layoutManager?.findFirstVisibleItemPosition()
                    if(firstVisibleItem!= null) {
                        if (firstVisibleItem > 2) {
                            if (back_top != null) {
                                back_top?.visibility = View.VISIBLE
                                back_top?.clickWithTrigger { layoutManager?.smoothScrollToPosition(recommend_rv!!, null, 0) }
                            }
                        } else {
                            if (back_top != null) {
                                back_top?.visibility = View.GONE
                            }
                        }
                    }
                    // Stores the first visible position, or -1 when the layout manager gives none.
                    if(firstVisibleItem==null || !firstVisibleItem.equals(this@RecommendLikeFragment.getFirstVisiblePosition())){
                        this@RecommendLikeFragment.setFirstVisiblePosition(firstVisibleItem?:-1)
                    }
                    val  lastVisible = layoutManager?.findLastVisibleItemPosition()
                    if (lastVisible == null || !lastVisible!!.equals(this@RecommendLikeFragment.getLastVisiblePosition())) {
                        this@RecommendLikeFragment.setLastVisiblePosition(lastVisible?:-1)
                    }
                    val tempLayOutManager = layoutManager
                    tempLayOutManager?.findLastCompletelyVisibleItemPosition()

                        // Asks for more data when the last visible position plus 5 reaches
                        // presenter.page and page is above 4. For example, with lastVisible 10 and
                        // page 12, 15 >= 12 and 12 > 4 both hold.
                        if ((lastVisible?.plus(5))!! >= presenter.page && presenter.page > 4) {
                            // check scroll direction
                            if (this@RecommendLikeFragment.getScrollDy() > 0) {
                                presenter.loadMore()
                            }
                        }

                    super.onScrollStateChanged(recyclerView, newState)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Records the latest dy so that onScrollStateChanged can tell the direction of
                    // the scroll.
                    this@RecommendLikeFragment.setScrollDy(dy)
                }

            })
        }
        // A pull-down gesture asks the presenter to reload from the start.
        recommend_refresh?.setOnRefreshListener { presenter.refresh() }
    }

    fun setScrollDy(dy: Int) {
        this.scrollDy = dy
    }

    fun setRegionIndex(regionIndex: Int) {
        this.regionIndex = regionIndex
    }

    /**
     * Builds a bottom sheet listing girlAreaList with the current region checked. Choosing a row
     * stores its index, closes the sheet, sets presenter.area to that list entry's text and
     * refreshes. When girlAreaList is null the sheet has no rows.
     */
    fun showRegionDialog() {
        val builder = QMUIBottomSheet.BottomListSheetBuilder(activity)
        builder.setGravityCenter(true)
        builder.setSkinManager(QMUISkinManager.defaultInstance(getContext()))
        builder.setTitle("Region")
        builder.setAddCancelBtn(true)
        builder.setCancelText("Cancel")
        builder.setAllowDrag(true)
        builder.setNeedRightMark(true)
        builder.setOnSheetItemClickListener(object : QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener {
            override fun onClick(dialog: QMUIBottomSheet, itemView: View, index: Int, value: String?) {
                setRegionIndex(index)
                dialog.dismiss()
                presenter.area = CommonConfig.getInstance().girlAreaList?.get(index).toString()
                presenter.refresh()
            }

        })
        // Marks the stored regionIndex as the checked row, so that reopening the sheet shows the
        // last choice.
        builder.setCheckedIndex(regionIndex)
        val dataList = CommonConfig.getInstance().girlAreaList
        if (dataList != null) {
            for (listItem in dataList) {
                builder.addItem(listItem)
            }
        }
        builder.build().show()
    }

    /**
     * Scrolls the list so that the item at [pos] ends up at the top when it is already laid out.
     */
    fun scrollToPosition(mRecyclerView: RecyclerView, pos: Int) {
        // With no children attached there is nothing to measure, so nothing is scrolled.
        if (mRecyclerView.childCount == 0) return
        // These are the adapter positions of the first and last child views currently attached,
        // which give the range that can be measured directly.
        val firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0))
        val lastItem =
            mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.childCount - 1))
        when {
            // A target outside the attached range is brought into view by smoothScrollToPosition.
            // A target inside it is scrolled by its child's top offset, so that it lands at the
            // top.
            pos < firstItem -> {
                // smoothScrollToPosition
                mRecyclerView.smoothScrollToPosition(pos)
            }
            pos <= lastItem -> {
                // Turns the adapter position into a child index. For example, firstItem 6 and pos
                // 8 give child 2, and a top of 450 px scrolls by 450.
                val   movePosition = pos - firstItem
                if (movePosition >= 0 && movePosition < mRecyclerView.childCount) {
                    val top = mRecyclerView.getChildAt(movePosition).top
                    mRecyclerView.smoothScrollBy(0, top)
                }
            }
            else -> {
                // smoothScrollToPosition
                mRecyclerView.smoothScrollToPosition(pos)
            }

        }
    }

    /**
     * Stops the pull-to-refresh spinner when the layout can be found.
     */
    override fun hideLoading() {
        if (recommend_refresh != null) {
            recommend_refresh?.isRefreshing = false
        }
    }

    /**
     * Replaces the adapter's list with data. Only non-empty data hides the empty tip and shows the
     * grid; empty data is still passed on, but visibility is left as it was.
     */
    override fun showGirls(data: MutableList<Girl>) {
        Log.e("---","replace girl list${data}")
        if (recommend_rv != null && recommend_rv?.adapter != null) {
            val adapter = recommend_rv?.adapter as RecommendAdapter
            if( data!= null && data!!.size>0){
                if(empty_tip!=null) empty_tip?.visibility = View.GONE
                if(recommend_rv!=null) recommend_rv?.visibility = View.VISIBLE
            }
            adapter.replaceGirls(data)
            Log.e("---","recycler view visible${recommend_rv?.visibility}")
            Log.e("---","adapter count${adapter.itemCount}")
        }
    }

    /**
     * Shows the empty tip when the grid has no adapter or zero items, and does nothing when the
     * grid view is not found.
     */
    fun checkEmpty() {
        if (recommend_rv != null) {
            val adapter = recommend_rv?.adapter
            if(adapter == null){
                showEmpty()
            }else if(adapter.itemCount==0){
                showEmpty()
            }
        }
    }

    /**
     * Adds data after the current items. Visibility is handled as in showGirls: only non-empty
     * data brings the grid back.
     */
    override fun appendGirls(data: MutableList<Girl>) {
        Log.e("---","update girl list${data}")
        if (recommend_rv != null && recommend_rv?.adapter != null) {
            val adapter = recommend_rv?.adapter as RecommendAdapter
            if( data!= null && data!!.size>0){
                if(empty_tip!=null) empty_tip?.visibility = View.GONE
                if(recommend_rv!=null) recommend_rv?.visibility = View.VISIBLE
            }
            adapter.appendGirls(data)
            Log.e("---","adapter count${adapter.itemCount}")
        }
    }

    /**
     * Starts the pull-to-refresh spinner when the layout can be found.
     */
    override fun showLoading() {
        if (recommend_refresh != null) {
            recommend_refresh?.isRefreshing = true
        }
    }


    /**
     * Hides the grid, shows the tip with its text, and makes the refresh button post "0" on the
     * SWITCH_PAGE tag instead of reloading here.
     */
    override fun showEmpty() {
        if (empty_tip != null) {
            empty_tip?.visibility = View.VISIBLE
        }
        if (no_data_tip != null) {
            no_data_tip?.text = "Like girl list is empty"
        }
        if (recommend_rv != null) {
            recommend_rv?.visibility = View.GONE
        }
        refresh_btn?.clickWithTrigger {
            RxBus.get().post("SWITCH_PAGE", "0")
        }
    }

    /**
     * These RxBus handlers run on the main thread, as their annotations say. Their string payloads
     * are ignored, except in clickTab.
     */
    @Subscribe(
        tags = [Tag("LOAD_RECOMMEND_LIST")],
        thread = EventThread.MAIN_THREAD
    )
    /**
     * Reloads the list from the start whenever LOAD_RECOMMEND_LIST is posted.
     */
    fun loadMsg(i: String) {
        presenter.refresh()
    }

    @Subscribe(tags = [Tag("REFRESH_SHOW_AND_RECOMMEND")],thread =EventThread.MAIN_THREAD)
    fun refreshView(i:String){
        // Redraws every card from the adapter's current data without reloading it.
        if(adapter!=null)adapter!!.notifyDataSetChanged()
    }

    @Subscribe(tags = [Tag("HOME_TAB_CLCIk")], thread = EventThread.MAIN_THREAD)
    fun clickTab(event:String){
        // Only the "clcik_recommend" event scrolls the grid back to position 0; other values do
        // nothing.
        when(event){
            "clcik_recommend"->{
                if( recommend_rv!=null){
                    scrollToPosition(recommend_rv!!, 0)
                }
            }
            else->{
            }

        }

    }
    @Subscribe(tags = [Tag("HAS_BUY_SPECIAL")], thread = EventThread.MAIN_THREAD)
    fun updateSpecial(ignore: String) {
        // Passes the HAS_BUY_SPECIAL event on to the recharge button.
        recharge_coin?.onSpecialBought()
    }

    @Subscribe(tags = [Tag("NEW_EXPIRE_TIME")], thread = EventThread.MAIN_THREAD)
    fun updateCountDown(expireTime: String) {
        // The posted string is ignored; the time left is worked out again from skuModel.expireTime
        // 300 ms later.
        recharge_coin?.let { rechargeButton ->
            ThreadUtils.postOnMainThreadDelayed({
                rechargeButton.setCountDown(CommonConfig.getInstance().skuModel!!.expireTime-System.currentTimeMillis())
            },300)
        }
    }

    /**
     * Does nothing without a context. Otherwise it logs the click and opens PlayVideoNewActivity
     * for this girl. Blank values fall back: a blank type sends "mock", and a blank authorId or
     * udid is replaced by the other id.
     */
    private fun startVideoCall(girl: Girl) {
        if (this@RecommendLikeFragment.context != null) {

            try {
                val properties= JSONObject()
                properties.put(PropertyKeys.clickName, "video_call")
                properties.put(PropertyKeys.clickElement, "BUTTON")
                properties.put(PropertyKeys.clickAction, "REDIRECT")
                properties.put("page_url_parameter", "title=recommend")
                properties.put("page_url", "show")
                // Falls back to authorId only when udid is null. A blank udid is still sent,
                // unlike the blank checks further down.
                properties.put("author_id_str", girl.udid?:girl.authorId)
                SensorLogHandler.getInstance().trackClick(properties)
            } catch (e:Exception) {
                e.printStackTrace()
            }
            val intent = Intent(this@RecommendLikeFragment.context, PlayVideoNewActivity :: class.java)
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
     * When author detail is enabled, it opens AuthorDetailActivity with the ids, the first avatar
     * URL, the nickname and the type. Otherwise it logs a page show and a card click and opens the
     * vertical player.
     */
    private fun openGirlDetail(girl: Girl,position: Int) {
        if(CommonConfig.getInstance().isAuthorDetailEnabled()){
            //新页面
            val bundle = Bundle()
            if (girl.authorId.isNullOrBlank()) {
                bundle.putString(AuthorFragment.authorIdKey, girl.udid)
            } else {
                bundle.putString(AuthorFragment.authorIdKey, girl.authorId)
            }
            bundle.putString(AuthorFragment.udidKey, girl.udid)
            // Takes the URL of the first avatar only. It is null when avatarList or that URL is
            // null.
            bundle.putString(AuthorFragment.avatarKey, girl.avatarList?.get(0)?.url)
            bundle.putString(AuthorFragment.nicknameKey, girl.nickname)
            if (girl.type.isNullOrBlank()) {
                bundle.putString(AuthorFragment.typeKey, "mock")
            } else {
                bundle.putString(AuthorFragment.typeKey, girl.type)
            }
            val intent = Intent(this.context, AuthorDetailActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }else{
            
            //预览页面
            try {
                // The page-show log and the click log each have their own try, so a failure in one
                // does not skip the other or the navigation that follows.
                val properties = JSONObject()
                if (girl.authorId.isNullOrBlank()) {
                    properties.put("author_id_str", girl.udid)
                } else {
                    properties.put("author_id_str", girl.authorId)
                }
                properties.put("page_url", "recommend_video_play")
                SensorLogHandler.getInstance().trackPageShowWithParams(properties)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try{

                val  properties= JSONObject()
                properties.put(PropertyKeys.clickName, girl.nickname)
                properties.put(PropertyKeys.clickElement, "CARD")
                properties.put(PropertyKeys.clickAction, "REIDIRECT")
                if (girl.authorId.isNullOrBlank()) {
                    properties.put("author_id_str", girl.udid)
                } else {
                    properties.put("author_id_str", girl.authorId)
                }
                properties.put( "page_url_parameter","title=recommend")
                properties.put( "page_url","Meet")
                SensorLogHandler.getInstance().trackClick(properties)
            }catch (e:Exception){
                e.printStackTrace()
            }
            val bundle = Bundle()
            // Passes the adapter's whole girl list, the tapped girl and her position, so the
            // player receives the full list along with where this girl sits in it.
            bundle.putSerializable(PlayVerticalFragment.getKeyGirlList(), this.adapter?.girls)
            bundle.putSerializable(PlayVerticalFragment.getKeyGirl(), girl)
            bundle.putInt(PlayVerticalFragment.getKeyCurrentPos(), position)
            val intent = Intent(this.context, PlayVerticalActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    /**
     * The anonymous scroll listener reads and writes the scroll and position state through these
     * accessors, via this@RecommendLikeFragment.
     */
    fun getScrollDy():Int{
        return this.scrollDy
    }
    fun setFirstVisiblePosition(firstVisible:Int){
        this.firstVisiblePosition = firstVisible
    }

    fun getFirstVisiblePosition():Int{
        return this.firstVisiblePosition
    }

    fun setLastVisiblePosition(lastVisible:Int){
        this.lastVisiblePosition = lastVisible
    }

    fun getLastVisiblePosition():Int{
        return this.lastVisiblePosition
    }
}
