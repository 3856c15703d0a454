/*
 * Stand-in for GSYVideoPlayer's GSYVideoManager (not served; a video renderer): the one player playing now,
 * which the app asks whether it plays and pauses.
 */
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private GSYBaseVideoPlayer current;
    private int timeOut = 3000;

    /** How long a player waits for its URL to answer, in ms. */
    public void setTimeOut(int timeOut, boolean needTimeOutOther) {
        this.timeOut = timeOut;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** The player that started last; it stops any other. */
    public void setCurrent(GSYBaseVideoPlayer player) {
        if (current != null && current != player) {
            current.onVideoPause();
        }
        current = player;
    }

    /** A released player is no longer the one playing. */
    public void clearCurrent(GSYBaseVideoPlayer player) {
        if (current == player) {
            current = null;
        }
    }

    public boolean isPlaying() {
        return current != null && current.getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING;
    }

    /** Stops the player playing now. */
    public static void releaseAllVideos() {
        // This stub only pauses the current player, unlike the library, which also releases the
        // media player behind it.
        if (INSTANCE.current != null) {
            INSTANCE.current.onVideoPause();
            INSTANCE.current = null;
        }
    }

    public void pause() {
        if (current != null) {
            current.onVideoPause();
        }
    }
}
