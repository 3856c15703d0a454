/*
 * Drives BaseActivity through its lifecycle against the stub API server and polls the room status
 * the server records. The status is online after setup and offline after pause and stop. The stop
 * also leaves CommonConfig flagged for a refresh.
 */
package com.example.config.base

import android.app.Application
import android.os.Looper
import com.example.config.AppContextProvider
import com.example.config.CommonConfig
import com.social.livechat.videocall.text.stub.ApiStubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseActivityTest {

    /**
     * Polls for up to ten seconds. Each round idles the main looper so posted callbacks run, then
     * sleeps 10 ms so background requests can reach the server. If the deadline passes, the final
     * assert reports the last status seen.
     */
    private fun awaitStatus(server: ApiStubServer, status: String) {
        val deadline = System.currentTimeMillis() + 10_000
        while (server.roomStatus() != status && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(status, server.roomStatus())
    }

    @Test
    fun theServerHearsTheUserGoOnlineAndOfflineWithTheApp() {
        AppContextProvider.init(RuntimeEnvironment.getApplication())
        val server = ApiStubServer.start()
        val screen = Robolectric.buildActivity(BaseActivity::class.java).setup()
        awaitStatus(server, "online")

        screen.pause().stop()
        awaitStatus(server, "offline")
        assertTrue(CommonConfig.getInstance().isNeedRefresh())
    }
}
