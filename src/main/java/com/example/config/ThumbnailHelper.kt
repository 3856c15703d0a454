package com.example.config

import android.graphics.Bitmap
import java.io.File
import java.io.IOException

/**
 * Saves a video's cover frame as a JPEG in the app's cache, for upload with the video.
 */
object ThumbnailHelper {
    /** onSuccess gets the file's path and the time it was written (millis); onError the reason. */
    fun saveThumbnail(bitmap: Bitmap, onSuccess: (String, Long) -> Unit, onError: (String?) -> Unit) {
        // One timestamp names the file and is passed to onSuccess, so the reported time matches
        // the file name.
        val time = System.currentTimeMillis()
        val file = File(AppContextProvider.getContext().cacheDir, "thumb_$time.jpg")
        try {
            // use closes the stream even when compress throws. Only an IOException reaches
            // onError; other exceptions go to the caller.
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            onSuccess(file.path, time)
        } catch (e: IOException) {
            onError(e.message)
        }
    }
}
