/*
 * Glide listener that, on a failed load, reports the resource id and URL to RemoteDataSource and
 * then notifies the optional callback; successful loads pass through untouched.
 */
package com.example.config

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.example.config.RemoteDataSource

// ~\~ en: Reports failed resource image loads.
open class ResourceTrackingListener(private val resourceId: Long, private val url: String, private val callback: Callback?) :
        RequestListener<Drawable> {
    interface Callback {
        fun onFailure()
    }

    override fun onLoadFailed(
            e: GlideException?, model: Any,
            target: Target<Drawable>, isFirstResource: Boolean
    ): Boolean {
        // Ids of 0 or below are not reported, but the callback below still fires.
        if (resourceId > 0) {
            // ~\~ en: Report the resource as failed.
            RemoteDataSource.reportResourceLoad("resource", resourceId, UserSession.getUserId(), "" + url, "")
        }
        callback?.onFailure()
        // false lets Glide go on with its own failure handling, such as showing an error
        // placeholder.
        return false
    }

    override fun onResourceReady(
            resource: Drawable?, model: Any,
            target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean
    ): Boolean {
        return false
    }
}
