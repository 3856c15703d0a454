package com.brasabex.video.live.live

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brasabex.video.live.R
import com.example.config.CommonConfig
import com.example.config.config.PrefStore
import com.example.config.model.ChatItem
import com.example.other.call.GirlHistoryActivity
import com.social.livechat.videocall.text.later
import com.social.livechat.videocall.text.loadConfig
import com.social.livechat.videocall.text.stub.ApiStubServer
import com.social.livechat.videocall.text.waitFor
import com.social.livechat.videocall.text.windows
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.internal.ZegoStandIn
import lover.heart.date.sweet.sweetdate.home.HomePageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LiveActivityTest {

    @After
    fun tearDown() {
        ZegoExpressEngine.destroyEngine(null)
        ZegoStandIn.reset()
    }

    /** From the home page's Call tab: the match, its price accepted, and her stream connected. */
    private fun connectedCall(server: ApiStubServer): ActivityController<LiveActivity> {
        loadConfig()
        // The user id is stored before the home page is built, so the screens and requests read
        // it.
        PrefStore.putString(PrefStore.UserPrefKeys.userIdKey, "u-local")
        // Granted up front, so the call does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
        later()
        home.findViewById<View>(R.id.container).performClick()
        // Building from the home page's started intent gives LiveActivity the same extras the tap
        // produced.
        val controller = Robolectric.buildActivity(LiveActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        val live = controller.get()
        // The match appears as a popup window, recognised by its price view.
        waitFor("the match") { windows().any { it.findViewById<View>(R.id.price) != null } }
        assert(live.findViewById<android.widget.TextView>(R.id.live_name).text.isNotEmpty())
        later()
        windows().last { it.findViewById<View>(R.id.price) != null }.findViewById<View>(R.id.ok).performClick()
        waitFor("her room") { server.lastCall()?.has("hisUdid") == true }
        val call = server.lastCall()!!
        ZegoStandIn.remote(call.get("hisUdid").asString).login(call.get("roomId").asString).publish(call.get("hisStreamId").asString)
        // liveloading2 turning GONE means the remote stream is shown.
        waitFor("the call") { live.findViewById<View>(R.id.liveloading2).visibility == View.GONE }
        return controller
    }

    @Test
    fun theCallTabMatchesAGirlAndTheCallChargesEachMinuteUntilTheCoinsRunOut() {
        val server = ApiStubServer.start()
        connectedCall(server)
        // a balance for one minute and a half
        val price = CommonConfig.getInstance().coinsPerVideoCall2
        // Example with a price of 60: the balance is 90, the first minute leaves 30, and the next
        // minute would need 60, which 30 does not cover.
        CommonConfig.getInstance().availableNum = price + price / 2
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertEquals(price / 2, CommonConfig.getInstance().availableNum)

        // the next minute is not covered: nothing is spent, the call ends and the coins popup shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertEquals(price / 2, CommonConfig.getInstance().availableNum)
        waitFor("the coins popup") { windows().any { it.findViewById<View>(R.id.list) != null } }
    }

    @Test
    fun aConnectedCallIsNotMatchedAgainWhenTheScreenComesBack() {
        val call = connectedCall(ApiStubServer.start())
        // The number of match popups before the screen goes through pause, stop, start and resume
        // must not grow within the next 10 seconds.
        val matches = windows().count { it.findViewById<View>(R.id.price) != null }
        call.pause().stop().start().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(matches, windows().count { it.findViewById<View>(R.id.price) != null })
    }

    @Test
    fun confirmingTheExitWhileMatchingLeavesTheScreen() {
        ApiStubServer.start()
        loadConfig()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val live = Robolectric.buildActivity(LiveActivity::class.java).setup().get()
        waitFor("the match") { windows().any { it.findViewById<View>(R.id.price) != null } }
        later()
        // Back while matching asks for confirmation. The popup with an exit view is the newest
        // one, and its exit button finishes the activity.
        live.onBackPressed()
        windows().last { it.findViewById<View>(R.id.exit) != null }.findViewById<View>(R.id.exit).performClick()
        assertTrue(live.isFinishing)
    }

    @Test
    fun aMessageAndAGiftGoToHerDuringTheCall() {
        val server = ApiStubServer.start()
        // Gives the server enough coins for one message and one gift.
        server.grantCoins(100)
        val live = connectedCall(server).get()
        val chat = live.findViewById<RecyclerView>(R.id.live_chat_list)
        val lines = chat.adapter!!.itemCount
        val coins = server.coins()
        live.findViewById<EditText>(R.id.live_input_msg).setText("hello")
        live.findViewById<View>(R.id.send).performClick()
        // One new chat row and exactly one chat price taken on the server.
        waitFor("the message") { chat.adapter!!.itemCount == lines + 1 && server.coins() == coins - CommonConfig.getInstance().coinsPerChat }

        val gift = CommonConfig.getInstance().chatGiftList[0]
        later()
        live.findViewById<View>(R.id.live_gift_box).performClick()
        val panel = windows().last { it.findViewById<View>(R.id.gift_list) != null }.findViewById<RecyclerView>(R.id.gift_list)
        // The gift panel is measured and laid out by hand so it has child rows to click. Its first
        // child is expected to be chatGiftList[0].
        panel.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        panel.layout(0, 0, 1000, 2000)
        panel.getChildAt(0).performClick()
        // Two new rows now, and the server balance is lower by the chat price plus the gift's
        // coins.
        waitFor("the gift") { chat.adapter!!.itemCount == lines + 2 && server.coins() == coins - CommonConfig.getInstance().coinsPerChat - gift.coins }
    }

    @Test
    fun aLoadedHistoryReplacesTheCallChatAndATranslationStaysWithItsLine() {
        val live = connectedCall(ApiStubServer.start()).get()
        val chat = live.findViewById<RecyclerView>(R.id.live_chat_list)
        // Lays the list out at the given height and returns the text of each visible row's
        // live_msg_item.
        fun shown(height: Int): List<String> {
            chat.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
            chat.layout(0, 0, 1000, height)
            return (0 until chat.childCount).map { chat.getChildAt(it).findViewById<TextView>(R.id.live_msg_item).text.toString() }
        }
        shown(5000)
        // Thirty plain text lines from "g" with ids 1 to 30, so each one is shown as her line.
        val history = (1L..30L).map { i -> ChatItem().apply { id = i; msgType = "text"; fromId = "g"; content = "{\"text\":\"line $i\"}" } }
        live.showMessages(ArrayList(history))
        later()
        val all = (1..30).map { "her : line $it" }
        assertEquals(all, shown(5000))
        // Three seconds later the rows are unchanged, so nothing has replaced the loaded history
        // in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(all, shown(5000))

        // her first line's translation answers after its row was scrolled away and reused for another line
        chat.scrollToPosition(0)
        shown(300)
        val holder = chat.getChildViewHolder(chat.getChildAt(0)) as ChatAdapter.ChatViewHolder
        holder.translateView.performClick()
        chat.scrollToPosition(29)
        shown(300)
        chat.scrollToPosition(12)
        shown(300)
        waitFor("the translation") { history[0].translateStr != null }
        later()
        assertTrue(holder.text.text.toString() in all.drop(1))
    }

    @Test
    fun theMatchHistoryOpensForVipOnly() {
        ApiStubServer.start()
        loadConfig()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val live = Robolectric.buildActivity(LiveActivity::class.java).setup().get()
        waitFor("the match") { windows().any { it.findViewById<View>(R.id.price) != null } }
        val popups = windows().size

        // An expiry time of 0 means no VIP: no activity starts and exactly one more popup opens.
        // An expiry an hour ahead opens GirlHistoryActivity, whose column-count extra holds one
        // entry.
        CommonConfig.getInstance().vipExpireTime = 0
        later()
        live.findViewById<View>(R.id.history_layout).performClick()
        assertEquals(null, shadowOf(live).nextStartedActivity)
        assertEquals(popups + 1, windows().size)

        CommonConfig.getInstance().vipExpireTime = System.currentTimeMillis() + 3_600_000
        later()
        live.findViewById<View>(R.id.history_layout).performClick()
        val history = shadowOf(live).nextStartedActivity
        assertEquals(GirlHistoryActivity::class.java.name, history.component!!.className)
        assertEquals(1, (history.getSerializableExtra("column-count") as List<*>).size)
    }
}
