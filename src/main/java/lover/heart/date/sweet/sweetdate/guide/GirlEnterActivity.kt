/*
 * Guides a user through recording a selfie video, then uploads the video and a cover image and
 * submits both for audit. A tap on the video image or the continue text asks for permissions, then
 * opens VideoRecordActivity. onActivityResult rejects clips shorter than 5 seconds and hands the
 * file to processVideoFile. processVideoFile reads a frame and metadata in the background, saves
 * and compresses a thumbnail, and calls uploadVideo, which calls submitAuditInfo once both URLs
 * have arrived. loadingDialog is shown before processing and dismissed on every failure and on
 * success. CommonConfig's transcodeItem map, keyed by video path, acts as a cancel flag that the
 * background callbacks check.
 */
package lover.heart.date.sweet.sweetdate.guide

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.sysavan.aliyunuploadsdk.MediaCacheDirs
import com.sysavan.aliyunuploadsdk.UploadManager
import com.example.config.AppContextProvider
import com.example.config.AppLogger
import com.example.config.ViewUtils
import com.example.config.CommonConfig
import com.example.config.DimensionUtils
import com.example.config.GlideRequestHelper
import com.example.config.PreferenceStore
import com.example.config.StatusBarHelper
import com.example.config.ThreadUtils
import com.example.config.ThumbnailHelper
import com.example.config.UriPathResolver
import com.example.config.clickWithTrigger
import com.example.config.base.BaseActivity
import com.example.config.config.PrefStore
import com.example.config.model.CommonResponse
import com.example.config.RemoteDataSource
import com.example.other.popup.PopupHelper
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zhihu.matisse.Matisse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Locale
import lover.heart.date.sweet.sweetdate.App
import lover.heart.date.sweet.sweetdate.R
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * The layout holds two panes, enter_cl1 and enter_cl2; the back arrow and onBackPressed swap them
 * by setting one VISIBLE and the other GONE.
 */
class GirlEnterActivity : BaseActivity() {

    /** video hain ki nahi */
    var videoReady = false
    /**
     * Built lazily by showLoadingDialog and reused afterwards; dismissDialog does nothing while it
     * is still null.
     */
    private var loadingDialog: Dialog? = null

    /**
     * Built on the first showCountryPicker call and reused after that, so the option list is set
     * only once.
     */
    private var pickerView: OptionsPickerView<String>? = null

    /**
     * Shared by startRecording and onActivityResult, so only results from the recording screen
     * (code 122) are processed.
     */
    val requestCode: Int = 122

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setTransparent(this)
        setContentView(com.social.livechat.videocall.text.R.layout.activity_girl_enter)

        // main
        findViewById<ImageView>(R.id.video_enter_iv)?.let {
            // The video image and the continue text below start the same flow: the permission
            // request, then recording.
            it.clickWithTrigger { requestPermissionsAndRecord() }
        }

        // continue
        findViewById<TextView>(R.id.continue_enter1_tv)?.let {
            it.clickWithTrigger { requestPermissionsAndRecord() }
        }

        // back
        findViewById<ImageView>(R.id.enter1_back)?.let {
            it.clickWithTrigger { finish() }
        }

        // back to the first step
        findViewById<ImageView>(R.id.enter2_back)?.let {
            // Returns from the second pane to the first without closing the activity.
            it.clickWithTrigger {
                findViewById<ConstraintLayout>(R.id.enter_cl1)?.visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.enter_cl2)?.visibility = View.GONE
            }
        }
        // ok
        findViewById<TextView>(R.id.ok_enter2_tv)?.let {
            // showExitPopup only proceeds once videoReady is true, so tapping this before an audit
            // upload succeeds only logs an error.
            it.clickWithTrigger { showExitPopup() }
        }

        // country
        findViewById<LinearLayout>(R.id.country_enter2_ll)?.let {
            it.clickWithTrigger { showCountryPicker() }
        }
        findViewById<TextView>(R.id.country_enter2_tv)?.let {
            it.clickWithTrigger { showCountryPicker() }
        }


    }

    /**
     * actvuty start  result
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without an Intent are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {

            Matisse.obtainResult(data)
            if (requestCode == this.requestCode) {
                try {
                    val path = if ("${data.data}".startsWith("content://")) {
                        UriPathResolver.getPath(this, data.data)
                    } else {
                        "${data.data}"
                    }
                    val mmr = MediaMetadataRetriever()
                    // Any failure in setDataSource or in reading the duration, including a null
                    // duration hitting the !!, is swallowed here. The length check is then skipped
                    // and processing continues.
                    try {
                        mmr.setDataSource(path)
                        // Milliseconds are divided by 1000 with integer division, so 4999 ms gives
                        // 4 and is rejected, while 5000 ms gives 5 and passes.
                        val duration =
                            mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!
                                .toLong() / 1000
                        if (duration < 5) {
                            AppLogger.error("Please record again and turn on the front camera and record at least 5 seconds Selfie Video")
                            return
                        }
                    } catch (ignored: Throwable) {

                    }

                    //video
                    showLoadingDialog("")
                    // A null path becomes "", which processVideoFile treats as a missing file.
                    // Type 2 later reaches submitAuditInfo as isMatisse = true.
                    data.dataString?.let { processVideoFile(path ?: "", it, 2) }
                } catch (e: Throwable) {
                    // Any error while resolving or starting processing closes the loading dialog
                    // before reporting.
                    dismissDialog()
                    AppLogger.error("Wrong data, please try another media")
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * While the second pane is showing, back returns to the first pane. Otherwise, including when
     * the pane is absent, the default back behaviour runs.
     */
    override fun onBackPressed() {
        val clChat = findViewById<ConstraintLayout?>(R.id.enter_cl2)
        if (clChat != null) {
            if (clChat.visibility == View.VISIBLE) {
                findViewById<ConstraintLayout?>(R.id.enter_cl1)?.visibility = View.VISIBLE
                findViewById<ConstraintLayout?>(R.id.enter_cl2)?.visibility = View.GONE
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }


    /**
     * Recording starts only when all four permissions are granted together. Errors from the
     * request stream go to StackTraceConsumer.
     */
    private fun requestPermissionsAndRecord() {
        RxPermissions(this)
            .request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            )
            .subscribe({ granted: Boolean ->
                if (granted) {
                    startRecording(this)
                } else {
                    AppLogger.error("We need Camera&Audio permission")
                }
            }, StackTraceConsumer)
    }

    private fun startRecording(activity: GirlEnterActivity) {
        val i = Intent(activity, VideoRecordActivity::class.java)
        i.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10) // 设置视频的最大值
        // The result comes back to onActivityResult with requestCode 122.
        activity.startActivityForResult(i, activity.requestCode)
    }

    private fun dismissDialog() {
        loadingDialog?.dismiss()
    }


    companion object {
        val TAG = "GirlEnterActivity"
    }


    private fun showCountryPicker() {
        // The eight country names are fixed, and the picker is created only once.
        if (pickerView == null) {
            val c = listOf(
                "India", "Saudi Arabia", "Malaysia", "USA",
                "Ghana", "UAE", "Indonesia", "Others"
            )
            val mOptionsItems = ArrayList<String>()
            mOptionsItems.addAll(c)
            pickerView = OptionsPickerBuilder(
                this
            ) { options1: Int, options2: Int, options3: Int, v: View? ->
                val country = mOptionsItems[options1]
                findViewById<TextView>(R.id.country_enter2_tv)?.text = country
            }.build()
            pickerView?.setPicker(mOptionsItems)
        }
        pickerView?.show()
    }

    /**
     * upload
     */
    private fun uploadVideo(
        transcodeVideoPath: String,
        compressed: String,
        tag: String,
        width: Int,
        height: Int,
        duration: Long,
        type: Int
    ) {
        // These flags let whichever upload finishes second trigger submitAuditInfo. The audit is
        // submitted only after both the video URL and the image URL are known.
        var isUploadImage = false
        var isuploadVideo = false

        UploadManager.getInstance()
            .uploadMedia(transcodeVideoPath, compressed, object : UploadManager.UploadListener {
                private var imgUrl: String = ""
                private var videoUrl: String = ""
                override fun onProgress(p0: Long, p1: Long) {
                    // On each progress tick, if the cancel flag for this video path is true,
                    // removeFile is called for both the video and the cover.
                    if (CommonConfig.getInstance().transcodeItem[transcodeVideoPath]
                            ?: false
                    ) {
                        UploadManager.getInstance().removeFile(transcodeVideoPath)
                        UploadManager.getInstance().removeFile(compressed)
                    }
                }

                // If the image finished first, this callback submits using the stored imgUrl.
                override fun onVideoUploaded(url: String?) {
                    isuploadVideo = true
                    videoUrl = url ?: ""
                    if (isUploadImage) {
                        submitAuditInfo(2, url!!, imgUrl, width, height, duration, type == 2)
                    }
                }

                // If the video finished first, this callback submits using the stored videoUrl.
                override fun onImageUploaded(url: String?) {
                    isUploadImage = true
                    imgUrl = url!!
                    if (isuploadVideo) {
                        submitAuditInfo(2, videoUrl, url, width, height, duration, type == 2)
                    }
                }

                override fun onFailed(error: String?) {
                    try {
                        // When the cancel flag is set, failures are silent. Otherwise the dialog
                        // is closed and an error is logged.
                        val isCancel = CommonConfig.getInstance().transcodeItem[transcodeVideoPath]
                            ?: false
                        if (isCancel) {
                            return
                        }
                        dismissDialog()
                        AppLogger.error("Upload failed")
                    } catch (ignored: Throwable) {
                    }
                }
            })
    }

    /**
     * submit
     */
    private fun submitAuditInfo(
        index: Int,
        url: String,
        thumb: String,
        width: Int,
        height: Int,
        duration: Long,
        isMatisse: Boolean
    ) {
        // Sends the cover URL and the video URL on the IO scheduler and handles the response on
        // the main thread.
        RemoteDataSource.getApi().uploadAuditInfo(thumb, url).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<CommonResponse> { commonResponse ->
                videoReady = true
                dismissDialog()
                GlideRequestHelper.withContext(App.getInstance()).load(thumb).transform(
                    CenterCrop(),
                    RoundedCorners(DimensionUtils.dpToPx(10.0f))
                )
                    .apply(
                        RequestOptions().placeholder(com.social.livechat.videocall.text.R.drawable.video_enter_pic)
                    )
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(findViewById<ImageView>(R.id.video_enter_iv))
                // The popup appears straight after a successful submit.
                showExitPopup()
            }, Consumer<Throwable?> { throwable ->
                AppLogger.error("upload failed")
                dismissDialog()
            })
    }

    /**
     * push video
     */
    private fun processVideoFile(filePath: String, file: String, type: Int) {
        // This also covers the "" path passed when URI resolution returned null.
        if (!File(filePath).exists()) {
            dismissDialog()
            AppLogger.error("File doesn't exit")
            return
        }
        // Resets the cancel flag for this path to false. The compress and upload callbacks read it
        // before going on.
        CommonConfig.getInstance().transcodeItem[filePath] = false
        // Frame extraction, thumbnail saving and compression run off the main thread.
        ThreadUtils.runInBackground(Runnable {
            var thumbnailPath = ""
            var width = ""
            var height = ""
            var videoDuration: Long = 0
            val retriever = MediaMetadataRetriever()
            var coverBitmap: Bitmap? = null
            // If any step fails, the values after it keep their defaults: an empty width or
            // height, or a duration of 0.
            try {
                // 初始化 MediaMetadataRetriever
                retriever.setDataSource(filePath)
                // Uses the frame that getFrameAtTime returns when given no time, as the cover.
                coverBitmap = retriever.getFrameAtTime()
                width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)!!
                height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)!!
                videoDuration =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!
                        .toLong() / 1000
            } catch (ignored: Throwable) {
            }
            // Without a frame there is nothing to upload as a cover, so the flow stops and the
            // dialog closes.
            if (coverBitmap != null) {
                // The first callback receives the saved thumbnail path and starts compression. The
                // second reports a save failure and closes the dialog.
                ThumbnailHelper.saveThumbnail(
                    coverBitmap,
                    { thumb, time ->
                        thumbnailPath = thumb
                        val imgCompressDir = MediaCacheDirs.transcodeImgDir(AppContextProvider.getContext()) + File.separator
                        val tmpCompressDir = MediaCacheDirs.transcodeDir(AppContextProvider.getContext()) + File.separator
                        val targetCompressFileName = "${System.currentTimeMillis()}_transcode.mp4"
                        Luban.with(this).apply {
                            load(thumbnailPath)
                            // Luban leaves images under 100 KB uncompressed.
                            ignoreBy(100)
                            setTargetDir(imgCompressDir)
                            // skip empty paths and GIF images
                            filter { path: String ->
                                !(TextUtils.isEmpty(path) || path.lowercase(Locale.getDefault()).endsWith(".gif"))
                            }
                            setCompressListener(object : OnCompressListener {
                                // Uploads the compressed cover unless the flow was cancelled in
                                // the meantime.
                                override fun onSuccess(compressFile: File?) {
                                    val isCancel = CommonConfig.getInstance().transcodeItem[filePath]
                                        ?: false
                                    if (!isCancel) {
                                        uploadVideo(
                                            filePath,
                                            compressFile?.path!!,
                                            file,
                                            width.toInt(),
                                            height.toInt(),
                                            videoDuration,
                                            type
                                        )
                                    }
                                }

                                // If compression fails, the uncompressed thumbnail is uploaded
                                // instead, again only when not cancelled.
                                override fun onError(e: Throwable?) {
                                    AppLogger.error("transcode img failed:${e?.localizedMessage}")
                                    val isCancel = CommonConfig.getInstance().transcodeItem[filePath]
                                        ?: false
                                    if (!isCancel) {
                                        uploadVideo(
                                            filePath,
                                            thumbnailPath,
                                            file,
                                            width.toInt(),
                                            height.toInt(),
                                            videoDuration,
                                            type
                                        )
                                    }
                                }

                                override fun onStart() {
                                    AppLogger.log("start transcode")
                                }
                            }).launch()
                        }
                        // 错误
                    },
                    {
                        AppLogger.error("get cover failed:$it")
                        dismissDialog()
                    }
                )
                // 释放资源
                coverBitmap.recycle()
            } else {
                AppLogger.error("get cover failed")
                dismissDialog()
            }
        })
    }

    /**
     * The error handler for the permission request; it only prints the stack trace, so the user
     * sees no message.
     */
    object StackTraceConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }


    /**
     * Gated by videoReady. It is reached both from the ok button and automatically after a
     * successful audit submit.
     */
    fun showExitPopup() {
        if (!videoReady) {
            AppLogger.error("Please record a video first")
            return
        }
        // Skips showing the popup on an activity that is finishing or destroyed.
        if (!isFinishing && !isDestroyed) {
            // Both actions close the activity and store hasShowGirlEnterGuide as true, whichever
            // button the user picks.
            val popup = PopupHelper.createGirlEnterPopup(
                this,
                goAction = {
                    finish()
                    PreferenceStore.getInstance().putBoolean(PrefStore.hasShowGirlEnterGuide, true)
                },
                closeAction = {
                    finish()
                    PreferenceStore.getInstance().putBoolean(PrefStore.hasShowGirlEnterGuide, true)
                }
            )
            popup?.show(window.decorView)
        }
    }

    /**
     * show dialog
     */
    fun showLoadingDialog(message: String) {
        // The dialog is created with the message from the first call only. Later calls reuse it,
        // so a different message passed afterwards is not applied.
        if (loadingDialog == null) {
            loadingDialog = ViewUtils.createLoadingDialog(
                this,
                message,
                false
            )
        }
        loadingDialog!!.show()
    }


}
