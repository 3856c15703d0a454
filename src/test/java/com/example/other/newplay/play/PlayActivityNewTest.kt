/*
 * Checks that a locked video in PlayActivityNew follows CommonConfig.vipExpireTime. The viewer
 * gets a page of "g1002"'s videos from the server, flagged as locked, together with her info. With
 * an expiry of 0, tapping the first item's mask shows a window with a visible buy_vip view and the
 * mask stays. With an expiry one day ahead, the same tap makes the mask go away.
 */
package com.example.other.newplay.play

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.config.CommonConfig
import com.example.config.RemoteDataSource
import com.example.config.model.PlayVideos
import com.example.other.R
import com.social.livechat.videocall.text.later
import com.social.livechat.videocall.text.loadConfig
import com.social.livechat.videocall.text.stub.ApiStubServer
import com.social.livechat.videocall.text.waitFor
import com.social.livechat.videocall.text.windows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlayActivityNewTest {

    private fun mask(viewer: PlayActivityNew): View {
        val list = viewer.findViewById<RecyclerView>(R.id.list)
        // measure(0, 0) passes an UNSPECIFIED spec, and layout then gives the list a 1000 x 2000
        // box, so its first child exists.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return list.getChildAt(0).findViewById(R.id.mask)
    }

    @Test
    fun herLockedVideosOpenForVipAndStayLockedWithout() {
        ApiStubServer.start()
        loadConfig()
        val page = RemoteDataSource.getApi().getVideos("g1002", 0, 10, "").blockingFirst()
        val intent = Intent()
            .putExtra(PlayFragment2.getParamList(), PlayVideos(page.itemList))
            .putExtra(PlayFragment2.getParamLocked(), true)
            .putExtra(PlayFragment2.getArgData(), page.girlInfo)
            .putExtra(PlayFragment2.getAuthorId(), "g1002")
        val viewer = Robolectric.buildActivity(PlayActivityNew::class.java, intent).setup().get()

        // An expiry of 0 lies in the past, so the user counts as having no VIP.
        CommonConfig.getInstance().vipExpireTime = 0
        later()
        mask(viewer).performClick()
        assertTrue(windows().any { it.findViewById<View>(R.id.buy_vip)?.isShown == true })
        // Still VISIBLE after the tap, so without VIP the video stays locked.
        assertEquals(View.VISIBLE, mask(viewer).visibility)

        // 86_400_000 ms is 24 hours from now.
        CommonConfig.getInstance().vipExpireTime = System.currentTimeMillis() + 86_400_000L
        later()
        mask(viewer).performClick()
        waitFor("the unlock") { mask(viewer).visibility == View.GONE }
    }
}
