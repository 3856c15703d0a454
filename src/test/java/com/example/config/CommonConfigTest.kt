/*
 * Robolectric tests of CommonConfig's coin spending, persistence, server config loading,
 * special-offer selection and VIP expiry. setUp gives each test a fresh CommonConfig with fixed
 * prices. A second CommonConfig built afterwards shows what was stored. The server test uses the
 * stub API and idles the main looper until the gift list arrives, because the answer is applied on
 * the main thread.
 */
package com.example.config

import android.app.Application
import android.os.Looper
import com.example.config.model.ChatProducts
import com.example.config.model.CostConfig
import com.example.config.model.SkuModel
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.social.livechat.videocall.text.stub.ApiStubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
        // AppContextProvider is initialised first so that the new config has the application
        // context to work with.
        config = CommonConfig()
        // the server's prices: a message costs 10, a call 60
        config.setCostConfig(CostConfig(0, 0, 30, 60, 0, 0, 0, 0, 20, 0, 0, 0, 10, 50, 0, 0, 0, 0, 0))
    }

    @Test
    fun spendsThePagePriceWhenTheBalanceCoversIt() {
        // 25 - 10 leaves 15, which is checked below. Since the result is 15 and not 5,
        // isPageAllowed must not spend anything itself.
        config.availableNum = 25
        assertTrue(config.isPageAllowed("coinsPerChat"))
        assertTrue(config.consumeByPage("coinsPerChat"))
        assertEquals(15, config.availableNum)
        // balance and prices persist for the next start
        val restarted = CommonConfig()
        // A fresh instance reads back 15 and the call price of 60, so both were stored and not
        // only held in fields.
        assertEquals(15, restarted.availableNum)
        assertEquals(60, restarted.coinsPerVideoCall2)
    }

    @Test
    fun refusesAndSpendsNothingWithTooFewCoins() {
        // This is one coin below the call price of 60, so both the check and the spend refuse.
        config.availableNum = 59
        assertFalse(config.isPageAllowed("coinsPerVideoCall"))
        assertFalse(config.consumeByPage("coinsPerVideoCall"))
        assertFalse(config.consumeCoins(config.coinsFilterVideoCall2 * 2, "coinsFilterVideoCall"))
        // The refused spends leave the balance at exactly 59.
        assertEquals(59, config.availableNum)
    }

    @Test
    fun theServerConfigFillsPricesGiftsAndBalance() {
        val server = ApiStubServer.start()
        config.fetchConfig()
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for at most ten seconds, running posted main-thread work each round, until the
        // fetched config fills the gift list.
        while (config.chatGiftList == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(listOf("rose", "heart", "crown"), config.chatGiftList.map { it.name })
        // 40 comes from the stub's config and not from setUp's prices.
        assertEquals(40, config.coinsPerUnLock2)
        // The balance equals what the stub currently holds for this user.
        assertEquals(server.coins(), config.availableNum)
    }

    /**
     * Records NEW_EXPIRE_TIME bus posts so the test can check which expiry was announced.
     */
    class ExpiryListener {
        val heard = ArrayList<String>()

        @Subscribe(tags = [Tag("NEW_EXPIRE_TIME")], thread = EventThread.MAIN_THREAD)
        fun onNewExpireTime(expireTime: String) {
            heard.add(expireTime)
        }
    }

    /**
     * Only the id, special flag and expiry vary. The id also feeds two string fields, "g<id>" and
     * "<id>".
     */
    private fun sku(id: Int, special: Boolean, expireTime: Long) = SkuModel(
        false, 0, "", 0, "g$id", id, "", false, 100, 0.99, 1.99, "on", "$id", "coins", 0, false, false, 0, special, expireTime, 0
    )

    @Test
    fun theSpecialOfferIsTheLatestUnexpiredSpecialProduct() {
        val listener = ExpiryListener()
        RxBus.get().register(listener)
        val now = System.currentTimeMillis()
        // Of the special products, sku 2 expired a millisecond ago, sku 3 ends at now + 60 s and
        // sku 4 at now + 30 s. Sku 3 is therefore the latest unexpired special. Sku 1 ends later
        // but is not special.
        val products = ChatProducts(
            listOf(sku(1, false, now + 90_000), sku(2, true, now - 1), sku(3, true, now + 60_000)),
            listOf(sku(4, true, now + 30_000)), emptyList()
        )
        config.notifySkuExpire(products, false)
        // The expiry post is delivered on the main thread, so the looper is idled before the
        // listener is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, config.skuModel!!.id)
        // Exactly one post, carrying sku 3's expiry as a string.
        assertEquals(listOf((now + 60_000).toString()), listener.heard)

        // Called again with true, the same products leave no special offer selected.
        config.notifySkuExpire(products, true)
        assertNull(config.skuModel)
        // Unregistered so that posts from later tests do not reach this listener.
        RxBus.get().unregister(listener)
    }

    @Test
    fun vipLastsUntilItsExpiryTime() {
        // An expiry one minute ahead counts as active and one millisecond past does not, so the
        // check compares against the current clock.
        assertFalse(config.isVipActive)
        config.vipExpireTime = System.currentTimeMillis() + 60_000
        assertTrue(config.isVipActive)
        config.vipExpireTime = System.currentTimeMillis() - 1
        assertFalse(config.isVipActive)
    }
}
