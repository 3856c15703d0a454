/*
 * Checks three guide screens through Robolectric. The gender step must post the nickname and
 * gender to ApiStubServer and open HomeActivity. HomeActivity must forward its extras to
 * HomePageActivity, whose tab bar then lists the config's tabs with the requested page's icon
 * pressed. The age questionnaire must keep a single checked choice and store it before starting
 * the next guide page. awaitProfile compares against the profile read before the click, so a value
 * left by an earlier test does not count as the new one.
 */
package lover.heart.date.sweet.sweetdate.guide

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.example.config.CommonConfig
import com.example.config.PreferenceStore
import com.example.config.config.PrefStore
import com.social.livechat.videocall.text.R as AppR
import com.social.livechat.videocall.text.stub.ApiStubServer
import com.social.livechat.videocall.text.loadConfig
import com.social.livechat.videocall.text.waitFor
import lover.heart.date.sweet.sweetdate.HomeActivity
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.home.HomePageActivity
import lover.heart.date.sweet.sweetdate.view.checkview.CheckImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GuideTest {

    /** The profile the server holds once it differs from before (other tests may have set one). */
    private fun awaitProfile(server: ApiStubServer, before: String?): String? {
        // There is a five-second cap. If the profile never changes, the loop ends and the
        // unchanged value is returned, so the caller's assertEquals fails on it instead of
        // hanging.
        val deadline = System.currentTimeMillis() + 5000
        while (server.profile() == before && System.currentTimeMillis() < deadline) {
            // Each pass runs the main looper's queued tasks and then sleeps 10 ms, so at most
            // about 500 passes fit before the deadline.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return server.profile()
    }

    @Test
    fun theGenderStepSendsTheProfileAndOpensTheHomeScreenAtThePageItsExtrasName() {
        val server = ApiStubServer.start()
        val before = server.profile()
        CommonConfig.getInstance().nickname = "Guest_abc"
        val guide = Robolectric.buildActivity(GuideSevenActivity::class.java).setup().get()
        guide.findViewById<View>(R.id.female_fl).performClick()
        guide.findViewById<View>(R.id.tv_continue).performClick()

        // The trailing space is part of the expected value, and the server's profile string is
        // compared exactly.
        assertEquals("Guest_abc female ", awaitProfile(server, before))
        assertEquals("Female", CommonConfig.getInstance().genderValue)
        val home = shadowOf(guide).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component!!.className)

        // HomeActivity hands its extras on to the home page
        home.putExtra("terminatePath", "/message")
        // HomeActivity is built from the captured intent plus the added extra, to check that it
        // passes terminatePath on unchanged.
        val trampoline = Robolectric.buildActivity(HomeActivity::class.java, home).setup().get()
        val page = shadowOf(trampoline).nextStartedActivity
        assertEquals(HomePageActivity::class.java.name, page.component!!.className)
        assertEquals("/message", page.getStringExtra("terminatePath"))

        // the home page shows the bottom tabs the server's config names, the page asked for highlighted
        loadConfig()
        val bar = Robolectric.buildActivity(HomePageActivity::class.java, page).setup().get()
            .findViewById<ViewGroup>(R.id.love_bar)
        waitFor("the tabs") { labels(bar).isNotEmpty() }
        assertEquals(listOf("Call", "Meet", "Spin", "Message", "Profile"), labels(bar))
        // Index 3 is Message in the order asserted above, the page named by terminatePath
        // /message, so its icon is expected to use the pressed drawable.
        val icon = bar.getChildAt(3).findViewById<ImageView>(R.id.home_icon)
        assertEquals(AppR.drawable.tabbar_icon_message_pressed, shadowOf(icon.drawable).createdFromResId)
    }

    /**
     * Collects non-empty TextView texts depth-first in child order, so the result follows the
     * bar's tab order. An empty TextView or any other leaf view adds nothing.
     */
    private fun labels(v: View): List<String> = when {
        v is TextView && v.text.isNotEmpty() -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { labels(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theQuestionnaireKeepsOneChoiceAndSavesItBeforeTheNextPage() {
        val first = Robolectric.buildActivity(GuideFirstActivity::class.java).setup().get()
        val youngest = first.findViewById<CheckImageView>(R.id.checkImageView1)
        // checkImageView1 starts checked. Clicking checkImageView2 must clear it, showing that the
        // choices act as a single-choice group.
        assertTrue(youngest.isChecked)
        first.findViewById<View>(R.id.checkImageView2).performClick()
        assertFalse(youngest.isChecked)

        first.findViewById<View>(R.id.tv_continue).performClick()
        // The stored text uses the full-width colon "：", so a value written with an ASCII colon
        // would not match.
        assertEquals("Age：30+", PreferenceStore.getInstance().getString(PrefStore.UserPrefKeys.ageKey, ""))
        assertEquals(GuideThirdActivity::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)
    }
}
