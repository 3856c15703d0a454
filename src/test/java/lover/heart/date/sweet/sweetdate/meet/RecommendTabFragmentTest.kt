/*
 * Hosts RecommendTabFragment and checks its three pages against ApiStubServer. On the hot list,
 * the count must match the server's hot girls, and the list must reload for an area posted on
 * RxBus. Its cards must open LiveRoomActivity or PlayVerticalActivity, and the rank entry must
 * open RankActivity. The second page's live card must open a live room, and the third page must
 * list the liked girls. Expected counts and ids come from blocking calls on RemoteDataSource's
 * API, so the test follows whatever data the server returns.
 */
package lover.heart.date.sweet.sweetdate.meet

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.example.config.RemoteDataSource
import com.example.other.liveroom.LiveRoomActivity
import com.example.other.newplay.play.vertical.PlayVerticalActivity
import com.hwangjr.rxbus.RxBus
import com.social.livechat.videocall.text.R
import com.social.livechat.videocall.text.later
import com.social.livechat.videocall.text.loadConfig
import com.social.livechat.videocall.text.stub.ApiStubServer
import com.social.livechat.videocall.text.waitFor
import lover.heart.date.sweet.sweetdate.profile.RankActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RecommendTabFragmentTest {

    /**
     * commitNow adds the fragment synchronously, so its views exist when the host is returned.
     */
    private fun meetTab(): FragmentActivity {
        ApiStubServer.start()
        loadConfig()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, RecommendTabFragment.newInstance()).commitNow()
        return host
    }

    /** The list of the pager's page at [index], laid out. */
    private fun page(host: FragmentActivity, index: Int): RecyclerView {
        // The window is laid out first so the pager has a size. The list alone is then laid out
        // 4000 high, twice the window, so more rows are laid out and can be found by position.
        val root = host.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1000, 2000)
        val pager = host.findViewById<ViewPager>(R.id.viewpager)
        // The adapter returns Any, so the page is cast to Fragment to reach its view.
        val fragment = pager.adapter!!.instantiateItem(pager, index) as androidx.fragment.app.Fragment
        return fragment.requireView().findViewById<RecyclerView>(R.id.recommend_rv).also {
            it.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            it.layout(0, 0, 1000, 4000)
        }
    }

    /**
     * A list with no adapter yet counts as 0 instead of throwing.
     */
    private fun count(list: RecyclerView) = list.adapter?.itemCount ?: 0

    @Test
    fun theHotListLoadsReloadsForAnAreaAndOpensAGirlHerLiveRoomAndTheRanks() {
        val host = meetTab()
        // The first page the API returns for 0, 10 and All supplies the expected list, and its
        // size must equal the adapter's count.
        val hot = RemoteDataSource.getApi().getHotGirls(0, 10, "All").blockingFirst().itemList!!
        waitFor("the hot girls") { count(page(host, 0)) == hot.size }

        // Anna is online: her card opens her live room
        later()
        // The holder is looked up at g1001's index in the server's list, so the adapter must keep
        // the server's order. If g1001 is absent, -1 gives no holder and !! throws.
        page(host, 0).findViewHolderForAdapterPosition(hot.indexOfFirst { it.udid == "g1001" })!!.itemView.findViewById<View>(R.id.card_layout).performClick()
        assertEquals(LiveRoomActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)

        // Posting br under the AREA_CHOOSE_ITEM tag is expected to reload the list with that
        // area's two girls.
        RxBus.get().post("AREA_CHOOSE_ITEM", "br")
        waitFor("the girls of the area") { count(page(host, 0)) == 2 }

        later()
        // getChildAt(0) is the first laid-out row of the reloaded list.
        page(host, 0).getChildAt(0).findViewById<View>(R.id.card_layout).performClick()
        assertEquals(PlayVerticalActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)

        assertEquals(View.VISIBLE, host.findViewById<View>(R.id.ll_rank).visibility)
        host.findViewById<View>(R.id.ll_rank).performClick()
        assertEquals(RankActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    @Test
    fun theLivePageOpensHerRoomAndTheILikePageListsTheLikedGirls() {
        val host = meetTab()
        // The like is sent before page 2 is shown, so the liked list already includes g1004.
        RemoteDataSource.getApi().like("g1004").blockingFirst()
        val pager = host.findViewById<ViewPager>(R.id.viewpager)

        // Setting currentItem selects the live page, and page(host, 1) lays it out before its
        // count is read.
        pager.currentItem = 1
        waitFor("the live girls") { count(page(host, 1)) == 1 }
        later()
        page(host, 1).getChildAt(0).findViewById<View>(R.id.card_layout).performClick()
        val room = shadowOf(host).nextStartedActivity
        assertEquals(LiveRoomActivity::class.java.name, room.component!!.className)

        pager.currentItem = 2
        val liked = RemoteDataSource.getApi().getILikeGirls(0, 10).blockingFirst().itemList!!.size
        waitFor("the liked girls") { count(page(host, 2)) == liked }
    }
}
