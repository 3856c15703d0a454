/*
 * Wraps the engine's native library as a set of static native methods whose bodies are registered
 * through JNI. The class declares no fields or state, so each call is a direct hop into native
 * code. Because the class is package-private, only code in this package can reach these bindings.
 * Most bindings return an int; a few return booleans, strings, entity objects or a SurfaceTexture
 * built on the native side. Calling any of them before the native library is loaded throws
 * UnsatisfiedLinkError.
 */
package im.zego.zegoexpress.internal;

import android.content.Context;
import android.graphics.SurfaceTexture;

import im.zego.zegoexpress.entity.ZegoAudioConfig;
import im.zego.zegoexpress.entity.ZegoBeautifyOption;
import im.zego.zegoexpress.entity.ZegoCDNConfig;
import im.zego.zegoexpress.entity.ZegoCustomVideoCaptureConfig;
import im.zego.zegoexpress.entity.ZegoCustomVideoRenderConfig;
import im.zego.zegoexpress.entity.ZegoEngineConfig;
import im.zego.zegoexpress.entity.ZegoMixerTask;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoUser;
import im.zego.zegoexpress.entity.ZegoVideoConfig;
import im.zego.zegoexpress.entity.ZegoWatermark;

import java.nio.ByteBuffer;

/**
 * Final and package-private, so nothing can subclass these bindings and callers outside
 * im.zego.zegoexpress.internal cannot invoke them.
 */
final class ZegoExpressEngineJniAPI {
    public static native int triggerCallback();

    /**
     * The scenario crosses as a plain int rather than an enum, so callers convert enum values
     * before the call; the Android Context is passed through as an object reference.
     */
    public static native int engineInitJni(long appId, String appSign, boolean isTestEnv, int scenario, Context context);

    public static native int engineUninitAsyncJni();

    /**
     * This overload and the next share one Java name. JNI tells them apart by the signature suffix
     * in the native symbol name, or by the signature given when the methods are registered, so the
     * native side has to supply both.
     */
    public static native int loginRoomJni(ZegoUser user, String roomID, ZegoRoomConfig config);

    public static native int loginRoomJni(ZegoUser user, String roomID, ZegoRoomConfig config, String  token);

    /**
     * The recipients cross as one Java object array, so the native side reads each ZegoUser out of
     * that array.
     */
    public static native int sendCustomerMessageJni(String roomID, ZegoUser[] toUserList, String content);

    public static native int switchRoomJni(String fromRoomID, String toRoomID, ZegoRoomConfig config);

    public static native int logoutRoomJni(String roomID);

    public static native int enableCheckPocJni(boolean enable);

    public static native int startPublishingStreamJni(String streamID, int channel);

    public static native int stopPublishingStreamJni(int channel);

    public static native int setReverbParamJni(float roomSize, float reverberance, float damping, float dryWetMixRatio);

    public static native int setVoiceChangerParamJni(float pitch);


    /**
     * view is typed Object, so any view or surface object can be handed over unchanged; the native
     * side decides how to treat it.
     */
    public static native int startPreviewJni(Object view, int viewMode, int channel, int flag);

    public static native int stopPreviewJni(int channel);

    public static native int setPreviewWatermarkPositionJni(int x, int y, int channel, int type);

    public static native int setPublishWatermarkPositionJni(int x, int y, int channel, int type);


    /**
     * Besides the view and channel, this takes a CDN config object and a separate pcdnMode int,
     * all passed in the declared order.
     */
    public static native int startPlayingStreamJni(String streamID, Object view, int viewMode, int channel, ZegoCDNConfig config, int pcdnMode);

    public static native int stopPlayingStreamJni(String streamID);

    public static native int setPlayVolumeJni(String streamID, int volume);

    public static native int mutePlayStreamAudioJni(String streamID, boolean mute);

    public static native int mutePlayStreamVideoJni(String streamID, boolean mute);

    public static native int addPublishCdnUrlJni(String streamID, String targetURL);

    public static native int removePublishCdnUrlJni(String streamID, String targetURL);

    public static native int enablePublishDirectToCDNJni(boolean enable, ZegoCDNConfig config, int channel);

    public static native int enableAudioDataCallbackJni(boolean enable, int bitmask, int sampleRate, int channel);

    public static native int setAudioConfigJni(int bitrate, int channel, int codecID);
    
    public static native int muteMicrophoneJni(boolean enable);
    
    public static native int muteSpeakerJni(boolean mute);

    public static native int enableAudioCaptureDeviceJni(boolean enable);

    public static native int enableCustomAudioCaptureProcessingJni(boolean enable, int sampleRate, int channel, int config);

    /**
     * The byte count travels beside the buffer rather than inside it, so callers must keep
     * dataLength consistent with the bytes they actually placed in data.
     */
    public static native int sendCustomAudioCapturePCMDataJni(ByteBuffer data, int dataLength, int sampleRate, int channels, int config);

    /**
     * Two lengths go with one buffer: dataLength and configLength. The timestamp is a long of
     * milliseconds, as its parameter name states.
     */
    public static native int sendCustomAudioCaptureAACDataJni(ByteBuffer data, int dataLength, int configLength, long referenceTimeMillisecond, int sampleRate,int channel, int config);

    public static native int enableCustomAudioRemoteProcessingJni(boolean enable, int sampleRate, int channel, int config);

    public static native int fetchCustomAudioRenderPCMDataJni(ByteBuffer data, int dataLength, int sampleRate, int channel);

    public static native int enableCameraJni(boolean enable, int channel);

    public static native int mutePublishStreamVideoJni(boolean mute, int channel);

    public static native int mutePublishStreamAudioJni(boolean mute, int channel);

    public static native int setVideoConfigJni(ZegoVideoConfig config, int channel, int VideoCodecID);

    public static native int useFrontCameraJni(boolean enable, int channel);

    public static native int setCapturePipelineScaleModeJni(int mode);

    public static native int setCaptureVolumeJni(int volume);

    public static native int enableHardwareEncoderJni(boolean enable);

    public static native int enableHardwareDecoderJni(boolean enable);

    public static native int setAppOrientationJni(int orientation, int channel);
    
    public static native int enableCustomVideoCaptureJni(boolean enable, ZegoCustomVideoCaptureConfig config, int channel);

    public static native int ZegoVideoMirrorModeJni(int mirrorMode, int channel);
    
    public static native int enableCustomVideoRenderJni(boolean enable, ZegoCustomVideoRenderConfig config);
    
    /**
     * Returns an Android framework object created or held by native code, chosen per channel.
     */
    public static native SurfaceTexture getCustomVideoCaptureSurfaceTextureJni(int channel);

    public static native int sendCustomVideoCaptureTextureDataJni(int textureID, int width, int height, double timestamp, int channel);

    /**
     * Raw frames carry their layout as separate arguments: the format code, a strides int array,
     * width, height, rotation and a millisecond reference time. Every one must describe the same
     * frame that sits in data.
     */
    public static native int sendCustomVideoCaptureRawDataJni(ByteBuffer data, int dataLength, int format, int[] strides, int width, int height, long referenceTimeMillisecond, int rotation, int channel);

    /**
     * This call takes two buffers, each paired with its own length: the frame in data with
     * dataLength and extraData with extraDataLength.
     */
    public static native int sendCustomVideoCaptureEncodedDataJni(ByteBuffer data, int dataLength, int channel, boolean isKeyFrame, int width, int height, ByteBuffer extraData, int extraDataLength, int headerLength, long referenceTimeMillisecond, int timeStampType);

    public static native int startSoundLevelMonitorJni(int millisecond);

    public static native int stopSoundLevelMonitorJni();

    public static native int startFrequencySpectrumMonitorJni(int millisecond);

    public static native int stopFrequencySpectrumMonitorJni();

    /**
     * Unlike most bindings here, this returns the queried state itself as a boolean.
     */
    public static native boolean isMicrophoneMutedJni();

    public static native boolean isSpeakerMutedJni();

    public static native int setMinVideoBitrateForTrafficControlJni(int bitrate, int mode);

    public static native int enableTrafficControlJni(boolean enable, int property);

    public static native int enableCustomAudioIOJni(boolean enable, int config, int channel);

    public static native int setBeautifyOptionJni(ZegoBeautifyOption option, int channel);

    public static native int setWatermarkImagePathJni(String path);

    public static native int setPublishWatermarkJni(ZegoWatermark watermark, boolean isPreviewVisible, int channel);
    
    public static native int setCustomVideoCaptureFlipModeJni(int channel, int mode);

    public static native int setCustomVideoCaptureFillModeJni(int channel, int mode);

    public static native int  enableBeautifyJni(int feature,  int channel);

    public static native int enableAECJni(boolean enable);

    public static native int enableAGCJni(boolean enable);

    public static native int enableANSJni(boolean enable);

    public static native int enableDTXJni(boolean enable);

    public static native int enableVADJni(boolean enable);

    public static native int enableAudioMixingJni(boolean enable);

    public static native int setAECModeJni(int mode);

    public static native int setANSModeJni(int mode);

    public static native int getReliableMessageJni(String taskID, String message);

    public static native int sendReliableMessageJni(String taskID, String roomID, String message, int priority);

    /**
     * This is the only binding without the public modifier, so it stays package-private on its own
     * terms as well as through the class.
     */
    static native int sendSEIJni(byte[] data, int channel);

    public static native int setRoomExtraInfoJni(String roomID, String key, String value);

    public static native int setStreamExtraInfoJni(String extraInfo, int channel);

    public static native int loginMultiRoomJni(String roomID, ZegoRoomConfig config);
    

    /**
     * A long positional list mixing flags, ints, strings and an entity. It carries both an int
     * logSize and a long logsize as distinct parameters, so arguments must be supplied strictly in
     * declared order.
     */
    public static native void setEngineInitConfigToJni(ZegoEngineConfig engineConfig, boolean isSet, int useFrontCameraSet, boolean setLogFolderEnable, int logSize, boolean setLogDisable, int desensitizationSet, boolean setCus, int stateSet, String logFolder, long logsize, String jarVersion);

    public static native void setPlatformLanguageJni(int language);

    public static native int startMixerJni(ZegoMixerTask task);

    public static native int stopMixerJni(ZegoMixerTask task);

    public static native void logNoticeJni(String module, String content);

    public static native void uploadLogJni();

    public static native void setDebugVerboseJni(boolean enable, int language);

    public static native int setAudioMixingVolumeJni(int volume);

    public static native int setAudioMixingVolumeJniWithType(int volume, int mixingType);

    /**
     * Varargs: any extra arguments are packed into an Object[] and primitives are boxed, so the
     * native side receives boxed objects together with file, function and line metadata.
     */
    public static native void logInfoJni(String file, String func,int line, int level, int group, int subGroup, String format, Object... params);

    /**
     * Takes a varargs Object[] like logInfoJni, but returns a String built on the native side
     * instead of returning nothing.
     */
    public static native String printDebugInfoJni(int line, int level, String prefix, int flag, Object... params);

    public static native void showDebugMessageBoxJni(int line, int level, String consContent, String branchContent);

    public static native int setTestCase(int value0, int value1, String value2, boolean value3);

    public static native int startRecordingCapturedDataJni(String filePath, int RecordType, int channel);

    public static native int stopRecordingCapturedDataJni(int channel);

    public static native int setAudioCaptureStereoModeJni(int mode);

    public static native int setAudioEqualizerGainJni(int bandIndex, float bandGain);

    public static native int muteAudioOutputJni(boolean mute);

    public static native int setHeadphoneMonitorVolumeJni(int volume);

    public static native int enableHeadphoneAECJni(boolean enable);

    public static native int enableHeadphoneMonitorJni(boolean enable);

    public static native int setBuiltInSpeakerOnJni(boolean enable);

    /**
     * Returns a ZegoVideoConfig object constructed by native code for the given channel. The audio
     * counterpart below takes no channel argument.
     */
    public static native ZegoVideoConfig getVideoConfigJni(int channel);

    public static native ZegoAudioConfig getAudioConfigJni();

    public static native String getVersionJni();

    public static native int muteLocalAudioMixingJni(boolean mute);

    public static native int sendBarrageMessageJni(String roomID, String message);

    public static native int sendBroadcastMessageJni(String roomID, String message);

    /**
     * The angle travels as an int beside the enable flag.
     */
    public static native int enableVirtualStereoJni(boolean enable, int angle);

}
