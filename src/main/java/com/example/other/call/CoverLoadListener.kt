/*
 * Retries a failed Glide cover load with the next URL from a list. Each failure increments
 * retryCount, and while URLs remain, a RetryLoadTask is posted to the main thread 100 ms later.
 * That task loads urls[retryCount] into the holder's image view using this same listener. Once the
 * list is used up, onLoadFailed returns false.
 */
package com.example.other.call

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.example.config.AppContextProvider
import com.example.config.GlideRequestHelper
import com.example.config.ResourceTrackingListener
import com.example.config.ThreadUtils

class CoverLoadListener(
    val urls:  ArrayList<String>,
    val holder: CoverViewHolder,
    cover: String?,
    id: Long,
    url: String?,
    callback: ResourceTrackingListener.Callback?,
) : ResourceTrackingListener(id, url.orEmpty(), callback) {

    var retryCount = 0
        private set

    override fun onLoadFailed(
        e: GlideException?,
        model: Any,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {

        // With 3 URLs, the first failure gives count 1 and retries urls[1], the second gives 2 and
        // retries urls[2], and the third gives 3 and stops because 3 > 3 is false.
        retryCount++
        if (urls.size > retryCount) {
            val retryLoadTask: RetryLoadTask = RetryLoadTask(this)
            ThreadUtils.postOnMainThreadDelayed(retryLoadTask, 100L)
        } else {
            return false
        }
        return super.onLoadFailed(e, model, target, isFirstResource)
    }

    class RetryLoadTask(private val coverLoadListener: CoverLoadListener) : Runnable {
        override fun run() {
            val urls = coverLoadListener.urls
            val url = urls[coverLoadListener.retryCount]
            // The same listener loads it, so its retryCount carries on to the next URL.
            GlideRequestHelper.withContext(AppContextProvider.getContext())
                .load(url).listener(coverLoadListener).diskCacheStrategy(DiskCacheStrategy.ALL).into(coverLoadListener.holder.imageView)
        }
    }
}
