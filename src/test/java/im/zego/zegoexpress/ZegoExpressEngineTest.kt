/*
 * Drives ZegoExpressEngine, backed by ZegoStandIn, through a whole call and records each handler
 * callback as a string in arrival order. Logging into "main" and "call-1" and playing
 * "girl-stream" before anyone publishes gives connecting and connected for each room, then
 * PLAY_REQUESTING. When a remote user publishes, the stream is added, plays, and draws its first
 * frame. When she stops and the room is left, the stream is deleted, the player goes back to
 * requesting, and "call-1" disconnects.
 */
package im.zego.zegoexpress

import android.app.Application
import android.os.Looper
import android.view.TextureView
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoPlayerState
import im.zego.zegoexpress.constants.ZegoRoomState
import im.zego.zegoexpress.constants.ZegoScenario
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.entity.ZegoCanvas
import im.zego.zegoexpress.entity.ZegoRoomConfig
import im.zego.zegoexpress.entity.ZegoStream
import im.zego.zegoexpress.entity.ZegoUser
import im.zego.zegoexpress.internal.ZegoStandIn
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZegoExpressEngineTest {

    /**
     * Filled by the handler below; each test instance has its own list.
     */
    private val events = ArrayList<String>()

    private val handler = object : IZegoEventHandler() {
        override fun onRoomStateUpdate(roomID: String?, state: ZegoRoomState?, errorCode: Int, extendedData: JSONObject?) {
            events.add("room $roomID $state")
        }

        override fun onRoomStreamUpdate(roomID: String?, updateType: ZegoUpdateType?, streamList: ArrayList<ZegoStream>?) {
            // Only the first stream of each update is recorded; the `!!` throws if the list is
            // null.
            events.add("stream $updateType ${streamList!![0].streamID}")
        }

        override fun onPlayerStateUpdate(streamID: String?, state: ZegoPlayerState?, errorCode: Int, extendedData: JSONObject?) {
            events.add("player $streamID $state")
        }

        override fun onPlayerRenderVideoFirstFrame(streamID: String?) {
            events.add("first frame $streamID")
        }
    }

    @After
    fun tearDown() {
        // Destroys the engine and resets ZegoStandIn after each test, so no engine or remote user
        // is carried into the next test.
        ZegoExpressEngine.destroyEngine(null)
        ZegoStandIn.reset()
    }

    @Test
    fun aCallConnectsWhenTheGirlPublishesAndEndsWhenSheStops() {
        val engine = ZegoExpressEngine.createEngine(1L, "a".repeat(64), false, ZegoScenario.GENERAL, RuntimeEnvironment.getApplication(), null)
        engine.setEventHandler(handler)
        engine.loginRoom("main", ZegoUser("u-local"))
        engine.loginMultiRoom("call-1", ZegoRoomConfig().apply { isUserStatusNotify = true })
        engine.startPlayingStream("girl-stream", ZegoCanvas(TextureView(RuntimeEnvironment.getApplication())))
        // Callbacks arrive through the main looper, so it is idled before the list is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("room main CONNECTING", "room main CONNECTED", "room call-1 CONNECTING", "room call-1 CONNECTED",
            "player girl-stream PLAY_REQUESTING"), events)

        // Cleared so that each assertion sees only the events caused by its own step.
        events.clear()
        val girl = ZegoStandIn.remote("g1001").login("call-1").publish("girl-stream")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("stream ADD girl-stream", "player girl-stream PLAYING", "first frame girl-stream"), events)

        events.clear()
        girl.stopPublish()
        engine.logoutRoom("call-1")
        shadowOf(Looper.getMainLooper()).idle()
        // The player drops back to PLAY_REQUESTING rather than stopping, because
        // startPlayingStream is still in effect.
        assertEquals(listOf("stream DELETE girl-stream", "player girl-stream PLAY_REQUESTING", "room call-1 DISCONNECTED"), events)
    }
}
