/*
 * Refreshes the avatar from a remote image URL. It downloads and decodes the image on the current
 * thread and saves it through AvatarSaver.saveBitmap. It then records the local path and content
 * Uri and uploads the file with UploadManager. Finally it sends the uploaded URL, the user name
 * and the lowercase gender to setProfile. Each step starts inside the previous step's success
 * callback. Download errors are printed and end the task, while upload failures are only logged.
 */
package lover.heart.date.sweet.sweetdate.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import com.sysavan.aliyunuploadsdk.UploadManager
import com.example.config.AppLogger
import com.example.config.CameraStorage
import com.example.config.CommonConfig
import com.example.config.PreferenceStore
import com.example.config.config.PrefStore
import com.example.config.RemoteDataSource
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

class AvatarUploadTask(private val avatar: String,  private val context: Context?,  private val name: String) : Runnable {

    override fun run() {
        try {
            // A malformed avatar string throws MalformedURLException here and is caught below, so
            // nothing is saved or uploaded.
            val url = URL(avatar)
            val connection = url.openConnection() as HttpURLConnection
            connection.doInput = true
            connection.connect()
            val inputStream = connection.inputStream
            val bitmap = BitmapFactory.decodeStream(inputStream)
            AvatarSaver.saveBitmap(bitmap, { s, s1 ->
                var mediaUri: Uri? = CameraStorage.getMediaUri(context!!, File(s))
                // The preference keys and avatar URI are written only when CameraStorage resolves
                // a Uri; the upload below proceeds either way, using the raw file path s.
                if (mediaUri != null) {
                    PreferenceStore.getInstance().putString(PrefStore.UserPrefKeys.iconUriKey, mediaUri.toString())
                    CommonConfig.getInstance().saveAvatarUri(mediaUri.toString())
                    PreferenceStore.getInstance().putString(PrefStore.UserPrefKeys.avatarPathKey, s)
                }
                var imagePath: String? = s
                UploadManager.getInstance().uploadMedia("",
                        imagePath, object : UploadManager.UploadListener {

                    override fun onImageUploaded(b: String?) {
                        val api = RemoteDataSource.getApi()
                        var avatarUrl: String = b!!
                        // The profile request runs and is observed on the IO scheduler; success
                        // stores the URL through AvatarUrlConsumer, and failure stores it too,
                        // with an extra true argument.
                        api.setProfile(avatarUrl, name, CommonConfig.getInstance().genderValue.lowercase())
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribe(
                                        AvatarUrlConsumer(avatarUrl),
                                        Consumer<Throwable> { throwable ->
                                            // 设置失败时仍保存上传后的头像地址
                                            PreferenceStore.getInstance().putString(PrefStore.UserPrefKeys.iconUrlKey, avatarUrl,true)
                                        }
                                )
                    }

                    override fun onVideoUploaded(s: String?) {

                    }

                    override fun onFailed(s: String?) {
                        AppLogger.log("save pic failed:$s")
                    }

                    override fun onProgress(l: Long, l1: Long) {

                    }

                })
            }, NoopStringCallback)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

}
