/*
 * Wraps native media-player instances in Java objects through one static map that links each
 * player object to its native index and the callbacks registered for it. createMediaPlayer asks
 * the native layer for an index and adds an entry. Each instance method looks up its own entry and
 * forwards to ZegoMediaPlayerJniAPI with that index. destroyMediaPlayer and destroyAllMediaPlayer
 * clear the stored callbacks, release the native index and remove entries, after which the
 * object's methods do nothing or return fallback values.
 */
package im.zego.zegoexpress.internal;

import android.os.Handler;
import android.os.Looper;

import im.zego.zegoexpress.ZegoMediaPlayer;
import im.zego.zegoexpress.callback.IZegoMediaPlayerAudioHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerEventHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerLoadResourceCallback;
import im.zego.zegoexpress.callback.IZegoMediaPlayerSeekToCallback;
import im.zego.zegoexpress.callback.IZegoMediaPlayerVideoHandler;
import im.zego.zegoexpress.constants.ZegoMediaPlayerState;
import im.zego.zegoexpress.constants.ZegoVideoFrameFormat;
import im.zego.zegoexpress.entity.ZegoCanvas;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ZegoMediaPlayerInternalImpl extends ZegoMediaPlayer {

    /**
     * Per-player record held as the map value, pairing the native index with every listener and
     * callback registered through the player.
     */
    static class IdxAndHandler {
        IdxAndHandler(int index) {
            this.kMediaPlayerIdx = index;
        }
        /**
         * Index returned by createMediaPlayerJni; every JNI call for this player passes it to
         * select the native instance.
         */
        int kMediaPlayerIdx;
        IZegoMediaPlayerEventHandler eventHandler;
        IZegoMediaPlayerAudioHandler audioHandler;
        /**
         * Typed as Object, so setVideoHandler stores the handler without its interface type.
         */
        Object videoHandler;
        IZegoMediaPlayerLoadResourceCallback loadResourceCallback;
        /**
         * Maps the id returned by seekToJni to the callback for that seek. Destruction empties it
         * and then sets it to null.
         */
        HashMap<Integer, IZegoMediaPlayerSeekToCallback> seekToTimeCallbackHashMap;
    }
    /**
     * Bound to the main Looper, so anything posted through it runs on the Android UI thread.
     */
    public static Handler mUIHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared by all players: the key is the Java player object and the value holds its native
     * index and handlers. Lookups depend on the ZegoMediaPlayer key's equality, while the destroy
     * loops match by reference.
     */
    public static HashMap<ZegoMediaPlayer, IdxAndHandler> mediaplayerToIdxAndEventhandler = new HashMap<>();

    public static ZegoMediaPlayer createMediaPlayer() {
        int kMediaPlayerIdx = ZegoMediaPlayerJniAPI.createMediaPlayerJni();
        // A negative index means the native side produced no player, so no entry is created and
        // the caller gets null.
        if (kMediaPlayerIdx >= 0) {
            ZegoMediaPlayerInternalImpl media = new ZegoMediaPlayerInternalImpl();
            IdxAndHandler idxAndHandler = new IdxAndHandler(kMediaPlayerIdx);
            // The seek map is created here because seekTo and destruction dereference it without a
            // null check.
            idxAndHandler.seekToTimeCallbackHashMap = new HashMap<Integer, IZegoMediaPlayerSeekToCallback>();
            mediaplayerToIdxAndEventhandler.put(media, idxAndHandler);
            return media;
        } else {
            return null;
        }
    }

    /**
     * Walks the whole map under the class lock and compares keys with ==. A player that was
     * already destroyed or never registered is therefore simply skipped.
     */
    public static void destroyMediaPlayer(ZegoMediaPlayer mediaplayer) {
        synchronized (ZegoMediaPlayerInternalImpl.class) {
            Iterator<Map.Entry<ZegoMediaPlayer, IdxAndHandler>> it = mediaplayerToIdxAndEventhandler.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<ZegoMediaPlayer, IdxAndHandler> entry = it.next();
                if (entry.getKey() == mediaplayer) {
                    entry.getValue().videoHandler = null;
                    entry.getValue().audioHandler = null;
                    entry.getValue().eventHandler= null;
                    entry.getValue().loadResourceCallback = null;
                    // Removes the seek callbacks through the iterator so that no
                    // ConcurrentModificationException is raised while the map is being emptied.
                    Iterator<Map.Entry<Integer, IZegoMediaPlayerSeekToCallback>> idToSeektoTimeCallback = entry.getValue().seekToTimeCallbackHashMap.entrySet().iterator();
                    while (idToSeektoTimeCallback.hasNext()) {
                        idToSeektoTimeCallback.next();
                        idToSeektoTimeCallback.remove();
                    }
                    entry.getValue().seekToTimeCallbackHashMap = null;
                    // The native index is released only after every Java reference to the handlers
                    // has been cleared.
                    ZegoMediaPlayerJniAPI.destroyMediaPlayerJni(entry.getValue().kMediaPlayerIdx);
                    // Removal goes through the outer iterator, which is the only way to drop an
                    // entry from the map while iterating over it.
                    it.remove();
                }
            }
        }
    }

    /**
     * Applies the same teardown as destroyMediaPlayer to every entry, without any reference match,
     * and leaves the map empty.
     */
    public static void destroyAllMediaPlayer() {
        synchronized (ZegoMediaPlayerInternalImpl.class) {
            Iterator<Map.Entry<ZegoMediaPlayer, IdxAndHandler>> it = mediaplayerToIdxAndEventhandler.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<ZegoMediaPlayer, IdxAndHandler> entry =  it.next();
                entry.getValue().videoHandler = null;
                entry.getValue().audioHandler = null;
                entry.getValue().eventHandler= null;
                entry.getValue().loadResourceCallback = null;
                Iterator<Map.Entry<Integer, IZegoMediaPlayerSeekToCallback>> idToSeektoTimeCallback = entry.getValue().seekToTimeCallbackHashMap.entrySet().iterator();
                while (idToSeektoTimeCallback.hasNext()) {
                    idToSeektoTimeCallback.next();
                    idToSeektoTimeCallback.remove();
                }
                entry.getValue().seekToTimeCallbackHashMap = null;
                ZegoMediaPlayerJniAPI.destroyMediaPlayerJni(entry.getValue().kMediaPlayerIdx);
                it.remove();
            }
        }
    }

    /**
     * Returns 0 when the player has no entry, for example after destruction.
     */
    @Override
    public int getIndex() {
        IdxAndHandler idxAndHandler = mediaplayerToIdxAndEventhandler.get(this);
        if (idxAndHandler != null) {
            return idxAndHandler.kMediaPlayerIdx;
        } else {
            return 0;
        }
    }

    /**
     * Issues the native load first and then records the callback on the entry, replacing any
     * earlier one. A destroyed player does neither.
     */
    @Override
    public void loadResource(String path, IZegoMediaPlayerLoadResourceCallback callback) {
        IdxAndHandler idxAndHandler = mediaplayerToIdxAndEventhandler.get(this);
        if (idxAndHandler != null) {
            ZegoMediaPlayerJniAPI.loadResourceJni(idxAndHandler.kMediaPlayerIdx, path);

            idxAndHandler.loadResourceCallback = callback;
        }
    }

    @Override
    public void start() {
        IdxAndHandler idxAndHandler = mediaplayerToIdxAndEventhandler.get(this);
        if (idxAndHandler != null) {
            ZegoMediaPlayerJniAPI.startJni(idxAndHandler.kMediaPlayerIdx);
        }
    }

    @Override
    public void pause() {
        IdxAndHandler idxAndHandler = mediaplayerToIdxAndEventhandler.get(this);
        if (idxAndHandler != null) {
            ZegoMediaPlayerJniAPI.pauseJni(idxAndHandler.kMediaPlayerIdx);
        }
    }

    @Override
    public void resume() {
        IdxAndHandler idxAndHandler = mediaplayerToIdxAndEventhandler.get(this);
        if (idxAndHandler != null) {
            ZegoMediaPlayerJniAPI.resumeJni(idxAndHandler.kMediaPlayerIdx);
        }
    }

    @Override
    public void stop() {
        IdxAndHandler idxAndHandler = mediaplayerToIdxAndEventhandler.get(this);
        if (idxAndHandler != null) {
            ZegoMediaPlayerJniAPI.stopJni(idxAndHandler.kMediaPlayerIdx);
        }
    }

    /**
     * Each seek gets its own id from the native call, so overlapping seeks keep separate
     * callbacks. If the native side returns ids 3 and then 4, the map holds two entries; a
     * repeated id replaces the earlier callback.
     */
    @Override
    public void seekTo(long millisecond, IZegoMediaPlayerSeekToCallback callback) {
        IdxAndHandler idxAndHandler = mediaplayerToIdxAndEventhandler.get(this);
        if (idxAndHandler != null) {
            int id = ZegoMediaPlayerJniAPI.seekToJni(idxAndHandler.kMediaPlayerIdx, millisecond);

            // 存到 callback map
            synchronized (ZegoMediaPlayerInternalImpl.class) {
                idxAndHandler.seekToTimeCallbackHashMap.put(id, callback);
            }
        }
    }

    /**
     * A null canvas still reaches native code, as a null view with mode 0 and background 0, rather
     * than being ignored.
     */
    @Override
    public void setPlayerCanvas(ZegoCanvas canvas) {
        IdxAndHandler idxAndHandler = mediaplayerToIdxAndEventhandler.get(this);
        if (idxAndHandler != null) {
            if (canvas != null) {
                ZegoMediaPlayerJniAPI.setPlayerCanvasJni(idxAndHandler.kMediaPlayerIdx, canvas.view, canvas.viewMode.value(), canvas.backgroundColor);
            } else {
                ZegoMediaPlayerJniAPI.setPlayerCanvasJni(idxAndHandler.kMediaPlayerIdx, null, 0, 0);
            }
        }
    }

    @Override
    public void enableRepeat(boolean enable) {
        IdxAndHandler idxAndHandler = mediaplayerToIdxAndEventhandler.get(this);
        if (idxAndHandler != null) {
            ZegoMediaPlayerJniAPI.enableRepeatJni(idxAndHandler.kMediaPlayerIdx, enable);
        }
    }

    @Override
    public void enableAux(boolean enable) {
        IdxAndHandler idxAndHandler = mediaplayerToIdxAndEventhandler.get(this);
        if (idxAndHandler != null) {
            ZegoMediaPlayerJniAPI.enableAuxJni(idxAndHandler.kMediaPlayerIdx, enable);
        }
    }

    @Override
    public void muteLocal(boolean mute) {
        IdxAndHandler idxAndHandler = mediaplayerToIdxAndEventhandler.get(this);
        if (idxAndHandler != null) {
            ZegoMediaPlayerJniAPI.muteLocalJni(idxAndHandler.kMediaPlayerIdx, mute);
        }
    }

    @Override
    public void setVolume(int volume) {
        IdxAndHandler idxAndHandler = mediaplayerToIdxAndEventhandler.get(this);
        if (idxAndHandler != null) {
            ZegoMediaPlayerJniAPI.setVolumeJni(idxAndHandler.kMediaPlayerIdx, volume);
        }
    }

    @Override
    public void setPlayVolume(int volume) {
        IdxAndHandler idxAndHandler = mediaplayerToIdxAndEventhandler.get(this);
        if (idxAndHandler != null) {
            ZegoMediaPlayerJniAPI.setPlayVolumeJni(idxAndHandler.kMediaPlayerIdx, volume);
        }
    }

    @Override
    public void setPublishVolume(int volume) {
        IdxAndHandler idxAndHandler = mediaplayerToIdxAndEventhandler.get(this);
        if (idxAndHandler != null) {
            ZegoMediaPlayerJniAPI.setPublishVolumeJni(idxAndHandler.kMediaPlayerIdx, volume);
        }
    }

    @Override
    public void setProgressInterval(long millisecond) {
        IdxAndHandler idxAndHandler = mediaplayerToIdxAndEventhandler.get(this);
        if (idxAndHandler != null) {
            ZegoMediaPlayerJniAPI.setProgressIntervalJni(idxAndHandler.kMediaPlayerIdx, millisecond);
        }
    }

    /**
     * The fallback values differ between getters: -1 here and for duration and progress, but 0 for
     * the play and publish volumes and for getIndex.
     */
    @Override
    public int getVolume() {
        IdxAndHandler idxAndHandler = mediaplayerToIdxAndEventhandler.get(this);
        if (idxAndHandler != null) {
            return ZegoMediaPlayerJniAPI.getVolumeJni(idxAndHandler.kMediaPlayerIdx);
        }
        return -1;
    }

    @Override
    public int getPlayVolume() {
        IdxAndHandler idxAndHandler = mediaplayerToIdxAndEventhandler.get(this);
        if (idxAndHandler != null) {
            return ZegoMediaPlayerJniAPI.getPlayVolumeJni(idxAndHandler.kMediaPlayerIdx);
        }
        return 0;
    }

    @Override
    public int getPublishVolume() {
        IdxAndHandler idxAndHandler = mediaplayerToIdxAndEventhandler.get(this);
        if (idxAndHandler != null) {
            return ZegoMediaPlayerJniAPI.getPublishVolumeJni(idxAndHandler.kMediaPlayerIdx);
        }
        return 0;
    }

    @Override
    public long getTotalDuration() {
        IdxAndHandler idxAndHandler = mediaplayerToIdxAndEventhandler.get(this);
        if (idxAndHandler != null) {
            return ZegoMediaPlayerJniAPI.getTotalDurationJni(idxAndHandler.kMediaPlayerIdx);
        }
        return -1;
    }

    @Override
    public long getCurrentProgress() {
        IdxAndHandler idxAndHandler = mediaplayerToIdxAndEventhandler.get(this);
        if (idxAndHandler != null) {
            return ZegoMediaPlayerJniAPI.getCurrentProgressJni(idxAndHandler.kMediaPlayerIdx);
        }
        return -1;
    }

    /**
     * Converts the native int by comparing it with each enum's value(). Any value outside the four
     * listed states, and a destroyed player, both come back as NO_PLAY.
     */
    @Override
    public ZegoMediaPlayerState getCurrentState() {
        IdxAndHandler idxAndHandler = mediaplayerToIdxAndEventhandler.get(this);
        if (idxAndHandler != null) {
            int stateValue = ZegoMediaPlayerJniAPI.getCurrentStateJni(idxAndHandler.kMediaPlayerIdx);
            if (stateValue == ZegoMediaPlayerState.NO_PLAY.value()) {
                return ZegoMediaPlayerState.NO_PLAY;
            }  else if (stateValue == ZegoMediaPlayerState.PLAYING.value()) {
                return ZegoMediaPlayerState.PLAYING;
            } else if (stateValue == ZegoMediaPlayerState.PAUSING.value()) {
                return ZegoMediaPlayerState.PAUSING;
            } else if (stateValue == ZegoMediaPlayerState.PLAY_ENDED.value()) {
                return ZegoMediaPlayerState.PLAY_ENDED;
            }
        }
        return ZegoMediaPlayerState.NO_PLAY;
    }

    /**
     * Only stores the handler on the entry and makes no native call; passing null clears it.
     */
    @Override
    public void setEventHandler(IZegoMediaPlayerEventHandler eventHandler) {
        IdxAndHandler idxAndHandler = mediaplayerToIdxAndEventhandler.get(this);
        if (idxAndHandler != null) {
            idxAndHandler.eventHandler = eventHandler;
        }
    }

    /**
     * format.value() is read in both branches, so format must be non-null even when the handler is
     * being cleared. A null handler turns native video-data delivery off, and any other handler
     * turns it on.
     */
    @Override
    public void setVideoHandler(IZegoMediaPlayerVideoHandler videoHandler, ZegoVideoFrameFormat format) {
        IdxAndHandler idxAndHandler = mediaplayerToIdxAndEventhandler.get(this);
        if (idxAndHandler != null) {
            idxAndHandler.videoHandler = videoHandler;
            if (videoHandler == null) {
                ZegoMediaPlayerJniAPI.enableVideoDataJni(format.value(), false, idxAndHandler.kMediaPlayerIdx);
            } else {
                ZegoMediaPlayerJniAPI.enableVideoDataJni(format.value(), true, idxAndHandler.kMediaPlayerIdx);
            }
        }
    }

    /**
     * The audio-data switch follows the handler: null disables native audio-data delivery and any
     * other handler enables it. Unlike setVideoHandler, no format argument is involved.
     */
    @Override
    public void setAudioHandler(IZegoMediaPlayerAudioHandler audioHandler) {
        IdxAndHandler idxAndHandler = mediaplayerToIdxAndEventhandler.get(this);
        if (idxAndHandler != null) {
            idxAndHandler.audioHandler = audioHandler;

            if (audioHandler == null) {
                ZegoMediaPlayerJniAPI.enableAudioDataJni(false, idxAndHandler.kMediaPlayerIdx);
            } else {
                ZegoMediaPlayerJniAPI.enableAudioDataJni(true, idxAndHandler.kMediaPlayerIdx);
            }
        }
    }
}
