/*
 * Drives GirlEnterActivity's self-introduction flow under Robolectric against ApiStubServer. A
 * click on the continue view must start VideoRecordActivity for a result. Returning a recorded
 * file as that result must lead to an audit request whose second space-separated field is a URL
 * serving the file's exact bytes. The fake video is a four-byte temp file, and its duration, size
 * and one frame are registered with ShadowMediaMetadataRetriever under the same path that is
 * handed back as the result's data URI. The test ends once the activity's videoReady flag turns
 * true.
 */
package lover.heart.date.sweet.sweetdate.guide

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.View
import com.social.livechat.videocall.text.R
import com.social.livechat.videocall.text.later
import com.social.livechat.videocall.text.stub.ApiStubServer
import com.social.livechat.videocall.text.waitFor
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class GirlEnterActivityTest {

    @Test
    fun herRecordedSelfIntroIsUploadedAndSentForReview() {
        val server = ApiStubServer.start()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val video = File.createTempFile("intro", ".mp4").apply { writeBytes(byteArrayOf(9, 8, 7, 6)) }
        // The metadata is keyed by video.path, the same string later parsed into the result URI,
        // so a lookup by that path finds a 6000 ms, 480 by 640 video.
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "6000")
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "480")
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "640")
        // One 48 by 64 frame, a tenth of the 480 by 640 size, is registered at time 1.
        ShadowMediaMetadataRetriever.addFrame(video.path, 1, Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888))

        val enter = Robolectric.buildActivity(GirlEnterActivity::class.java).setup().get()
        enter.findViewById<View>(R.id.continue_enter1_tv).performClick()
        // receiveResult below matches the result to this request by its intent.
        val recorder = shadowOf(enter).nextStartedActivityForResult
        assertEquals(VideoRecordActivity::class.java.name, recorder.intent.component!!.className)
        shadowOf(enter).receiveResult(recorder.intent, Activity.RESULT_OK, Intent().setData(Uri.parse(video.path)))

        waitFor("the review request") { server.auditInfo() != null }
        // The audit info is split on spaces and its second field is taken as the URL. For example,
        // "a b" gives b; a value with no space throws IndexOutOfBoundsException.
        val videoUrl = server.auditInfo()!!.split(" ")[1]
        // Comparing bytes shows that the upload carried the file's content, not just its name.
        assertArrayEquals(video.readBytes(), URL(videoUrl).readBytes())
        later()
        waitFor("the guide's end") { enter.videoReady }
    }
}
