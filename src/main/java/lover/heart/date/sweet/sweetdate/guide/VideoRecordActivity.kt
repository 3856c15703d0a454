/*
 * Records a short audio and video clip from the camera preview supplied by ZegoPreviewManager and
 * hands the file back to the caller. The control button toggles between startRecording and
 * stopRecording. Starting picks a new file under the app's video folder, starts publishing and
 * captured-data recording on the main channel, and runs a countdown whose end also stops the take.
 * Stopping swaps the control for ok and cancel: ok returns the path as the result's data and
 * finishes, while cancel brings the control back for another take. The preview is hidden on pause
 * and shown again on resume.
 */
package lover.heart.date.sweet.sweetdate.guide

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.MediaStore
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.example.config.clickWithTrigger
import com.example.config.ZegoPreviewManager
import com.example.config.base.BaseActivity
import im.zego.zegoexpress.constants.ZegoDataRecordType
import im.zego.zegoexpress.constants.ZegoPublishChannel
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoCanvas
import im.zego.zegoexpress.entity.ZegoDataRecordConfig
import java.io.File
import lover.heart.date.sweet.sweetdate.R

class VideoRecordActivity : BaseActivity() {
    private var canvas:ZegoCanvas ?= null
    var isRecording = false
    var filePath:String ?= null
    var durationSeconds = 0
    private var countDownTimer: CountDownTimer ?= null
    /**
     * Seconds allowed per clip; onCreate replaces this with the caller's
     * MediaStore.EXTRA_DURATION_LIMIT, or with 10 when the intent has none.
     */
    var durationLimit = 12
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.social.livechat.videocall.text.R.layout.activity_video_record)
        durationLimit = intent.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 10)
        showPreview()
        findViewById<ImageView>(R.id.control_iv).clickWithTrigger {
            if (isRecording) {
                stopRecording()
            } else {
                startRecording()
            }
        }
        findViewById<ImageView>(R.id.ok_iv).clickWithTrigger {
            val intent = Intent()
            // The data is the bare file path parsed as a Uri, with no file scheme added.
            intent.data = Uri.parse(filePath)
            setResult(RESULT_OK, intent)
            finish()
        }
        findViewById<ImageView>(R.id.cancel_iv).clickWithTrigger {
            // Cancel only restores the record button; the earlier file stays on disk, and filePath
            // keeps it until the next start replaces it.
            findViewById<ImageView>(R.id.ok_iv).visibility = View.GONE
            findViewById<ImageView>(R.id.cancel_iv).visibility = View.GONE
            findViewById<ImageView>(R.id.control_iv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tip_tv).visibility = View.VISIBLE
        }
    }

    fun showPreview() {
        (findViewById<SurfaceView>(R.id.chat_camera) ?: return).also {
            it.visibility = View.VISIBLE
            // The canvas is built once and reused, so each resume restarts the preview on the same
            // surface in aspect-fill mode.
            if (canvas == null) {
                canvas = ZegoCanvas(findViewById(R.id.chat_camera))
                canvas?.viewMode = ZegoViewMode.ASPECT_FILL
            }
            ZegoPreviewManager.startPreview(canvas)
        }
    }

    fun hidePreview() {
        (findViewById<SurfaceView>(R.id.chat_camera) ?: return).also {
            it.visibility = View.GONE
            ZegoPreviewManager.setPreviewEnabled(false)
        }
    }

    fun startRecording() {
        isRecording = true
        findViewById<ImageView>(R.id.control_iv).setImageResource(com.social.livechat.videocall.text.R.drawable.video_stop)
        findViewById<LinearLayout>(R.id.duration_ll).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tip_tv).visibility = View.GONE
        findViewById<TextView>(R.id.duration_tv).text = durationLimit.toString()
        val config = ZegoDataRecordConfig()
        val fileName = "${System.currentTimeMillis()}_transcode.mp4"
        // Falls back to the cache dir when external storage is unavailable, giving for example
        // <external files>/video/<millis>_transcode.mp4; the millisecond prefix gives each take a
        // new name.
        val externalFilesDir = getExternalFilesDir(null) ?: cacheDir
        val filePathDir = externalFilesDir?.absolutePath + File.separator + "video"
        val file = File(filePathDir)
        if (!file.exists()) {
            try {
                file.mkdirs()
            } catch (e:Exception) {
                e.printStackTrace()
            }
        }
        filePath = filePathDir + File.separator + fileName
        config.filePath = filePath
        val logMessage = "filePath:${config.filePath}"
        config.recordType = ZegoDataRecordType.AUDIO_AND_VIDEO
        // Publishing is started before the captured data is recorded, and stopRecording stops them
        // in the reverse order.
        ZegoPreviewManager.obtainEngine()?.startPublishingStream("")
        ZegoPreviewManager.obtainEngine()?.startRecordingCapturedData(config, ZegoPublishChannel.MAIN)

        startTimer()
    }

    fun startTimer() {
        if (countDownTimer == null) {
            countDownTimer =
                object : CountDownTimer(durationLimit * 1000L, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        // Shows the seconds left before counting up. With a limit of 10, the first
                        // tick comes right at start and shows 00:10, then 00:09 and so on,
                        // replacing the plain number set in startRecording.
                        findViewById<TextView>(R.id.duration_tv).text =
                            "00:%02d".format(durationLimit - durationSeconds)
                        durationSeconds++
                    }
                    override fun onFinish() {
                        stopRecording()
                    }
                }
        }
        // Resetting the count before start makes a later take begin its display from the full
        // limit again.
        durationSeconds = 0
        countDownTimer?.start()
    }

    fun cancelTimer() {
        countDownTimer?.cancel()
    }

    fun stopRecording() {
        isRecording = false
        findViewById<ImageView>(R.id.control_iv).setImageResource(com.social.livechat.videocall.text.R.drawable.video_start)
        findViewById<LinearLayout>(R.id.duration_ll).visibility = View.GONE
        cancelTimer()
        findViewById<ImageView>(R.id.ok_iv).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.cancel_iv).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.control_iv).visibility = View.GONE
        ZegoPreviewManager.obtainEngine()?.stopRecordingCapturedData(ZegoPublishChannel.MAIN)
        ZegoPreviewManager.obtainEngine()?.stopPublishingStream()
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelTimer()
        // If the screen goes away mid-take, stopRecording also ends captured-data recording and
        // publishing on the engine.
        if (isRecording) {
            stopRecording()
        }
    }

    override fun onPause() {
        super.onPause()
        hidePreview()
    }

    override fun onResume() {
        super.onResume()
        showPreview()
    }
}
