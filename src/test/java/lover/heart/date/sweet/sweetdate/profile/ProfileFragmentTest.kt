/*
 * Checks ProfileFragment in a bare FragmentActivity. The tab must show CommonConfig's coin balance
 * and Not VIP, and its edit button must open EditProfileActivity. A nickname saved there must
 * reach ApiStubServer's profile. After a pause and resume, the tab must show the new name, plus a
 * VIP line once vipExpireTime lies in the future. The controller from setup() is kept, not just
 * the activity, so the lifecycle can be driven later.
 */
package lover.heart.date.sweet.sweetdate.profile

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.example.config.CommonConfig
import com.social.livechat.videocall.text.later
import com.social.livechat.videocall.text.loadConfig
import com.social.livechat.videocall.text.stub.ApiStubServer
import com.social.livechat.videocall.text.waitFor
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.profile.editprofile.EditProfileActivity
import lover.heart.date.sweet.sweetdate.profile.ui.profile.ProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ApiStubServer.start()
        }
    }

    @Test
    fun theProfileTabShowsCoinsAndVipAndAnEditedNameIsSavedOnTheServerAndShown() {
        loadConfig()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, ProfileFragment.newInstance()).commitNow()
        val tab = host.get().window.decorView
        assertEquals(CommonConfig.getInstance().availableNum.toString(), tab.findViewById<TextView>(R.id.coin_num).text.toString())
        assertEquals("Not VIP", tab.findViewById<TextView>(R.id.vip_state).text.toString())

        later()
        tab.findViewById<View>(R.id.edit).performClick()
        assertEquals(EditProfileActivity::class.java.name, shadowOf(host.get()).nextStartedActivity.component!!.className)
        // The editor is built from its class alone, not from the intent captured above.
        val editor = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        editor.findViewById<EditText>(R.id.et_nickname).setText("Mia")
        later()
        editor.findViewById<View>(R.id.save).performClick()
        // isFinishing turning true is taken as the sign that the save went through.
        waitFor("the profile saved") { editor.isFinishing }
        // The server instance comes from start() again, since no reference was kept from the class
        // setup. The profile must begin with the new name followed by a space.
        assertTrue(ApiStubServer.start().profile().startsWith("Mia "))

        // 86,400,000 ms is one day, so VIP now expires a day from now.
        CommonConfig.getInstance().vipExpireTime = System.currentTimeMillis() + 86_400_000L
        // Pausing and resuming is expected to make the tab read the name and VIP state again.
        host.pause().resume()
        assertEquals("Mia", tab.findViewById<TextView>(R.id.name).text.toString())
        assertTrue(tab.findViewById<TextView>(R.id.vip_state).text.startsWith("VIP until"))
    }
}
