/*
 * Handles avatars: uploadAvatar queues an AvatarUploadTask on a background thread, and saveBitmap
 * writes a bitmap to a user-specific image file and reports the outcome through callbacks.
 */
package lover.heart.date.sweet.sweetdate.utils

import android.content.Context
import android.graphics.Bitmap
import com.example.config.ThreadUtils
import com.example.config.UserSession
import java.io.File
import java.io.FileOutputStream

/**
 * 头像保存与上传
 */
object AvatarSaver {

    fun uploadAvatar(context: Context, avatar: String, name: String) {
        // 执行可执行任务
        ThreadUtils.runInBackground(AvatarUploadTask(avatar, context, name))
    }

    fun saveBitmap(bitmap: Bitmap, onSuccess: (String, String) -> Unit, onFailed:(String) -> Unit) {
        try {
            // 传递数据到文件用于post 到网络端
            // 获取文件
            var fileImage: File? = ImageFiles.createImageFile("icon", UserSession.getUserId())
            // let yields the Unit from onSuccess, which is non-null, so the elvis branch fires
            // only when createImageFile returned null.
            fileImage?.let {
                if (!it.exists()) {
                    it.createNewFile()
                }
                var fos = FileOutputStream(it)
                // Quality 100 is the highest JPEG setting; the stream is flushed and closed before
                // the path is reported.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
                fos.close()
                onSuccess.invoke(it.absolutePath, "1")
            }?: onFailed.invoke("create filed failed")
        } catch (e: Exception) {
            e.printStackTrace()
            onFailed.invoke(e.message.toString())
        }

    }
}
