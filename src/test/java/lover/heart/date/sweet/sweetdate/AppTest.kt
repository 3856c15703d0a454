package lover.heart.date.sweet.sweetdate

import com.example.config.AppContextProvider
import com.social.livechat.videocall.text.stub.ApiStubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AppTest {

    companion object {
        // up before Robolectric creates App, whose start-up calls the server
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ApiStubServer.start()
        }
    }

    @Test
    fun startsAsTheManifestApplicationAndRunsItsDelayedSdkStart() {
        val server = ApiStubServer.start()
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, App.getInstance())
        assertSame(app, AppContextProvider.getContext())
        // initSdks runs 500 ms after onCreate
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        // the start told the server the user's room is up
        val deadline = System.currentTimeMillis() + 5000
        while (server.roomStatus() == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals("online", server.roomStatus())
    }
}
