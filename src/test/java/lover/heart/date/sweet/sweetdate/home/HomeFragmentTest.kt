/*
 * Checks that HomePageActivity builds one bottom tab per entry of the config's indexTabList, and
 * that a click on the second tab moves the ViewPager to page 1. After loadConfig, the list is
 * overwritten by reflection with meet and show. The finally block calls loadConfig again so the
 * altered list does not carry into later tests.
 */
package lover.heart.date.sweet.sweetdate.home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.example.config.CommonConfig
import com.example.config.model.ConfigData
import com.social.livechat.videocall.text.loadConfig
import com.social.livechat.videocall.text.stub.ApiStubServer
import com.social.livechat.videocall.text.waitFor
import lover.heart.date.sweet.sweetdate.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    @Test
    fun aMeetAndAShowTabEachGetAPageThatCanBeSelected() {
        ApiStubServer.start()
        loadConfig()
        // a server config that names both the meet and the show tab
        ConfigData::class.java.getDeclaredField("indexTabList").apply { isAccessible = true }
            .set(CommonConfig.getInstance().configData, listOf("meet", "show"))
        try {
            val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
            val bar = home.findViewById<ViewGroup>(R.id.love_bar)
            waitFor("the tabs") { bar.childCount == 2 }
            bar.getChildAt(1).findViewById<View>(R.id.click_area).performClick()
            // Runs the main looper's queued tasks before currentItem is read.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(1, home.findViewById<ViewPager>(R.id.viewpager).currentItem)
        } finally {
            loadConfig()
        }
    }
}
