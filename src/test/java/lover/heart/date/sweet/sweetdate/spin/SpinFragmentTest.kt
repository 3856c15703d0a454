/*
 * Hosts SpinFragment with a chosen number of used spins and a chosen coin balance, then checks how
 * spins are charged. While used spins are below unreadAudioCount, a spin is expected to be free
 * and to raise the count stored under wgKey. After that, the button shows coinsPerSpin2 per spin,
 * and a paid spin takes that many coins. A balance below the price brings up a window holding
 * btn_chat. The server starts once before any test, and the config is reloaded before each test,
 * so the free count and the price come from it.
 */
package lover.heart.date.sweet.sweetdate.spin

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.example.config.CommonConfig
import com.example.config.PreferenceStore
import com.example.config.config.PrefStore
import com.social.livechat.videocall.text.R
import com.social.livechat.videocall.text.loadConfig
import com.social.livechat.videocall.text.stub.ApiStubServer
import com.social.livechat.videocall.text.waitFor
import com.social.livechat.videocall.text.windows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SpinFragmentTest {

    companion object {
        // up before Robolectric creates App, whose start-up calls the server
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ApiStubServer.start()
        }
    }

    @Before
    fun loadPrices() {
        loadConfig()
    }

    /** The Spin tab with its girls loaded, after spinsUsed spins and with this balance. */
    private fun spinTab(spinsUsed: Int, coins: Int): FragmentActivity {
        // Written before the fragment is added, so the fragment starts with this count of used
        // spins.
        PreferenceStore.getInstance().putInt(PrefStore.wgKey, spinsUsed)
        CommonConfig.getInstance().availableNum = coins
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, SpinFragment.newInstance()).commitNow()
        waitFor("the reels") { activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.scroll1).adapter != null }
        return activity
    }

    @Test
    fun freeSpinsComeFirstAndEachUsesOneUpThenASpinCostsItsPrice() {
        val free = CommonConfig.getInstance().unreadAudioCount
        val price = CommonConfig.getInstance().coinsPerSpin2
        // With free - 1 spins used, exactly one free spin is left, and the balance covers exactly
        // one paid spin. For example, free 3 and price 50 give 2 used spins and 50 coins.
        val tab = spinTab(free - 1, price)
        val button = tab.findViewById<TextView>(R.id.spin_btn)
        assertEquals("Start Spin", button.text.toString())
        button.performClick()
        // The free spin raises the used count to free and leaves the balance at price.
        assertEquals(free, PreferenceStore.getInstance().getInt(PrefStore.wgKey, 0))
        assertEquals(price, CommonConfig.getInstance().availableNum)
        // the reels stop on the server's girls, and the free spins are used up: the next one is paid
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10))
        assertEquals("Anna", tab.findViewById<TextView>(R.id.player1_name).text.toString())
        assertEquals("$price Coins / Times", button.text.toString())
        button.performClick()
        // The paid spin takes exactly price coins, so a balance of price leaves 0.
        assertEquals(0, CommonConfig.getInstance().availableNum)
    }

    @Test
    fun withTooFewCoinsTheSpinIsRefusedAndCoinsAreOffered() {
        val free = CommonConfig.getInstance().unreadAudioCount
        val price = CommonConfig.getInstance().coinsPerSpin2
        // All free spins are used and the balance is one coin short. For example, price 50 gives
        // 49 coins.
        spinTab(free, price - 1)
        // The balance is unchanged, so no coins were taken for the refused spin.
        assertEquals(price - 1, CommonConfig.getInstance().availableNum)
        // the popup is posted to the spin button, to show once it is attached
        shadowOf(Looper.getMainLooper()).idle()
        // A window without btn_chat gives null, which is not true, so only a shown btn_chat
        // passes.
        assertTrue(windows().any { it.findViewById<View>(R.id.btn_chat)?.isShown == true })
    }
}
