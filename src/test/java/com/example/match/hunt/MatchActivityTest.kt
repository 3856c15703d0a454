/*
 * Loads the match card stack from the stub server and plays swipes on it without touch events. A
 * right swipe must leave a like message in the history with that girl and a left swipe must not.
 * The two swipes together remove two cards.
 */
package com.example.match.hunt

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.example.config.RemoteDataSource
import com.example.match.R
import com.social.livechat.videocall.text.loadConfig
import com.social.livechat.videocall.text.stub.ApiStubServer
import com.social.livechat.videocall.text.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MatchActivityTest {

    /** What the touch helper does at the end of a swipe: the card stack's callback takes the top card. */
    private fun swipe(cards: RecyclerView, direction: Int) {
        cards.measure(0, 0)
        cards.layout(0, 0, 1000, 2000)
        // The helper is taken as the list's first item decoration, and its private mCallback is
        // read by reflection. This stops working if another decoration is added first or the
        // library renames the field.
        val helper = cards.getItemDecorationAt(0) as ItemTouchHelper
        val field = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
        (field.get(helper) as ItemTouchHelper.Callback).onSwiped(cards.findViewHolderForLayoutPosition(0)!!, direction)
    }

    /**
     * Fetches the first 20 history items for the udid synchronously through blockingFirst and
     * reports whether any is a like; a null list counts as empty.
     */
    private fun wroteLike(udid: String) =
        RemoteDataSource.getApi().getChatHistory(0, 20, 0, 0, udid).blockingFirst().itemList.orEmpty().any { it.msgType == "like" }

    @Test
    fun aSwipeRightLikesHerAndASwipeLeftPasses() {
        ApiStubServer.start().grantCoins(100)
        loadConfig()
        val match = Robolectric.buildActivity(MatchActivity::class.java).setup().get()
        val cards = match.findViewById<RecyclerView>(R.id.card_list)
        waitFor("the girls") { (cards.adapter?.itemCount ?: 0) > 2 }
        val count = cards.adapter!!.itemCount

        swipe(cards, ItemTouchHelper.RIGHT)
        waitFor("her like message") { wroteLike("g1001") }
        swipe(cards, ItemTouchHelper.LEFT)
        assertEquals(count - 2, cards.adapter!!.itemCount)
        assertFalse(wroteLike("g1002"))
    }
}
