/*
 * Empty preload listener that ignores every preload completion callback.
 */
package com.example.other.newplay.play.vertical

import com.example.cache.VideoCacheManager

internal object CoverCallbackNoOp : VideoCacheManager.PreloadListener{
    override fun onPreloaded(url: String?) {
    }
}
