/*
 * Stand-in for GSYVideoPlayer (not served; a video renderer): the player's callbacks, each a no-op
 * until overridden.
 */
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {
    /** Preparing the URL begins. */
    public void onStartPrepared(String url, Object... objects) {
    }

    /** The URL was read and plays from here. */
    public void onPrepared(String url, Object... objects) {
    }

    /** The URL could not be played. */
    public void onPlayError(String url, Object... objects) {
    }

    /** Playing reached the end. The stand-in knows no length, so it never reports this. */
    public void onAutoComplete(String url, Object... objects) {
    }
}
