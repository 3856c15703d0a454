/*
 * Stand-in for GSYVideoPlayer (not served; a video renderer): told, once a second while a player
 * plays, how far it got.
 */
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
