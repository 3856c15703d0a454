package com.example.config.log.umeng.log

import android.Manifest
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.social.livechat.videocall.text.stub.ApiStubServer
import com.social.livechat.videocall.text.waitFor
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import java.util.concurrent.TimeUnit

/**
 * The SDK and SensorLogHandler are process-wide singletons bound to the first application they see, so the
 * build runs this test in a process of its own (pom.xml, profile analytics-own-process).
 */
@RunWith(RobolectricTestRunner::class)
class SensorLogHandlerTest {

    @Test
    fun aClickGoesThroughTheHandlerToTheAnalyticsServer() {
        // The stub has to be running before the main looper is idled below, so the SDK finds a
        // server once it is set up.
        val server = ApiStubServer.start()
        // the app's start sets the SDK up 500 ms after it is created
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // the SDK sends when the network state can be read and the phone is on Wi-Fi
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        )
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        // Capabilities are attached to whichever network is active after the line above, so both
        // the NetworkInfo route and the capabilities route read Wi-Fi.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)

        SensorLogHandler.getInstance().trackClick(JSONObject().put("click_name", "call"))
        waitFor("the event") {
            // Flush is repeated inside the wait because a flush that runs before the click is
            // queued sends nothing.
            SensorsDataAPI.sharedInstance().flush()
            // Matching both the event name and its property means other events the SDK sends do
            // not end the wait.
            server.analyticsEvents().any {
                it.get("event")?.asString == "click" && it.getAsJsonObject("properties")?.get("click_name")?.asString == "call"
            }
        }
    }
}
