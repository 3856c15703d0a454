/*
 * Checks two popups built by PopupHelper inside a FragmentActivity. The match-play prompt must
 * report reject for the ok button and accept both for cancel and for a plain dismiss, once each,
 * with a new popup every time. The game-result popup must show the gift's price times the count,
 * or "Free", must stay open on dismiss(), and must close only through its own cancel button, which
 * calls the first callback once.
 */
package com.example.other.popup

import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.example.config.CommonConfig
import com.example.config.model.GameOptionEntity
import com.example.other.R
import com.social.livechat.videocall.text.later
import com.social.livechat.videocall.text.loadConfig
import com.social.livechat.videocall.text.stub.ApiStubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PopupHelperTest {

    /**
     * A field initializer, so each test gets its own activity, because JUnit creates a new test
     * instance for every test method.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun theCallPromptReportsRejectForCallAndAcceptForCancelOrAPlainDismissOnce() {
        val answers = mutableListOf<String>()
        val listener = object : CallListener {
            override fun onAccept() {
                answers.add("accept")
            }

            override fun onReject() {
                answers.add("reject")
            }
        }
        // Each call builds and shows a new popup and then passes the double-tap guard, so every
        // answer comes from a separate popup.
        fun shown() = PopupHelper.createMatchPlayPopup(activity, GirlInfo(), listener).also {
            it.showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
            later()
        }
        shown().contentView.findViewById<View>(R.id.ok).performClick()
        shown().contentView.findViewById<View>(R.id.cancel).performClick()
        shown().dismiss()
        // The order follows the three actions: ok gives reject, cancel gives accept, dismiss gives
        // accept, with no second answer from any of them.
        assertEquals(listOf("reject", "accept", "accept"), answers)
    }

    @Test
    fun aGameResultPricesItsGiftOrReadsFreeAndOnlyItsOwnCloseDismissesIt() {
        ApiStubServer.start()
        loadConfig()
        val gift = CommonConfig.getInstance().chatGiftList[1]
        // The second configured gift, bought three times.
        val paid = GameOptionEntity().apply { giftId = gift.id.toInt(); num = 3 }
        var closed = 0
        val popup = PopupHelper.createGameResultPopup(activity, paid, { closed++ }, {})
        popup.showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
        // A gift costing 10 coins would read "Pay 30".
        assertEquals("Pay ${3 * gift.coins}", popup.contentView.findViewById<TextView>(R.id.pay_tv).text.toString())
        popup.dismiss()
        // dismiss() on its own leaves this popup showing.
        assertTrue(popup.isShowing)
        later()
        popup.contentView.findViewById<View>(R.id.cancel).performClick()
        assertFalse(popup.isShowing)
        assertEquals(1, closed)

        // A giftId of -1 is shown as "Free", and no count is set.
        val free = PopupHelper.createGameResultPopup(activity, GameOptionEntity().apply { giftId = -1 }, {}, {})
        assertEquals("Free", free.contentView.findViewById<TextView>(R.id.pay_tv).text.toString())
    }
}
