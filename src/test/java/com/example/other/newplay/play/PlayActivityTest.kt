/*
 * Gets "g1002"'s videos from ApiStubServer and opens the first one that is not a picture in
 * PlayActivity, passing "type_video" as param1 and the item as param2. It then waits up to 5 s for
 * the GSY player in player_2 to report CURRENT_STATE_PLAYING.
 */
package com.example.other.newplay.play

import android.content.Intent
import com.example.cache.SampleCoverVideo
import com.example.config.RemoteDataSource
import com.example.other.R
import com.social.livechat.videocall.text.loadConfig
import com.social.livechat.videocall.text.stub.ApiStubServer
import com.social.livechat.videocall.text.waitFor
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlayActivityTest {

    @Test
    fun herVideoPlaysThroughThePlayer() {
        ApiStubServer.start()
        loadConfig()
        // first throws if every item on the page has type "picture".
        val video = RemoteDataSource.getApi().getVideos("g1002", 0, 10, "").blockingFirst().itemList.first { it.type != "picture" }
        val intent = Intent().putExtra("param1", "type_video").putExtra("param2", video)
        val viewer = Robolectric.buildActivity(PlayActivity::class.java, intent).setup().get()
        val player = viewer.findViewById<SampleCoverVideo>(R.id.player_2)
        waitFor("her video playing") { player.currentState == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING }
    }
}
