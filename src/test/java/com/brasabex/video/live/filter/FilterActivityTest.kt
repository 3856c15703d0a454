package com.brasabex.video.live.filter

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brasabex.video.live.R
import com.example.config.CommonConfig
import com.social.livechat.videocall.text.stub.ApiStubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FilterActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ApiStubServer.start()
        }
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!done()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out: $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        @Suppress("UNCHECKED_CAST")
        return global.getMethod("getWindowViews").invoke(global.getMethod("getInstance").invoke(null)) as List<View>
    }

    private fun open(): FilterActivity {
        // the config sets the balance: it has landed when the marker is gone
        CommonConfig.getInstance().availableNum = -1
        CommonConfig.getInstance().fetchConfig()
        waitFor("the config") { CommonConfig.getInstance().availableNum != -1 }
        val filter = Robolectric.buildActivity(FilterActivity::class.java).setup().get()
        val areas = filter.findViewById<RecyclerView>(R.id.area_recyclerView)
        waitFor("the areas") { (areas.adapter?.itemCount ?: 0) > 0 }
        areas.measure(0, 0)
        areas.layout(0, 0, 1000, 1000)
        return filter
    }

    @Test
    fun aGenderCostsItsPriceOnce() {
        val filter = open()
        val price = CommonConfig.getInstance().coinsFilterVideoCall2
        CommonConfig.getInstance().availableNum = 100
        filter.findViewById<View>(R.id.female_layout).performClick()
        assertEquals("female", CommonConfig.getInstance().filterGender)
        assertEquals(100 - price, CommonConfig.getInstance().availableNum)
    }

    @Test
    fun anAreaIsVipOnly() {
        CommonConfig.getInstance().vipExpireTime = 0
        val filter = open()
        val areas = filter.findViewById<RecyclerView>(R.id.area_recyclerView)
        areas.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(CommonConfig.getInstance().selectedArea)
        assertTrue(windows().any { it.findViewById<View>(R.id.buy_btn)?.isShown == true })

        CommonConfig.getInstance().vipExpireTime = System.currentTimeMillis() + 3_600_000
        areas.getChildAt(0).performClick()
        assertTrue(CommonConfig.getInstance().selectedArea!!.isNotEmpty())
    }
}
