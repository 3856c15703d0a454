package com.brasabex.video.live.live

import com.example.config.model.VideoCallBean
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack

/** The recorded call's player: once her video plays the call shows; a video that can't play ends the call. */
class MockStreamCallBack(private val activity: LiveActivity, private val video: VideoCallBean.VideoBean) :
    GSYSampleCallBack() {

    override fun onPrepared(url: String?, vararg objects: Any?) {
        // The call is marked connected before the live views are shown.
        activity.callConnected = true
        activity.showLiveViews()
    }

    override fun onPlayError(url: String?, vararg objects: Any?) {
        // Any playback error ends the call; there is no retry.
        activity.resetCallUi()
    }
}
