/*
 * Receives media player events from native code through static methods and routes each one to the
 * handlers registered for the player whose index matches. Every method takes the lock on
 * ZegoMediaPlayerInternalImpl.class, scans the shared mediaplayerToIdxAndEventhandler map, and
 * converts raw ints to enum values before that. State, network, progress, load and seek results
 * are posted as Runnables to mUIHandler, so their handlers run later, outside the scan. Video and
 * audio frames go to their handlers at once, on the calling thread, while the lock is still held.
 * Seek callbacks are looked up by sequence number and removed after they run.
 */
package im.zego.zegoexpress.internal;

import im.zego.zegoexpress.ZegoMediaPlayer;
import im.zego.zegoexpress.callback.IZegoMediaPlayerAudioHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerEventHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerLoadResourceCallback;
import im.zego.zegoexpress.callback.IZegoMediaPlayerSeekToCallback;
import im.zego.zegoexpress.constants.ZegoAudioChannel;
import im.zego.zegoexpress.constants.ZegoAudioSampleRate;
import im.zego.zegoexpress.constants.ZegoMediaPlayerNetworkEvent;
import im.zego.zegoexpress.constants.ZegoMediaPlayerState;
import im.zego.zegoexpress.constants.ZegoVideoFrameFormat;
import im.zego.zegoexpress.entity.ZegoAudioFrameParam;
import im.zego.zegoexpress.entity.ZegoVideoFrameParam;
import im.zego.zegoexpress.utils.ZegoCallbackHelpers;

import java.nio.ByteBuffer;
import java.util.Map;

/**
 * Holds no state of its own; everything it reads lives in static fields of
 * ZegoMediaPlayerInternalImpl.
 */
class ZegoMediaPlayerJniCallback {

    /**
     *  Callback for media player state update.
     */
    public static void onMediaPlayerStateUpdateCallback(final int state, final int errorCode, final int mediaplayerindex){
        // The native state code is used as an ordinal into ZegoMediaPlayerState.values(). It must
        // lie in 0..values().length-1, or an ArrayIndexOutOfBoundsException is thrown before any
        // lookup, and reordering the enum changes the mapping.
        final ZegoMediaPlayerState st = ZegoMediaPlayerState.values()[state];
        // Code that synchronizes on the same class object is kept out while the map is iterated.
        synchronized (ZegoMediaPlayerInternalImpl.class) {
            for(final Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item: ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
                // kMediaPlayerIdx is read as a long and the int index widens for the comparison,
                // so an index of 3 matches a stored 3L.
                long tempndex = item.getValue().kMediaPlayerIdx;
                if(tempndex == mediaplayerindex) {
                    final IZegoMediaPlayerEventHandler handler = item.getValue().eventHandler;
                    if (handler == null) {
                        // return leaves the whole method, not just this entry, so any later entry
                        // with the same index is not notified.
                        return;
                    }
                    // The handler and the map entry are captured now. The Runnable runs on its own
                    // schedule outside this lock, so a handler swapped in meanwhile does not
                    // receive this event.
                    ZegoMediaPlayerInternalImpl.mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onMediaPlayerStateUpdate(item.getKey(), st, errorCode);
                        }
                    });
                }
            }
        }
    }

    /**
     *  Callback for media player network event.
     */
    public static void onMediaPlayerNetWorkEventCallback(final int networkevent, final int mediaplayerindex){
        // This uses the same ordinal conversion as the state callback, so networkevent must be a
        // valid index into ZegoMediaPlayerNetworkEvent.values().
        final ZegoMediaPlayerNetworkEvent event = ZegoMediaPlayerNetworkEvent.values()[networkevent];
        synchronized (ZegoMediaPlayerInternalImpl.class) {
            for (final Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item : ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
                long tempndex = item.getValue().kMediaPlayerIdx;
                if(tempndex == mediaplayerindex) {
                    final IZegoMediaPlayerEventHandler handler = item.getValue().eventHandler;
                    if (handler == null) {
                        return;
                    }
                    ZegoMediaPlayerInternalImpl.mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onMediaPlayerNetworkEvent(item.getKey(), event);
                        }
                    });
                }
            }
        }
    }

    /**
     *  Callback for the progress of a media resource being played.
     */
    public static void onMediaPlayerPlayingProgressCallback(final int mediaplayerindex, final long millisecond){
        synchronized (ZegoMediaPlayerInternalImpl.class) {
            for(final Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item: ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
                long tempndex = item.getValue().kMediaPlayerIdx;
                if(tempndex == mediaplayerindex) {
                    final IZegoMediaPlayerEventHandler handler = item.getValue().eventHandler;
                    if (handler == null) {
                        return;
                    }
                    ZegoMediaPlayerInternalImpl.mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Unlike the other posted events, the progress Runnable takes the
                            // class lock again. Its handler call therefore waits while any scan
                            // holding that lock is running.
                            synchronized (ZegoMediaPlayerInternalImpl.class) {
                                handler.onMediaPlayerPlayingProgress(item.getKey(), millisecond);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     *  Callback for the result of loading a media player resource.
     */
    public static void onLoadResourceCallback(final int mediaplayerindex, final int errorCode) {
        synchronized (ZegoMediaPlayerInternalImpl.class) {
            for (final Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item : ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
                long tempndex = item.getValue().kMediaPlayerIdx;
                if(tempndex == mediaplayerindex) {
                    // Only one load callback is held per player, and it is read fresh each time.
                    // It is not cleared here, so a later load result for the same index reaches
                    // the same callback.
                    final IZegoMediaPlayerLoadResourceCallback loadResourceCallback = item.getValue().loadResourceCallback;
                    if (loadResourceCallback == null) {
                        return;
                    }
                    ZegoMediaPlayerInternalImpl.mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadResourceCallback.onLoadResourceCallback(errorCode);
                        }
                    });
                }
            }
        }
    }

    /**
     *  Callback for the result of Jump to the specified playback progress of a media resource.
     */
    public static void onSeekToTimeCallback(final int seq, int mediaplayerindex, final int errorCode) {
        synchronized (ZegoMediaPlayerInternalImpl.class) {
            for (final Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item : ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
                long tempndex = item.getValue().kMediaPlayerIdx;
                if(tempndex == mediaplayerindex) {
                    // seq selects the callback for one seek request; an unknown or already-removed
                    // seq yields null, and the event is dropped.
                    final IZegoMediaPlayerSeekToCallback seekToTimeCallback = item.getValue().seekToTimeCallbackHashMap.get(seq);
                    if (seekToTimeCallback == null) {
                        return;
                    }
                    ZegoMediaPlayerInternalImpl.mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            seekToTimeCallback.onSeekToTimeCallback(errorCode);
                            // Removing the entry after the call makes each seek callback one-shot;
                            // the removal runs inside the Runnable, without the class lock.
                            item.getValue().seekToTimeCallbackHashMap.remove(seq);
                        }
                    });
                }
            }

        }
    }

    /**
     * Callback for media player video handler.
     */
    public static void onMediaPlayerVideoHandlerCallback(int mediaplayerindex,ByteBuffer[] data, int[] dataLength, int[] strides, int videoFormat, int width, int height) {
        // The frame parameters are built before locking and only from native values, so every
        // matching entry receives the same param object.
        ZegoVideoFrameParam param = new ZegoVideoFrameParam();
        param.height = height;
        // Strides are copied element by element into the existing param.strides array, which must
        // be at least strides.length long or an ArrayIndexOutOfBoundsException is thrown.
        for(int i=0;i < strides.length;i++){
            param.strides[i]=strides[i];
        }
        param.width = width;
        // videoFormat is an ordinal into ZegoVideoFrameFormat.values().
        param.format = ZegoVideoFrameFormat.values()[videoFormat];
        
        synchronized (ZegoMediaPlayerInternalImpl.class){
            for (final Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item : ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
                long tempndex = item.getValue().kMediaPlayerIdx;
                if(tempndex == mediaplayerindex) {
                    final Object videoHandler = item.getValue().videoHandler;
                    if (videoHandler == null) {
                        return;
                    }
                    // videoHandler is stored as Object, so the call goes through reflection. It
                    // runs synchronously on the calling thread with the class lock held, so a slow
                    // handler delays every other callback here that needs that lock.
                    ZegoCallbackHelpers.callMediaVideoFrameMethod(videoHandler,item.getKey(), data, dataLength,param);
                }
            }
        }
    }

    /**
     * Callback for media player audio handler.
     */
    public static void onMediaPlayerAudioHandlerCallback(int mediaplayerindex,ByteBuffer data, int dataSize, int channelIndex,int sampleRate) {
        ZegoAudioFrameParam param = new ZegoAudioFrameParam();
        // The channel is mapped by ordinal, while the sample rate is passed as a raw value to
        // getZegoAudioSampleRate.
        param.channel = ZegoAudioChannel.values()[channelIndex];
        param.sampleRate = ZegoAudioSampleRate.getZegoAudioSampleRate(sampleRate);
        synchronized (ZegoMediaPlayerInternalImpl.class){
            for (final Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item : ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
                long tempndex = item.getValue().kMediaPlayerIdx;
                if(tempndex == mediaplayerindex) {
                    final IZegoMediaPlayerAudioHandler audioHandler = item.getValue().audioHandler;
                    if (audioHandler == null) {
                        return;
                    }
                    // The handler is called directly rather than posted, on the calling thread and
                    // under the class lock, as in the video path.
                    audioHandler.onAudioFrame(item.getKey(), data, dataSize, param);
                }
            }
        }
    }
}
