package lover.heart.date.sweet.sweetdate.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.PreferenceStore
import com.example.config.ProfileRepository
import com.example.config.ThreadUtils
import com.example.config.clickWithTrigger
import com.example.config.ViewUtils
import com.example.config.base.fragment.BaseFragment
import com.example.config.coin.AddActivity
import com.example.config.config.PrefStore
import com.example.config.log.umeng.log.PropertyKeys
import com.example.config.log.umeng.log.SensorLogHandler
import com.example.config.RemoteDataSource
import com.example.config.view.RechargeImageButton
import com.example.config.view.RechargePopup
import com.example.other.chat.detail.ChatDetailActivity
import com.example.other.chat.HomeTabAdapter
import com.example.other.chat.tab.ChatTabFragment
import com.example.other.popup.PopupHelper
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.brasabex.video.live.MatchFragment
import com.brasabex.video.live.MatchStartFragment
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.social.livechat.videocall.text.R as AppR

import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.guide.GirlEnterActivity
import lover.heart.date.sweet.sweetdate.meet.MeetTabFragment
import lover.heart.date.sweet.sweetdate.meet.RecommendTabFragment
import lover.heart.date.sweet.sweetdate.meet.recommend.RecommendFragment
import lover.heart.date.sweet.sweetdate.profile.rank.HomeRankFragment
import lover.heart.date.sweet.sweetdate.profile.ui.profile.ProfileFragment
import lover.heart.date.sweet.sweetdate.spin.SpinFragment
import lover.heart.date.sweet.sweetdate.utils.ThreadUtils as SweetThreadUtils
import lover.heart.date.sweet.sweetdate.view.NoScrollViewPager
import lover.heart.date.sweet.sweetdate.view.widget.tab.LoveBottomTab
import lover.heart.date.sweet.sweetdate.view.widget.tab.OnTabSelectListener
import lover.heart.date.sweet.sweetdate.view.widget.tab.TabEntity

import me.jessyan.autosize.utils.AutoSizeUtils

import org.json.JSONException
import org.json.JSONObject

import java.util.Locale

class HomeFragment : BaseFragment() {
    private var selectedTab: Int = 0  // tab索引
    private var viewPager: NoScrollViewPager? = null
    private var pagerAdapter: HomeTabAdapter? = null
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    private var rootView: View? = null
    private var rechargePopup: RechargePopup? = null
    private var guideShown: Boolean = false
    var pendingGuideTask: Runnable? = null
    private var lastSwitchTime = 0L
    private var lastPage = 0
    private var fragments : ArrayList<Fragment> = arrayListOf()
    private var tabNames : ArrayList<String> = arrayListOf()
    /**
     * "-1" means there is no chat to open.
     */
    private var chatAuthorId :String = "-1"
    // the tab a deep link asks for, picked once the tabs are built
    private var terminateTab: String? = null
    private val tabEntities = ArrayList<TabEntity>()

    private fun refreshCoinCount() {
        view?.findViewById<TextView>(R.id.coin_num)?.text = "${CommonConfig.getInstance().availableNum}"
    }

    private fun addTabByName(itemName : String?){
        when (itemName?.lowercase(Locale.getDefault())) {
            "message" -> {
                fragments.add(ChatTabFragment.newInstance(1))
                if (!tabNames.contains("Message")) {
                    tabNames.add("Message")
                }
            }

            "spin" -> {
                fragments.add(SpinFragment.newInstance())
                if (!tabNames.contains("Spin")) {
                    tabNames.add("Spin")
                }
            }

            "meet" -> {
                // Unlike the other tabs, "meet" and "show" add their name even when "Meet" is
                // already listed, so both entries appear under the same name.
                fragments.add(RecommendTabFragment.newInstance())
                tabNames.add("Meet")
            }

            "show" -> {
                fragments.add(MeetTabFragment.newInstance())
                tabNames.add("Meet")
            }

            "call" -> {
                fragments.add(MatchFragment.newInstance())
                if (!tabNames.contains("Call")) {
                    tabNames.add("Call")
                }
            }

            "profile" -> {
                fragments.add(ProfileFragment.newInstance())
                if (!tabNames.contains("Profile")) {
                    tabNames.add("Profile")
                }
            }

            "love" -> {
                fragments.add(MatchStartFragment.newInstance())
                if (!tabNames.contains("Love")) {
                    tabNames.add("Love")
                }
            }

            "recommend" -> {
                fragments.add(RecommendFragment.newInstance())
                if (!tabNames.contains("Recommend")) {
                    tabNames.add("Recommend")
                }
            }

            "rank" -> {
                fragments.add(HomeRankFragment.newInstance())
                if (!tabNames.contains("Rank")) {
                    tabNames.add("Rank")
                }
            }
        }
    }

    /**
     * Returns [normal, pressed]. Unknown names fall back to the spin icons.
     */
    private fun getTabIconRes(tabName: String): IntArray {//返回 normal res, press res
        var pressIcon = AppR.drawable.tabbar_icon_spin_pressed
        var nomalIcon =  AppR.drawable.tabbar_icon_spin
        when (tabName.lowercase(Locale.getDefault())) {
            "meet" ->{
                pressIcon = AppR.drawable.tabbar_icon_spin_pressed
                nomalIcon = AppR.drawable.tabbar_icon_spin
            }
            "spin" ->{
                pressIcon = AppR.drawable.tabbar_icon_spin_pressed
                nomalIcon = AppR.drawable.tabbar_icon_spin
            }
            "show" ->{
                pressIcon = AppR.drawable.tabbar_icon_show_pressed
                nomalIcon = AppR.drawable.tabbar_icon_show
            }
            "call" ->{
                pressIcon = AppR.drawable.icon_call_pressed
                nomalIcon = AppR.drawable.icon_call
            }
            "profile" ->{
                pressIcon = AppR.drawable.tabbar_icon_account_pressed
                nomalIcon = AppR.drawable.tabbar_icon_account
            }
            "love" ->{
                pressIcon = AppR.drawable.tabbar_icon_recommend_pressed
                nomalIcon = AppR.drawable.tabbar_icon_recommend
            }

            "recommend" ->{
                pressIcon = AppR.drawable.tabbar_icon_recommend_pressed
                nomalIcon = AppR.drawable.tabbar_icon_recommend
            }

            "rank" ->{
                pressIcon = AppR.drawable.vip_icon
                nomalIcon = AppR.drawable.vip_icon
            }
            "message" ->{
                pressIcon = AppR.drawable.tabbar_icon_message_pressed
                nomalIcon = AppR.drawable.tabbar_icon_message
            }
        }
        return intArrayOf(nomalIcon, pressIcon)
    }

    private fun setupViewPager() {
        // tabNames.indexOf returns -1 when the requested tab is not configured, so maxOf falls
        // back to the first tab. For example, with no "Message" tab, "/message" opens tab 0.
        terminateTab?.let { selectedTab = maxOf(0, tabNames.indexOf(it)) }
        pagerAdapter = HomeTabAdapter(childFragmentManager, fragments)
        // Keeps every page alive so switching tabs never recreates a fragment. Five tabs give a
        // limit of 4. An empty tab list gives -1, which ViewPager raises to its default of 1.
        viewPager?.offscreenPageLimit = tabNames.size-1
        viewPager?.adapter = pagerAdapter
        pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageSelected(position: Int) {
                // ViewPager滑动时更新tab选中状态
                selectTab(position)
                view?.findViewById<LoveBottomTab>(R.id.love_bar)?.setCurrentTab(position)

                // selectTab has already set selectedTab to position, so this reports the page just
                // selected.
                reportPageView(selectedTab);
            }
        }
        // 添加页面变化监听器
        viewPager?.addOnPageChangeListener(pageChangeListener!!)
        viewPager?.currentItem=selectedTab
        selectTab(selectedTab)
        updateRechargeVisibility(selectedTab)
        view?.findViewById<LoveBottomTab>(R.id.love_bar)?.setTabEntities(tabEntities)

        view?.findViewById<LoveBottomTab>(R.id.love_bar)?.setTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelected(position: Int) {
                CommonConfig.getInstance().lastTab = position
                viewPager?.currentItem = position
                // SHOW_MSG_LIST is also handled by showTab in this fragment, which selects the
                // Message tab again.
                if(tabNames[position] == "Message"){
                    RxBus.get().post("SHOW_MSG_LIST", "msg")
                }

                updateRechargeVisibility(position)
                //点击统计
                val pageJson = JSONObject()
                try {
                    pageJson.put(PropertyKeys.clickName, tabNames[position])
                    pageJson.put(PropertyKeys.clickElement, "TAB")
                    pageJson.put(PropertyKeys.clickAction, "REDIRECT")
                    SensorLogHandler.getInstance().trackClick(pageJson)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        })
        requireView().findViewById<LoveBottomTab>(R.id.love_bar).setCurrentTab(selectedTab)
    }

    @Subscribe(
        tags = [Tag("UPDATE_TASK")],
        thread = EventThread.MAIN_THREAD
    )
    /**
     * The argument is ignored; the coin count is read from CommonConfig again.
     */
    fun updateTimes(updata : String){
        refreshCoinCount()
    }

    /**
     * 设置消息未读数
     */
    @Subscribe(
        tags = [Tag("UPDATE_UNREAD")],
        thread = EventThread.MAIN_THREAD
    )
    fun updateUnread(unreadString: String) {
        if (tabNames.contains("Message")) {
            val loveTab = view?.findViewById<LoveBottomTab>(R.id.love_bar)
            // toInt throws on text that is not a number. A count of zero or less clears the badge
            // instead of showing "0".
            if (unreadString.toInt() <= 0) {
                loveTab?.setUnreadText(tabNames.indexOf("Message"), "")
            } else {
                loveTab?.setUnreadText(tabNames.indexOf("Message"), unreadString)
            }
        }
    }

    @Subscribe(tags = [Tag("SHOW_HOME_GUIDE")], thread = EventThread.MAIN_THREAD)
    fun showHomeGuide(y: String) {
        viewPager?.let {
            if ("Call" == tabNames[it.currentItem]) {
                var guideLayout = view?.findViewById<ConstraintLayout>(R.id.guide_layout)
                // y may arrive as a decimal string, so it is parsed as a float and truncated to
                // whole pixels of top padding.
                guideLayout?.setPadding(0, y.toFloat().toInt(), 0, 0)
                guideLayout?.visibility = View.VISIBLE
                guideLayout?.setOnTouchListener(object : View.OnTouchListener {
                    // Any touch hides the guide and consumes the event, so the touch does not
                    // reach the views underneath.
                    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                        view?.findViewById<ConstraintLayout>(R.id.guide_layout)?.visibility =
                            View.GONE
                        return true
                    }
                })
            }
        }


    }

    @Subscribe(tags = [Tag("SWITCH_PAGE")], thread = EventThread.MAIN_THREAD)
    fun switchPage(x: String) {
        // Only "0" switches the page; every other value is ignored.
        if (x == "0") {
            selectTab(0)
        }
    }

    companion object {
        val AUTHOR_ID = "authorId"
        val TERMINATE_PATH = "terminatePath"
        val BACK_START = "backStart"
        val NOTIFICATION = "notification"
        val NOTIFY_CHANNEL_ID = "notifyChannelId"
    }

    private class ExpireCountDownTask(private val button: RechargeImageButton) : Runnable {
        override fun run() {
            // The remaining time in ms is expireTime minus now. skuModel must still be set when
            // this runs 300 ms later.
            button.setCountDown(CommonConfig.getInstance().skuModel!!.expireTime - System.currentTimeMillis())
        }
    }

    fun selectTab(position : Int){
        // indexOf gives -1 for a missing tab name, and a negative position leaves the current tab
        // unchanged.
        if (position >= 0) {
            view?.findViewById<LoveBottomTab>(R.id.love_bar)?.setCurrentTab(position)
            RxBus.get().post("MATCH_VISIBLE_CHANGE", tabNames[position])
            viewPager?.currentItem = position
              selectedTab = position
            CommonConfig.getInstance().lastTab = selectedTab
            try {
                // Pauses shared video playback when leaving a page. Any failure from the player is
                // ignored so the tab switch still happens.
                if (GSYVideoManager.instance().isPlaying) {
                    GSYVideoManager.instance().pause()
                }
            } catch (throwable: Throwable) {
            }

        }

        // 切换时检查女性引导弹窗的显示逻辑
        if (position == 0) {
            // 距上次检查超过配置的秒数时才再次检查
            if (System.currentTimeMillis() - lastSwitchTime > CommonConfig.getInstance().femaleShowVerifySec * 1000) {
                lastSwitchTime = System.currentTimeMillis()
                showFemaleGuide()
            }
        }
    }
 
    fun showFemaleGuide(){
        // 女性用户引导弹窗显示逻辑
        val gender=CommonConfig.getInstance().genderValue
        // The preference read, and its copy into guideShown, only happen for female users because
        // of short-circuit evaluation. A non-null pendingGuideTask blocks a second popup until one
        // of the popup callbacks clears it.
        if ("female" == gender.lowercase(Locale.getDefault()) &&
            !PreferenceStore.getInstance().getBoolean(
                PrefStore.hasShowGirlEnterGuide,
                false
            ).also {
                guideShown = it
            } &&
            pendingGuideTask == null) {

            pendingGuideTask = object : Runnable {
                override fun run() {
                    val activity = (context as Activity)
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        val girlStartPopup = context?.let {
                            PopupHelper.createGirlStartPopup(
                                it,
                                {
                                    pendingGuideTask = null
                                },
                                {
                                    startActivity(Intent(context, GirlEnterActivity::class.java))
                                    pendingGuideTask = null
                                }
                            )
                        }
                        val root = rootView
                        if (root != null && girlStartPopup != null) {
                            girlStartPopup.show(root)
                        }

                    }

                }
            }
            // The popup shows 500 ms later, and only if the activity is still alive and rootView
            // exists. onDestroy cancels the task if it has not run yet.
            SweetThreadUtils.runOnUiThreadDelayed(
                pendingGuideTask as Runnable,
                500
            )
        }
    }

    fun updateRechargeVisibility(position: Int) {
        // 确保位置有效
        if (position >= 0 && position < tabNames.size) {
            val rechargeBtn = view?.findViewById<RechargeImageButton>(R.id.recharge_coin)


            when (tabNames[position]) {
                "Call", "Love" -> {
                    rechargeBtn?.visibility = View.VISIBLE
                }

                else -> {
                    rechargeBtn?.visibility = View.GONE
                }
            }
        }
    }

    private fun initView() {
        // The top margin is subscribeCount plus 20dp. For example, at 3x density 20dp is 60 px, so
        // a subscribeCount of 60 gives 120 px.
        setViewMargins(view?.findViewById<RechargeImageButton>(R.id.recharge_coin),
            0,
            CommonConfig.getInstance().subscribeCount+ AutoSizeUtils.dp2px(context, 20f),
            AutoSizeUtils.dp2px(context, 20f),
            0
            )

        rootView?.let {
            // 初始化导航栏元素
            viewPager = it.findViewById<NoScrollViewPager>(AppR.id.viewpager)
            // rootView is cached and reused, so onViewCreated can run again on the same view. The
            // tabs are built only while fragments is empty, which stops them being added a second
            // time.
            if (fragments.isEmpty()) {
                fragments = ArrayList()
                // fragments and tabNames are matched by index, so each list must be filled in the
                // same order.
                val tabList = CommonConfig.getInstance().indexTabList
                if (tabList.isNullOrEmpty()) {
                    fragments.clear()
                    fragments.apply {
                        add(MatchFragment.newInstance())
                        add(RecommendTabFragment.newInstance())
                        add(MatchStartFragment.newInstance())
                        add(ChatTabFragment.newInstance(1))
                        add(ProfileFragment.newInstance())
                    }
                    tabNames.add("Call")//对应文案
                    tabNames.add("Meet")
                    tabNames.add("Love")
                    tabNames.add("Message")
                    tabNames.add("Profile")
                    tabNames.forEach {
                        val tab = TabEntity(it)
                        tab.setUnselectedIcon(getTabIconRes(it)[0])
                        tab.setSelectedIcon(getTabIconRes(it)[1])
                        tabEntities.add(tab)
                    }
                } else {
                    fragments.clear()
                    if (tabList != null) {
                        tabList.forEach {
                            // The config may say "match" for the call tab. It is mapped so the
                            // fragment, name and icon lookups all use "call".
                            val itemName = if(it == "match") "call" else it
                            val countBefore = fragments.size
                            addTabByName(itemName)
                            // addTabByName ignores unknown names. A TabEntity is added only when a
                            // fragment was added, so unknown entries from the config are dropped
                            // rather than shown as empty tabs.
                            if (fragments.size > countBefore) {
                                val tab = TabEntity(itemName)//对应文案
                                tab.setUnselectedIcon(getTabIconRes(itemName)[0])
                                tab.setSelectedIcon(getTabIconRes(itemName)[1])
                                tabEntities.add(tab)
                            }
                        }
                    }
                }
                setupViewPager()
            }
        }
        val coinBtn = view?.findViewById<RechargeImageButton>(R.id.recharge_coin)
        if (coinBtn != null) {
            // The countdown starts only for a positive expireTime.
            if (CommonConfig.getInstance().skuModel != null && CommonConfig.getInstance().skuModel?.expireTime != null && CommonConfig.getInstance().skuModel!!.expireTime > 0) {
                ThreadUtils.postOnMainThreadDelayed(ExpireCountDownTask(coinBtn), 300)
            }
            coinBtn.clickWithTrigger {
                try {
                    //统计
                    val shareJson = JSONObject()
                    shareJson.put(PropertyKeys.clickElement, "BUTTON")
                    shareJson.put(PropertyKeys.clickName, "recharge")
                    shareJson.put(PropertyKeys.clickAction, "REDIRECT")
                    shareJson.put("page_url", "Call")
                    shareJson.put(
                        "page_url_parameter",
                        "title=video_chat"
                    )
                    SensorLogHandler.getInstance().trackClick(shareJson)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // While the offer is counting down, the buy dialog is shown. Otherwise the coin
                // page opens. The dialog is built once and reused on later clicks.
                if (requireView().findViewById<RechargeImageButton>(R.id.recharge_coin).isCountingDown && CommonConfig.getInstance().skuModel != null) {
                    if (rechargePopup == null) {
                        val context = requireActivity()
                        val skuModel = CommonConfig.getInstance().skuModel
                        val tag = "match_chat_tab"
                        val block = "-1"
                        rechargePopup = ViewUtils.showBuyDialog(context, skuModel!!, tag, block, object : BillingRepository.BuyCallBack {
                            override fun buySuccess(addCoinNum: Int) {
                            }
                            override fun buyFailed(reason: String) {
                            }
                        })
                    }
                    rechargePopup?.showAtLocation(
                        view?.findViewById<RechargeImageButton>(R.id.recharge_coin),
                        Gravity.CENTER,
                        0,
                        0
                    )
                } else if (context != null) {
                    val intent = Intent(context, AddActivity::class.java)
                    startActivity(intent)
                }
            }
        }
        refreshCoinCount()
    }

    fun setViewMargins(view: View?, left: Int, top: Int, right: Int, bottom: Int): ViewGroup.LayoutParams? {
        // Returns null and changes nothing when there is no view.
        if (view == null) {
            return null
        }
        val layoutParams = view.layoutParams
        // Layout params without margins are copied into MarginLayoutParams so setMargins can
        // apply.
        val params = if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams
        } else {
            ViewGroup.MarginLayoutParams(layoutParams)
        }
        params.setMargins(left, top, right, bottom)
        view.layoutParams = params
        return params
    }

    @Subscribe(tags = [Tag("HIDE_LINE")], thread = EventThread.MAIN_THREAD)
    fun hideLine(hide: String) {
        // "1" turns off the Call tab's selected line, and any other value turns it on.
        val hideLine = "1" == hide
        requireView().findViewById<LoveBottomTab>(R.id.love_bar)
            .setTabSelected(tabNames.indexOf("Call"), !hideLine)
    }


    private fun reportPageView(position : Int) {
        val pageJson = JSONObject()
        // The parameter names the page being left, and page_url names the page being entered. For
        // example, going from Call to Love reports page_url "Love" with "title=Call". A "Meet"
        // page overrides the parameter with "title=show".
        pageJson.put("page_url_parameter", "title="+tabNames[lastPage])
        pageJson.put("page_url", tabNames[position])
        if(tabNames[position] == "Meet"){
            pageJson.put("page_url_parameter", "title=show")
        }
        SensorLogHandler.getInstance().trackPageShowWithParams(pageJson)
        // Must come after the report, because the next call reads lastPage as the previous page.
        lastPage = position

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // 检查 Bundle 是否为空
        if (savedInstanceState != null) {
            // 尝试恢复保存的列表
            val list = savedInstanceState.getSerializable("product") as ArrayList<Fragment>?
            list?.let {
                // The list under "product" replaces fragments only when it is present in the saved
                // state.
                fragments = it
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            val terminatePath = getString(TERMINATE_PATH, "")
            val backStart = getString(BACK_START,"")
            // A non-blank BACK_START triggers a fresh fetch of the config and girl list.
            if (!backStart.isNullOrBlank()) {

                CommonConfig.getInstance().fetchConfig()
                CommonConfig.getInstance().fetchGirlList()
            }
            when (terminatePath) {
                "/match" -> terminateTab = "Call"
                "/message" -> {
                    terminateTab = "Message"
                    // Stored here and opened in onViewCreated once the view exists.
                    chatAuthorId = getString(AUTHOR_ID,"-1")
                }

                "/messageChatList" -> {
                    terminateTab = "Message"
                    RxBus.get().post("LOAD_MSG_LIST", "")
                }
            }
        }

        val isFirstInMatch =
            PreferenceStore.getInstance()
                .getBoolean(PrefStore.isFirstInMatch, true)
        // Is 1 when the time stored under sfKey is within the last 3 minutes (3 * 60 * 1000 =
        // 180000 ms), otherwise 0.
        val openAppF =
            if (System.currentTimeMillis() - PreferenceStore.getInstance().getLong(
                    PrefStore.sfKey,
                    0
                ) < 3 * 60 * 1000
            ) 1 else 0

        // The fallback is "Guest_" plus the first six characters of convertID in upper case. For
        // example, "a1b2c3d4" gives "Guest_A1B2C3". substring throws if convertID is shorter than
        // six characters.
        var userConvertId: String =
            PreferenceStore.getInstance().getString(
                PrefStore.UserPrefKeys.userConvertIdKey,
                "Guest_" + ProfileRepository.convertID.substring(0, 6).uppercase(Locale.getDefault())
            )
                ?: ("Guest_" + ProfileRepository.convertID.substring(0, 6).uppercase(Locale.getDefault()))
        var hasShowg = PreferenceStore.getInstance().getString(
            PrefStore.hasShowFreshGuide, "male"
        )?.lowercase(Locale.getDefault()) ?: "male"
        var productSubVip: String? = PreferenceStore.getInstance().getString(
            PrefStore.productSubVip, ""
        )
        // A stored value starting with "file:/" is reported as empty.
        if (productSubVip == null || productSubVip.startsWith("file:/")) {
            productSubVip = ""
        }

        if (isFirstInMatch) {
            // The flag is cleared before reporting, so only the first entry reports 1.
            PreferenceStore.getInstance().putBoolean(
                PrefStore.isFirstInMatch, false
            )

            RemoteDataSource.reportLaunch(
                1, openAppF, userConvertId, productSubVip, hasShowg

            )

        } else {
            RemoteDataSource.reportLaunch(0, openAppF, userConvertId, productSubVip, hasShowg)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated once per fragment instance and returned again on later calls.
        if (rootView == null) {
            rootView = inflater.inflate(AppR.layout.fragment_home, container, false)
        }
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes a popup task still waiting in the delay so it cannot run after the fragment is
        // gone.
        pendingGuideTask?.let {
            SweetThreadUtils.cancelCallbacks(it)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    @Subscribe(
        tags = [Tag("NEW_EXPIRE_TIME")],
        thread = EventThread.MAIN_THREAD
    )
    fun updateCountDown(expireTime : String){
        ThreadUtils.postOnMainThreadDelayed({
            // The string argument is ignored. The countdown is recomputed from skuModel 300 ms
            // later.
            view?.findViewById<RechargeImageButton>(R.id.recharge_coin)?.setCountDown(CommonConfig.getInstance().skuModel!!.expireTime - System.currentTimeMillis())
        }, 300)
    }

    @Subscribe(tags = [Tag("SHOW_MSG_LIST")], thread = EventThread.MAIN_THREAD)
    fun showTab(from:String){
        // Message-list sources select the Message tab and "call" selects Call. Any other source
        // selects tab 1, whatever tab that is.
        if (from == "msg_ilke" ||
                from == "msg_list" ||
                from == "msg_lkme" ||
                from == "msg" ) {
            selectTab(tabNames.indexOf("Message"))
        }else if(from == "call"){
            selectTab(tabNames.indexOf("Call"))
        }else{
            selectTab(1)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        requireView().findViewById<LinearLayout>(R.id.coin_layout).clickWithTrigger {
            if (context != null) {
                val intent = Intent(context, AddActivity::class.java)
                startActivity(intent)
            }
            var page = JSONObject()
            try {
                //统计
                page.put(
                    PropertyKeys.clickElement,
                    "ICON"
                )
                page.put(PropertyKeys.clickName, "coins")
                page.put(
                    PropertyKeys.clickAction,
                    "POP_UP"
                )
                val curViewPager = viewPager
                // The page name comes from the position alone: 0 is "Call", 1 is "Spin", anything
                // else is "Message". The configured tab names are not consulted.
                page.put(
                    "page_url",
                    if (curViewPager != null && curViewPager.currentItem == 0) "Call" else if (curViewPager != null && curViewPager.currentItem == 1) "Spin" else "Message"
                )
                SensorLogHandler.getInstance().trackClick(page)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // 打开指定用户的聊天详情
        if (chatAuthorId != "-1") {
            // Opens the chat after a 1000 ms delay. Resetting to "-1" makes it open only once.
            SweetThreadUtils.runOnUiThreadDelayed({
                context?.let {
                    val intent = Intent(it, ChatDetailActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString(ChatDetailActivity.param1Key, chatAuthorId)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    chatAuthorId = "-1"
                }
            }, 1000)
        }
    }
}
