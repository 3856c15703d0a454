/*
 * Guide screen where the user sets a display name and an optional avatar before moving on to
 * GuideSevenActivity. Tapping the avatar area asks for storage permissions and opens Matisse for a
 * single image. onActivityResult stores the picked path and URI, shows a loading dialog and passes
 * the file to compressImage. Luban compresses the file into the transcode cache directory, and
 * uploadIcon sends the result through UploadManager. On success the returned id becomes
 * CommonConfig.avatarUrl and is shown cropped to a circle. The continue button copies the EditText
 * text into CommonConfig and PreferenceStore, and GuideSevenActivity later reads nickname and
 * avatarUrl from CommonConfig.
 */
package lover.heart.date.sweet.sweetdate.guide

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.sysavan.aliyunuploadsdk.MediaCacheDirs
import com.sysavan.aliyunuploadsdk.UploadManager
import com.example.config.AppContextProvider
import com.example.config.AppLogger
import com.example.config.CommonConfig
import com.example.config.GlideRequestHelper
import com.example.config.PreferenceStore
import com.example.config.ThreadUtils
import com.example.config.ViewUtils
import com.example.config.UriPathResolver
import com.example.config.UserSession
import com.example.config.clickWithTrigger
import com.example.config.config.PrefStore
import com.example.config.log.umeng.log.PropertyKeys
import com.example.config.log.umeng.log.SensorLogHandler
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import lover.heart.date.sweet.sweetdate.App
import lover.heart.date.sweet.sweetdate.R
import org.json.JSONObject
import top.zibin.luban.CompressionPredicate
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File

class GuideSixActivity : GuideAbstractActivity() {
    // 请求码，用于调用相册
    val requestCode = 188
    /**
     * Created on the first showLoading call and reused after that; hideLoading only dismisses it.
     */
    private var loadingDialog: Dialog? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_guide_six
    }

    override fun setupViews() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tv_continue = findViewById<View>(R.id.tv_continue)
        val back_iv = findViewById<View>(R.id.back_iv)
        val user_name = findViewById<EditText>(R.id.user_name)

        // 头像选择容器点击事件
        findViewById<View>(R.id.user_icon_layout).clickWithTrigger {
            // The tap is tracked before the permission request, so it is logged even if permission
            // is then denied.
            val extras = JSONObject()
            try {
                // 点击区域
                extras.put(PropertyKeys.clickElement, "BUTTON")
                // 点击组件名称
                extras.put(PropertyKeys.clickName, "lets_start")
                // 点击动作
                extras.put(PropertyKeys.clickAction, "choose_pic")
                // 页面地址
                extras.put("page_url", getPageUrl())

                SensorLogHandler.getInstance().trackClick(extras)

            } catch (e: Exception) {
                e.printStackTrace()
            }

            // RxPermissions emits true only when both permissions are granted. Only then does the
            // picker open; otherwise an error is logged and nothing else happens.
            RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe {
                if (it) {
                    // At most one image can be picked, and the result returns to onActivityResult
                    // with requestCode 188.
                    Matisse.from(this)
                            .choose(MimeType.ofImage())
                            .countable(true)
                            .maxSelectable(1)
                            .restrictOrientation(-1)
                            .thumbnailScale(0.85f)
                            .imageEngine(GlideEngine())
                            .forResult(requestCode)
                }
                else
                    AppLogger.error("We need Storage permission")
            }
        }

        // 继续按钮点击事件
        tv_continue?.let { continueView ->
            continueView.clickWithTrigger {
                // The name is saved before GuideSevenActivity starts, because its saveAndSubmit
                // reads CommonConfig.nickname.
                saveUserName()

                // 跳转到第七个页面
                startActivity(Intent(this@GuideSixActivity, GuideSevenActivity::class.java))

                val extras = JSONObject()
                try {
                    // 点击区域
                    extras.put(PropertyKeys.clickElement, "BUTTON")
                    // 点击组件名称
                    extras.put(PropertyKeys.clickName, "lets_start")
                    // 点击动作
                    extras.put(PropertyKeys.clickAction, "REDIRECT")
                    // 页面地址
                    extras.put("page_url", getPageUrl())

                    SensorLogHandler.getInstance().trackClick(extras)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // 返回按钮点击事件
        back_iv?.let { backView ->
            backView.clickWithTrigger {
                finish()
            }
        }

        // Prefills the name from the first six characters of the user id, uppercased: an id
        // "a1b2c3d4" shows "Guest_A1B2C3". Focus and the cursor are then placed at the end of the
        // text.
        user_name?.setText("Guest_" + UserSession.getUserId().substring(0, 6).uppercase())
        user_name?.requestFocus()
        user_name?.setSelection(user_name?.text?.length!!)
    }

    override fun onSelectionChanged() {
    }

    override fun getPageUrl(): String {
        return "Boot_page_7"
    }

    fun showLoading(message: String) {
        // Showing a dialog on a finishing or destroyed activity is skipped here.
        if (isFinishing || isDestroyed) {
            return
        }
        if (loadingDialog == null) {
            loadingDialog = ViewUtils.createLoadingDialog(this, message, false)
        }

        // A reused dialog keeps the message it was created with; a message passed on later calls
        // is ignored.
        loadingDialog!!.show()
    }

    private fun hideLoading() {
        if (isFinishing || isDestroyed) {
            return
        }
        loadingDialog?.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 处理头像选择结果
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            val uris = Matisse.obtainResult(data)
            // Only the first URI is used, which matches maxSelectable(1). The URI string and the
            // resolved file path are both stored before compression starts.
            val imgUrl = uris[0].toString()
            val finalPath = UriPathResolver.getPath(this, uris[0])
            PreferenceStore.getInstance()
                .putString(PrefStore.UserPrefKeys.avatarPathKey, finalPath)
            PreferenceStore.getInstance()
                .putString(PrefStore.UserPrefKeys.iconUriKey, imgUrl)

            val extras = JSONObject()
            try {
                // 点击区域
                extras.put(PropertyKeys.clickElement, "BUTTON")
                // 点击组件名称
                extras.put(PropertyKeys.clickName, "lets_start")
                // 点击动作
                extras.put(PropertyKeys.clickAction, "choose_pic_success")
                // 页面地址
                extras.put("page_url", getPageUrl())

                SensorLogHandler.getInstance().trackClick(extras)

            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The dialog stays up through compression and upload. A null resolved path is passed
            // on as "", which fails the exists check in compressImage and hides the dialog again.
            showLoading("")

            // 压缩并上传头像
            compressImage(finalPath ?: "", imgUrl, requestCode)
        }
    }

    /**
     * On success the loading dialog stays up until uploadIcon's callbacks hide it; on a compress
     * error it is hidden.
     */
    private fun compressImage(filePath: String, uri: String, requestCode: Int) {
        val files = File(filePath)
        if (!files.exists()) {
            AppLogger.error("File doesn't exit")
            hideLoading()
            return
        }
        // Output directory for compressed files: the transcode cache directory followed by a
        // trailing separator.
        val NOMEDIA = "${MediaCacheDirs.transcodeDir(AppContextProvider.getContext())}${File.separator}"

        try {
            // ignoreBy(100) leaves small files, measured in KB, uncompressed.
            // ImageCompressPredicate decides which paths are compressed at all. launch runs
            // asynchronously and reports back through the listener.
            Luban.with(this)
                    .load(filePath)
                    .setTargetDir(NOMEDIA)
                    .ignoreBy(100)
                    .filter(ImageCompressPredicate)
                    .setCompressListener(object : OnCompressListener {
                        override fun onStart() {
                            AppLogger.log("start transcode")
                        }

                        override fun onSuccess(file: File?) {
                            // A null file becomes "" and is still handed to uploadIcon.
                            uploadIcon(file?.path ?: "", uri, requestCode)
                        }

                        override fun onError(e: Throwable?) {
                            AppLogger.error("transcode img failed")
                            // No upload follows, so the dialog is hidden here.
                            hideLoading()
                        }
                    }).launch()
        } catch (t: Throwable) {
            // Catches errors thrown while setting up or launching Luban, as opposed to the ones
            // reported through onError.
            AppLogger.error("transcode img failed:${t.localizedMessage}")
            hideLoading()
        }
    }

    object ImageCompressPredicate : CompressionPredicate {
        override fun apply(path: String?): Boolean {
            // Returns false for a null path, an empty path or a .gif path (case ignored), so
            // "a.GIF" is not compressed; every other path is.
            return !(TextUtils.isEmpty(path) || path!!.lowercase().endsWith(".gif"))
        }
    }

    private fun uploadIcon(fileName: String, uri: String, requestCode: Int) {

        UploadManager.getInstance().pause()
        // Only onFailed and onImageUploaded act; the video and progress callbacks are left empty.
        UploadManager.getInstance().uploadMedia("", fileName, object : UploadManager.UploadListener {
            override fun onVideoUploaded(videoMediaId: String?) {
            }

            override fun onProgress(current: Long, total: Long) {
            }

            override fun onFailed(errorMsg: String?) {
                hideLoading()
                AppLogger.error("set icon failed $errorMsg")
            }

            override fun onImageUploaded(imageMediaId: String?) {

                // The dialog and the ImageView must be touched on the main thread, so this work is
                // posted there.
                ThreadUtils.runOnMainThread(Runnable {
                    hideLoading()

                    // A null id still hides the dialog but leaves avatarUrl and the shown image
                    // unchanged.
                    if (imageMediaId != null) {
                        // 将图片地址保存到单例中
                        CommonConfig.getInstance().avatarUrl = imageMediaId

                        // The uploaded id itself is used as the image source for user_icon, with a
                        // circle crop and a cross-fade. GuideSevenActivity sends it as the icon
                        // only if it starts with "http".
                        GlideRequestHelper.withContext(App.getInstance()).load(imageMediaId)
                            .transform(CircleCrop())
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(findViewById<ImageView>(R.id.user_icon))
                    }
                })
            }

        })
    }

    /**
     * 保存用户名称到SharedPreference
     */
    private fun saveUserName() {
        // 从EditText获取用户名称
        val userNameValue = findViewById<EditText>(R.id.user_name)?.text?.toString()
        // Null text is stored as "" in both CommonConfig and PreferenceStore.
        CommonConfig.getInstance().nickname = userNameValue ?: ""

        PreferenceStore.getInstance()
            .putString(PrefStore.UserPrefKeys.userNameKey, userNameValue ?: "")
    }
}
