/*
 * Runs the vertical girl feed in PlayVerticalActivity against ApiStubServer. The first test starts
 * the feed with only two girls, waits for the next page to fill it up to the full server list,
 * then sends the first gift from the first girl's panel and checks the server balance falls by its
 * price. The second test pages through every girl with the next button and waits for each page's
 * player to reach CURRENT_STATE_PLAYING.
 */
package com.example.other.newplay.play.vertical

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.config.CommonConfig
import com.example.config.RemoteDataSource
import com.example.other.R
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.social.livechat.videocall.text.later
import com.social.livechat.videocall.text.loadConfig
import com.social.livechat.videocall.text.stub.ApiStubServer
import com.social.livechat.videocall.text.waitFor
import com.social.livechat.videocall.text.windows
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlayVerticalActivityTest {

    /**
     * Exact specs give the list a fixed 1000 x 2000 size, so it creates its child views before one
     * is clicked.
     */
    private fun laidOut(list: RecyclerView) = list.also {
        it.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        it.layout(0, 0, 1000, 2000)
    }

    @Test
    fun theFeedLoadsTheServersFurtherPagesAndAGiftSpendsItsPrice() {
        val server = ApiStubServer.start()
        server.grantCoins(100)
        loadConfig()
        val all = RemoteDataSource.getApi().getGirlList(0, 20, "All").blockingFirst().itemList
        // Only the first two girls are handed in, so a count equal to all.size can only come from
        // a page fetched by the feed itself.
        val firstTwo = ArrayList(all.take(2))
        val intent = Intent().putExtra(PlayVerticalFragment.getKeyGirlList(), firstTwo).putExtra(PlayVerticalFragment.getKeyCurrentPos(), 0)
        val feed = Robolectric.buildActivity(PlayVerticalActivity::class.java, intent).setup().get()
        val list = feed.findViewById<RecyclerView>(R.id.video_list)
        // with fewer than five girls after the current one, the next page is fetched
        waitFor("the next page") { list.adapter?.itemCount == all.size }

        val gift = CommonConfig.getInstance().chatGiftList[0]
        val coins = server.coins()
        later()
        // later() has already passed the double-tap guard; the click goes to the gift button of
        // the first laid-out page.
        laidOut(list).getChildAt(0).findViewById<View>(R.id.send_gift).performClick()
        val panel = windows().last { it.findViewById<View>(R.id.gift_list) != null }
        laidOut(panel.findViewById(R.id.gift_list)).getChildAt(0).performClick()
        // With 100 coins and a gift that costs 10, the wait ends once the server holds 90.
        waitFor("the gift") { server.coins() == coins - gift.coins }
        assertEquals(coins - gift.coins, server.coins())
    }

    @Test
    fun pagingTheFeedToItsEndPlaysEachGirlsVideoFromTheServer() {
        ApiStubServer.start()
        loadConfig()
        val all = RemoteDataSource.getApi().getGirlList(0, 20, "All").blockingFirst().itemList
        val intent = Intent().putExtra(PlayVerticalFragment.getKeyGirlList(), ArrayList(all)).putExtra(PlayVerticalFragment.getKeyCurrentPos(), 0)
        // Unlike the first test, visible() also attaches the activity's window.
        val feed = Robolectric.buildActivity(PlayVerticalActivity::class.java, intent).setup().visible().get()
        val list = feed.findViewById<RecyclerView>(R.id.video_list)
        // With three girls, pages 0, 1 and 2 are checked, and each page after the first is reached
        // through the next button.
        for (page in all.indices) {
            // the first page plays as it is laid out, the others as they settle; 2 s on the next girl's video is preloaded
            if (page > 0) feed.findViewById<View>(R.id.next).performClick()
            // Moves the looper clock 3 s ahead, past the 2 s preload delay.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            // findViewHolderForLayoutPosition gives null while the page is not laid out; the safe
            // cast then yields null and the wait goes on.
            waitFor("page $page playing") { (list.findViewHolderForLayoutPosition(page) as? VideoViewHolder)?.playerView?.currentState == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING }
        }
    }
}
