/*
 * Declares the static native entry points that drive a media player from Java; each call goes into
 * native code and returns an int, or a long for total duration and current progress. Every method
 * except createMediaPlayerJni and enableAudioDataJni takes an int player index as its first
 * argument, so callers must hold that index and pass it on each later call.
 */
package im.zego.zegoexpress.internal;

public class ZegoMediaPlayerJniAPI {

    public static native int createMediaPlayerJni();

    public static native int destroyMediaPlayerJni(int mediaplayerIdx);

    public static native int startJni(int mediaplayerIdx);

    public static native int stopJni(int mediaplayerIdx);

    public static native int pauseJni(int mediaplayerIdx);

    public static native int resumeJni(int mediaplayerIdx);

    public static native int loadResourceJni(int mediaplayerIdx, String path);

    public static native int seekToJni(int mediaplayerIdx, long millisecond);

    public static native int enableRepeatJni(int mediaplayerIdx, boolean enable);

    public static native int enableAuxJni(int mediaplayerIdx, boolean enable);

    public static native int muteLocalJni(int mediaplayerIdx, boolean mute);

    public static native int getVolumeJni(int mediaplayerIdx);

    public static native int setVolumeJni(int mediaplayerIdx, int volume);

    public static native int setPlayVolumeJni(int mediaplayerIdx, int volume);

    public static native int setPublishVolumeJni(int mediaplayerIdx, int volume);

    public static native long getTotalDurationJni(int mediaplayerIdx);

    public static native long getCurrentProgressJni(int mediaplayerIdx);

    public static native int getPlayVolumeJni(int mediaplayerIdx);

    public static native int getPublishVolumeJni(int mediaplayerIdx);

    public static native int getCurrentStateJni(int mediaplayerIdx);

    public static native int setProgressIntervalJni(int mediaplayerIdx, long millisecond);

    public static native int enableVideoDataJni(int mediaplayerIdx, boolean enable, int videoFormat);

    /**
     * Unlike its neighbours, this one takes no player index, so nothing in its arguments ties the
     * setting to one player.
     */
    public static native int enableAudioDataJni(boolean enable, int audioParam);

    /**
     * The canvas is typed as Object, so the compiler does not check which kind of view object is
     * passed to native code.
     */
    public static native int setPlayerCanvasJni(int mediaplayerindex, Object canvas, int viewMode, int backgroundColor);
}
