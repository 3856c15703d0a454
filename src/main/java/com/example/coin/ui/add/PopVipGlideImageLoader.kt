/*
 * A banner-library ImageLoader that hands each image path straight to Glide through
 * GlideRequestHelper; it is open so subclasses reuse it unchanged.
 */
package com.example.coin.ui.add

import android.content.Context
import android.widget.ImageView
import com.example.config.GlideRequestHelper
import com.youth.banner.loader.ImageLoader

open class PopVipGlideImageLoader : ImageLoader() {
    override fun displayImage(context: Context, path: Any?, imageView: ImageView) {
        GlideRequestHelper.withContext(context).load(path).into(imageView)
    }
}
