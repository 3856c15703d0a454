/*
 * Stand-in for the Zego Express engine's native library, which can't be had (test and start classpath,
 * ahead of the main class of the same name): the same entry points, with Java bodies. The room, publish,
 * play and preview calls go to ZegoStandIn's model, which answers through the SDK's own event handler;
 * settings are taken and answer OK; what the model can't do answers ZegoStandIn.UNSUPPORTED.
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

final class ZegoExpressEngineJniAPI {
    public static int triggerCallback() {
        return ZegoStandIn.OK;
    }

    public static int engineInitJni(long appId, String appSign, boolean isTestEnv, int scenario, Context context) {
        return ZegoStandIn.engineInitJni(appId, appSign, isTestEnv, scenario, context);
    }

    public static int engineUninitAsyncJni() {
        return ZegoStandIn.engineUninitAsyncJni();
    }

    public static int loginRoomJni(ZegoUser user, String roomID, ZegoRoomConfig config) {
        return ZegoStandIn.loginRoomJni(user, roomID, config);
    }

    public static int loginRoomJni(ZegoUser user, String roomID, ZegoRoomConfig config, String  token) {
        return ZegoStandIn.loginRoomJni(user, roomID, config, token);
    }

    public static int sendCustomerMessageJni(String roomID, ZegoUser[] toUserList, String content) {
        return ZegoStandIn.UNSUPPORTED;
    }

    public static int switchRoomJni(String fromRoomID, String toRoomID, ZegoRoomConfig config) {
        return ZegoStandIn.UNSUPPORTED;
    }

    public static int logoutRoomJni(String roomID) {
        return ZegoStandIn.logoutRoomJni(roomID);
    }

    public static int enableCheckPocJni(boolean enable) {
        return ZegoStandIn.UNSUPPORTED;
    }

    public static int startPublishingStreamJni(String streamID, int channel) {
        return ZegoStandIn.startPublishingStreamJni(streamID, channel);
    }

    public static int stopPublishingStreamJni(int channel) {
        return ZegoStandIn.stopPublishingStreamJni(channel);
    }

    public static int setReverbParamJni(float roomSize, float reverberance, float damping, float dryWetMixRatio) {
        return ZegoStandIn.UNSUPPORTED;
    }

    public static int setVoiceChangerParamJni(float pitch) {
        return ZegoStandIn.UNSUPPORTED;
    }


    public static int startPreviewJni(Object view, int viewMode, int channel, int flag) {
        return ZegoStandIn.startPreviewJni(view, viewMode, channel, flag);
    }

    public static int stopPreviewJni(int channel) {
        return ZegoStandIn.stopPreviewJni(channel);
    }

    public static int setPreviewWatermarkPositionJni(int x, int y, int channel, int type) {
        return ZegoStandIn.UNSUPPORTED;
    }

    public static int setPublishWatermarkPositionJni(int x, int y, int channel, int type) {
        return ZegoStandIn.UNSUPPORTED;
    }


    public static int startPlayingStreamJni(String streamID, Object view, int viewMode, int channel, ZegoCDNConfig config, int pcdnMode) {
        return ZegoStandIn.startPlayingStreamJni(streamID, view, viewMode, channel, config, pcdnMode);
    }

    public static int stopPlayingStreamJni(String streamID) {
        return ZegoStandIn.stopPlayingStreamJni(streamID);
    }

    public static int setPlayVolumeJni(String streamID, int volume) {
        return ZegoStandIn.OK;
    }

    public static int mutePlayStreamAudioJni(String streamID, boolean mute) {
        return ZegoStandIn.OK;
    }

    public static int mutePlayStreamVideoJni(String streamID, boolean mute) {
        return ZegoStandIn.OK;
    }

    public static int addPublishCdnUrlJni(String streamID, String targetURL) {
        return ZegoStandIn.UNSUPPORTED;
    }

    public static int removePublishCdnUrlJni(String streamID, String targetURL) {
        return ZegoStandIn.UNSUPPORTED;
    }

    public static int enablePublishDirectToCDNJni(boolean enable, ZegoCDNConfig config, int channel) {
        return ZegoStandIn.UNSUPPORTED;
    }

    public static int enableAudioDataCallbackJni(boolean enable, int bitmask, int sampleRate, int channel) {
        return ZegoStandIn.UNSUPPORTED;
    }

    public static int setAudioConfigJni(int bitrate, int channel, int codecID) {
        return ZegoStandIn.OK;
    }
    
    public static int muteMicrophoneJni(boolean enable) {
        return ZegoStandIn.OK;
    }
    
    public static int muteSpeakerJni(boolean mute) {
        return ZegoStandIn.OK;
    }

    public static int enableAudioCaptureDeviceJni(boolean enable) {
        return ZegoStandIn.OK;
    }

    public static int enableCustomAudioCaptureProcessingJni(boolean enable, int sampleRate, int channel, int config) {
        return ZegoStandIn.UNSUPPORTED;
    }

    public static int sendCustomAudioCapturePCMDataJni(ByteBuffer data, int dataLength, int sampleRate, int channels, int config) {
        return ZegoStandIn.UNSUPPORTED;
    }

    public static int sendCustomAudioCaptureAACDataJni(ByteBuffer data, int dataLength, int configLength, long referenceTimeMillisecond, int sampleRate,int channel, int config) {
        return ZegoStandIn.UNSUPPORTED;
    }

    public static int enableCustomAudioRemoteProcessingJni(boolean enable, int sampleRate, int channel, int config) {
        return ZegoStandIn.UNSUPPORTED;
    }

    public static int fetchCustomAudioRenderPCMDataJni(ByteBuffer data, int dataLength, int sampleRate, int channel) {
        return ZegoStandIn.UNSUPPORTED;
    }

    public static int enableCameraJni(boolean enable, int channel) {
        return ZegoStandIn.OK;
    }

    public static int mutePublishStreamVideoJni(boolean mute, int channel) {
        return ZegoStandIn.OK;
    }

    public static int mutePublishStreamAudioJni(boolean mute, int channel) {
        return ZegoStandIn.OK;
    }

    public static int setVideoConfigJni(ZegoVideoConfig config, int channel, int VideoCodecID) {
        return ZegoStandIn.OK;
    }

    public static int useFrontCameraJni(boolean enable, int channel) {
        return ZegoStandIn.OK;
    }

    public static int setCapturePipelineScaleModeJni(int mode) {
        return ZegoStandIn.OK;
    }

    public static int setCaptureVolumeJni(int volume) {
        return ZegoStandIn.OK;
    }

    public static int enableHardwareEncoderJni(boolean enable) {
        return ZegoStandIn.OK;
    }

    public static int enableHardwareDecoderJni(boolean enable) {
        return ZegoStandIn.OK;
    }

    public static int setAppOrientationJni(int orientation, int channel) {
        return ZegoStandIn.OK;
    }
    
    public static int enableCustomVideoCaptureJni(boolean enable, ZegoCustomVideoCaptureConfig config, int channel) {
        return ZegoStandIn.UNSUPPORTED;
    }

    public static int ZegoVideoMirrorModeJni(int mirrorMode, int channel) {
        return ZegoStandIn.OK;
    }
    
    public static int enableCustomVideoRenderJni(boolean enable, ZegoCustomVideoRenderConfig config) {
        return ZegoStandIn.UNSUPPORTED;
    }
    
    /**
     * Always null; the real engine hands out a texture for custom capture once that is enabled,
     * which this stub refuses with UNSUPPORTED.
     */
    public static SurfaceTexture getCustomVideoCaptureSurfaceTextureJni(int channel) {
        return null;
    }

    public static int sendCustomVideoCaptureTextureDataJni(int textureID, int width, int height, double timestamp, int channel) {
        return ZegoStandIn.UNSUPPORTED;
    }

    public static int sendCustomVideoCaptureRawDataJni(ByteBuffer data, int dataLength, int format, int[] strides, int width, int height, long referenceTimeMillisecond, int rotation, int channel) {
        return ZegoStandIn.UNSUPPORTED;
    }

    public static int sendCustomVideoCaptureEncodedDataJni(ByteBuffer data, int dataLength, int channel, boolean isKeyFrame, int width, int height, ByteBuffer extraData, int extraDataLength, int headerLength, long referenceTimeMillisecond, int timeStampType) {
        return ZegoStandIn.UNSUPPORTED;
    }

    public static int startSoundLevelMonitorJni(int millisecond) {
        return ZegoStandIn.OK;
    }

    public static int stopSoundLevelMonitorJni() {
        return ZegoStandIn.OK;
    }

    public static int startFrequencySpectrumMonitorJni(int millisecond) {
        return ZegoStandIn.UNSUPPORTED;
    }

    public static int stopFrequencySpectrumMonitorJni() {
        return ZegoStandIn.UNSUPPORTED;
    }

    /**
     * Always false, even after muteMicrophoneJni(true), which is accepted and ignored here; the
     * real engine reports the mute state last set.
     */
    public static boolean isMicrophoneMutedJni() {
        return false;
    }

    /**
     * Always false whatever muteSpeakerJni was given, unlike the real engine, which reports the
     * speaker mute state last set.
     */
    public static boolean isSpeakerMutedJni() {
        return false;
    }

    public static int setMinVideoBitrateForTrafficControlJni(int bitrate, int mode) {
        return ZegoStandIn.UNSUPPORTED;
    }

    public static int enableTrafficControlJni(boolean enable, int property) {
        return ZegoStandIn.UNSUPPORTED;
    }

    public static int enableCustomAudioIOJni(boolean enable, int config, int channel) {
        return ZegoStandIn.UNSUPPORTED;
    }

    public static int setBeautifyOptionJni(ZegoBeautifyOption option, int channel) {
        return ZegoStandIn.OK;
    }

    public static int setWatermarkImagePathJni(String path) {
        return ZegoStandIn.UNSUPPORTED;
    }

    public static int setPublishWatermarkJni(ZegoWatermark watermark, boolean isPreviewVisible, int channel) {
        return ZegoStandIn.UNSUPPORTED;
    }
    
    public static int setCustomVideoCaptureFlipModeJni(int channel, int mode) {
        return ZegoStandIn.UNSUPPORTED;
    }

    public static int setCustomVideoCaptureFillModeJni(int channel, int mode) {
        return ZegoStandIn.UNSUPPORTED;
    }

    public static native int  enableBeautifyJni(int feature,  int channel);

    public static int enableAECJni(boolean enable) {
        return ZegoStandIn.OK;
    }

    public static int enableAGCJni(boolean enable) {
        return ZegoStandIn.OK;
    }

    public static int enableANSJni(boolean enable) {
        return ZegoStandIn.OK;
    }

    public static int enableDTXJni(boolean enable) {
        return ZegoStandIn.OK;
    }

    public static int enableVADJni(boolean enable) {
        return ZegoStandIn.OK;
    }

    public static int enableAudioMixingJni(boolean enable) {
        return ZegoStandIn.OK;
    }

    public static int setAECModeJni(int mode) {
        return ZegoStandIn.OK;
    }

    public static int setANSModeJni(int mode) {
        return ZegoStandIn.OK;
    }

    public static int getReliableMessageJni(String taskID, String message) {
        return ZegoStandIn.UNSUPPORTED;
    }

    public static int sendReliableMessageJni(String taskID, String roomID, String message, int priority) {
        return ZegoStandIn.UNSUPPORTED;
    }

    static native int sendSEIJni(byte[] data, int channel);

    public static int setRoomExtraInfoJni(String roomID, String key, String value) {
        return ZegoStandIn.UNSUPPORTED;
    }

    public static int setStreamExtraInfoJni(String extraInfo, int channel) {
        return ZegoStandIn.UNSUPPORTED;
    }

    public static int loginMultiRoomJni(String roomID, ZegoRoomConfig config) {
        return ZegoStandIn.loginMultiRoomJni(roomID, config);
    }
    

    /**
     * Empty body: the engine configuration, log folder, log size and the other options are
     * dropped, where the real engine applies them before it starts.
     */
    public static void setEngineInitConfigToJni(ZegoEngineConfig engineConfig, boolean isSet, int useFrontCameraSet, boolean setLogFolderEnable, int logSize, boolean setLogDisable, int desensitizationSet, boolean setCus, int stateSet, String logFolder, long logsize, String jarVersion) {
        
    }

    public static void setPlatformLanguageJni(int language) {
        
    }

    public static int startMixerJni(ZegoMixerTask task) {
        return ZegoStandIn.UNSUPPORTED;
    }

    public static int stopMixerJni(ZegoMixerTask task) {
        return ZegoStandIn.UNSUPPORTED;
    }

    /**
     * Empty body: nothing is logged here, while the real engine writes notices to its own log
     * files.
     */
    public static void logNoticeJni(String module, String content) {
        
    }

    /**
     * Does nothing and reports nothing back, where the real engine sends its logs to the service.
     */
    public static void uploadLogJni() {
        
    }

    public static void setDebugVerboseJni(boolean enable, int language) {
        
    }

    public static int setAudioMixingVolumeJni(int volume) {
        return ZegoStandIn.OK;
    }

    public static int setAudioMixingVolumeJniWithType(int volume, int mixingType) {
        return ZegoStandIn.OK;
    }

    /**
     * Empty body: the message is neither formatted nor written, unlike in the real engine.
     */
    public static void logInfoJni(String file, String func,int line, int level, int group, int subGroup, String format, Object... params) {
        
    }

    public static String printDebugInfoJni(int line, int level, String prefix, int flag, Object... params) {
        return ZegoStandIn.printDebugInfoJni(line, level, prefix, flag, params);
    }

    public static void showDebugMessageBoxJni(int line, int level, String consContent, String branchContent) {
        
    }

    public static int setTestCase(int value0, int value1, String value2, boolean value3) {
        return ZegoStandIn.OK;
    }

    public static int startRecordingCapturedDataJni(String filePath, int RecordType, int channel) {
        return ZegoStandIn.UNSUPPORTED;
    }

    public static int stopRecordingCapturedDataJni(int channel) {
        return ZegoStandIn.UNSUPPORTED;
    }

    public static int setAudioCaptureStereoModeJni(int mode) {
        return ZegoStandIn.OK;
    }

    public static int setAudioEqualizerGainJni(int bandIndex, float bandGain) {
        return ZegoStandIn.OK;
    }

    public static int muteAudioOutputJni(boolean mute) {
        return ZegoStandIn.OK;
    }

    public static int setHeadphoneMonitorVolumeJni(int volume) {
        return ZegoStandIn.OK;
    }

    public static int enableHeadphoneAECJni(boolean enable) {
        return ZegoStandIn.OK;
    }

    public static int enableHeadphoneMonitorJni(boolean enable) {
        return ZegoStandIn.OK;
    }

    public static int setBuiltInSpeakerOnJni(boolean enable) {
        return ZegoStandIn.OK;
    }

    /**
     * A new default config on each call, ignoring what setVideoConfigJni was given; the real
     * engine returns the video config in use for that channel.
     */
    public static ZegoVideoConfig getVideoConfigJni(int channel) {
        return new ZegoVideoConfig();
    }

    /**
     * A new default config on each call, ignoring setAudioConfigJni; the real engine returns the
     * audio config in use.
     */
    public static ZegoAudioConfig getAudioConfigJni() {
        return new ZegoAudioConfig();
    }

    /**
     * A fixed text instead of the version of the native SDK that the real engine reports.
     */
    public static String getVersionJni() {
        return "standin";
    }

    public static int muteLocalAudioMixingJni(boolean mute) {
        return ZegoStandIn.OK;
    }

    public static int sendBarrageMessageJni(String roomID, String message) {
        return ZegoStandIn.UNSUPPORTED;
    }

    public static int sendBroadcastMessageJni(String roomID, String message) {
        return ZegoStandIn.UNSUPPORTED;
    }

    public static int enableVirtualStereoJni(boolean enable, int angle) {
        return ZegoStandIn.OK;
    }

}
