/*
 * Exercises the coin store and payment screens against the stub API server: the product lists, a
 * purchase that ends unpaid or uncredited, the rate-us reward, the order page, the coin log, the
 * buy popup's balance check and the rate dialog's star routing. Most tests read the server's coin
 * count before acting and compare it afterwards, so any charge or credit shows as a difference.
 */
package com.example.config.coin

import android.content.Intent
import android.os.Looper
import android.util.Base64
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.billing.util.security.Security
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.PreferenceStore
import com.example.config.ViewUtils
import com.example.config.config.PrefStore
import com.example.config.coin.log.CoinLogActivity
import com.example.config.model.SkuModel
import com.social.livechat.videocall.text.loadConfig
import com.social.livechat.videocall.text.stub.ApiStubServer
import com.social.livechat.videocall.text.waitFor
import com.social.livechat.videocall.text.windows
import lover.heart.date.sweet.sweetdate.view.showRateUs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.security.KeyPairGenerator
import java.security.Signature

@RunWith(RobolectricTestRunner::class)
class CoinStoreTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Starts the stub server before any test in the class runs; tests still call start()
            // themselves to get the handle whose coins() they read.
            ApiStubServer.start()
        }
    }

    /**
     * Runs the tasks already due on the paused main looper without moving its clock.
     */
    private fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Searches every root that windows() returns for a shown TextView with this id. When several
     * match, the last one in that order wins, and the result is null when none is shown.
     */
    private fun shownText(id: Int): String? =
        windows().mapNotNull { it.findViewById<TextView>(id)?.takeIf { v -> v.isShown } }.lastOrNull()?.text?.toString()

    /**
     * A RecyclerView creates child rows only after measure and layout. Measuring with 0, 0
     * (unspecified) and laying out at 1000 by 2000 gives it room, so getChildAt(0) returns the
     * first row.
     */
    private fun layOut(list: RecyclerView) {
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
    }

    @Test
    fun theStoreListsTheServersProductsAndAPlayPurchaseEndsUnpaid() {
        loadConfig()
        val server = ApiStubServer.start()
        val coins = server.coins()
        val store = Robolectric.buildActivity(AddActivity::class.java).setup().get()
        val coinList = store.findViewById<RecyclerView>(R.id.coin_list)
        // The stub serves two coin products and one VIP product, one list each.
        assertEquals(2, coinList.adapter!!.itemCount)
        assertEquals(1, store.findViewById<RecyclerView>(R.id.vip_list).adapter!!.itemCount)

        layOut(coinList)
        // The purchase started by the first coin row does not complete here, so the store shows
        // its failure text in buy_number_et. waitFor polls until that view is shown.
        coinList.getChildAt(0).performClick()
        waitFor("the failure") { shownText(R.id.buy_number_et) != null }
        assertEquals(
            "You have cancelled the payment or network error occurred, payment is not completed. Please check!",
            shownText(R.id.buy_number_et)
        )
        // An unpaid purchase must leave the server's coin count unchanged.
        assertEquals(coins, server.coins())
    }

    @Test
    fun theRateUsRewardOpensTheStoreIsCreditedAndThenOffersNoMore() {
        loadConfig()
        PreferenceStore.getInstance().putString(PrefStore.sfKey, "")
        val server = ApiStubServer.start()
        val coins = server.coins()
        val store = Robolectric.buildActivity(AddActivity::class.java).setup().get()
        val free = store.findViewById<RecyclerView>(R.id.free_list)
        layOut(free)
        free.getChildAt(0).performClick()
        // the store opens, and the reward is claimed two seconds later
        assertTrue(shadowOf(store).nextStartedActivity.data.toString().startsWith("market://details?id="))
        // Three seconds on the looper's clock cover the delay before the reward is claimed.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        // The server's balance must rise by exactly coinsPerRate2, as read from the loaded config.
        waitFor("the reward") { server.coins() == coins + CommonConfig.getInstance().coinsPerRate2 }
        // Once claimed, the free list is hidden, so the reward is not offered again.
        assertEquals(View.GONE, store.findViewById<View>(R.id.free_list).visibility)
    }

    @Test
    fun onlyAPurchaseSignedWithTheAppsKeyVerifiesAndWithoutAKeyNoneIsCredited() {
        // Two fresh 1024-bit RSA pairs are made. The public half of appKey is what verifyPurchase
        // is given, and otherKey signs the same JSON to show that a signature from any other key
        // is rejected.
        val generator = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }
        val appKey = generator.generateKeyPair()
        val otherKey = generator.generateKeyPair()
        val json = """{"orderId":"o-1","productId":"coins_100","purchaseState":1,"purchaseToken":"token-1"}"""
        // Signs the exact bytes of json with SHA1withRSA and Base64-encodes the result without
        // line wraps. verifyPurchase must receive the same string for the signature to match.
        fun sign(key: java.security.PrivateKey) = Base64.encodeToString(
            Signature.getInstance("SHA1withRSA").apply { initSign(key); update(json.toByteArray()) }.sign(), Base64.NO_WRAP
        )
        // Encoding a Java public key yields its X.509 form, which is then Base64 encoded without
        // wraps.
        val publicKey = Base64.encodeToString(appKey.public.encoded, Base64.NO_WRAP)
        assertTrue(Security.verifyPurchase(publicKey, json, sign(appKey.private)))
        assertFalse(Security.verifyPurchase(publicKey, json, sign(otherKey.private)))

        // the app's own key is not in the sources: a purchase reported by Play is not credited
        val server = ApiStubServer.start()
        val coins = server.coins()
        var credited = false
        // The listener only records whether a credit was reported; buyFailed is ignored because
        // the test only checks that onPurchaseSuccess never runs.
        val repository = BillingRepository(object : BillingRepository.PurchaseListener {
            override fun onPurchaseSuccess(purchase: Purchase, sku: SkuModel, type: Int) {
                credited = true
            }

            override fun buyFailed(msg: String) {}
        }, "test")
        // Delivers an OK result and one purchase signed by appKey, shaped like the billing
        // client's own callback.
        repository.onPurchasesUpdated(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
            mutableListOf(Purchase(json, sign(appKey.private)))
        )
        // The sleep leaves time for any background work the repository started, and idle then runs
        // what it posted to the main thread, before the negative checks.
        Thread.sleep(300)
        idle()
        assertFalse(credited)
        assertEquals(coins, server.coins())
    }

    @Test
    fun payPalOpensTheOrdersPage() {
        loadConfig()
        // The first coin product from the loaded config is handed to PayActivity under the
        // INTENT_DATA extra.
        val sku = CommonConfig.getInstance().chatProducts.coins[0]
        val intent = Intent().putExtra("INTENT_DATA", sku)
        val pay = Robolectric.buildActivity(PayActivity::class.java, intent).setup().get()
        pay.findViewById<View>(R.id.pay_btn).performClick()
        var next: Intent? = null
        // The page opens only after a wait, so the test polls nextStartedActivity and keeps the
        // first non-null intent. Robolectric removes an intent once it is read, which is why it is
        // saved in next.
        waitFor("the order's page") { shadowOf(pay).nextStartedActivity?.also { next = it } != null }
        assertEquals(PayPalWebActivity::class.java.name, next!!.component!!.className)
        // The order page receives its address in the url extra, which must contain the order path.
        assertTrue(next!!.getStringExtra("url")!!.contains("/kaiyan/pay?order="))
    }

    @Test
    fun theCoinLogListsTheServersEntries() {
        // Granting 30 coins gives the server one entry to list. The first row shows it as +30 with
        // the content recharge.
        ApiStubServer.start().grantCoins(30)
        val log = Robolectric.buildActivity(CoinLogActivity::class.java).setup().get()
        val list = log.findViewById<RecyclerView>(R.id.wallet_rv)
        // The log loads in the background, so rows exist only once the adapter reports items.
        waitFor("the log") { (list.adapter?.itemCount ?: 0) > 0 }
        layOut(list)
        assertEquals("+30", list.getChildAt(0).findViewById<TextView>(R.id.num).text.toString())
        assertEquals("recharge", list.getChildAt(0).findViewById<TextView>(R.id.content).text.toString())
    }

    @Test
    fun theBuyPopupLetsThePageSpendWhenTheBalanceCoversThePriceAndOtherwiseBuys() {
        loadConfig()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val clicks = mutableListOf<Int>()
        // Builds the buy popup for one chat-priced action and shows it centred on the activity's
        // window. enoughClick records the buyType it receives, so clicks shows whether the page
        // was told to spend.
        fun popup() = ViewUtils.showBuyPopup(
            activity, "chat", 1, 0, "coinsPerChat",
            object : ViewUtils.ClickCallBack {
                override fun enoughClick(buyType: Int) {
                    clicks.add(buyType)
                }
            },
            object : ViewUtils.PopDismissListener {
                override fun onDismiss() {}
            },
            object : BillingRepository.BuyCallBack {
                override fun buySuccess(type: Int) {}
                override fun buyFailed(msg: String) {}
            },
            "", "", "", "chat", "a1", "", "", "", 0
        )!!.apply { showAtLocation(activity.window.decorView, android.view.Gravity.CENTER, 0, 0) }

        // A balance exactly equal to coinsPerChat counts as enough. The button calls enoughClick
        // with type 0 and the popup dismisses itself.
        CommonConfig.getInstance().availableNum = CommonConfig.getInstance().coinsPerChat
        val enough = popup()
        enough.findViewById<View>(R.id.buy_btn).performClick()
        assertEquals(listOf(0), clicks)
        assertFalse(enough.isShowing)

        // One coin short, the click never reaches enoughClick, so clicks stays [0] and the popup
        // stays open.
        CommonConfig.getInstance().availableNum = CommonConfig.getInstance().coinsPerChat - 1
        val short = popup()
        short.findViewById<View>(R.id.buy_btn).performClick()
        assertEquals(listOf(0), clicks)
        assertTrue(short.isShowing)
    }

    @Test
    fun rateUsSendsHighStarsToTheStoreAndLowStarsToFeedback() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.showRateUs()
        // Looks the window up again on each call, so each showRateUs gets its own dialog.
        fun rate() = windows().first { it.findViewById<View>(R.id.rate_btn)?.isShown == true }
        rate().findViewById<View>(R.id.rate_btn).performClick()
        assertTrue(shadowOf(activity).nextStartedActivity.data.toString().startsWith("market://details?id="))

        // past the button's double-tap guard
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        activity.showRateUs()
        val popup = rate()
        // With the second star chosen, rating starts no activity. Instead the dialog turns into
        // the feedback form, showing its text field and the feedback title.
        popup.findViewById<View>(R.id.star2).performClick()
        popup.findViewById<View>(R.id.rate_btn).performClick()
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        assertEquals(View.VISIBLE, popup.findViewById<EditText>(R.id.feed_et).visibility)
        assertEquals(activity.getString(R.string.feedback), popup.findViewById<TextView>(R.id.rate_title).text.toString())
    }
}
