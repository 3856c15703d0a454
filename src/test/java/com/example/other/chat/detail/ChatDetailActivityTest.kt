/*
 * Runs ChatDetailActivity under Robolectric against ApiStubServer. open grants server coins, loads
 * the config, sets a user id and builds the screen for one author. list and texts lay the
 * RecyclerView out at 1000 by 5000 so all rows are bound and their msg views can be read, while
 * newestInView lays it out 300 high to check that the last row is visible. The tests cover history
 * and sending, a blocked send on zero coins, gift and number unlock charges, photo unlock and tap
 * translation, a translation arriving for a rebound holder, voice play and pause, per-minute video
 * call charging, and reports needing a reason.
 */
package com.example.other.chat.detail

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.config.CommonConfig
import com.example.config.config.PrefStore
import com.airbnb.lottie.LottieAnimationView
import com.example.cache.SampleCoverVideo
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.example.other.R
import com.example.other.chat.ChatViewHolder
import com.example.other.play.PlayVideoNewActivity
import com.social.livechat.videocall.text.later
import com.social.livechat.videocall.text.loadConfig
import com.social.livechat.videocall.text.stub.ApiStubServer
import com.social.livechat.videocall.text.waitFor
import com.social.livechat.videocall.text.windows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ChatDetailActivityTest {

    /**
     * Starts the stub server before any test of the class runs.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ApiStubServer.start()
        }
    }


    /** Opens her conversation; the server first gets the coins these tests spend, so other tests keep theirs. */
    private fun open(authorId: String): ChatDetailActivity {
        // Coins are granted before the config loads, so the screen starts with enough to spend.
        ApiStubServer.start().grantCoins(100)
        loadConfig()
        PrefStore.putString(PrefStore.UserPrefKeys.userIdKey, "u-local")
        // param1Key carries the author id and param2Key the name "Girl".
        val intent = Intent().putExtra(ChatDetailActivity.param1Key, authorId).putExtra(ChatDetailActivity.param2Key, "Girl")
        return Robolectric.buildActivity(ChatDetailActivity::class.java, intent).setup().get()
    }

    private fun list(chat: ChatDetailActivity) = chat.findViewById<RecyclerView>(R.id.list).also {
        // measure(0, 0) passes unspecified specs. The fixed 1000 by 5000 layout then binds every
        // row.
        it.measure(0, 0)
        it.layout(0, 0, 1000, 5000)
    }

    /** The texts shown in the conversation's message rows. */
    private fun texts(chat: ChatDetailActivity): List<String> {
        val rows = list(chat)
        // mapNotNull skips rows without a msg view, such as the profile card and time labels.
        return (0 until rows.childCount).mapNotNull { rows.getChildAt(it).findViewById<TextView>(R.id.msg)?.text?.toString() }
    }

    /** Laid out short, whether its last row is in view. */
    private fun newestInView(rows: RecyclerView): Boolean {
        rows.measure(0, 0)
        rows.layout(0, 0, 1000, 300)
        // True when the last visible position is the adapter's last position.
        return (rows.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() == rows.adapter!!.itemCount - 1
    }

    private fun send(chat: ChatDetailActivity, text: String) {
        chat.findViewById<EditText>(R.id.edit_msg).setText(text)
        later()
        chat.findViewById<View>(R.id.send).performClick()
    }

    @Test
    fun aConversationShowsItsHistoryAndATypedMessageIsSentChargedStoredAndShown() {
        val server = ApiStubServer.start()
        val chat = open("g1005")
        // it opens at her newest message: profile, time line and her three messages, the last one in view
        val rows = chat.findViewById<RecyclerView>(R.id.list)
        // At least five rows: profile, time label and her three messages.
        waitFor("her history") { rows.adapter!!.itemCount >= 5 }
        assertTrue(newestInView(rows))
        waitFor("her messages") { texts(chat).contains("Hello, I am Lena") }

        val coins = server.coins()
        send(chat, "Nice to meet you")
        waitFor("the message") { texts(chat).contains("Nice to meet you") }
        // The server took one chat price, and the message is also in the local repository for this
        // author.
        assertEquals(coins - CommonConfig.getInstance().coinsPerChat, server.coins())
        val stored = ChatDetailRepository.getInstance().localMessages("g1005").map { it.content ?: "" }
        assertTrue(stored.any { it.contains("Nice to meet you") })

        // an empty message is not sent
        send(chat, "")
        later()
        assertEquals(coins - CommonConfig.getInstance().coinsPerChat, server.coins())
    }

    @Test
    fun withTooFewCoinsAMessageIsNotSentAndTheBuyTipShows() {
        val server = ApiStubServer.start()
        val chat = open("g1001")
        // With the local balance at 0, the buy tip shows, the server is not charged and the typed
        // text stays in the input.
        CommonConfig.getInstance().availableNum = 0
        val coins = server.coins()
        send(chat, "Hello?")
        later()
        assertTrue(windows().any { it.findViewById<View>(R.id.buy_coin)?.isShown == true })
        assertEquals(coins, server.coins())
        assertEquals("Hello?", chat.findViewById<EditText>(R.id.edit_msg).text.toString())
    }

    @Test
    fun aGiftSpendsItsPriceAndALockedWhatsappUnlocksForCoins() {
        val server = ApiStubServer.start()
        val chat = open("g1005")
        waitFor("her messages") { texts(chat).contains("Hello, I am Lena") }
        val gift = CommonConfig.getInstance().chatGiftList[0]
        val coins = server.coins()
        // laid out short first (the resize scroll settles), so the gift's row has to be brought into view
        val rows = chat.findViewById<RecyclerView>(R.id.list)
        // The short layout comes first, so the gift's new row has to be scrolled into view by the
        // screen.
        newestInView(rows)
        later()
        val before = rows.adapter!!.itemCount
        chat.findViewById<View>(R.id.gift).performClick()
        val gifts = chat.findViewById<RecyclerView>(R.id.gift_list).also { it.measure(0, 0); it.layout(0, 0, 1000, 1000) }
        gifts.getChildAt(0).performClick()
        waitFor("the gift") { server.coins() == coins - gift.coins }
        // its row comes in at the bottom, in view
        waitFor("the gift's row") { rows.adapter!!.itemCount > before }
        assertTrue(newestInView(rows))
        waitFor("the gift in the chat") { texts(chat).contains("${gift.name} x1") }

        list(chat)
        // Her number row is the first laid-out row that has whatsapp_name.
        val whatsapp = (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.findViewById<View>(R.id.whatsapp_name) != null }
        later()
        whatsapp.findViewById<View>(R.id.save).performClick()
        // The unlock opens a buy popup, and its buy button confirms the purchase.
        val buy = windows().last { it.findViewById<View>(R.id.buy_btn)?.isShown == true }
        buy.findViewById<View>(R.id.buy_btn).performClick()
        waitFor("her number") {
            val shown = list(chat)
            (0 until shown.childCount).any { shown.getChildAt(it).findViewById<TextView>(R.id.whatapp_account)?.text == "+49 150 000 0005" }
        }
        // The total spent is the gift plus coinsPerWhatsapp2.
        assertEquals(coins - gift.coins - CommonConfig.getInstance().coinsPerWhatsapp2, server.coins())
    }

    @Test
    fun herLockedPhotoUnlocksForItsPriceAndHerTextTranslatesOnATap() {
        val chat = open("g1005")
        waitFor("her messages") { texts(chat).contains("Hello, I am Lena") }
        fun row(id: Int): View {
            val rows = list(chat)
            return (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.findViewById<View>(id) != null }
        }
        val coins = CommonConfig.getInstance().availableNum
        later()
        // The image in the row that has a lock opens the buy popup. Unlocking is expected to take
        // 30 from the local balance.
        row(R.id.lock).findViewById<View>(R.id.img).performClick()
        windows().last { it.findViewById<View>(R.id.buy_btn)?.isShown == true }.findViewById<View>(R.id.buy_btn).performClick()
        waitFor("the photo unlocked") { row(R.id.lock).findViewById<View>(R.id.lock).visibility == View.GONE }
        assertEquals(coins - 30, CommonConfig.getInstance().availableNum)

        later()
        row(R.id.translate_layout).findViewById<View>(R.id.translate_layout).performClick()
        waitFor("the translation") {
            // The stub's translation is checked by its ending, which carries her original text.
            row(R.id.translate_layout).findViewById<TextView>(R.id.translate_switch).text.endsWith("] Hello, I am Lena")
        }
    }

    @Test
    fun aTranslationIsNotShownInARowReusedForAnotherMessageMeanwhile() {
        val now = System.currentTimeMillis()
        // Two stored messages from her, a millisecond apart, so their order is fixed.
        ChatDetailRepository.getInstance().save("g1001", listOf("Guten Morgen", "Wie geht es dir").mapIndexed { i, text ->
            ChatItem().apply {
                id = 990011L + i
                msgType = "text"
                fromId = "g1001"
                content = CommonConfig.getInstance().gson.toJson(ChatContentModel().apply { this.text = text })
                sendTime = now + i
            }
        })
        val chat = open("g1001")
        waitFor("her messages") { texts(chat).containsAll(listOf("Guten Morgen", "Wie geht es dir")) }
        val rows = list(chat)
        val hers = (0 until rows.childCount).map { rows.getChildAt(it) }.filter { it.findViewById<View>(R.id.translate_layout) != null }
        val holder = rows.getChildViewHolder(hers[0]) as ChatViewHolder
        val first = holder.item!!
        later()
        holder.translateLayout!!.performClick()
        // before the answer, her row is scrolled away and the holder shows her other message
        rows.adapter!!.bindViewHolder(holder, rows.getChildAdapterPosition(hers[1]))
        waitFor("the translation") { first.translateStr != null }
        later()
        // The holder keeps the second message's text, and its translate line does not show the
        // first message's words.
        assertEquals("Wie geht es dir", holder.msg!!.text.toString())
        assertTrue(!holder.translateSwitch!!.text.contains("Guten Morgen"))
    }

    @Test
    fun herVoiceMessagePlaysOnATapAndPausesOnTheNext() {
        // The voice points at a URL served by the stub server.
        val voice = ChatContentModel().apply { type = "voice"; playUrl = System.getProperty("api.base.url") + "getConfig" }
        ChatDetailRepository.getInstance().save("g1003", listOf(ChatItem().apply {
            id = 990001L
            msgType = "voice"
            fromId = "g1003"
            content = CommonConfig.getInstance().gson.toJson(voice)
            sendTime = System.currentTimeMillis()
        }))
        val chat = open("g1003")
        // as the window lays the list out: her voice is the newest row, in view
        val rows = chat.findViewById<RecyclerView>(R.id.list)
        fun row() = (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { it.findViewById<View>(R.id.msg_voice_animation) != null }
        waitFor("her voice message") { row() != null }
        val player = row()!!.findViewById<SampleCoverVideo>(R.id.player)
        val animation = row()!!.findViewById<LottieAnimationView>(R.id.msg_voice_animation)
        // no frames from here, so the animation runs until it is paused (the looper would play it out at once)
        ShadowChoreographer.setPaused(true)
        try {
            later()
            row()!!.performClick()
            // The first tap starts preparing the player and the animation. The second tap pauses
            // both.
            assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PREPAREING, player.currentState)
            assertTrue(animation.isAnimating)
            later()
            row()!!.performClick()
            assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PAUSE, player.currentState)
            assertTrue(!animation.isAnimating)
        } finally {
            ShadowChoreographer.setPaused(false)
        }
    }

    @Test
    fun herVideoCallAsksItsPriceOnALowBalanceThenPlaysHerVideoAndChargesEachMinuteUntilTheCoinsRunOut() {
        val chat = open("g1002")
        // Waits until her profile has loaded, before the call button is used.
        waitFor("her profile") { chat.girl != null }
        val price = CommonConfig.getInstance().coinsPerVideoCall2
        CommonConfig.getInstance().availableNum = price + price / 2
        // With a balance of one and a half minutes, the tap shows the price popup first and starts
        // no activity.
        chat.findViewById<View>(R.id.video).performClick()
        assertEquals(null, shadowOf(chat).nextStartedActivity)
        val popup = windows().last { it.findViewById<View>(R.id.free_popup_icon) != null }
        assertTrue(popup.findViewById<TextView>(R.id.price).text.startsWith("$price"))
        popup.findViewById<View>(R.id.ok).performClick()

        // the simulated call: the first minute is charged as it begins
        val call = Robolectric.buildActivity(PlayVideoNewActivity::class.java, shadowOf(chat).nextStartedActivity).setup().get()
        assertEquals(price / 2, CommonConfig.getInstance().availableNum)
        waitFor("her video playing") { call.findViewById<GSYBaseVideoPlayer>(R.id.player).currentState == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING }
        // the next minute is not covered: nothing is spent, the coins popup shows and the call ends
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertEquals(price / 2, CommonConfig.getInstance().availableNum)
        fun runOut() = windows().lastOrNull { it.findViewById<View>(R.id.list) != null && it.findViewById<View>(R.id.close) != null }
        waitFor("the coins popup") { runOut() != null }
        // Closing the coins popup ends the call.
        runOut()!!.findViewById<View>(R.id.close).performClick()
        waitFor("the call to end") { call.isFinishing }
    }

    @Test
    fun aReportNeedsAReasonAndGoesToTheServer() {
        val server = ApiStubServer.start()
        val chat = open("g1005")
        chat.findViewById<View>(R.id.report).performClick()
        val popup = windows().last { it.findViewById<View>(R.id.group) != null }
        val reports = server.reports().size
        // Reporting with no reason selected sends nothing. After choosing the sexy reason, the
        // server records the author, "profile" and the reason text.
        popup.findViewById<View>(R.id.report).performClick()
        later()
        assertEquals(reports, server.reports().size)

        later()
        popup.findViewById<View>(R.id.sexy).performClick()
        popup.findViewById<View>(R.id.report).performClick()
        waitFor("the report") { server.reports().lastOrNull() == "g1005 profile Sexual content" }
    }
}
