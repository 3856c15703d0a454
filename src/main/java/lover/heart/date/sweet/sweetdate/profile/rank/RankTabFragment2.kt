/*
 * Shows one ranking category as two pages, daily and weekly, under a pill-shaped tab strip.
 * newInstance stores the category in the arguments. Once the activity is created, the fragment
 * reads the category back and builds the pages and tabs, which needs the view that onCreateView
 * inflated. The pages are child fragments from RankFragmentFactory, held by
 * RankFragmentPagerAdapter, and ViewPagerHelper keeps the tab highlight in step with the pager.
 */
package lover.heart.date.sweet.sweetdate.profile.rank

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.example.config.AppContextProvider
import com.example.config.clickWithTrigger
import com.example.config.base.fragment.BaseFragment
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.profile.RankActivity
import me.jessyan.autosize.utils.AutoSizeUtils
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView

class RankTabFragment2 : BaseFragment() {
    /**
     * The category passed to each page's factory call; it stays "received" until readArguments
     * replaces it.
     */
    private var tabType: String = "received"
    /**
     * Index 0 is daily and 1 is weekly, matching the order of the titles list in setupTabs.
     */
    private val rankTypes = listOf("dailyRank", "weeklyRank")

    companion object {
        val TAB_TYPE_KEY = "fragment_type"

        // The category goes into the arguments Bundle, which the framework restores when the
        // fragment is recreated.
        fun newInstance(tabType: String): RankTabFragment2 {
            val fragment = RankTabFragment2()
            val args = Bundle()
            args.putString(TAB_TYPE_KEY, tabType)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(com.social.livechat.videocall.text.R.layout.fragment_rank_tab, container, false)
    }


    private fun setupTabs() {
        val pager = requireView().findViewById<ViewPager>(R.id.pager)
        val fragments = listOf(
            RankFragmentFactory.newInstance(tabType,rankTypes[0]),
            RankFragmentFactory.newInstance(tabType,rankTypes[1])
        )
        // childFragmentManager ties the page fragments to this fragment's lifecycle rather than
        // the activity's.
        pager.adapter = RankFragmentPagerAdapter(fragments, childFragmentManager)

        // Must match the fragment list in count and order, because the tab count comes from this
        // list while the pager's count comes from the fragments.
        val titles = listOf("Daily Rank", "Weekly Rank")
        val tab = requireView().findViewById<MagicIndicator>(R.id.rank_tab)
        tab.setBackgroundResource(com.social.livechat.videocall.text.R.drawable.round_indicator_bg)
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val clipPagerTitleView = ClipPagerTitleView(context)
                clipPagerTitleView.setPadding(
                    AutoSizeUtils.dp2px(this@RankTabFragment2.context, 30.0f),
                    0,
                    AutoSizeUtils.dp2px(this@RankTabFragment2.context, 30.0f),
                    0
                )
                clipPagerTitleView.setText(titles[index]) // 设置文本

                // -1 is opaque white as an ARGB int. The text is white inside RankActivity and
                // common_textcolor elsewhere, and a detached fragment throws here.
                if(AppContextProvider.currentActivity is RankActivity) {
                    clipPagerTitleView.setTextColor(-1)
                } else{

                    clipPagerTitleView.setTextColor(
                        ContextCompat.getColor(
                            activity
                                ?: throw NullPointerException(),
                            com.social.livechat.videocall.text.R.color.common_textcolor
                        )
                    )
                }

                // ClipPagerTitleView draws this color over the part of the text that becomes
                // selected as the page scrolls.
                clipPagerTitleView.setClipColor(-1) // 设置填充颜色
                clipPagerTitleView.clickWithTrigger {
                    // A tap only moves the pager; the indicator follows through the binding made
                    // below.
                    val pager = requireView().findViewById<ViewPager>(R.id.pager)
                    pager.currentItem = index
                }

                return clipPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // The indicator is as tall as the tab, so it forms a pill behind the selected
                // title. Half the height gives round ends: 135 px yields radius 67 after integer
                // division.
                val height = AutoSizeUtils.dp2px(this@RankTabFragment2.context, 45.0f)
                indicator.lineHeight = height.toFloat() // 设置指示器高度
                indicator.roundRadius = (height / 2).toFloat() // 设置圆角半径

                indicator.setColors(Color.parseColor("#FF7F35E8")) // 设置指示器颜色

                return indicator
            }
        }

        requireView().findViewById<MagicIndicator>(R.id.rank_tab).navigator =
            commonNavigator

        // Forwards the pager's scroll and selection callbacks so the indicator moves while
        // swiping, not only on taps.
        ViewPagerHelper.bind(
            requireView().findViewById<MagicIndicator>(R.id.rank_tab),
            requireView().findViewById<ViewPager>(R.id.pager)
        )

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun readArguments() {
        // A missing value for the key falls back to "received".
        tabType = arguments?.getString(TAB_TYPE_KEY, "received").toString()
        setupTabs()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so requireView in setupTabs finds the inflated layout.
        readArguments()
    }


}
