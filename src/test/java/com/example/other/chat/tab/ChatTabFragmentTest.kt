/*
 * Drives the message tab in a bare FragmentActivity against ApiStubServer. It waits for a known
 * conversation to be listed, then checks that a second tab shows as many rows at once, from what
 * the first one stored. Clicking the row must start ChatDetailActivity for "g1005". A message
 * typed and sent there, followed by back and the result handed to the host, must become that row's
 * last line.
 */
package com.example.other.chat.tab

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.example.other.R
import com.example.other.chat.detail.ChatDetailActivity
import com.example.other.chat.detail.ChatDetailRepository
import com.social.livechat.videocall.text.later
import com.social.livechat.videocall.text.loadConfig
import com.social.livechat.videocall.text.stub.ApiStubServer
import com.social.livechat.videocall.text.waitFor
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatTabFragmentTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // @BeforeClass, so the server is up once before any test in the class builds the
            // fragment.
            ApiStubServer.start()
        }
    }

    private fun messageTab(): FragmentActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow runs the transaction synchronously, so the fragment's views exist when
        // findViewById is called on the host.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, ChatTabFragment.newInstance(1)).commitNow()
        return host
    }

    private fun names(list: RecyclerView): List<String> {
        // A RecyclerView creates no child views until it is measured and laid out; the 3000 px
        // height leaves room for several rows.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 3000)
        // Only laid-out children are read, so an index here is a child position, which is how the
        // row is later clicked.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.name).text.toString() }
    }

    @Test
    fun theMessageTabListsTheConversationsAndOpensOneAndShowsWhatWasSentThereOnReturn() {
        val host = messageTab()
        val list = host.findViewById<RecyclerView>(R.id.list)
        waitFor("the conversations") { names(list).contains("Lena") }

        // stored: a new tab shows them before the server's answer can arrive on the main looper
        val stored = messageTab().findViewById<RecyclerView>(R.id.list)
        assertEquals(list.adapter!!.itemCount, stored.adapter!!.itemCount)

        // Passes the one-second double-tap guard before the row is clicked.
        later()
        val row = names(list).indexOf("Lena")
        list.getChildAt(row).performClick()
        val opened = shadowOf(list.context as FragmentActivity).nextStartedActivity
        assertEquals(ChatDetailActivity::class.java.name, opened.component!!.className)
        // The opened intent must carry the conversation's author id under
        // ChatDetailActivity.param1Key.
        assertEquals("g1005", opened.getStringExtra(ChatDetailActivity.param1Key))

        // a message sent in her chat is her row's last line once the chat is left
        ApiStubServer.start().grantCoins(100)
        loadConfig()
        val chat = Robolectric.buildActivity(ChatDetailActivity::class.java, opened).setup().get()
        chat.findViewById<EditText>(R.id.edit_msg).setText("See you soon")
        later()
        chat.findViewById<View>(R.id.send).performClick()
        waitFor("the message sent") { ChatDetailRepository.getInstance().localMessages("g1005").any { it.content.orEmpty().contains("See you soon") } }
        later()
        chat.findViewById<View>(R.id.back).performClick()
        // Robolectric does not pass activity results back by itself, so the chat's result code is
        // handed to the host with no data.
        shadowOf(host).receiveResult(opened, shadowOf(chat).resultCode, null)
        waitFor("her last line") { list.getChildAt(names(list).indexOf("Lena")).findViewById<TextView>(R.id.msg).text == "See you soon" }
    }
}
