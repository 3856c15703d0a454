/*
 * Hosts MeetTabFragment in a bare FragmentActivity and checks its ViewPager. Page 0 must be a
 * RecommendFragment and page 1 a MatchStartFragment. With the camera permission granted, a click
 * on the match start area must open MatchActivity. The decor view is measured and laid out at 1000
 * by 2000 so the pager has a size before its pages are requested.
 */
package lover.heart.date.sweet.sweetdate.meet

import android.Manifest
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.brasabex.video.live.MatchStartFragment
import com.example.match.hunt.MatchActivity
import com.social.livechat.videocall.text.R
import com.social.livechat.videocall.text.later
import com.social.livechat.videocall.text.loadConfig
import com.social.livechat.videocall.text.stub.ApiStubServer
import lover.heart.date.sweet.sweetdate.meet.recommend.RecommendFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MeetTabFragmentTest {

    @Test
    fun theMeetTabPagesAreTheServersTitlesAndVideoMatchStartsTheSwipeCards() {
        ApiStubServer.start()
        loadConfig()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MeetTabFragment.newInstance()).commitNow()
        val root = host.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1000, 2000)
        val pager = host.findViewById<ViewPager>(R.id.viewpager)
        // instantiateItem returns the fragment for a position, so each page's class is checked
        // directly rather than through the visible page.
        assertTrue(pager.adapter!!.instantiateItem(pager, 0) is RecommendFragment)
        val videoMatch = pager.adapter!!.instantiateItem(pager, 1) as MatchStartFragment

        // The camera permission is granted only after the pages exist and before the click that is
        // expected to start matching.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        later()
        videoMatch.requireView().findViewById<View>(R.id.container_match_start).performClick()
        assertEquals(MatchActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }
}
