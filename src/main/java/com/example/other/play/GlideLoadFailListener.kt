/*
 * Glide listener for chat images that handles load failures. For the one CDN host checked, it asks
 * the server for a refreshed URL and reloads the image into the same view. For any other URL it
 * shows the error drawable. In both cases the failure is reported.
 */
package com.example.other.play

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.example.config.AppContextProvider
import com.example.config.GlideRequestHelper
import com.example.config.UserSession
import com.example.config.model.ChatItem
import com.example.config.RemoteDataSource
import com.example.other.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GlideLoadFailListener(
    private val url: String?,
    private val view: ImageView,
    private val item: ChatItem
) : RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable?>,
        isFirstResource: Boolean
    ): Boolean {
        // A null url fails this check and falls through to the error drawable.
        if (url?.contains("akamai.kaiyantv.com") == true) {
            // Ask the server for a fresh URL and load it into the view
            val apiService = RemoteDataSource.getApi()
            apiService.refreshPlayUrl(UserSession.getUserId(), url ?: "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        try {
                            // Only a response code of 0 triggers the reload. On any other code the
                            // view keeps whatever the first failed request left in it.
                            if (response.code == 0) {
                                GlideRequestHelper.withContext(AppContextProvider.getContext())
                                    .load(response.data)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .placeholder(R.drawable.show_blur)
                                    .error(R.drawable.error)
                                    .into(view)
                            }
                        } catch (t: Throwable) {
                        }
                    },
                    { t ->
                        try {
                            // This runs when the refresh request itself fails, so the view shows
                            // the error image instead.
                            view.setImageResource(R.drawable.error)
                        } catch (t: Throwable) {
                        }
                    }
                )
        } else {
            try {
                view?.setImageResource(R.drawable.error)
            } catch (t: Throwable) {
            }
        }
        // Every failure is reported, in either branch. A null item id is sent as 0, and a null url
        // becomes the text "null" through string interpolation.
        RemoteDataSource.reportResourceLoad(
            "resource",
            item.id ?: 0L,
            UserSession.getUserId(),
            "$url",
            "")
        // Returning false leaves Glide's own failure handling, such as the request's error
        // drawable, in place.
        return false
    }

    /**
     * Returning false lets Glide set the loaded drawable on the target as usual.
     */
    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable?>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean = false
}
