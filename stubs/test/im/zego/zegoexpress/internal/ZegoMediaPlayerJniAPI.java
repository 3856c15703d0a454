/*
 * Stand-in for the Zego media player's native side, which can't be had (test and start classpath): no
 * player can be created here (createMediaPlayerJni answers -1), so the other calls are never reached.
 */
package im.zego.zegoexpress.internal;

public class ZegoMediaPlayerJniAPI {

    public static int createMediaPlayerJni() {
        return -1;
    }

    public static int destroyMediaPlayerJni(int mediaplayerIdx) {
        return ZegoStandIn.OK;
    }

    public static int startJni(int mediaplayerIdx) {
        return ZegoStandIn.OK;
    }

    public static int stopJni(int mediaplayerIdx) {
        return ZegoStandIn.OK;
    }

    public static int pauseJni(int mediaplayerIdx) {
        return ZegoStandIn.OK;
    }

    public static int resumeJni(int mediaplayerIdx) {
        return ZegoStandIn.OK;
    }

    public static int loadResourceJni(int mediaplayerIdx, String path) {
        return ZegoStandIn.OK;
    }

    public static int seekToJni(int mediaplayerIdx, long millisecond) {
        return ZegoStandIn.OK;
    }

    public static int enableRepeatJni(int mediaplayerIdx, boolean enable) {
        return ZegoStandIn.OK;
    }

    public static int enableAuxJni(int mediaplayerIdx, boolean enable) {
        return ZegoStandIn.UNSUPPORTED;
    }

    public static int muteLocalJni(int mediaplayerIdx, boolean mute) {
        return ZegoStandIn.OK;
    }

    /**
     * Answers 0 whatever setVolumeJni was given, as do the duration, progress and state getters
     * below; the real player reports its own volume, position and state.
     */
    public static int getVolumeJni(int mediaplayerIdx) {
        return ZegoStandIn.OK;
    }

    public static int setVolumeJni(int mediaplayerIdx, int volume) {
        return ZegoStandIn.OK;
    }

    public static int setPlayVolumeJni(int mediaplayerIdx, int volume) {
        return ZegoStandIn.OK;
    }

    public static int setPublishVolumeJni(int mediaplayerIdx, int volume) {
        return ZegoStandIn.OK;
    }

    public static long getTotalDurationJni(int mediaplayerIdx) {
        return 0;
    }

    public static long getCurrentProgressJni(int mediaplayerIdx) {
        return 0;
    }

    public static int getPlayVolumeJni(int mediaplayerIdx) {
        return ZegoStandIn.OK;
    }

    public static int getPublishVolumeJni(int mediaplayerIdx) {
        return ZegoStandIn.OK;
    }

    public static int getCurrentStateJni(int mediaplayerIdx) {
        return ZegoStandIn.OK;
    }

    public static int setProgressIntervalJni(int mediaplayerIdx, long millisecond) {
        return ZegoStandIn.OK;
    }

    public static int enableVideoDataJni(int mediaplayerIdx, boolean enable, int videoFormat) {
        return ZegoStandIn.UNSUPPORTED;
    }

    public static int enableAudioDataJni(boolean enable, int audioParam) {
        return ZegoStandIn.UNSUPPORTED;
    }

    public static int setPlayerCanvasJni(int mediaplayerindex, Object canvas, int viewMode, int backgroundColor) {
        return ZegoStandIn.OK;
    }
}
