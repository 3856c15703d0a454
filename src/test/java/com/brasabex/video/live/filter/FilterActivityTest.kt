/*
 * Robolectric tests of FilterActivity against a local stub API server. Picking a gender charges
 * the filter price once, and picking an area is refused with a buy popup until VIP is active.
 * open() loads the config, builds the activity and waits until the area list has items. It then
 * lays the list out so that its rows exist as children.
 */
package com.brasabex.video.live.filter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brasabex.video.live.R
import com.example.config.CommonConfig
import com.social.livechat.videocall.text.later
import com.social.livechat.videocall.text.loadConfig
import com.social.livechat.videocall.text.stub.ApiStubServer
import com.social.livechat.videocall.text.waitFor
import com.social.livechat.videocall.text.windows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FilterActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Started once for the whole class, so every test's config and area list come from it.
            ApiStubServer.start()
        }
    }

    private fun open(): FilterActivity {
        loadConfig()
        val filter = Robolectric.buildActivity(FilterActivity::class.java).setup().get()
        val areas = filter.findViewById<RecyclerView>(R.id.area_recyclerView)
        waitFor("the areas") { (areas.adapter?.itemCount ?: 0) > 0 }
        // A RecyclerView creates child rows only after measure and layout. The 1000 by 1000 box
        // gives getChildAt(0) a row to click.
        areas.measure(0, 0)
        areas.layout(0, 0, 1000, 1000)
        return filter
    }

    @Test
    fun aGenderCostsItsPriceOnce() {
        val filter = open()
        val price = CommonConfig.getInstance().coinsFilterVideoCall2
        // A fixed balance of 100 makes the expected result after one charge exact, namely 100 -
        // price.
        CommonConfig.getInstance().availableNum = 100
        filter.findViewById<View>(R.id.female_layout).performClick()
        assertEquals("female", CommonConfig.getInstance().filterGender)
        assertEquals(100 - price, CommonConfig.getInstance().availableNum)
    }

    @Test
    fun anAreaIsVipOnly() {
        // An expiry of 0 leaves VIP inactive before the activity opens.
        CommonConfig.getInstance().vipExpireTime = 0
        val filter = open()
        val areas = filter.findViewById<RecyclerView>(R.id.area_recyclerView)
        areas.getChildAt(0).performClick()
        // Runs queued main-thread work, such as showing the buy popup, before the checks.
        later()
        assertNull(CommonConfig.getInstance().selectedArea)
        assertTrue(windows().any { it.findViewById<View>(R.id.buy_btn)?.isShown == true })

        // An expiry one hour ahead makes VIP active. The same row is then clicked again without
        // reopening the activity.
        CommonConfig.getInstance().vipExpireTime = System.currentTimeMillis() + 3_600_000
        areas.getChildAt(0).performClick()
        assertTrue(CommonConfig.getInstance().selectedArea!!.isNotEmpty())
    }
}
