/*
 * Invokes handler callback methods through reflection, naming the handler interfaces only as
 * strings. Method objects are cached in static fields and found in one of three ways: once at
 * class initialization from an interface name, lazily on first call from an interface name, or
 * from the target's concrete class, looked up again when that class changes. When a lookup fails,
 * the field stays null or the call is skipped. Checked reflection exceptions, including those
 * wrapping an exception thrown by the handler itself, are caught and dropped, so callers never
 * learn whether the handler ran.
 */
package im.zego.zegoexpress.utils;

import im.zego.zegoexpress.ZegoMediaPlayer;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoRemoteDeviceState;
import im.zego.zegoexpress.constants.ZegoVideoFlipMode;
import im.zego.zegoexpress.entity.ZegoTrafficControlInfo;
import im.zego.zegoexpress.entity.ZegoVideoEncodedFrameParam;
import im.zego.zegoexpress.entity.ZegoVideoFrameParam;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

/**
 * All state is static, so the cached Method objects and the shared traffic-control object are
 * shared by every caller.
 */
public class ZegoCallbackHelpers {
    private static final String TAG = "ZegoCallbackHelpers";

    /**
     * A single instance is reused by every traffic-control call, and its fields are overwritten
     * before each invoke. A handler that keeps the reference will see the values of later calls.
     */
    static ZegoTrafficControlInfo trafficControlInfo = new ZegoTrafficControlInfo();

    /**
     * Set by the first static block. It stays null if the interface or its onVideoFrame method
     * cannot be found, and then callMediaVideoFrameMethod does nothing.
     */
    static Method zegoMediaPlayerVideoHandlerOnVideoFrameMethod = null;

    static {
        // Static blocks and field initializers run in textual order. This block only touches a
        // field declared above it, so the later = null initializers do not reset it.
        initVideoFrameMethod();
    }

    public static void callMediaVideoFrameMethod(Object target, ZegoMediaPlayer mediaplayer,ByteBuffer[] data, int[] dataLength, ZegoVideoFrameParam param) {
        try {
            if(zegoMediaPlayerVideoHandlerOnVideoFrameMethod == null) {
                return;
            }
            // Only the two listed exceptions are caught. An IllegalArgumentException from a target
            // that does not implement the interface, or a NullPointerException from a null target,
            // reaches the caller.
            zegoMediaPlayerVideoHandlerOnVideoFrameMethod.invoke(target, mediaplayer, data, dataLength, param);
        } catch (IllegalAccessException | InvocationTargetException e) {
        }
    }

    private static void initVideoFrameMethod() {
        try {
            // The method is looked up on the interface, so invoking it dispatches to whichever
            // implementation the target provides.
            zegoMediaPlayerVideoHandlerOnVideoFrameMethod = Class.forName("im.zego.zegoexpress.callback.IZegoMediaPlayerVideoHandler").getDeclaredMethod("onVideoFrame",ZegoMediaPlayer.class, ByteBuffer[].class, int[].class, ZegoVideoFrameParam.class);
            zegoMediaPlayerVideoHandlerOnVideoFrameMethod.setAccessible(true);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
        }
    }


    /**
     * These are filled lazily or by the final static block. Their = null initializers run before
     * that block because it sits at the end of the class.
     */
    static Method CustomVideoCaptureOnStartMethod = null;
    static Method CustomVideoCaptureOnStopMethod = null;
    static Method CustomVideoRenderOnCapturedVideoFrameRawDataMethod = null;
    static Method CustomVideoRenderOnCustomVideoRenderRemoteFrameDataMethod = null;
    static Method CustomVideoRenderOnRemoteVideoFrameEncodedDataMethod = null;
    static Method OnPlayerVideoSizeChangedMethod = null;
    static Method OnPublishVideoSizeChangedMethod = null;
    static Method OnPlayerRenderVideoFirstFrameMethod = null;
    static Method OnPlayerRecvVideoFirstFrameMethod = null;
    static Method OnRemoteCameraStateUpdateMethod = null;

    static Method CustomVideoCapturOnEncodedDataTrafficControl = null;
    static Method OnPublisherCapturedVideoFirstFrameMethod = null;

    public static void callCustomVideoCaptureOnStartMethod(Object target, ZegoPublishChannel channel ) {
        try {
            // The first call resolves and caches the interface method. If the lookup throws, the
            // field stays null and the next call tries again.
            if (CustomVideoCaptureOnStartMethod == null) {
                CustomVideoCaptureOnStartMethod = Class.forName("im.zego.zegoexpress.callback.IZegoCustomVideoCaptureHandler").getDeclaredMethod("onStart", ZegoPublishChannel.class);
                CustomVideoCaptureOnStartMethod.setAccessible(true);
            }
            CustomVideoCaptureOnStartMethod.invoke(target, channel);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | ClassNotFoundException e) {
        }
    }

    public static void callCustomVideoCaptureOnStopMethod(Object target, ZegoPublishChannel channel ) {
        try {
            // Uses the same lazy lookup as onStart, cached in its own field.
            if (CustomVideoCaptureOnStopMethod == null) {
                CustomVideoCaptureOnStopMethod = Class.forName("im.zego.zegoexpress.callback.IZegoCustomVideoCaptureHandler").getDeclaredMethod("onStop", ZegoPublishChannel.class);
                CustomVideoCaptureOnStopMethod.setAccessible(true);
            }
            CustomVideoCaptureOnStopMethod.invoke(target, channel);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | ClassNotFoundException e) {
        }
    }

    public static void callCustomVideoCaptureOnEncodedDataTrafficControlMethod(Object target, int width, int height, int fps, int bitrate, ZegoPublishChannel channel) {
        try {
            if (CustomVideoCapturOnEncodedDataTrafficControl == null) {
                CustomVideoCapturOnEncodedDataTrafficControl = Class.forName("im.zego.zegoexpress.callback.IZegoCustomVideoCaptureHandler").getDeclaredMethod("onEncodedDataTrafficControl", ZegoTrafficControlInfo.class, ZegoPublishChannel.class);
                CustomVideoCapturOnEncodedDataTrafficControl.setAccessible(true);
            }
            // The fields are written only after the lookup succeeds, so a failed lookup leaves
            // trafficControlInfo holding the previous call's values.
            trafficControlInfo.bitrate = bitrate;
            trafficControlInfo.fps = fps;
            trafficControlInfo.height = height;
            trafficControlInfo.width = width;
            CustomVideoCapturOnEncodedDataTrafficControl.invoke(target, trafficControlInfo, channel);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | ClassNotFoundException e) {
        }
    }

    public static void callOnPlayerRecvVideoFirstFrameMethod(Object target, String streamID) {
        try {
            if (OnPlayerRecvVideoFirstFrameMethod == null || OnPlayerRecvVideoFirstFrameMethod.getDeclaringClass() != target.getClass()) {
                // The lookup uses the target's concrete class through getDeclaredMethod and is
                // repeated when the target's class changes; a target that does not declare the
                // method on its own class is silently skipped.
                OnPlayerRecvVideoFirstFrameMethod = target.getClass().getDeclaredMethod("onPlayerRecvVideoFirstFrame", String.class);
                OnPlayerRecvVideoFirstFrameMethod.setAccessible(true);
            }
            OnPlayerRecvVideoFirstFrameMethod.invoke(target, streamID);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
    }

    public static void callOnPlayerRenderVideoFirstFrameMethod(Object target, String streamID) {
        try {
            // One Method is cached for all targets. Calling with a handler of class A, then B,
            // then A again performs three lookups, while repeated calls with A perform one.
            if (OnPlayerRenderVideoFirstFrameMethod == null || OnPlayerRenderVideoFirstFrameMethod.getDeclaringClass() != target.getClass()) {
                OnPlayerRenderVideoFirstFrameMethod = target.getClass().getDeclaredMethod("onPlayerRenderVideoFirstFrame", String.class);
                // The concrete handler class may be non-public, and in that case invoke would
                // otherwise throw IllegalAccessException.
                OnPlayerRenderVideoFirstFrameMethod.setAccessible(true);
            }
            OnPlayerRenderVideoFirstFrameMethod.invoke(target, streamID);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
    }

    public static void callOnPublisherCapturedVideoFirstFrameMethod(Object target, ZegoPublishChannel channel) {
        try {
            // Class objects are compared with !=, so a subclass of the cached class counts as a
            // change. That triggers a new lookup on the subclass, which succeeds only if the
            // subclass itself declares the method.
            if (OnPublisherCapturedVideoFirstFrameMethod == null || OnPublisherCapturedVideoFirstFrameMethod.getDeclaringClass() != target.getClass()) {
                OnPublisherCapturedVideoFirstFrameMethod = target.getClass().getDeclaredMethod("onPublisherCapturedVideoFirstFrame", ZegoPublishChannel.class);
                OnPublisherCapturedVideoFirstFrameMethod.setAccessible(true);
            }
            OnPublisherCapturedVideoFirstFrameMethod.invoke(target, channel);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
    }

    public static void callOnPlayerVideoSizeChangedMethod(Object target, String streamID, int width, int height) {
        try {
            if (OnPlayerVideoSizeChangedMethod == null || OnPlayerVideoSizeChangedMethod.getDeclaringClass() != target.getClass()) {
                // Primitive parameters are matched with int.class, and invoke unboxes the
                // Integer-boxed width and height.
                OnPlayerVideoSizeChangedMethod = target.getClass().getDeclaredMethod("onPlayerVideoSizeChanged", String.class, int.class, int.class);
                OnPlayerVideoSizeChangedMethod.setAccessible(true);
            }
            OnPlayerVideoSizeChangedMethod.invoke(target, streamID, width, height);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
    }

    public static void callOnPublisherVideoSizeChangedMethod(Object target, int width, int height, ZegoPublishChannel channel) {
        try {
            if (OnPublishVideoSizeChangedMethod == null || OnPublishVideoSizeChangedMethod.getDeclaringClass() != target.getClass()) {
                OnPublishVideoSizeChangedMethod = target.getClass().getDeclaredMethod("onPublisherVideoSizeChanged", int.class, int.class, ZegoPublishChannel.class);
                OnPublishVideoSizeChangedMethod.setAccessible(true);
            }
            OnPublishVideoSizeChangedMethod.invoke(target, width, height, channel);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
    }

    public static void callOnRemoteCameraStateUpdateMethod(Object target, String streamID, ZegoRemoteDeviceState state) {
        try {
            if (OnRemoteCameraStateUpdateMethod == null || OnRemoteCameraStateUpdateMethod.getDeclaringClass() != target.getClass()) {
                OnRemoteCameraStateUpdateMethod = target.getClass().getDeclaredMethod("onRemoteCameraStateUpdate", String.class, ZegoRemoteDeviceState.class);
                OnRemoteCameraStateUpdateMethod.setAccessible(true);
            }
            OnRemoteCameraStateUpdateMethod.invoke(target, streamID, state);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        }
    }


    /**
     * Resolved once from the interface name. If the class or method is absent, the field stays
     * null and the matching call helper returns without doing anything.
     */
    private static void initCaptureVideoFrameRawDataMethod() {
        try {
            CustomVideoRenderOnCapturedVideoFrameRawDataMethod = Class.forName("im.zego.zegoexpress.callback.IZegoCustomVideoRenderHandler").getDeclaredMethod("onCapturedVideoFrameRawData", ByteBuffer[].class, int[].class, ZegoVideoFrameParam.class, ZegoVideoFlipMode.class, ZegoPublishChannel.class);
            CustomVideoRenderOnCapturedVideoFrameRawDataMethod.setAccessible(true);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
        }
    }

    private static void initCustomVideoRenderRemoteFrameDataMethod() {
        try {
            CustomVideoRenderOnCustomVideoRenderRemoteFrameDataMethod = Class.forName("im.zego.zegoexpress.callback.IZegoCustomVideoRenderHandler").getDeclaredMethod("onRemoteVideoFrameRawData", ByteBuffer[].class, int[].class, ZegoVideoFrameParam.class, String.class);
            CustomVideoRenderOnCustomVideoRenderRemoteFrameDataMethod.setAccessible(true);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
        }
    }

    private static void initCustomVideoRenderOnRemoteVideoFrameEncodedDataMethod() {
        try {
                // long.class matches the primitive reference_time_millisecond parameter of the
                // declared method.
                CustomVideoRenderOnRemoteVideoFrameEncodedDataMethod = Class.forName("im.zego.zegoexpress.callback.IZegoCustomVideoRenderHandler").getDeclaredMethod("onRemoteVideoFrameEncodedData", ByteBuffer.class, int.class, ZegoVideoEncodedFrameParam.class, long.class, String.class);
                CustomVideoRenderOnRemoteVideoFrameEncodedDataMethod.setAccessible(true);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
        }
    }

    public static void callCustomVideoRenderOnCapturedVideoFrameRawDataMethod(Object target, ByteBuffer[] data, int[] dataLength, ZegoVideoFrameParam param, ZegoVideoFlipMode flipMode, ZegoPublishChannel channel) {
        try {
            // There is no retry here, so a failed lookup in the static block turns every later
            // call into a no-op.
            if(CustomVideoRenderOnCapturedVideoFrameRawDataMethod == null){
                return;
            }
            CustomVideoRenderOnCapturedVideoFrameRawDataMethod.invoke(target, data, dataLength, param, flipMode, channel);
        } catch (IllegalAccessException | InvocationTargetException e) {
        }
    }

    public static void callCustomVideoRenderOnCustomVideoRenderRemoteFrameDataMethod(Object target, ByteBuffer[] data, int[] dataLength, ZegoVideoFrameParam param, String streamID) {
        try {
            if(CustomVideoRenderOnCustomVideoRenderRemoteFrameDataMethod == null){
                return;
            }
            CustomVideoRenderOnCustomVideoRenderRemoteFrameDataMethod.invoke(target, data, dataLength, param, streamID);
        } catch (IllegalAccessException | InvocationTargetException e) {
        }

    }


    public static void callCustomVideoRenderOnRemoteVideoFrameEncodedDataMethod(Object target, ByteBuffer byteBuffer, int dataLength, ZegoVideoEncodedFrameParam param,long reference_time_millisecond,String stream_ID) {
        try {
            if(CustomVideoRenderOnRemoteVideoFrameEncodedDataMethod == null){
                return;
            }
            CustomVideoRenderOnRemoteVideoFrameEncodedDataMethod.invoke(target, byteBuffer, dataLength, param,reference_time_millisecond,stream_ID);
        } catch (IllegalAccessException | InvocationTargetException e) {
        }
    }

    static {
        // This block sits after the field declarations, so the = null initializers above have
        // already run and do not overwrite what these lookups store. Moving it above them would
        // leave the fields null.
        initCaptureVideoFrameRawDataMethod();
        initCustomVideoRenderRemoteFrameDataMethod();
        initCustomVideoRenderOnRemoteVideoFrameEncodedDataMethod();
    }
}
