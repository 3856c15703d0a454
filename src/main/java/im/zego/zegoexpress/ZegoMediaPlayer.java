/*
 * Declares a media player's operations as abstract methods with no shared state. They cover
 * loading a resource, then starting, pausing, resuming, stopping and seeking. They also cover
 * separate volumes for local play and for publishing, a canvas for video, and handlers for events,
 * video frames and audio. Load and seek take a callback object instead of returning a result.
 */
package im.zego.zegoexpress;

import im.zego.zegoexpress.constants.*;
import im.zego.zegoexpress.entity.*;

/** A media player of the engine; ZegoMediaPlayerInternalImpl is the one the engine creates. */
public abstract class ZegoMediaPlayer {
    public abstract void loadResource(String path, im.zego.zegoexpress.callback.IZegoMediaPlayerLoadResourceCallback callback);
    public abstract void start();
    public abstract void stop();
    public abstract void pause();
    public abstract void resume();
    /**
     * seekTo and setProgressInterval take their times as long milliseconds.
     */
    public abstract void seekTo(long millisecond, im.zego.zegoexpress.callback.IZegoMediaPlayerSeekToCallback callback);
    public abstract void enableRepeat(boolean enable);
    public abstract void enableAux(boolean enable);
    public abstract void muteLocal(boolean mute);
    public abstract void setPlayerCanvas(ZegoCanvas canvas);
    /**
     * setVolume stands beside separate play and publish volumes, each of which has its own getter.
     */
    public abstract void setVolume(int volume);
    public abstract void setPlayVolume(int volume);
    public abstract void setPublishVolume(int volume);
    public abstract void setProgressInterval(long millisecond);
    public abstract int getVolume();
    public abstract int getPlayVolume();
    public abstract int getPublishVolume();
    public abstract long getTotalDuration();
    public abstract long getCurrentProgress();
    public abstract ZegoMediaPlayerState getCurrentState();
    public abstract int getIndex();
    public abstract void setEventHandler(im.zego.zegoexpress.callback.IZegoMediaPlayerEventHandler handler);
    public abstract void setVideoHandler(im.zego.zegoexpress.callback.IZegoMediaPlayerVideoHandler handler, ZegoVideoFrameFormat format);
    public abstract void setAudioHandler(im.zego.zegoexpress.callback.IZegoMediaPlayerAudioHandler handler);
}
