/*
 * Builds a screen that holds up to two switchable pages, a video chat start page and a video match
 * start page, shown in a ViewPager under a custom two-button tab strip. The page list comes from
 * CommonConfig's matchTabTitles, or from a fixed default order when that list is null or empty.
 * onViewCreated fills the parallel fragments and tabTitles lists, then setupPager and
 * selectFirstTab bind them to the view. Tab clicks, pager swipes and RxBus events all end in
 * selectFirstTab or selectSecondTab, which restyle both buttons and move the pager. A recharge
 * button in the same layout shows a countdown, and on click it either opens a purchase popup or
 * starts AddActivity.
 */
package com.brasabex.video.live

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.PreferenceStore
import com.example.config.ThreadUtils
import com.example.config.ViewUtils
import com.example.config.base.fragment.BaseFragment2
import com.example.config.coin.AddActivity
import com.example.config.config.PrefStore
import com.example.config.log.umeng.log.PropertyKeys
import com.example.config.log.umeng.log.SensorLogHandler
import com.example.config.clickWithTrigger
import com.example.config.view.RechargeImageButton
import com.example.config.view.RechargePopup
import com.example.other.chat.HomeTabAdapter
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import org.json.JSONObject

class MatchTabFragment : BaseFragment2(), MatchStartView<MatchStartContract> {
    /**
     * Created on the first recharge click that finds a countdown running and a skuModel set, then
     * reused for later clicks.
     */
    private var popup: RechargePopup? = null

    private var pagerAdapter: HomeTabAdapter? = null
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    /**
     * Set in onStop and consumed by the next onResume, so content is refreshed only after the
     * screen has actually been stopped.
     */
    private var needsRefresh = false

    /**
     * fragments and tabTitles are parallel: index i of tabTitles labels the page at pager position
     * i, and trackTabSelected relies on this. They live on the fragment instance, so they survive
     * a view being destroyed and rebuilt.
     */
    private var fragments: ArrayList<Fragment> = ArrayList()
    private var tabTitles: ArrayList<String> = ArrayList()

    /**
     * Matches the config string case-insensitively, so "VIDEOMATCH" and "videoMatch" both map to
     * the match page. A null or unrecognised string adds nothing.
     */
    private fun addTab(string: String?) {
        when (string?.lowercase()) {
            "videomatch" -> {
                fragments.add(MatchStartFragment.newInstance())
                if (!tabTitles.contains("VideoMatch")) {
                    tabTitles.add("VideoMatch")
                    // The first title accepted goes on the tab1 button and any later one on tab2,
                    // so the config order decides which button each page gets.
                    if (tabTitles.size == 1) {
                        setupFirstTab("VideoMatch")
                    } else {
                        setupSecondTab("VideoMatch")
                    }
                }
            }
            "videochat" -> {
                fragments.add(LiveChatStartFragment.newInstance())
                if (!tabTitles.contains("VideoChat")) {
                    tabTitles.add("VideoChat")
                    if (tabTitles.size == 1) {
                        setupFirstTab("VideoChat")
                    } else {
                        setupSecondTab("VideoChat")
                    }
                }
            }
        }
    }

    private fun setupPager() {
        pagerAdapter = HomeTabAdapter(childFragmentManager, fragments)
        // Keeps every other page in memory. For example, two tabs give a limit of 1, so neither
        // page is destroyed on a swipe. One tab gives 0, which ViewPager raises to its minimum of
        // 1.
        view?.findViewById<ViewPager>(R.id.viewpager)?.offscreenPageLimit = tabTitles.size - 1
        view?.findViewById<ViewPager>(R.id.viewpager)?.adapter = pagerAdapter

        pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                trackTabSelected(position)
                selectTab(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        }
        pageChangeListener?.let {
            view?.findViewById<ViewPager>(R.id.viewpager)?.addOnPageChangeListener(it)
        }

        view?.findViewById<ViewPager>(R.id.viewpager)?.currentItem = 0
        // A single page needs no switcher, so the whole tab strip is hidden and only the page
        // shows.
        if (fragments.isNotEmpty() && fragments.size == 1) {
            view?.findViewById<ConstraintLayout>(R.id.mTabSegment)?.visibility = View.GONE
        } else {
            view?.findViewById<ConstraintLayout>(R.id.mTabSegment)?.visibility = View.VISIBLE
        }
    }

    private fun trackTabSelected(position: Int) {
        // Looks the page up by its title rather than its position, so the logged event matches the
        // page even when the config put VideoMatch first.
        when (tabTitles[position]) {
            "VideoMatch" -> {
                trackVideoMatchCard()
            }

            "VideoChat" -> {
                trackVideoChatCard()
            }
        }
    }

    private fun selectTab(position: Int) {
        // Only positions 0 and 1 are handled, matching the two tab buttons. Any other index is
        // ignored.
        when (position) {
            0 -> {
                selectFirstTab()
            }

            1 -> {
                selectSecondTab()
            }
        }
    }

    private fun setupFirstTab(label: String) {
        view?.findViewById<ConstraintLayout>(R.id.tab1)?.visibility = View.VISIBLE
        view?.findViewById<AppCompatTextView>(R.id.tab1_tip)?.text = label
        view?.findViewById<ConstraintLayout>(R.id.tab1)?.clickWithTrigger {
            selectFirstTab()
        }
    }

    private fun selectFirstTab() {
        // Only one or two pages are supported. Any other count leaves the tabs and pager
        // untouched.
        when (fragments.size) {
            1 -> {
                view?.findViewById<ConstraintLayout>(R.id.tab1)?.visibility = View.VISIBLE
                view?.findViewById<AppCompatTextView>(R.id.tab1_tip)?.background = resources.getDrawable(R.drawable.white_circle, null)
                view?.findViewById<AppCompatTextView>(R.id.tab1_tip)?.setTextColor(resources.getColor(R.color.match_selected))
                view?.findViewById<ConstraintLayout>(R.id.tab2)?.visibility = View.GONE
                view?.findViewById<ViewPager>(R.id.viewpager)?.setCurrentItem(0)
                fragments[0].isUserVisibleHint = true
            }
            2 -> {
                view?.findViewById<ConstraintLayout>(R.id.tab1)?.visibility = View.VISIBLE
                view?.findViewById<AppCompatTextView>(R.id.tab1_tip)?.background = resources.getDrawable(R.drawable.white_circle, null)
                view?.findViewById<AppCompatTextView>(R.id.tab1_tip)?.setTextColor(resources.getColor(R.color.match_selected))

                view?.findViewById<ConstraintLayout>(R.id.tab2)?.visibility = View.VISIBLE
                view?.findViewById<AppCompatTextView>(R.id.tab2_tip)?.background = resources.getDrawable(R.drawable.translate_circle)
                view?.findViewById<AppCompatTextView>(R.id.tab2_tip)?.setTextColor(resources.getColor(R.color.match_unselected))

                // With two pages, the pager switch and the visibility hint run on a later
                // main-thread message rather than right away. They therefore take effect after the
                // caller, for example onViewCreated, has finished.
                ThreadUtils.postOnMainThreadDelayed({
                    view?.findViewById<ViewPager>(R.id.viewpager)?.setCurrentItem(0)
                    fragments[0].isUserVisibleHint = true
                }, 0)
            }
        }
    }

    private fun setupSecondTab(label: String) {
        view?.findViewById<ConstraintLayout>(R.id.tab2)?.visibility = View.VISIBLE
        view?.findViewById<AppCompatTextView>(R.id.tab2_tip)?.text = label
        view?.findViewById<ConstraintLayout>(R.id.tab2)?.clickWithTrigger {
            selectSecondTab()
            // The girl list is fetched only when the second page is the match page, not whenever
            // tab2 is tapped.
            if (fragments.size == 2 && tabTitles[1] == "VideoMatch") {
                CommonConfig.getInstance().fetchGirlList()
            }
        }
    }

    private fun selectSecondTab() {
        when (fragments.size) {
            // With a single page, that page sits at pager position 0 even though tab2 is the
            // button shown, which is why the pager is not moved to 1 here.
            1 -> {
                view?.findViewById<ConstraintLayout>(R.id.tab2)?.visibility = View.VISIBLE
                view?.findViewById<AppCompatTextView>(R.id.tab2_tip)?.background = resources.getDrawable(R.drawable.white_circle, null)
                view?.findViewById<AppCompatTextView>(R.id.tab2_tip)?.setTextColor(resources.getColor(R.color.match_selected))
                view?.findViewById<ConstraintLayout>(R.id.tab1)?.visibility = View.GONE
                view?.findViewById<ViewPager>(R.id.viewpager)?.setCurrentItem(0)
            }
            2 -> {
                view?.findViewById<ConstraintLayout>(R.id.tab2)?.visibility = View.VISIBLE
                view?.findViewById<AppCompatTextView>(R.id.tab2_tip)?.background = resources.getDrawable(R.drawable.white_circle, null)
                view?.findViewById<AppCompatTextView>(R.id.tab2_tip)?.setTextColor(resources.getColor(R.color.match_selected))

                view?.findViewById<ConstraintLayout>(R.id.tab1)?.visibility = View.VISIBLE
                view?.findViewById<AppCompatTextView>(R.id.tab1_tip)?.background = resources.getDrawable(R.drawable.translate_circle)
                view?.findViewById<AppCompatTextView>(R.id.tab1_tip)?.setTextColor(resources.getColor(R.color.match_unselected))
                view?.findViewById<ViewPager>(R.id.viewpager)?.setCurrentItem(1)
            }
        }
    }

    override fun onUserVisibilityChanged(isVisibleToUser: Boolean) {
        super.onUserVisibilityChanged(isVisibleToUser)
        // Refreshes only when the fragment becomes visible. Becoming hidden does nothing here.
        if (isVisibleToUser) {
            refreshContent()
        }
    }

    private fun refreshContent() {
    }

    fun showVideoChatTab() {
        // indexOf returns -1 when the title is not configured, and then no tab is selected. The
        // call goes through selectTab, so the same button styling used for swipes and clicks is
        // applied.
        if (tabTitles.isNotEmpty()) {
            tabTitles.indexOf("VideoChat").let { if (it != -1) selectTab(it) }
        }
    }

    fun showVideoMatchTab() {
        if (tabTitles.isNotEmpty()) {
            tabTitles.indexOf("VideoMatch").let { if (it != -1) selectTab(it) }
        }
    }

    override fun setPresenter(presenter: MatchStartContract) {
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("SHOW_CHAT_TABssfsf")])
    fun showMatch(string: String) {
        showVideoMatchTab()
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("SHOW_CHAT_TABssfsf")])
    fun showVideoChat(string: String) {
        showVideoChatTab()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setPresenter(MatchStartPresenter(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The top padding comes from CommonConfig's subscribeCount and pushes the whole layout
        // down by that many pixels.
        return LayoutInflater.from(context).inflate(R.layout.fragment_match_tab, container, false)?.apply {
            setPadding(0, CommonConfig.getInstance().subscribeCount, 0, 0)
        }
    }

    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            needsRefresh = false
            // The flag is cleared even when chatPosition is not 0, so a refresh skipped here does
            // not carry over to a later resume.
            if (CommonConfig.getInstance().chatPosition == 0) {
                refreshContent()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        needsRefresh = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The page-show event uses the first configured title, or an empty title when no config
        // list exists, even though the default order opens on VideoChat.
        SensorLogHandler.getInstance().trackPageShowWithParams(JSONObject().apply {
            put("page_url", "Match")
            put("page_url_parameter", "title=${CommonConfig.getInstance().matchTabTitles?.firstOrNull() ?: ""}")
        })
        view.findViewById<RechargeImageButton>(R.id.recharge_coin)?.let { rechargeButton ->
            CommonConfig.getInstance().skuModel?.let { skuInfoModel ->
                if (skuInfoModel.expireTime != null && skuInfoModel.expireTime!! > 0) {
                    // Starts the countdown after 300 ms, and only when skuModel has an expireTime
                    // above zero.
                    ThreadUtils.postOnMainThreadDelayed(CountDownRunnable(rechargeButton), 300)
                }
            }
            rechargeButton.clickWithTrigger {
                try {
                    SensorLogHandler.getInstance().trackClick(JSONObject().apply {
                        put(PropertyKeys.clickElement, "BUTTON")
                        put(PropertyKeys.clickName, "recharge")
                        put(PropertyKeys.clickAction, "REDIRECT")
                        put("page_url", "match")
                        // indexOf gives -1 when VideoMatch is absent, which never equals a pager
                        // item, so such clicks are logged as video_chat.
                        if (view?.findViewById<ViewPager>(R.id.viewpager)?.currentItem == tabTitles.indexOf("VideoMatch")) {
                            put("page_url_parameter", "title=video_match")
                        } else {
                            put("page_url_parameter", "title=video_chat")
                        }
                    })
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The popup offer is used only while the button is counting down. Otherwise the
                // click opens the AddActivity screen.
                if (view.findViewById<RechargeImageButton>(R.id.recharge_coin)!!.isCountingDown() && CommonConfig.getInstance().skuModel != null) {
                    if (popup == null) {
                        popup = ViewUtils.showBuyDialog(activity!!,
                                CommonConfig.getInstance().skuModel!!, "match_chat_tab", "-1",
                                object : BillingRepository.BuyCallBack {
                                    override fun buyFailed(reason: String) {

                                    }

                                    override fun buySuccess(credit: Int) {

                                    }
                                })
                    }
                    // The popup is anchored on the recharge button with Gravity.CENTER and zero
                    // offsets.
                    popup?.Z(view.findViewById<RechargeImageButton>(R.id.recharge_coin), Gravity.CENTER, 0, 0)
                } else {
                    context?.let { startActivity(Intent(it, AddActivity::class.java)) }
                }
            }
        }

        //如果是第一次进入这个界面，设置各个界面tab
        if (fragments.size == 0) {
            // This branch runs only on the first view, while the page list is still empty.
            fragments = ArrayList()
            //初始化界面
            if (CommonConfig.getInstance().matchTabTitles.isNullOrEmpty()) {
                if (fragments.isNotEmpty()) {
                    fragments.clear()
                }
                // The default order puts the chat page first and the match page second, and the
                // titles are added in the same order so the parallel lists stay aligned.
                fragments.add(LiveChatStartFragment.newInstance())
                fragments.add(MatchStartFragment.newInstance())

                tabTitles.add("VideoChat")
                tabTitles.add("VideoMatch")
                setupFirstTab("VideoChat")
                setupSecondTab("VideoMatch")
            } else {
                // Each configured entry is run through addTab in list order, so that order also
                // sets the pager order.
                if (CommonConfig.getInstance().matchTabTitles != null) {
                    for (tabTitleStr in CommonConfig.getInstance().matchTabTitles!!) {
                        addTab(tabTitleStr)
                    }
                }
            }

            if (fragments.size > 1) {
                // The listener is attached only when a tab strip is shown. RxBus gets the strip's
                // y position as a string so the guide can be placed next to it.
                view.findViewById<ConstraintLayout>(R.id.mTabSegment)!!.setOnSystemUiVisibilityChangeListener {
                    //如果flag 没有被赋值，说明引导界面没有显示
                    if (PreferenceStore.getInstance().getInt(PrefStore.UserPrefKeys.homeGuideFlagKey, 0) == 0 ||
                            PreferenceStore.getInstance().getInt(PrefStore.UserPrefKeys.tabGuideFlagKey, 0) == 0) {
                        RxBus.get().post("SHOW_HOME_GUIDE", view.findViewById<ConstraintLayout>(R.id.mTabSegment)!!.y.toString())
                    }
                }
            }
            setupPager()
            selectFirstTab()
        } else {
            // The view was recreated while the tab list was kept, so the new view is set up again.
            tabTitles.forEachIndexed { i, title -> if (i == 0) setupFirstTab(title) else setupSecondTab(title) }
            // A new adapter is built on the retained fragment list, and the pager opens on the
            // first tab again.
            setupPager()
            selectFirstTab()
        }
    }

    /**
     * Computes the remaining time when it runs, not when it is posted. For example, an expireTime
     * 60,000 ms after the moment it runs gives a 60,000 ms countdown.
     */
    private class CountDownRunnable(private val button: RechargeImageButton) : Runnable {
        override fun run() {
            val expireTime = CommonConfig.getInstance().skuModel?.expireTime!!
            button.setCountDown(expireTime - System.currentTimeMillis())
        }
    }

    fun trackVideoChatCard() {
        // JSONObject.put can throw JSONException, so failures to build or send the event are only
        // printed and never reach the pager callback.
        try {
            SensorLogHandler.getInstance().trackClick(JSONObject().apply {
                put(PropertyKeys.clickElement, "CARD")
                put(PropertyKeys.clickName, "video_chat")
                put(PropertyKeys.clickAction, "REDIRECT")
                put("page_url", "Match")
                put("page_url_parameter", "title=video_chat")
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackVideoMatchCard() {
        // Same event shape as trackVideoChatCard, with video_match as both the click name and the
        // page title.
        try {
            SensorLogHandler.getInstance().trackClick(JSONObject().apply {
                put(PropertyKeys.clickElement, "CARD")
                put(PropertyKeys.clickName, "video_match")
                put(PropertyKeys.clickAction, "REDIRECT")
                put("page_url", "Match")
                put("page_url_parameter", "title=video_match")
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * When the popup it is attached to is dismissed, it calls refresh on the fragment it was
     * given.
     */
    private class DismissListener(private val fragment: MatchTabFragment) : ViewUtils.PopDismissListener {
        override fun onDismiss() {
            fragment.refresh()
        }
    }
}
