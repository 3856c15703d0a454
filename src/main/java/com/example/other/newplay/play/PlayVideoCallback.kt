/*
 * Player callback for the video view that changes nothing from GSYSampleCallBack.
 */
package com.example.other.newplay.play

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack

class PlayVideoCallback : GSYSampleCallBack() {
    override fun onStartPrepared(url: String?, vararg objects: Any?) {
        super.onStartPrepared(url, *objects)
    }
}
