/*
 * Opens RankActivity against ApiStubServer. The first place must show the nickname of the first
 * entry in the received daily rank. Tapping it must open AuthorDetailActivity. Its video-call
 * button must lead to PlayVideoNewActivity, confirming a price popup first if one appears.
 */
package lover.heart.date.sweet.sweetdate.profile

import android.view.View
import android.widget.TextView
import com.example.config.RemoteDataSource
import com.example.other.author.AuthorDetailActivity
import com.example.other.play.PlayVideoNewActivity
import com.social.livechat.videocall.text.later
import com.social.livechat.videocall.text.loadConfig
import com.social.livechat.videocall.text.stub.ApiStubServer
import com.social.livechat.videocall.text.waitFor
import com.social.livechat.videocall.text.windows
import lover.heart.date.sweet.sweetdate.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RankActivityTest {

    @Test
    fun theRankPageShowsTheServersRankOpensHerPageAndCallsHer() {
        ApiStubServer.start()
        loadConfig()
        val top = RemoteDataSource.getApi().getRankList("received", "dailyRank").blockingFirst().itemList!![0]
        val rank = Robolectric.buildActivity(RankActivity::class.java).setup().get()
        // The safe calls keep the condition false, instead of throwing, while the view or its text
        // is still null.
        waitFor("the rank") { rank.findViewById<TextView>(R.id.one_name)?.text?.toString() == top.nickname }

        later()
        rank.findViewById<View>(R.id.top_one).performClick()
        assertEquals(AuthorDetailActivity::class.java.name, shadowOf(rank).nextStartedActivity.component!!.className)

        later()
        // If no window holds free_popup_icon after this click, the safe calls below skip the
        // confirmation, and the started activity is checked directly.
        rank.findViewById<View>(R.id.one_video_call).performClick()
        // below the server's showPayZegoWindowCoins the call asks with its price first
        windows().lastOrNull { it.findViewById<View>(R.id.free_popup_icon) != null }?.findViewById<View>(R.id.ok)?.performClick()
        assertEquals(PlayVideoNewActivity::class.java.name, shadowOf(rank).nextStartedActivity.component!!.className)
    }
}
