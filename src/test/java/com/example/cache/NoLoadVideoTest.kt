/*
 * Robolectric test of NoLoadVideo playback through the GSY player against the stub server. A
 * readable URL reaches the playing state, an unreadable one reaches the error state, and starting
 * the second player pauses the first. play() sets up and starts a player, then idles the main
 * looper until the player leaves the preparing state or five seconds pass.
 */
package com.example.cache

import android.app.Application
import android.os.Looper
import com.example.config.AppContextProvider
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.social.livechat.videocall.text.stub.ApiStubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NoLoadVideoTest {

    private fun play(url: String): NoLoadVideo {
        AppContextProvider.init(RuntimeEnvironment.getApplication())
        val video = NoLoadVideo(RuntimeEnvironment.getApplication())
        video.setUp(url, true, "")
        video.startPlayLogic()
        val deadline = System.currentTimeMillis() + 5000
        // The state is polled rather than awaited. After the deadline the player is returned as it
        // is, so the assertion reports whatever state it is stuck in.
        while (video.mCurrentState == GSYBaseVideoPlayer.CURRENT_STATE_PREPAREING && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return video
    }

    @Test
    fun aReadableVideoPlaysAndAnUnreadableOneTakesTheErrorPath() {
        ApiStubServer.start()
        val base = System.getProperty("api.base.url")!!
        // The test relies on the stub's getConfig answer being something the player can play.
        val playing = play(base + "getConfig")
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PLAYING, playing.mCurrentState)
        assertTrue(GSYVideoManager.instance().isPlaying)

        val broken = play(base + "no-such-video.mp4")
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_ERROR, broken.mCurrentState)
        // the new player took over: the first one was paused
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PAUSE, playing.mCurrentState)
    }
}
