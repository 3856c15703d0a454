/*
 * Downloads a video once into the cache folder's video-cache directory and serves later requests
 * from that file. The three public entry points all go through fetch, which calls back with the
 * file's absolute path or null. It answers at once on the calling thread when the file already
 * exists, and otherwise from the main thread after a background download. The companion holds the
 * one shared instance and the one OkHttpClient.
 */
package com.example.cache

import android.content.Context
import com.bumptech.glide.Glide
import com.example.config.AppContextProvider
import com.example.config.Md5Helper
import com.example.config.ThreadUtils
import com.shuyu.gsyvideoplayer.cache.ICacheManager
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * The players' video cache: a video is downloaded once into the app's cache folder, under the MD5 of
 * its link (or key) when there is one, else of its URL, and is played from that file afterwards.
 */
class VideoCacheManager : ICacheManager {

    interface Callback {
        fun onCached(playUrl: String?)
    }

    interface PreloadListener {
        fun onPreloaded(url: String?)
    }

    fun preload(context: Context, url: String?, link: String?, header: Map<String, String>?, callback: Callback?) {
        cacheVideo(context, url, link, header, callback)
    }

    /** Hands the callback the cached file's path, or null when the video could not be fetched. */
    fun cacheVideo(context: Context, url: String?, link: String?, header: Map<String, String>?, callback: Callback?) {
        fetch(context, url, link, header) { callback?.onCached(it) }
    }

    fun preloadVideo(context: Context, url: String?, key: String, header: Map<String, String>?, listener: PreloadListener?) {
        fetch(context, url, key, header) { listener?.onPreloaded(it) }
    }

    private fun fetch(context: Context, url: String?, key: String?, header: Map<String, String>?, done: (String?) -> Unit) {
        if (url.isNullOrEmpty()) {
            done(null)
            return
        }
        // The file is named by the MD5 of key plus ".mp4", or of the URL when key is null or
        // empty, so requests with the same key share one file whatever their URLs.
        val file = File(File(context.cacheDir, "video-cache"), Md5Helper.md5(if (key.isNullOrEmpty()) url else key) + ".mp4")
        if (file.exists()) {
            done(file.absolutePath)
            return
        }
        ThreadUtils.runInBackground {
            val path = try {
                val request = Request.Builder().url(url)
                header?.forEach { (name, value) -> request.header(name, value) }
                client.newCall(request.build()).execute().use { response ->
                    if (!response.isSuccessful) throw java.io.IOException("HTTP " + response.code())
                    file.parentFile?.mkdirs()
                    // The body goes to a ".part" file that is renamed only once complete, so the
                    // exists check above never takes an unfinished download for a cached one.
                    val part = File(file.path + ".part")
                    part.outputStream().use { response.body()!!.byteStream().copyTo(it) }
                    part.renameTo(file)
                    file.absolutePath
                }
            } catch (e: Exception) {
                // A non-success HTTP code, a missing body or any I/O error all end as a null path.
                null
            }
            ThreadUtils.runOnMainThread { done(path) }
        }
    }

    companion object {
        private val client = OkHttpClient()
        private val instance = VideoCacheManager()

        @JvmStatic
        fun getInstance(): VideoCacheManager = instance

        @JvmStatic
        fun preload(url: String) {
            instance.cacheVideo(AppContextProvider.getContext(), url, null, null, null)
        }

        @JvmStatic
        fun preloadImage(url: String?) {
            if (!url.isNullOrEmpty()) {
                // Images go to Glide's own cache, not this folder; a null or empty URL is ignored.
                Glide.with(AppContextProvider.getContext()).load(url).preload()
            }
        }
    }
}
