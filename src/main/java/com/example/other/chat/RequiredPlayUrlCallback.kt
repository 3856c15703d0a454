/*
 * Stores the cached play URL into the ref's model unconditionally, so a null URL throws at the !!
 * assertion.
 */
package com.example.other.chat

import com.example.cache.VideoCacheManager
import com.example.config.model.ChatContentModel
import kotlin.jvm.internal.Ref

class RequiredPlayUrlCallback(private val ref: Ref.ObjectRef<ChatContentModel>) :
    VideoCacheManager.Callback {
    override fun onCached(playUrl: String?) {
        ref.element.playUrl = playUrl!!
    }
}
