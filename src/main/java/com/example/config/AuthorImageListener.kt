package com.example.config

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.example.config.model.AuthorCacheDao
import com.example.config.model.DaoSession
import com.example.config.model.util.GreenDaoManager
import com.example.config.RemoteDataSource

open class AuthorImageListener(
        // ~\~ en: Record which author this image belongs to and the URL containing the resource.
        val authorId: Long?, val url: String, private val callback: ImageCallback?
) : RequestListener<Drawable> {

    override fun onResourceReady(resource: Drawable?, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        val bitmap = resource?.toBitmap()
        var byteCount = bitmap?.byteCount
        byteCount.toString()

        callback?.onSuccess()
        return false // ~\~ en: Return false to let Glide handle the result as usual.
    }

    override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        // ~\~ en: If the load failed and the resource belongs to an author, report the failure.
        if (authorId != null && authorId > 0 && !url.startsWith("file:")) {
            val msg = authorId.toString() + "," + url

            RemoteDataSource.reportResourceLoad(
                    "author",
                    "" + authorId,
                    UserSession.getUserId(),
                    "" + url,
                    e?.localizedMessage ?: ""
            )
        }
        callback?.onFailure()
        if (url.startsWith("file:") && authorId != null) {
            ThreadUtils.runInBackground(Runnable {
                val mDaoSession: DaoSession = GreenDaoManager.getInstance().getmDaoSession()
                val authorCacheDao = mDaoSession.authorCacheDao
                val queryBuilder = authorCacheDao?.queryBuilder()
                queryBuilder?.where(AuthorCacheDao.Properties.AuthorId.eq(authorId?.toString()))
                val list = queryBuilder?.build()?.list()
                if (list != null && list.isNotEmpty()) {// ~\~ en: Remove the cache entry of this author.
                    val msg = authorId.toString() + "," + url
                    authorCacheDao.delete(list[0])
                }
            })
        }
        return false
    }

    interface ImageCallback {
        fun onSuccess()
        fun onFailure()
    }
}
