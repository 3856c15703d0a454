package com.example.config

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

/**
 * The file path of a picked image or video: a file uri's own path, a media item's DATA column, or,
 * when the provider gives no path, a copy in the app's cache.
 */
object UriPathResolver {
    /**
     * A null context or uri gives null.
     */
    fun getPath(context: Context?, uri: Uri?): String? {
        if (context == null || uri == null) return null
        if (ContentResolver.SCHEME_FILE == uri.scheme) return uri.path
        // Any scheme other than file or content, such as http, comes back as the uri string
        // unchanged.
        if (ContentResolver.SCHEME_CONTENT != uri.scheme) return uri.toString()
        // A provider may lack the DATA column or hold null in it. Either case falls through to the
        // cache copy.
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
            val column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
            if (column >= 0 && cursor.moveToFirst() && !cursor.isNull(column)) return cursor.getString(column)
        }
        // Each call that reaches here writes a new timestamp-named file into the cache.
        val copy = File(context.cacheDir, "picked_" + System.currentTimeMillis())
        // If the provider opens no stream, the result is null and no path is returned.
        context.contentResolver.openInputStream(uri)?.use { input -> copy.outputStream().use { input.copyTo(it) } }
            ?: return null
        return copy.path
    }
}
