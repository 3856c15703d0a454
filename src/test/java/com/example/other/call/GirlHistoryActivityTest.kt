/*
 * Fetches three girls from the stub API, hands them to GirlHistoryActivity, and taps the video
 * call icon on the top row twice. Without VIP the buy popup appears and nothing starts; with VIP
 * expiring a day ahead, her chat opens.
 */
package com.example.other.call

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.config.CommonConfig
import com.example.config.RemoteDataSource
import com.example.other.R
import com.example.other.chat.detail.ChatDetailActivity
import com.social.livechat.videocall.text.later
import com.social.livechat.videocall.text.loadConfig
import com.social.livechat.videocall.text.stub.ApiStubServer
import com.social.livechat.videocall.text.windows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GirlHistoryActivityTest {

    @Test
    fun aCallFromTheHistoryOpensHerChatForVipAndOffersTheBuyPopupOtherwise() {
        ApiStubServer.start()
        loadConfig()
        val girls = RemoteDataSource.getApi().getGirlList(0, 3, "All").blockingFirst().itemList!!
        // The list is wrapped in an ArrayList so putExtra takes it as Serializable.
        val history = Robolectric.buildActivity(GirlHistoryActivity::class.java,
            Intent().putExtra("column-count", ArrayList(girls))).setup().get()
        val list = history.findViewById<RecyclerView>(R.id.list)
        list.measure(0, 0)
        // A tall layout gives the list room to create its rows.
        list.layout(0, 0, 1000, 3000)
        // the latest girl first
        val newest = list.getChildAt(0)

        // An expiry of 0 lies before now, so the first tap sees no VIP.
        CommonConfig.getInstance().vipExpireTime = 0
        later()
        newest.findViewById<View>(R.id.video_call_icon).performClick()
        assertNull(shadowOf(history).nextStartedActivity)
        assertTrue(windows().any { it.findViewById<View>(R.id.buy_btn)?.isShown == true })

        // 86,400,000 ms is one day, so VIP lasts until a day from now.
        CommonConfig.getInstance().vipExpireTime = System.currentTimeMillis() + 86_400_000L
        later()
        newest.findViewById<View>(R.id.video_call_icon).performClick()
        val chat = shadowOf(history).nextStartedActivity
        assertEquals(ChatDetailActivity::class.java.name, chat.component!!.className)
        // The top row holds the last girl fetched, and her authorId must reach the chat under
        // param1Key.
        assertEquals(girls.last().authorId, chat.getStringExtra(ChatDetailActivity.param1Key))
    }
}
