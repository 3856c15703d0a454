/*
 * Helpers for camera photos and media files: they build timestamped photo paths under a Camera
 * folder on external storage, total the bytes under a path, map a file to a MediaStore image URI,
 * and derive cache keys or bare paths from URLs. All sit in the companion, so they are called
 * without an instance, and they share only cameraDir, which is fixed when the companion is first
 * used.
 */
package com.example.config

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import java.io.File
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date

class CameraStorage {

    companion object FileHelper {

        /**
         * Returns a path for a new photo, cameraDir/folderName/IMG_<yyyyMMdd_HHmmss>.jpg; it
         * creates the folder but not the file, and returns null if anything throws.
         */
        fun createImageFile(folderName: String): File? {
            var folder: File? = null
            try {
                folder = File(cameraDir + File.separator + folderName)
                if (!folder.exists()) {
                    folder.mkdirs()
                }
                @SuppressLint("SimpleDateFormat") val marks =
                    SimpleDateFormat("yyyyMMdd_HHmmss")
                        .format(Date())
                val photoFileName = "IMG_$marks.jpg"
                folder = File(folder.absolutePath + File.separator + photoFileName)
            } catch (e: Exception) {
                e.printStackTrace()
                folder = null
            }

            return folder
        }

        /**
         * Recursive byte count: an empty or missing path gives 0, and a directory adds its own
         * length() plus every child's total; a directory whose listing comes back null counts only
         * itself.
         */
        fun getFolderSize(path: String): Long {
            var size: Long = 0
            if (TextUtils.isEmpty(path)) return 0
            val fileEl = File(path)
            if (!fileEl.exists()) return 0
            size += fileEl.length()
            if (fileEl.isDirectory) {
                val fl = fileEl.listFiles()
                if (fl != null && fl.isNotEmpty()) {
                    for (file in fl) {
                        // A StackOverflowError or OutOfMemoryError from any child makes the whole
                        // call return 0, not just skip that child, because the return inside catch
                        // leaves this function.
                        size += try {
                            getFolderSize(file.absolutePath)
                        } catch (e: StackOverflowError) {
                            e.printStackTrace()
                            return 0
                        } catch (e: OutOfMemoryError) {
                            e.printStackTrace()
                            return 0
                        }
                    }
                }
            }
            return size
        }

        fun getMediaUri(context: Context, videoFile: File): Uri? {
            try {
                val filePath = videoFile.absolutePath
                val cursor = context.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(
                        MediaStore.Images.Media._ID
                    ),
                    MediaStore.Images.Media.DATA + "=? ",
                    arrayOf(filePath), null
                )
                // use still closes the cursor when the returns inside this inline lambda leave the
                // function.
                return cursor.use { if (cursor != null && cursor.moveToFirst()) {
                    val id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
                    val baseUri = Uri.parse("content://media/external/images/media")
                    Uri.withAppendedPath(baseUri, "$id")
                } else {
                    if (videoFile.exists()) {
                        val values = ContentValues()
                        values.put(MediaStore.Images.Media.DATA, filePath)
                        return context.contentResolver.insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            values
                        )
                    } else {
                        return null
                    }
                } }
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        /** A cache key for a URL: its MD5. */
        fun generateKey(url: String?): String? {
            return Md5Helper.md5(url)
        }

        fun getUrlPath(path: String?): String? {
            var result = path
            try {
                val url = URL(path)
                result = url.path
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            return result
        }

        private val cameraDir: String =
            (Environment.getExternalStorageDirectory().absolutePath
                    + File.separator + "Camera")
    }
}
