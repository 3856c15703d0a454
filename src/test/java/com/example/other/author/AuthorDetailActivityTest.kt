/*
 * Opens AuthorDetailActivity for girls served by the stub server and checks what her page lets the
 * user do: like her, unlock a locked page with coins, open the unlocked video in the player and
 * send a gift. Every test goes through open(), which loads the config and waits for her video
 * list. Coin checks compare CommonConfig.availableNum, and for the unlock also the server's count.
 */
package com.example.other.author

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.config.CommonConfig
import com.example.other.R
import com.social.livechat.videocall.text.later
import com.social.livechat.videocall.text.loadConfig
import com.social.livechat.videocall.text.stub.ApiStubServer
import com.social.livechat.videocall.text.waitFor
import com.social.livechat.videocall.text.windows
import com.example.other.newplay.play.PlayActivityNew
import com.example.other.newplay.play.PlayFragment2
import com.example.cache.DoubleUrlVideo
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AuthorDetailActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ApiStubServer.start()
        }
    }


    /**
     * Passes the udid and a nickname through AuthorFragment's extra keys and waits until the video
     * list has rows, so callers start on a loaded page.
     */
    private fun open(udid: String): AuthorDetailActivity {
        loadConfig()
        val intent = Intent().putExtra(AuthorFragment.udidKey, udid).putExtra(AuthorFragment.nicknameKey, "Girl")
        val page = Robolectric.buildActivity(AuthorDetailActivity::class.java, intent).setup().get()
        val videos = page.findViewById<RecyclerView>(R.id.video_list)
        waitFor("her videos") { (videos.adapter?.itemCount ?: 0) > 0 }
        return page
    }

    @Test
    fun herPageShowsHerVideosAndALikeReachesTheServer() {
        val page = open("g1001")
        assertEquals(1, page.findViewById<RecyclerView>(R.id.video_list).adapter!!.itemCount)
        // The name shown comes from the server's data for this udid, not from the Girl nickname
        // passed in the intent.
        assertEquals("Anna", page.findViewById<TextView>(R.id.nickname).text.toString())
        page.findViewById<View>(R.id.like_btn).performClick()
        // The like is confirmed only by the toast's text, so the check polls for the latest toast.
        waitFor("the like") { ShadowToast.getTextOfLatestToast() == "Like her success" }
    }

    @Test
    fun aLockedPageOffersCoinsWhenShortAndUnlocksForCoinsPerUnLock() {
        val page = open("g1004")
        val unlock = page.findViewById<View>(R.id.unlock_btn)
        assertEquals(View.VISIBLE, unlock.visibility)

        // With one coin below coinsPerUnLock2, the click opens the buy popup and the unlock button
        // stays visible.
        CommonConfig.getInstance().availableNum = CommonConfig.getInstance().coinsPerUnLock2 - 1
        unlock.performClick()
        assertTrue(windows().any { it.findViewById<View>(R.id.buy_btn)?.isShown == true })
        assertEquals(View.VISIBLE, unlock.visibility)

        later()
        // start() is called again to get the handle for reading the server's balance before the
        // paid unlock.
        val server = ApiStubServer.start()
        val serverCoins = server.coins()
        CommonConfig.getInstance().availableNum = 100
        unlock.performClick()
        waitFor("the unlock") { unlock.visibility == View.GONE }
        // Both balances must fall by coinsPerUnLock2: the local one, from 100 to 100 -
        // coinsPerUnLock2, and the server's.
        assertEquals(100 - CommonConfig.getInstance().coinsPerUnLock2, CommonConfig.getInstance().availableNum)
        assertEquals(serverCoins - CommonConfig.getInstance().coinsPerUnLock2, server.coins())

        // unlocked, a tap on her video opens the viewer at it, unlocked, where it plays from her file's address
        val videos = page.findViewById<RecyclerView>(R.id.video_list).also { it.measure(0, 0); it.layout(0, 0, 1000, 2000) }
        later()
        videos.getChildAt(0).findViewById<View>(R.id.thumb).performClick()
        val opened = shadowOf(page).nextStartedActivity
        assertEquals(PlayActivityNew::class.java.name, opened.component!!.className)
        // The read defaults to true, so this passes only if the page explicitly set the locked
        // extra to false.
        assertFalse(opened.getBooleanExtra(PlayFragment2.getParamLocked(), true))
        val viewer = Robolectric.buildActivity(PlayActivityNew::class.java, opened).setup().get()
        // The viewer's list also needs a layout pass before its first row, which holds the player,
        // can be found.
        val row = viewer.findViewById<RecyclerView>(R.id.list).also { it.measure(0, 0); it.layout(0, 0, 1000, 2000) }.getChildAt(0)
        val player = row.findViewById<DoubleUrlVideo>(R.id.player_new)
        // Pressing the player's own start button begins playback, and the test waits for the
        // player to report its playing state.
        player.mStartButton.performClick()
        waitFor("her video playing") { player.currentState == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING }
    }

    @Test
    fun aGiftSpendsItsPrice() {
        val page = open("g1001")
        val gifts = page.findViewById<RecyclerView>(R.id.gift_list)
        // Laid out 200 pixels high, enough for the first gift row to exist.
        gifts.measure(0, 0); gifts.layout(0, 0, 1000, 200)
        // The first gift's price comes from the loaded config's gift list, which must not be null.
        val price = CommonConfig.getInstance().chatGiftList!![0].coins
        CommonConfig.getInstance().availableNum = 100
        gifts.getChildAt(0).performClick()
        // The balance drops from 100 by exactly that price, and the status line then shows
        // author_gift_sent.
        waitFor("the gift") { CommonConfig.getInstance().availableNum == 100 - price }
        assertEquals(page.getString(R.string.author_gift_sent), page.findViewById<TextView>(R.id.status).text.toString())
    }
}
