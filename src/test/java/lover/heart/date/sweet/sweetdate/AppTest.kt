/*
 * Checks the manifest's App under Robolectric with ApiStubServer. The first test expects the one
 * application instance from RuntimeEnvironment, App.getInstance and AppContextProvider, and, once
 * the delayed SDK start has run, a room status of "online" on the server. The second test expects
 * job 123 for AlarmJobSchedule to be pending, and a call to the default uncaught-exception handler
 * to schedule an alarm that restarts LandingActivity and to kill the process.
 */
package lover.heart.date.sweet.sweetdate

import com.example.config.AppContextProvider
import com.social.livechat.videocall.text.stub.ApiStubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import com.example.config.config.AlarmJobSchedule
import lover.heart.date.sweet.sweetdate.landing.LandingActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess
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
        // start() returns the running server, whose roomStatus is read below.
        val server = ApiStubServer.start()
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, App.getInstance())
        assertSame(app, AppContextProvider.getContext())
        // initSdks runs 500 ms after onCreate
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        // the start told the server the user's room is up
        val deadline = System.currentTimeMillis() + 5000
        // Polls for up to 5 s without idling the looper; if nothing arrives, the assertion below
        // sees null.
        while (server.roomStatus() == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals("online", server.roomStatus())
    }

    @Test
    fun theStartArmsTheJobAndACrashRestartsTheLauncher() {
        val app = RuntimeEnvironment.getApplication()
        val scheduler = app.getSystemService(android.content.Context.JOB_SCHEDULER_SERVICE) as android.app.job.JobScheduler
        // getPendingJob gives null when no job 123 is pending, and the `!!` then throws.
        assertEquals(AlarmJobSchedule::class.java.name, scheduler.getPendingJob(123)!!.service.className)

        // The handler is called directly, so no thread actually crashes.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        val alarms = shadowOf(app.getSystemService(android.app.AlarmManager::class.java))
        // savedIntent is the intent stored inside the alarm's PendingIntent.
        val restart = shadowOf(alarms.nextScheduledAlarm!!.operation).savedIntent
        assertEquals(LandingActivity::class.java.name, restart.component!!.className)
        // ShadowProcess records the kill, so the test JVM keeps running.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()))
    }
}
