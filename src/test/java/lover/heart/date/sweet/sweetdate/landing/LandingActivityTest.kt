/*
 * Runs LandingActivity and follows where it leads. A new user is registered with the id u-local
 * and passes through GuideStartActivity and GuideSixActivity, where the suggested name is replaced
 * and saved before GuideSevenActivity opens. A user with the guide flag already stored is expected
 * to go straight to HomeActivity. land() polls the main looper for up to five seconds until some
 * activity has been started, and fails if none was.
 */
package lover.heart.date.sweet.sweetdate.landing

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.example.config.CommonConfig
import com.example.config.PreferenceStore
import com.example.config.UserSession
import com.example.config.config.PrefStore
import com.social.livechat.videocall.text.stub.ApiStubServer
import lover.heart.date.sweet.sweetdate.HomeActivity
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.guide.GuideSevenActivity
import lover.heart.date.sweet.sweetdate.guide.GuideSixActivity
import lover.heart.date.sweet.sweetdate.guide.GuideStartActivity
import com.social.livechat.videocall.text.freshPreferences
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class LandingActivityTest {

    /**
     * The stub server is started once for the class, before any test builds an activity.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ApiStubServer.start()
        }
    }

    /** Starts the launcher and waits for the screen it hands on to. */
    private fun land(): Intent {
        freshPreferences()
        val landing: ActivityController<LandingActivity> = Robolectric.buildActivity(LandingActivity::class.java).setup()
        val deadline = System.currentTimeMillis() + 5000
        var next: Intent? = null
        // Each pass runs queued main-looper work and then reads the next started activity.
        // nextStartedActivity removes that intent from the shadow's queue, so it is read once and
        // returned.
        while (next == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(landing.get()).nextStartedActivity
            Thread.sleep(10)
        }
        // A null after five seconds becomes an AssertionError that names the failure, instead of a
        // null intent reaching the caller.
        return next ?: throw AssertionError("the launcher went nowhere")
    }

    @Test
    fun aNewUserIsRegisteredAndLedThroughTheGuideWithANameOfTheirOwn() {
        val guide = land()
        assertEquals(GuideStartActivity::class.java.name, guide.component!!.className)
        assertEquals("u-local", UserSession.getUserId())

        val start = Robolectric.buildActivity(GuideStartActivity::class.java, guide).setup().get()
        start.findViewById<View>(R.id.start_guide).performClick()
        val naming = shadowOf(start).nextStartedActivity
        assertEquals(GuideSixActivity::class.java.name, naming.component!!.className)

        val six = Robolectric.buildActivity(GuideSixActivity::class.java, naming).setup().get()
        val name = six.findViewById<EditText>(R.id.user_name)
        // The default is Guest_ followed by the user id's first six characters in upper case. For
        // example, u-local gives u-loca, which becomes U-LOCA.
        assertEquals("Guest_U-LOCA", name.text.toString())
        name.setText("Mia")
        six.findViewById<View>(R.id.tv_continue).performClick()
        // The continue click itself must save the typed name to CommonConfig before the next
        // activity is checked.
        assertEquals("Mia", CommonConfig.getInstance().nickname)
        assertEquals(GuideSevenActivity::class.java.name, shadowOf(six).nextStartedActivity.component!!.className)
    }

    @Test
    fun aUserWhoFinishedTheGuideGoesStraightHome() {
        // A gender string stored under hasShowFreshGuide is expected to send the launcher to
        // HomeActivity instead of the guide.
        PreferenceStore.getInstance().putString(PrefStore.hasShowFreshGuide, "Male")
        assertEquals(HomeActivity::class.java.name, land().component!!.className)
    }
}
