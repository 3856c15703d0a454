/*
 * Stores a cached play URL into the model held by the shared ref. A null URL leaves the old one in
 * place.
 */
package com.example.other.chat

import com.example.cache.VideoCacheManager
import com.example.config.model.ChatContentModel
import kotlin.jvm.internal.Ref

class PlayUrlCallback(private val ref: Ref.ObjectRef<ChatContentModel>) :
    VideoCacheManager.Callback {
    override fun onCached(playUrl: String?) {
        if (playUrl != null) {
            ref.element.playUrl = playUrl
        }
    }
}
