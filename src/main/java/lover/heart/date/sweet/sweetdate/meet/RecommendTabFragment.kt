/*
 * Hosts a ViewPager of recommendation pages bound to a MagicIndicator title strip, plus coin, rank
 * and area entry points. onViewCreated calls initViews, which builds the default three pages the
 * first time and hands them to setupTabs to wire the adapter, page listener and navigator. RxBus
 * handlers run on the main thread and can replace the tab list and pages together, switch pages,
 * update the area label and drive the recharge button. tabTitles and fragments are shared state
 * and stay index-aligned. findCachedView memoizes view lookups until onDestroyView clears them.
 * The area-tip popup is rate-limited by a timestamp in the companion, which every instance shares.
 */
package lover.heart.date.sweet.sweetdate.meet

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.example.config.CommonConfig
import com.example.config.PreferenceStore
import com.example.config.ThreadUtils
import com.example.config.base.BaseLazyFragment
import com.example.config.base.fragment.BasePayFragment
import com.example.config.coin.AddActivity
import com.example.config.config.PrefStore
import com.example.config.log.umeng.log.SensorLogHandler
import com.example.config.RemoteDataSource
import com.example.config.clickWithTrigger
import com.example.config.view.RechargeImageButton
import com.example.config.view.titles.ScaleTransitionPagerTitleView
import com.example.other.chat.ReplaceableFragmentPagerAdapter
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.meet.recommend.RecommendFragment
import lover.heart.date.sweet.sweetdate.meet.recommend.RecommendLikeFragment
import lover.heart.date.sweet.sweetdate.meet.recommend.RecommendLiveFragment
import lover.heart.date.sweet.sweetdate.profile.RankActivity
import me.jessyan.autosize.utils.AutoSizeUtils
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import org.json.JSONException
import org.json.JSONObject
import widget.area.dialog.AreaBottomDialogFragment
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

class RecommendTabFragment : BaseLazyFragment() {

    /**
     * Found again in initViews each time a view is created, so it is null before the first
     * onViewCreated.
     */
    var pager: ViewPager? = null
    /**
     * Rebuilt by every setupTabs call over the shared page list; refreshLiveTab hands it
     * replacement pages.
     */
    private var adapter: ReplaceableFragmentPagerAdapter? = null

    init {
        screenName = "RecommendTabFragmeng"
    }

    /**
     * The strip's tab order: getCount and getTitleView read it on every call, and isSameTabList
     * and showLiveTab match against it ignoring case. refreshLiveTab edits it in place.
     */
    var tabTitles = mutableListOf("Hot","Live","ILike")
    /**
     * Pages in tab order. Index i is expected to be the page under tab i, since onVisibleChanged
     * reads it by the pager's current item.
     */
    private val fragments = ArrayList<Fragment>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.social.livechat.videocall.text.R.layout.fragment_recommend_tab_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews reads rootView to find the pager, so it must be set first.
        rootView = view
        initViews()
    }

    /**
     * Takes the indicator's top margin from CommonConfig's subscribeCount, then wires the entry
     * points and the pager. Runs on every view creation.
     */
    private fun initViews() {
        (findCachedView(R.id.recommend_tab) as? MagicIndicator?)?.layoutParams.apply {
            (this as ConstraintLayout.LayoutParams).topMargin= CommonConfig.getInstance().subscribeCount
        }
        // Each entry opens its screen through clickWithTrigger: coin goes to AddActivity and rank
        // to RankActivity.
        findCachedView(R.id.ll_coin)?.let {
            it.clickWithTrigger {
                startActivity(Intent(context, AddActivity::class.java))
            }
        }
        findCachedView(R.id.ll_rank)?.let {
            it.clickWithTrigger {
                startActivity(Intent(context, RankActivity::class.java))
            }
        }

        // 按开关显示榜单入口
        findCachedView(R.id.ll_rank)?.let {
            // The switch is read only here, so a later change shows only after the view is created
            // again.
            it.visibility = if (CommonConfig.getInstance().isChatRankListShowSwitch()){
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        findCachedView(R.id.area_ll)?.let {
            it.clickWithTrigger {
                // The dialog is shown first and filled when getAreaList emits. An empty list or an
                // error leaves the dialog unchanged.
                val dialog = AreaBottomDialogFragment.newInstance()
                dialog.show(childFragmentManager, "areaBottomDialogFragment")
                RemoteDataSource.getAreaList(object : Observer<List<String>> {
                    override fun onSubscribe(d: Disposable) {
                    }
                    override fun onNext(areas: List<String>) {
                        if (areas.isNotEmpty()){
                            dialog.setAreas(areas)
                        }
                    }
                    override fun onError(e: Throwable) {
                    }
                    override fun onComplete() {
                    }
                })
            }
        }

        // Without a root view there is no pager and setupTabs is never reached.
        rootView?.let { root ->
            pager = root.findViewById(com.social.livechat.videocall.text.R.id.viewpager)

            // Fields outlive the view. When the view is created again, the existing pages are
            // reused, including any set by refreshLiveTab, instead of being reset to the three
            // defaults.
            if (fragments.isEmpty()) {
                fragments.add(RecommendFragment.newInstance())
                fragments.add(RecommendLiveFragment.newInstance())
                fragments.add(RecommendLikeFragment.newInstance())
            }

            setupTabs()
        }
    }


    /**
     * Builds a new adapter and navigator for the current pager. Called once per view creation,
     * after fragments has been filled.
     */
    private fun setupTabs() {
        adapter = ReplaceableFragmentPagerAdapter(childFragmentManager, fragments)
        pager?.offscreenPageLimit = 0 //懒加载数
        pager?.adapter = adapter

        pager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Shows the area selector only while index 0 is selected, whichever page sits there
            // after a refresh. logTabClick is called for every selected index but logs only 0 and
            // 1.
            override fun onPageSelected(position: Int) {
                logTabClick(position)
                when(position){
                    0 -> {
                        findCachedView(R.id.area_ll)?.let {
                            it.visibility = View.VISIBLE
                        }
                    }
                    else -> {
                        findCachedView(R.id.area_ll)?.let {
                            it.visibility = View.GONE
                        }
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        val navigator = CommonNavigator(activity)

        navigator.setAdapter(object : CommonNavigatorAdapter() {

            // Reading tabTitles live lets navigator.notifyDataSetChanged in refreshLiveTab pick up
            // a new tab count.
            override fun getCount(): Int {
                return tabTitles.size
            }

            // Draws a fixed 20dp-wide, 3dp-high line with 3dp rounded ends, offset 5dp. The
            // accelerate and decelerate interpolators move its start and end edges at different
            // speeds while the pager scrolls.
            override fun getIndicator(context: Context): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY)
                linePagerIndicator.setYOffset(AutoSizeUtils.dp2px(context, 5f).toFloat())
                linePagerIndicator.setLineHeight(AutoSizeUtils.dp2px(context, 3f).toFloat())
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 20.0).toFloat())
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 3.0).toFloat())
                linePagerIndicator.setStartInterpolator(AccelerateInterpolator())
                linePagerIndicator.setEndInterpolator(DecelerateInterpolator(2f))
                linePagerIndicator.setColors(Color.parseColor("#ff4e68"))
                return linePagerIndicator
            }

            // The normal and selected colours are the same, so colour alone does not mark the
            // selected tab. A click selects the tab's index on the pager.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val scaleTransitionPagerTitleView = ScaleTransitionPagerTitleView(context)
                scaleTransitionPagerTitleView.setText(tabTitles[index])
                scaleTransitionPagerTitleView.setNormalColor(Color.parseColor("#ff4e68"))
                scaleTransitionPagerTitleView.setSelectedColor(Color.parseColor("#ff4e68"))
                scaleTransitionPagerTitleView.setTextSize(24f)
                scaleTransitionPagerTitleView.clickWithTrigger {
                    pager?.setCurrentItem(index)
                }

                return scaleTransitionPagerTitleView
            }
        })

        (findCachedView(R.id.recommend_tab) as? MagicIndicator)?.navigator = navigator
        // Binding after the navigator is set makes the indicator follow the pager's scrolling and
        // selection.
        ViewPagerHelper.bind(findCachedView(R.id.recommend_tab) as MagicIndicator?, pager)
    }

    /**
     * Passes the host's visibility only to the page under the current item; the other pages are
     * not told.
     */
    override fun onVisibleChanged(isVisible: Boolean) {
        super.onVisibleChanged(isVisible)
        val logMessage = "onFragmentVisibleChange isVisible:$isVisible"

        pager?.let {
            // Indexes the page list by the pager's current item. refreshLiveTab keeps this list
            // in step with the adapter's pages.
            val fragment = fragments[it.currentItem]
            when (fragment) {
                is RecommendLikeFragment -> fragment.setUserVisibleHint(isVisible)
                is RecommendFragment -> fragment.setUserVisibleHint(isVisible)
                is RecommendLiveFragment -> fragment.setUserVisibleHint(isVisible)
                else -> {
                }
            }
        }
    }

    /**
     * Posting to area_ll defers the check until that view is attached and laid out, so the popup
     * has a real anchor. The key defaults to true, so the tip appears until PopupDismissListener
     * writes false.
     */
    override fun onCreateLazy() {
        super.onCreateLazy()
        findCachedView(R.id.area_ll)?.post {
            if (PreferenceStore.getInstance().getBoolean(PrefStore.UserPrefKeys.showAreaTipsKey, true)) {
                showAreaTip()
            }
        }
    }

    /**
     * Compares position by position after upper-casing. For example, ["HOT","live","ilike"]
     * matches the default titles, while a list of a different size returns false at once.
     */
    fun isSameTabList(tmp: ArrayList<String>): Boolean {
        if (tmp.size != tabTitles.size) {
            return false
        }
        for (i in tabTitles.indices) {
            if (tabTitles[i].uppercase(Locale.getDefault()) != tmp[i].uppercase(Locale.getDefault())) {
                return false
            }
        }
        return true
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("AREA_CHOOSE_ITEM")])
    fun areaRefresh(area: String) {
        findCachedView(R.id.area_tv)?.let {
            (it as TextView).text = area
        }
    }

    /**
     * Milliseconds that must pass after lastPopupTime before another tip can show.
     */
    private val popupIntervalMs = 60_000  // 1分钟 = 60*1000ms
    /**
     * Rate-limited by lastPopupTime. For example, if the tip was last shown at 100000 ms, a call
     * at 130000 ms gives 30000 < 60000 and returns. A call at 170000 ms goes ahead.
     */
    fun showAreaTip(){
        val now = System.currentTimeMillis()

        if (now - lastPopupTime < popupIntervalMs) return

        // Without a context (fragment detached) nothing is built and the timestamp is not touched.
        val ctx = context ?: return

        // 1. 构造 TextView
        val textView = TextView(ctx).apply {
            text = "Click here to choose region!"
            setTextColor(Color.parseColor("#201E1E"))
            setPadding(0, 0, 0, QMUIDisplayHelper.dp2px(ctx, 5))
            gravity = Gravity.CENTER
            layoutParams = ViewGroup.LayoutParams(QMUIDisplayHelper.dp2px(ctx, 264), QMUIDisplayHelper.dp2px(ctx, 68))
            setBackgroundResource(com.social.livechat.videocall.text.R.drawable.icon_area_choose_bg)
        }
        // 2. 构造 QMUIPopup
        val popup = QMUIPopups.popup(ctx, QMUIDisplayHelper.dp2px(ctx, 250)).apply {
            preferredDirection(1)
            view(textView)
            edgeProtection(QMUIDisplayHelper.dp2px(ctx, 30))
            dimAmount(0.6F)
            shadow(true)
            // Dismissing the popup writes false to the tips key, so onCreateLazy stops showing the
            // tip. notifyShowAreaTips does not check that key.
            onDismiss(PopupDismissListener)
            animStyle(3)
        }

        // 3. 在 display 之前判空
        val act = activity!!
        // Returning here leaves lastPopupTime unchanged, so the next call is not held back by the
        // interval.
        if (act.isFinishing || act.isDestroyed) return

        // 4. 锚点 area_ll
        val anchor = findCachedView(R.id.area_ll) as? LinearLayout
        // Nothing is shown if area_ll is missing or is not a LinearLayout. The timestamp below is
        // still recorded either way.
        anchor?.let { popup.show(it) }

        // 5. 记录时间
        lastPopupTime = System.currentTimeMillis()
    }
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("NOTIFY_SHOW_AREA_TIPS")])
    fun notifyShowAreaTips(arg: String){
        showAreaTip()
    }

    @Subscribe(tags = [Tag("REFRESH_LIVE_TAB")], thread = EventThread.MAIN_THREAD)
    fun refreshLiveTab(mTabList: ArrayList<String>) {
        val tmpFragments = ArrayList<Fragment>()
        // An empty list or one equal to tabTitles ignoring case changes nothing. Only "hot",
        // "live" and "iLike", compared ignoring case, create a page, so unknown titles still take
        // a tab but add no page.
        if (mTabList.isNotEmpty() && !isSameTabList(mTabList)) {
            tabTitles.clear()
            tabTitles.addAll(mTabList)
            for (title in tabTitles) {
                var f: BasePayFragment? = null
                when (title.lowercase(Locale.ROOT)) {
                    "hot" -> {
                        f = RecommendFragment.newInstance()
                    }
                    "live" -> {
                        f = RecommendLiveFragment.newInstance()
                    }
                    "ilike" -> {
                        f = RecommendLikeFragment.newInstance()
                    }
                }
                if (f != null) {
                    tmpFragments.add(f)
                }
            }
            (findCachedView(R.id.recommend_tab) as? MagicIndicator)?.navigator?.notifyDataSetChanged()
            // The adapter and the local list get the same new pages in this one main-thread call,
            // which keeps onVisibleChanged's index lookup in step.
            adapter?.replaceFragments(tmpFragments)
            // Editing in place keeps the same list object that the val refers to.
            fragments.clear()
            fragments.addAll(tmpFragments)
        }
    }

    @Subscribe(tags = [Tag("SWITCH_LIVE_TAB")], thread = EventThread.MAIN_THREAD)
    fun showLiveTab(selectTabTitle: String) {
        var index = -1
        for (i in tabTitles.indices) {
            if (tabTitles[i].uppercase(Locale.getDefault()) == selectTabTitle.uppercase(Locale.getDefault())) {
                index = i
            }
        }
        if (index != -1) {
            pager?.setCurrentItem(index, true)
        }
    }

    /**
     * The argument is ignored. After 300 ms the remaining time is recomputed from
     * skuModel.expireTime. For example, 1000000 minus a current time of 940000 passes 60000 to
     * setCountDown, and an expiry in the past gives a negative value.
     */
    @Subscribe(tags = [Tag("NEW_EXPIRE_TIME")], thread = EventThread.MAIN_THREAD)
    fun updateCountDown(expireTimeStamp: String) {
        (findCachedView(R.id.recharge_coin) as? RechargeImageButton)?.let {
            ThreadUtils.postOnMainThreadDelayed(object : Runnable {
                override fun run() {
                    val deltaTime = CommonConfig.getInstance().skuModel!!.expireTime - System.currentTimeMillis()
                    it.setCountDown(deltaTime)
                }
            }, 300)
        }
    }

    /**
     * The argument is ignored. The recharge button, if present, is told that the special offer was
     * bought.
     */
    @Subscribe(tags = [Tag("HAS_BUY_SPECIAL")], thread = EventThread.MAIN_THREAD)
    fun updateSpecial(expireTimeStamp: String) {
        (findCachedView(R.id.recharge_coin) as? RechargeImageButton)?.onSpecialBought()
    }

    /**
     * Created on first use and keyed by view id. onDestroyView empties it so views from an old
     * hierarchy are not returned.
     */
    private var viewCache: HashMap<Int,View>? = null
    /**
     * 查找view下的ID
     */
    fun findCachedView(id:Int): View? {
        if (viewCache == null){
            viewCache = hashMapOf()
        }

        viewCache?.let {
            if (!it.contains(id)){
                view?.findViewById<View>(id)?.let { view ->
                    it[id] = view
                    return it[id]
                }
            }
            else{
                return it[id]
            }
        }
        return null
    }

    override fun clearCache() {
        viewCache?.clear()
    }

    /**
     * Clears the cache so a recreated view gets fresh lookups instead of views from the destroyed
     * hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    private val tag = RecommendTabFragment::class.java.simpleName

    companion object {

        /**
         * 上次弹出时间（毫秒）
         */
        private  var lastPopupTime = 0L

        /**
         * Attaches an empty arguments bundle.
         */
        fun newInstance(): RecommendTabFragment {
            return RecommendTabFragment().apply {
                arguments = Bundle()
            }
        }

        // tab切换打点
        private fun RecommendTabFragment.logTabClick(index: Int) {
            if (index != 0 && index != 1) return

            try {
                val json = JSONObject()
                json.put("page_url", "Meet")
                json.put("page_url_parameter", "title=" + CommonConfig.getInstance().getTabTitles()[index])
                SensorLogHandler.getInstance().trackPageShowWithParams(json)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }
}
