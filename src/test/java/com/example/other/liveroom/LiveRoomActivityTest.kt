/*
 * Opens LiveRoomActivity the way the app does from a girl card: LiveRoomLauncher.launchFromGirl
 * starts it from a plain Activity, and the intent it started is built into the room. The first
 * test waits for an audience of one, has ZegoStandIn publish her stream so the loading image goes,
 * sends a chat line, sends the first gift and checks the balance and chat list, then finishes and
 * waits for the audience to drop to zero. The second test opens the private call panel and expects
 * the first offered girl to be called in PlayVideoNewActivity.
 */
package com.example.other.liveroom

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.config.CommonConfig
import com.example.config.RemoteDataSource
import com.example.config.config.PrefStore
import com.example.other.R
import com.example.other.play.PlayVideoNewActivity
import com.social.livechat.videocall.text.later
import com.social.livechat.videocall.text.loadConfig
import com.social.livechat.videocall.text.stub.ApiStubServer
import com.social.livechat.videocall.text.waitFor
import com.social.livechat.videocall.text.windows
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.internal.ZegoStandIn
import lover.heart.date.sweet.sweetdate.navigation.LiveRoomLauncher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LiveRoomActivityTest {

    /**
     * Runs after each test, so no engine or ZegoStandIn state is left over for the next one.
     */
    @After
    fun tearDown() {
        ZegoExpressEngine.destroyEngine(null)
        ZegoStandIn.reset()
    }

    private fun laidOut(list: RecyclerView) = list.also {
        // Exact specs give the list a fixed 1000 x 2000 size, so it creates child views to click.
        it.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        it.layout(0, 0, 1000, 2000)
    }

    /**
     * Asks the server directly; blockingFirst waits for the first emission.
     */
    private fun audience() = RemoteDataSource.getApi().liveUserList("room_g1001", 0, 10).blockingFirst().liveUserNum

    private fun annasRoom(): LiveRoomActivity {
        loadConfig()
        // The local user id is stored before the room is opened.
        PrefStore.putString(PrefStore.UserPrefKeys.userIdKey, "u-local")
        val anna = RemoteDataSource.getApi().getGirlList(0, 20, "All").blockingFirst().itemList.first { it.udid == "g1001" }
        val list = Robolectric.buildActivity(Activity::class.java).setup().get()
        LiveRoomLauncher.launchFromGirl(anna, list, "live")
        // The room is built from the intent the launcher actually started, so it gets the extras
        // launchFromGirl put there.
        return Robolectric.buildActivity(LiveRoomActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
    }

    @Test
    fun herRoomPlaysHerStreamShowsTheAudienceTakesAMessageAndAGiftAndLeaving() {
        val server = ApiStubServer.start()
        server.grantCoins(100)
        val room = annasRoom()

        waitFor("the audience") { room.findViewById<TextView>(R.id.audience_more).text == "1" }
        // A remote user logs into "room_g1001" and publishes "stream_g1001", and the room hides
        // loading_iv once it plays that stream.
        ZegoStandIn.remote("g1001").login("room_g1001").publish("stream_g1001")
        waitFor("her stream") { room.findViewById<View>(R.id.loading_iv).visibility == View.GONE }

        val chat = room.findViewById<RecyclerView>(R.id.chat_list)
        // The baseline count keeps the checks relative: the message should add one line and the
        // gift a second, so the target becomes lines + 2.
        val lines = chat.adapter!!.itemCount
        later()
        room.findViewById<EditText>(R.id.input_msg).setText("hello")
        room.findViewById<View>(R.id.send).performClick()
        waitFor("the message") { chat.adapter!!.itemCount == lines + 1 }

        val gift = CommonConfig.getInstance().chatGiftList[0]
        val coins = server.coins()
        room.findViewById<View>(R.id.gift_box).performClick()
        // The gift panel is a window of its own, so it is found through windows(); last picks the
        // newest one that has a gift list.
        val panel = windows().last { it.findViewById<View>(R.id.gift_list) != null }
        laidOut(panel.findViewById(R.id.gift_list)).getChildAt(0).performClick()
        // With 100 coins and a gift that costs 10, the server should hold 90, and
        // CommonConfig.availableNum must match that.
        waitFor("the gift") { server.coins() == coins - gift.coins && chat.adapter!!.itemCount == lines + 2 }
        assertEquals(coins - gift.coins, CommonConfig.getInstance().availableNum)

        room.finish()
        // Finishing the room has to tell the server she left, which is seen as an audience of
        // zero.
        waitFor("leaving") { audience() == 0 }
    }

    @Test
    fun aPrivateCallOffersTheOtherGirlsAndCallsThePickedOne() {
        ApiStubServer.start()
        val room = annasRoom()
        waitFor("the room") { room.findViewById<TextView>(R.id.audience_more).text == "1" }
        later()
        room.findViewById<View>(R.id.call_iv).performClick()
        // The wait lasts until some window's girl list has at least one item, since the panel
        // fills after a server reply.
        waitFor("the other girls") { windows().any { (it.findViewById<RecyclerView>(R.id.girls_layout)?.adapter?.itemCount ?: 0) > 0 } }
        val girls = windows().last { it.findViewById<View>(R.id.girls_layout) != null }.findViewById<RecyclerView>(R.id.girls_layout)
        laidOut(girls).getChildAt(0).performClick()
        val call = shadowOf(room).nextStartedActivity
        assertEquals(PlayVideoNewActivity::class.java.name, call.component!!.className)
        // The call has to go to a girl other than the one whose room this is.
        assertNotEquals("g1001", call.getStringExtra(PlayVideoNewActivity.udidKey))
    }
}
