/*
 * Tests MyFirebaseMessagingService directly in two cases. In the first, a data message received
 * while the app process is reported as cached must post one notification. That notification's
 * content intent must open HomePageActivity, with the message's uri turned into terminate-path and
 * author-id extras plus a back-start flag. In the second, a new FCM token must reach
 * ApiStubServer. The background state comes from a fake process list given to the shadow
 * ActivityManager before the service is created.
 */
package lover.heart.date.sweet.sweetdate.hack

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.social.livechat.videocall.text.stub.ApiStubServer
import com.social.livechat.videocall.text.waitFor
import lover.heart.date.sweet.sweetdate.home.HomeFragment
import lover.heart.date.sweet.sweetdate.home.HomePageActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {

    @Test
    fun aDataMessageInTheBackgroundPostsANotificationThatOpensTheHomePageWithItsExtras() {
        val app = RuntimeEnvironment.getApplication()
        // The entry uses the app's own package name and pid so it describes this process.
        // IMPORTANCE_CACHED marks it as not in the foreground.
        val background = ActivityManager.RunningAppProcessInfo(app.packageName, android.os.Process.myPid(), null)
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(background))

        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        service.onMessageReceived(
            RemoteMessage.Builder("app@fcm").setData(
                mapOf("uri" to "app://open/message?authorId=g1002", "title" to "Bruna", "desc" to "Hi!")
            ).build()
        )

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        waitFor("the notification") { shadowOf(manager).allNotifications.isNotEmpty() }
        // single() fails if more than one notification was posted, so one message must give
        // exactly one.
        val notification = shadowOf(manager).allNotifications.single()
        // savedIntent is the Intent the PendingIntent was made from, so its target and extras can
        // be checked without sending it.
        val open = shadowOf(notification.contentIntent).savedIntent
        assertEquals(HomePageActivity::class.java.name, open.component!!.className)
        // The uri's path /message and its authorId query value g1002 are expected as separate
        // string extras. BACK_START is the string 1, not a boolean.
        assertEquals("/message", open.getStringExtra(HomeFragment.TERMINATE_PATH))
        assertEquals("g1002", open.getStringExtra(HomeFragment.AUTHOR_ID))
        assertEquals("1", open.getStringExtra(HomeFragment.BACK_START))
    }

    @Test
    fun aNewTokenIsSentToTheServer() {
        val server = ApiStubServer.start()
        Robolectric.setupService(MyFirebaseMessagingService::class.java).onNewToken("token-42")
        waitFor("the token") { server.fcmToken() == "token-42" }
    }
}
