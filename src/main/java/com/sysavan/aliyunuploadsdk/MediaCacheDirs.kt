package com.sysavan.aliyunuploadsdk

import android.content.Context
import java.io.File

/** The folders under the app's cache where media is prepared before an upload. */
object MediaCacheDirs {

    /** Where compressed or transcoded files go; made if missing. */
    @JvmStatic
    fun transcodeDir(context: Context): String {
        val dir = File(context.cacheDir, "transcode")
        dir.mkdirs()
        return dir.path
    }

    /** Where compressed images go; made if missing. */
    @JvmStatic
    fun transcodeImgDir(context: Context): String {
        val dir = File(context.cacheDir, "transcode_img")
        dir.mkdirs()
        return dir.path
    }
}
