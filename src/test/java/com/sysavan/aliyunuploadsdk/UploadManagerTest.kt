/*
 * Uploads a four-byte temporary file through UploadManager to ApiStubServer, reads the returned
 * address back over URL, and expects the same bytes. Uploading a path that does not exist must
 * come back through onFailed.
 */
package com.sysavan.aliyunuploadsdk

import android.app.Application
import com.example.config.AppContextProvider
import com.social.livechat.videocall.text.stub.ApiStubServer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.net.URL
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UploadManagerTest {

    private fun upload(path: String): String {
        // The queue carries the callback's result to the test thread; only onImageUploaded and
        // onFailed add to it.
        val outcome = LinkedBlockingQueue<String>()
        UploadManager.getInstance().uploadMedia("", path, object : UploadManager.UploadListener {
            override fun onVideoUploaded(videoMediaId: String) {}
            override fun onProgress(current: Long, total: Long) {}
            override fun onFailed(errorMsg: String) {
                outcome.add("failed: $errorMsg")
            }

            override fun onImageUploaded(imageMediaId: String) {
                outcome.add(imageMediaId)
            }
        })
        // poll waits up to 5 s and returns null if nothing arrived, and the `!!` then throws.
        return outcome.poll(5, TimeUnit.SECONDS)!!
    }

    @Test
    fun aFileReachesTheServerAndAMissingOneFails() {
        AppContextProvider.init(RuntimeEnvironment.getApplication())
        ApiStubServer.start()
        val avatar = File.createTempFile("avatar", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        val address = upload(avatar.path)
        assertArrayEquals(avatar.readBytes(), URL(address).readBytes())
        // The ".gone" suffix names a file that was never created.
        assertTrue(upload(avatar.path + ".gone").startsWith("failed"))
    }
}
