package com.example.config

import android.app.Application
import android.os.Looper
import com.example.config.model.CostConfig
import com.social.livechat.videocall.text.stub.ApiStubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommonConfigTest {
    private lateinit var config: CommonConfig

    @Before
    fun setUp() {
        AppContextProvider.init(RuntimeEnvironment.getApplication())
        config = CommonConfig()
        // the server's prices: a message costs 10, a call 60
        config.setCostConfig(CostConfig(0, 0, 30, 60, 0, 0, 0, 0, 20, 0, 0, 0, 10, 50, 0, 0, 0, 0, 0))
    }

    @Test
    fun spendsThePagePriceWhenTheBalanceCoversIt() {
        config.availableNum = 25
        assertTrue(config.isPageAllowed("coinsPerChat"))
        assertTrue(config.consumeByPage("coinsPerChat"))
        assertEquals(15, config.availableNum)
        // balance and prices persist for the next start
        val restarted = CommonConfig()
        assertEquals(15, restarted.availableNum)
        assertEquals(60, restarted.coinsPerVideoCall2)
    }

    @Test
    fun refusesAndSpendsNothingWithTooFewCoins() {
        config.availableNum = 59
        assertFalse(config.isPageAllowed("coinsPerVideoCall"))
        assertFalse(config.consumeByPage("coinsPerVideoCall"))
        assertFalse(config.consumeCoins(config.coinsFilterVideoCall2 * 2, "coinsFilterVideoCall"))
        assertEquals(59, config.availableNum)
    }

    @Test
    fun theServerConfigFillsPricesGiftsAndBalance() {
        val server = ApiStubServer.start()
        config.fetchConfig()
        val deadline = System.currentTimeMillis() + 10_000
        while (config.chatGiftList == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(listOf("rose", "heart", "crown"), config.chatGiftList.map { it.name })
        assertEquals(40, config.coinsPerUnLock2)
        assertEquals(server.coins(), config.availableNum)
    }

    @Test
    fun vipLastsUntilItsExpiryTime() {
        assertFalse(config.isVipActive)
        config.vipExpireTime = System.currentTimeMillis() + 60_000
        assertTrue(config.isVipActive)
        config.vipExpireTime = System.currentTimeMillis() - 1
        assertFalse(config.isVipActive)
    }
}
