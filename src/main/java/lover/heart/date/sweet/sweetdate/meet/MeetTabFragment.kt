/*
 * Hosts a pager of child pages built from the configured tab titles, plus a coin recharge button
 * with an expiry countdown. Header taps and swipes both go through applyTab, which moves the
 * pager, restyles the two header labels and records currentTab. The recharge click handler reads
 * currentTab for its log event. It then either shows a purchase popup while the countdown runs or
 * opens AddActivity. initView can run from both onViewCreated and onCreateLazy, so the page list
 * is built only while it is empty, and RxBus events later restart or stop the countdown.
 */
package lover.heart.date.sweet.sweetdate.meet

import android.content.Intent
import android.os.Bundle
import android.util.Log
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
import com.example.config.clickWithTrigger
import com.example.config.ViewUtils
import com.example.config.base.BaseLazyFragment
import com.example.config.coin.AddActivity
import com.example.config.log.umeng.log.PropertyKeys
import com.example.config.log.umeng.log.SensorLogHandler
import com.example.config.ThreadUtils
import com.example.config.view.RechargeImageButton
import com.example.config.view.RechargePopup
import com.example.other.chat.HomeTabAdapter
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.brasabex.video.live.MatchStartFragment
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.meet.recommend.RecommendFragment
import org.json.JSONException
import org.json.JSONObject

class MeetTabFragment : BaseLazyFragment(){


    /**
     * Child pages in pager order, so list index equals pager position. onVisibleChanged relies on
     * this when it looks up the current page.
     */
    private val fragments = ArrayList<Fragment>()


    /**
     * Created on the first recharge click made during a countdown, then reused on later clicks.
     */
    private var rechargePopup : RechargePopup?= null

    private var viewPager : ViewPager?= null
    companion object{
        fun newInstance(): MeetTabFragment{
            val args = Bundle()
            val fragment = MeetTabFragment()
            fragment.arguments = args
            return fragment
        }
    }
    init {
        // Set in the initializer, so the base class sees the screen name before any lifecycle
        // callback.
        screenName = "Meet"
    }


    /**
     * Wires an adapter over fragments and routes header taps and page selection into applyTab. It
     * runs on every initView call that finds non-null tab titles.
     */
    private fun setupViewPager() {

        val myAdapter = HomeTabAdapter(childFragmentManager,fragments)
        // ViewPager raises any limit below 1 to 1, so the neighbouring page is still kept alive.
        viewPager?.offscreenPageLimit = 0
        viewPager?.adapter = myAdapter

        view?.findViewById<ConstraintLayout>(R.id.recommend)?.let {
            it.clickWithTrigger {
                applyTab(1)
            }
        }

        view?.findViewById<ConstraintLayout>(R.id.show)?.let {
            it.clickWithTrigger {
                applyTab(0)
            }
        }
        viewPager?.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageSelected(position: Int) {
                // Swiping goes through the same path as tapping, so currentTab and the header
                // styling stay in step with the visible page.
                applyTab(position)
                logTabTitle(position)

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

    }

    /**
     * Only positions 0 and 1 are logged, using the tab title at that same index as the page
     * parameter.
     */
    private fun logTabTitle(index: Int) {
        if (index == 0 || index == 1) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("page_url", "Meet")
                jsonObject.put("page_url_parameter", "title=${CommonConfig.getInstance().getTabTitles()[index]}")
                SensorLogHandler.getInstance().trackPageShowWithParams(jsonObject)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Written only by applyTab and read by the recharge click log; it stays 0 until a tab is first
     * applied.
     */
    private var currentTab = 0

    private fun initView() {
        rootView?.let {
            viewPager = it.findViewById(com.social.livechat.videocall.text.R.id.viewpager)

            CommonConfig.getInstance().getTabTitles()?.let { list ->
                if (fragments.isEmpty()) {
                    // The first two titles label the header, so the list needs at least two
                    // entries or indexing fails.
                    requireView().findViewById<AppCompatTextView>(R.id.meet_tab_1).text = list[0]
                    requireView().findViewById<AppCompatTextView>(R.id.meet_tab_2).text = list[1]
                    list.forEach {
                        Log.e("MeetTabFragment", it)
                        // Titles other than these two add no page. For example,
                        // ["Recommend","VideoMatch"] gives RecommendFragment at position 0 and
                        // MatchStartFragment at position 1.
                        when (it) {
                            "Recommend" -> fragments.add(RecommendFragment.newInstance())
                            "VideoMatch" -> fragments.add(MatchStartFragment.newInstance())
                        }
                    }
                }
                setupViewPager()
            }
        }

        val recharge =  view?.findViewById<RechargeImageButton>(R.id.recharge_coin)

        recharge?.let {
            val sku = CommonConfig.getInstance().getSkuModel()
            sku?.let{
                // The countdown starts only for a positive expiry. Remaining time is expireTime
                // minus now, read after the 300 ms delay. An expiry 60000 ms ahead therefore
                // yields about 59700 ms.
                if(it.expireTime > 0){

                    ThreadUtils.postOnMainThreadDelayed({
                        recharge.setCountDown(CommonConfig.getInstance().getSkuModel()!!.expireTime - System.currentTimeMillis())

                    },300)
                }

            }


            recharge.clickWithTrigger {
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put(PropertyKeys.clickElement, "BUTTON")
                    jsonObject.put(PropertyKeys.clickName, "recharge")
                    jsonObject.put(PropertyKeys.clickAction, "REDIRECT")
                    jsonObject.put("page_url", pageUrl)
                    // currentTab 0 logs title=recommend; any other value logs title=show.
                    if (getCurrentTab() == 0) {
                        jsonObject.put("page_url_parameter", "title=recommend")
                    } else {
                        jsonObject.put("page_url_parameter", "title=show")
                    }

                    val scheduler = SensorLogHandler.getInstance()
                    scheduler.trackClick(jsonObject)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The popup path needs both a running countdown and a sku model. Otherwise, and
                // only while attached to a context, AddActivity opens.
                if(recharge.isCountingDown() &&CommonConfig.getInstance().getSkuModel() != null){

                    if(rechargePopup == null){
                        // Built with the sku model current at the first click; later clicks show
                        // this same popup. Its purchase callbacks do nothing here.
                        rechargePopup = ViewUtils.showBuyDialog(requireActivity(),CommonConfig.getInstance().getSkuModel()!!,pageUrl,"-1",object :BillingRepository.BuyCallBack{
                            override fun buySuccess(price: Int) {

                            }

                            override fun buyFailed(msg: String) {
                            }

                        })
                    }
                    rechargePopup?.showAtLocation(recharge,Gravity.CENTER, 0, 0)


                }else if (context != null)
                    startActivity(Intent(context, AddActivity::class.java))
            }
        }
    }



    /**
     * Marks the selected header at 24f with its underline shown and the other at 19f with its
     * underline hidden. Indexes other than 0 or 1 update currentTab but change no view.
     */
    private fun applyTab(index: Int) {
        this.currentTab = index
        if (index == 0) {
            viewPager?.setCurrentItem(0)
            view?.findViewById<AppCompatTextView>(R.id.meet_tab_2)?.textSize = 19f
            view?.findViewById<AppCompatTextView>(R.id.meet_tab_1)?.textSize = 24f
            view?.findViewById<View>(R.id.meet_line_2)?.visibility = View.GONE
            view?.findViewById<View>(R.id.meet_line_1)?.visibility = View.VISIBLE
        } else if (index == 1) {
            viewPager?.setCurrentItem(1)
            view?.findViewById<AppCompatTextView>(R.id.meet_tab_2)?.textSize = 24f
            view?.findViewById<AppCompatTextView>(R.id.meet_tab_1)?.textSize = 19f
            view?.findViewById<View>(R.id.meet_line_2)?.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.meet_line_1)?.visibility = View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return inflater.inflate(com.social.livechat.videocall.text.R.layout.fragment_meet_tab,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stored before initView, because initView reads rootView to find the pager.
        rootView = view
        this.initView()
    }

    /**
     * Runs initView again; the empty-list guard keeps the pages from being added twice.
     */
    override fun onCreateLazy() {
        super.onCreateLazy()
        initView()
    }

    override fun onVisibleChanged(isVisible: Boolean) {
        super.onVisibleChanged(isVisible)


        if (isVisible) {

            // Top padding is reapplied from getSubscribeCount each time the fragment becomes
            // visible.
            rootView?.setPadding(0, CommonConfig.getInstance().getSubscribeCount(),0,0)
        }

        // Index into fragments by the pager's current item; null if the pager is unset or no
        // fragment was built for that position, e.g. when the tab titles list is null or contains
        // no "Recommend"/"VideoMatch" entries.
        val fragment = viewPager?.let { fragments.getOrNull(it.currentItem) }

        // Only the page at the current position hears the visibility change, and only if it is one
        // of the two known page types.
        if(fragment is MatchStartFragment){
            fragment.setUserVisibleHint(isVisible)
        }else if(fragment is RecommendFragment){
            fragment.setUserVisibleHint(isVisible)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The event payload is ignored. The countdown is restarted from the sku model's expiry, read
     * after a 300 ms delay on the main thread.
     */
    @Subscribe(tags = [Tag("NEW_EXPIRE_TIME")], thread = EventThread.MAIN_THREAD)
    fun updateCountDown(expireTime: String){

        val button =  view?.findViewById<RechargeImageButton>(R.id.recharge_coin)
        button?.let {
            ThreadUtils.postOnMainThreadDelayed({
                it.setCountDown(CommonConfig.getInstance().getSkuModel()!!.expireTime - System.currentTimeMillis())

            },300)
        }

    }

    /**
     * Stops the button's countdown when this event arrives, whatever its payload.
     */
    @Subscribe(tags = [Tag("HAS_BUY_SPECIAL")], thread = EventThread.MAIN_THREAD)
    fun updateSpecial(ignore: String){

        val button =  view?.findViewById<RechargeImageButton>(R.id.recharge_coin)
        button?.stopCountDown()

    }

    /**
     * Used by the recharge click handler to choose the logged page parameter.
     */
    fun getCurrentTab(): Int {
        return currentTab
    }
}
