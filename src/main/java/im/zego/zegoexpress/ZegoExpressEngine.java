package im.zego.zegoexpress;

import android.app.Application;
import android.graphics.SurfaceTexture;

import im.zego.zegoexpress.callback.IZegoAudioDataHandler;
import im.zego.zegoexpress.callback.IZegoAudioMixingHandler;
import im.zego.zegoexpress.callback.IZegoCustomAudioProcessHandler;
import im.zego.zegoexpress.callback.IZegoCustomVideoCaptureHandler;
import im.zego.zegoexpress.callback.IZegoCustomVideoRenderHandler;
import im.zego.zegoexpress.callback.IZegoDataRecordEventHandler;
import im.zego.zegoexpress.callback.IZegoDestroyCompletionCallback;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.callback.IZegoIMSendBarrageMessageCallback;
import im.zego.zegoexpress.callback.IZegoIMSendBroadcastMessageCallback;
import im.zego.zegoexpress.callback.IZegoIMSendCustomCommandCallback;
import im.zego.zegoexpress.callback.IZegoMixerStartCallback;
import im.zego.zegoexpress.callback.IZegoMixerStopCallback;
import im.zego.zegoexpress.callback.IZegoPublisherSetStreamExtraInfoCallback;
import im.zego.zegoexpress.callback.IZegoPublisherUpdateCdnUrlCallback;
import im.zego.zegoexpress.callback.IZegoRoomGetReliableMessageCallback;
import im.zego.zegoexpress.callback.IZegoRoomSendReliableMessageCallback;
import im.zego.zegoexpress.callback.IZegoRoomSetRoomExtraInfoCallback;
import im.zego.zegoexpress.constants.ZegoAECMode;
import im.zego.zegoexpress.constants.ZegoANSMode;
import im.zego.zegoexpress.constants.ZegoAudioCaptureStereoMode;
import im.zego.zegoexpress.constants.ZegoCapturePipelineScaleMode;
import im.zego.zegoexpress.constants.ZegoLanguage;
import im.zego.zegoexpress.constants.ZegoOrientation;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.constants.ZegoTrafficControlMinVideoBitrateMode;
import im.zego.zegoexpress.constants.ZegoVideoFlipMode;
import im.zego.zegoexpress.constants.ZegoVideoMirrorMode;
import im.zego.zegoexpress.constants.ZegoViewMode;
import im.zego.zegoexpress.constants.ZegoVolumeType;
import im.zego.zegoexpress.entity.ZegoAudioConfig;
import im.zego.zegoexpress.entity.ZegoAudioFrameParam;
import im.zego.zegoexpress.entity.ZegoBeautifyOption;
import im.zego.zegoexpress.entity.ZegoCDNConfig;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoCustomAudioConfig;
import im.zego.zegoexpress.entity.ZegoCustomAudioProcessConfig;
import im.zego.zegoexpress.entity.ZegoCustomVideoCaptureConfig;
import im.zego.zegoexpress.entity.ZegoCustomVideoRenderConfig;
import im.zego.zegoexpress.entity.ZegoDataRecordConfig;
import im.zego.zegoexpress.entity.ZegoEngineConfig;
import im.zego.zegoexpress.entity.ZegoMixerTask;
import im.zego.zegoexpress.entity.ZegoPlayerConfig;
import im.zego.zegoexpress.entity.ZegoReverbParam;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoUser;
import im.zego.zegoexpress.entity.ZegoVideoConfig;
import im.zego.zegoexpress.entity.ZegoVideoEncodedFrameParam;
import im.zego.zegoexpress.entity.ZegoVideoFrameParam;
import im.zego.zegoexpress.entity.ZegoVoiceChangerParam;
import im.zego.zegoexpress.entity.ZegoWatermark;
import im.zego.zegoexpress.internal.ZegoExpressEngineInternalImpl;
import im.zego.zegoexpress.internal.ZegoMediaPlayerInternalImpl;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Express SDK interface.
 * Developers can create or destroy the ZegoExpressEngine singleton object through this class. It also
 * provides core control APIs such as preview, stream publish or stream play.
 */
public abstract class ZegoExpressEngine {
    /**
     * Get version number of the SDK.
     *
     * @return SDK version number.
     */
    public static String getVersion() {
        // This is static, so the version can be read without creating an engine first.
        return ZegoExpressEngineInternalImpl.getVersion();
    }

    /**
     * Set configurations for the SDK engine.
     *
     * @param config {@link ZegoEngineConfig} sdk configuration.
     */
    public static void setEngineConfig(ZegoEngineConfig config) {
        // This is static and needs no engine instance. The config goes to
        // ZegoExpressEngineInternalImpl unchanged, with no copy or check made here.
        ZegoExpressEngineInternalImpl.setEngineConfig(config);
    }

    /**
     * Create the SDK instance and initialize it.
     * <p>
     * You can call this method to create an SDK instance again after {@link #destroyEngine()}.
     *
     * @param appID       App ID identifying your project.
     * @param appSign     App signing key.
     * @param isTestEnv   Set whether to use the test environment.
     * @param scenario    Set the scenario of use, the SDK optimizes audio and video
     *                    parameters based on this scenario.
     * @param application Application running environment android.app.Application.
     * @param eventHandler {@link IZegoEventHandler}.
     * @return engine instance.
     */
    public static ZegoExpressEngine createEngine(long appID, String appSign, boolean isTestEnv, ZegoScenario scenario, Application application, IZegoEventHandler eventHandler) {
        // All six arguments go through unchanged and in the same order. This class validates none
        // of them and stores none of them, so any check on appID, appSign, scenario or handlers
        // must happen in the internal implementation. Keep the argument order in step with
        // ZegoExpressEngineInternalImpl.createEngine if either signature changes.
        return ZegoExpressEngineInternalImpl.createEngine(appID,appSign,isTestEnv,scenario,application,eventHandler);
    }

    /**
     * Destroy the engine instance.
     * <p>
     * The ZegoExpressEngine class is a singleton. After the engine is destroyed, the object should no longer
     * be used.
     *
     * @param callback Called after the engine has been destroyed.
     */
    public static void destroyEngine(IZegoDestroyCompletionCallback callback) {
        // The callback goes to the internal implementation as is. A null callback is an accepted
        // input, because the deprecated no-argument overload relies on passing null.
        ZegoExpressEngineInternalImpl.destroyEngine(callback);
    }

    /**
     * Get singleton object of {@link ZegoExpressEngine}.
     *
     * @return engine instance.
     */
    public static ZegoExpressEngine getEngine(){
        // This accessor keeps no reference of its own; the engine object lives in
        // ZegoExpressEngineInternalImpl. Its value after createEngine or destroyEngine is whatever
        // that class holds at the time.
        return ZegoExpressEngineInternalImpl.getEngine();
    }

    /**
     * Create a {@link ZegoMediaPlayer} object for playback of local file or audio/video data stream.
     *
     * @return ZegoMediaPlayer object.
     */
    public ZegoMediaPlayer createMediaPlayer(){
        // This is an instance method, but it ignores this and calls a static factory. The result
        // therefore does not depend on which ZegoExpressEngine reference the call goes through.
        // Pair each player with destroyMediaPlayer, which also goes through the same static
        // helper.
        return ZegoMediaPlayerInternalImpl.createMediaPlayer();
    }

    /**
     * Destroy a {@link ZegoMediaPlayer} object.
     *
     * @param mediaPlayer The media player to destroy.
     */
    public  void destroyMediaPlayer(ZegoMediaPlayer mediaPlayer){
        // The player is handed to the static internal helper unchanged, and nothing here checks
        // for null or for a player that was already destroyed. Whatever happens in those cases is
        // decided by ZegoMediaPlayerInternalImpl, not by this class.
        ZegoMediaPlayerInternalImpl.destroyMediaPlayer(mediaPlayer);
    }

    /**
     * Destroys the engine without a completion callback.
     *
     * @deprecated Use {@link #destroyEngine(IZegoDestroyCompletionCallback)} to replace.
     */
    @Deprecated
    public static void destroyEngine(){
        // The deprecated overload takes the same path as
        // destroyEngine(IZegoDestroyCompletionCallback), passing null as the callback. Callers of
        // this form therefore get no completion notification. Code that must wait for the engine
        // to be torn down should use the callback overload.
        ZegoExpressEngineInternalImpl.destroyEngine(null);
    }

    /**
     * Set event listener, you can use callback function in it to get status, quality
     * and error notifications during engine running time.
     *
     * @param eventHandler set event handler.
     */
    public abstract void setEventHandler(IZegoEventHandler eventHandler);

    /**
     * Set the handler for custom audio processing.
     * <p>
     * To remove the registered handler, call this interface with null.
     *
     * @param handler {@link IZegoCustomAudioProcessHandler}.
     */
    public abstract void setCustomAudioProcessHandler(IZegoCustomAudioProcessHandler handler);

    /**
     *  Enable or disable custom processing of the captured audio.
     *
     *   @param enable Whether to enable custom processing of the captured audio.
     *   @param config Custom audio processing configuration {@link ZegoCustomAudioProcessConfig}.
     */
    public abstract void enableCustomAudioCaptureProcessing(boolean enable, ZegoCustomAudioProcessConfig config);

    /**
     * Turn on/off custom audio remote processing.
     * <p>
     * If custom audio remote processing is turned on, the playing audio data will be
     * delivered to the {@link IZegoCustomAudioProcessHandler} so that developers can process
     * the remote audio.
     *
     * @param enable Whether to enable custom audio processing for playback.
     * @param config {@link ZegoCustomAudioProcessConfig}.
     */
    public abstract void enableCustomAudioRemoteProcessing(boolean enable, ZegoCustomAudioProcessConfig config);

    /**
     * Send captured PCM audio data to the SDK for publishing.
     * <p>
     * Used after enabling custom audio IO by calling {@link #enableCustomAudioIO(boolean, ZegoCustomAudioConfig)}.
     *
     * @param data        Captured audio data.
     * @param dataLength Captured audio data length.
     * @param param   {@link ZegoAudioFrameParam}.
     */
    public abstract void sendCustomAudioCapturePCMData(ByteBuffer data, int dataLength, ZegoAudioFrameParam param);

    /**
     * Send captured PCM audio data to the SDK for publishing on the given channel.
     *
     * @param data       Captured audio data.
     * @param dataLength Captured audio data length.
     * @param param      {@link ZegoAudioFrameParam}.
     * @param channel    {@link ZegoPublishChannel}.
     */
    public abstract void sendCustomAudioCapturePCMData(ByteBuffer data, int dataLength, ZegoAudioFrameParam param, ZegoPublishChannel channel);

    /**
     * Send captured AAC audio data to the SDK for publishing.
     *
     * @param data                     Encoded audio data.
     * @param dataLength               Length of the audio data.
     * @param configLength             Length of the codec config contained in the data.
     * @param referenceTimeMillisecond Reference time of the audio frame.
     * @param param                    {@link ZegoAudioFrameParam}.
     */
    public abstract void sendCustomAudioCaptureAACData(ByteBuffer data, int dataLength, int configLength, long referenceTimeMillisecond, ZegoAudioFrameParam param);

    /**
     * Send captured AAC audio data to the SDK for publishing on the given channel.
     *
     * @param data                     Encoded audio data.
     * @param dataLength               Length of the audio data.
     * @param configLength             Length of the codec config contained in the data.
     * @param referenceTimeMillisecond Reference time of the audio frame.
     * @param param                    {@link ZegoAudioFrameParam}.
     * @param channel                  {@link ZegoPublishChannel}.
     */
    public abstract void sendCustomAudioCaptureAACData(ByteBuffer data, int dataLength, int configLength, long referenceTimeMillisecond, ZegoAudioFrameParam param, ZegoPublishChannel channel);

    /**
     * Set the callback handler for custom video capturing.
     *
     * After registering the custom video capturing callback through this interface, the external video source
     * input is required in the callback event to capture video data for publishing.
     *
     * @param handler {@link IZegoCustomVideoCaptureHandler} Custom video capturing callback handler.
     */
    public abstract void setCustomVideoCaptureHandler(IZegoCustomVideoCaptureHandler handler);

    /**
     * Turn on/off custom video capturing.
     * <p>
     * Developers need to input video data (supported video data types: buffer and texture)
     * for publishing.
     *
     * @param enable Whether to enable custom video capturing.
     * @param config Custom video capturing configurations.
     */
    public abstract void enableCustomVideoCapture(boolean enable, ZegoCustomVideoCaptureConfig config);

    /**
     * Enable or disable custom video capturing.
     *
     * @param enable  Whether to enable custom video capturing.
     * @param config  The parameters for custom video capturing.
     * @param channel {@link ZegoPublishChannel}.
     */
    public abstract void enableCustomVideoCapture(boolean enable, ZegoCustomVideoCaptureConfig config, ZegoPublishChannel channel);

    /**
     * Send a texture as a video frame to be captured for publishing.
     * <p>
     * Used after enabling custom video capturing by calling {@link #enableCustomVideoCapture(boolean, ZegoCustomVideoCaptureConfig)}.
     *
     * @param textureID Texture ID.
     * @param width     Texture width.
     * @param height   Texture height.
     * @param timestamp The timestamp of the texture.
     */
    public abstract void sendCustomVideoCaptureTextureData(int textureID, int width, int height, double timestamp);

    /**
     * Send a texture as a video frame to be captured for publishing.
     * <p>
     * Used after enabling custom video capturing by calling {@link #enableCustomVideoCapture(boolean, ZegoCustomVideoCaptureConfig, ZegoPublishChannel)}.
     *
     * @param textureID Texture ID.
     * @param width     Texture width.
     * @param height   Texture height.
     * @param timestamp The timestamp of the texture.
     * @param channel {@link ZegoPublishChannel}.
     */
    public abstract void sendCustomVideoCaptureTextureData(int textureID, int width, int height, double timestamp, ZegoPublishChannel channel);

    /**
     * Get the {@link SurfaceTexture} for custom video capturing.
     * <p>
     * Video frames drawn to this surface texture are used as captured video for publishing.
     *
     * @return {@link SurfaceTexture}.
     */
    public abstract SurfaceTexture getCustomVideoCaptureSurfaceTexture();

    /**
     * Get the {@link SurfaceTexture} for custom video capturing on the given channel.
     *
     * @param channel {@link ZegoPublishChannel}.
     * @return {@link SurfaceTexture}.
     */
    public abstract SurfaceTexture getCustomVideoCaptureSurfaceTexture(ZegoPublishChannel channel);

    /**
     * Send video frame data as buffer type to be captured for publishing.
     * <p>
     * Used after enabling custom video capturing by calling {@link #enableCustomVideoCapture(boolean, ZegoCustomVideoCaptureConfig)}.
     *
     * @param data              The data of video frame.
     * @param dataLength         The length of video frame data.
     * @param param    The param of video frame.
     * @param referenceTimeMillisecond The reference time of the video frame capturing.
     */
    public abstract void sendCustomVideoCaptureRawData(ByteBuffer data, int dataLength, ZegoVideoFrameParam param, long referenceTimeMillisecond);

    /**
     * Send video frame data as buffer type to be captured for publishing.
     * <p>
     * Used after enabling custom video capturing by calling {@link #enableCustomVideoCapture(boolean, ZegoCustomVideoCaptureConfig, ZegoPublishChannel)}.
     *
     * @param data              The data of video frame.
     * @param dataLength         The length of video frame data.
     * @param param    The param of video frame.
     * @param referenceTimeMillisecond The reference time of the video frame capturing.
     * @param channel {@link ZegoPublishChannel}.
     */
    public abstract void sendCustomVideoCaptureRawData(ByteBuffer data, int dataLength, ZegoVideoFrameParam param, long referenceTimeMillisecond, ZegoPublishChannel channel);

    /**
     * Send already encoded video data frame for publishing.
     *
     * @param data  The encoded video data
     * @param dataLength The length of encoded video data buffer
     * @param param    {@link ZegoVideoEncodedFrameParam}
     * @param referenceTimeMillisecond The reference time of the video frame
     */
    public abstract void sendCustomVideoCaptureEncodedData(ByteBuffer data, int dataLength, ZegoVideoEncodedFrameParam param, long referenceTimeMillisecond);


    /**
     * Send already encoded video data frame for publishing.
     *
     * @param data  The encoded video data
     * @param dataLength The length of encoded video data buffer
     * @param param  {@link ZegoVideoEncodedFrameParam}
     * @param referenceTimeMillisecond The reference time of the video frame
     * @param channel {@link ZegoPublishChannel}
     */
    public abstract void sendCustomVideoCaptureEncodedData(ByteBuffer data, int dataLength, ZegoVideoEncodedFrameParam param, long referenceTimeMillisecond, ZegoPublishChannel channel);

    /**
     * Set the callback object for custom video rendering.
     *
     * @param handler {@link IZegoCustomVideoRenderHandler}
     */
    public abstract void setCustomVideoRenderHandler(IZegoCustomVideoRenderHandler handler);

    /**
     * Enable or disable custom video rendering.
     * <p>
     * If enabled, the handler set through {@link #setCustomVideoRenderHandler(IZegoCustomVideoRenderHandler)} will receive the video frame data.
     *
     * @param enable Whether to enable custom video rendering.
     * @param config {@link ZegoCustomVideoRenderConfig}
     */
    public abstract void enableCustomVideoRender(boolean enable, ZegoCustomVideoRenderConfig config);


    /**
     * Set whether to enable the camera.
     *
     * @param enable Whether to enable the camera.
     */
    public abstract void enableCamera(boolean enable);

    /**
     * Set whether to enable the camera.
     *
     * @param enable  Whether to enable the camera.
     * @param channel {@link ZegoPublishChannel}
     */
    public abstract void enableCamera(boolean enable, ZegoPublishChannel channel);

    /**
     *  Set whether to use front camera.
     *
     *  @param enable Whether to use front camera. When it is true, it means that the front camera is used.
     */
    public abstract void useFrontCamera(boolean enable);

    /**
     * Set whether to use front camera.
     *
     * @param enable  Whether to use front camera. When it is true, it means that the front camera is used.
     * @param channel {@link ZegoPublishChannel}
     */
    public abstract void useFrontCamera(boolean enable, ZegoPublishChannel channel);

    /**
     * Set watermark when publishing stream.
     *
     * @param watermark Watermark layout {@link ZegoWatermark}.
     * @param isPreviewVisible Whether to preview the watermark.
     */
    public abstract void setPublishWatermark(ZegoWatermark watermark, boolean isPreviewVisible);

    /**
     * Set watermark when publishing stream.
     *
     * @param watermark          Watermark layout {@link ZegoWatermark}.
     * @param isPreviewVisible Whether to preview the watermark.
     * @param channel          {@link ZegoPublishChannel}.
     */
    public abstract void setPublishWatermark(ZegoWatermark watermark, boolean isPreviewVisible, ZegoPublishChannel channel);

    /**
     *  Call this function to enable AEC.
     *
     *  @param enable Whether to enable AEC.
     */
    public abstract void enableAEC(boolean enable);

    /**
     *  Call this function to set AEC mode.
     *
     *  @param mode AEC mode enumeration value, see {@link ZegoAECMode} for details.
     */
    public abstract void setAECMode(ZegoAECMode mode);

    /**
     *  Call this function to enable AGC.
     *
     *  @param enable Whether to enable AGC.
     */
    public abstract void enableAGC(boolean enable);

    /**
     *  Call this function to enable ANS.
     *
     *  @param enable Whether to enable ANS.
     */
    public abstract void enableANS(boolean enable);

    /**
     *  Call this function to set ANS mode.
     *
     *  @param mode ANS mode enumeration value, see {@link ZegoANSMode} for details.
     */
    public abstract void setANSMode(ZegoANSMode mode);

    /**
     *  Call this function to turn on/off microphone device.
     *
     *  @param enable Whether to enable the microphone device. Set true to turn on the microphone, and set false to turn off the microphone.
     */
    public abstract void enableAudioCaptureDevice(boolean enable);

    /**
     *  Call this function to mute the microphone.
     *
     *  @param mute Whether to mute the microphone. When it is true, the microphone is muted.
     */
    public abstract void muteMicrophone(boolean mute);

    /**
     *  Whether the microphone is muted.
     *
     *  @return Whether the microphone is muted.
     */
    public abstract boolean isMicrophoneMuted();

    /**
     * Turn on/off speaker.
     *
     * @param enable turn on the speaker.
     */
    public abstract void setBuiltInSpeakerOn(boolean enable);

    /**
     * Mute speaker.
     *
     * @param mute Whether to mute speaker. When it is true, no sound is played.
     */
    public abstract void muteSpeaker(boolean mute);

    /**
     *  Whether the speaker is muted.
     *
     * @return Whether the speaker is muted.
     */
    public abstract boolean isSpeakerMuted();

    /**
     * Mute or unmute the audio output.
     *
     * @param mute Whether to mute the audio output.
     */
    @Deprecated
    public abstract void muteAudioOutput(boolean mute);

    /**
     *  Turn on/off hardware encoder.
     *
     * @param enable  Whether to enable hardware encoding.
     */
    public abstract void enableHardwareEncoder(boolean enable);

    /**
     *  Check or not POC hardware encode.
     * @param enable check or not POC hardware encode.
     */
    public abstract void enableCheckPoc(boolean enable);

    /**
     *  Turn on/off hardware decoder
     *
     *  @param enable  Whether to enable hardware decoding.
     */
    public abstract void enableHardwareDecoder(boolean enable);

    /**
     * Set whether to enable traffic control, and set traffic control attribute.
     *
     * @param enable   Whether to enable traffic control.
     * @param property Traffic control attributes.
     */
    public abstract void enableTrafficControl(boolean enable, int property);

    /**
     * Set the minimum video bitrate in traffic control.
     *
     * @param bitrate Minimum video bitrate.
     * @param mode {@link ZegoTrafficControlMinVideoBitrateMode}.
     */
    public abstract void setMinVideoBitrateForTrafficControl(int bitrate, ZegoTrafficControlMinVideoBitrateMode mode);


    /**
     *  Sets the capture volume.
     *
     *  @param volume Audio volume.
     */
    public abstract void setCaptureVolume(int volume);

    /**
     *  Sets the playback volume of a playing stream.
     *
     *  @param streamID Stream ID.
     *  @param volume Audio volume.
     */
    public abstract void setPlayVolume(String streamID, int volume);

    /**
     *  Set the audio mixing volume.
     *
     *  @param volume Audio mixing volume.
     */
    public abstract void setAudioMixingVolume(int volume);

    /**
     *  Sets the mixing volume for the given volume type.
     *
     *  @param volume Audio volume.
     *  @param volumeType Volume type enumeration value, refer to {@link ZegoVolumeType} for details.
     */
    public abstract void setAudioMixingVolume(int volume, ZegoVolumeType volumeType);

    /**
     *  Mute local audio track mixing.
     *
     * @param muteLocal Whether to mute local audio track mixing. Set true to mute local audio track mixing, and set false to unmute local audio track.
     */
    public abstract void muteLocalAudioMixing(boolean muteLocal);

    /**
     * Whether to enable echo cancellation when using headphones.
     * @param enable Whether to enable echo cancellation when using headphones.
     */
    public abstract void enableHeadphoneAEC(boolean enable);

    /**
     *  Turn on/off headphone monitoring
     *
     *  @param enable Whether to enable headphone monitoring.
     *
     */
    public abstract void enableHeadphoneMonitor(boolean enable);

    /**
     *  Set headphone monitoring volume
     *
     *  @param volume Headphone monitoring volume
     *
     */
    public abstract void setHeadphoneMonitorVolume(int volume);

    /**
     * Set capture stereo mode.
     *
     * @param mode The stereo mode of audio capture.
     */
    public abstract void setAudioCaptureStereoMode(ZegoAudioCaptureStereoMode mode);

    /**
     * Enable or disable virtual stereo.
     *
     * @param enable Whether to enable virtual stereo.
     * @param angle  The virtual angle in degrees.
     */
    public abstract void enableVirtualStereo(boolean enable, int angle);


    /**
     * This function enables or disables audio data callbacks of the specified types and sets parameters.
     *
     * @param enable          Enable or not to enable the Audio Data callback, set true to enable.
     * @param callbackBitMask The bit mask of callback audio data types.
     * @param param           The parameter of audio data that call back.
     */
    public abstract void enableAudioDataCallback(boolean enable, int callbackBitMask, ZegoAudioFrameParam param);

    /**
     * Set the handler that receives the audio data callbacks.
     *
     * @param handler {@link IZegoAudioDataHandler}.
     */
    public abstract void setAudioDataHandler(IZegoAudioDataHandler handler);

    /**
     * Enable or disable audio mixing.
     *
     * @param enable Use true to enable audio mixing, use false to disable it.
     */
    public abstract void enableAudioMixing(boolean enable);

    /**
     * Set the handler that supplies audio data for mixing.
     *
     * @param handler {@link IZegoAudioMixingHandler}.
     */
    public abstract void setAudioMixingHandler(IZegoAudioMixingHandler handler);

    /**
     * Set gain value of audio equalizer for a frequency band.
     *
     * @param bandIndex The frequency band of audio equalizer.
     * @param bandGain  The gain of audio equalizer in dB.
     */
    public abstract void setAudioEqualizerGain(int bandIndex, float bandGain);

    /**
     * Set audio voice changer parameters, such as pitch.
     *
     * @param param Changing sound parameters {@link ZegoVoiceChangerParam}.
     */
    public abstract void setVoiceChangerParam(ZegoVoiceChangerParam param);

    /**
     * Set audio reverberation parameters.
     *
     * @param param Reverberation parameters {@link ZegoReverbParam}.
     */
    public abstract void setReverbParam(ZegoReverbParam param);

    /**
     * Enable custom audio io.
     *
     * @param enable Use true to enable custom audio io.
     * @param config  {@link ZegoCustomAudioConfig}.
     */
    public abstract void enableCustomAudioIO(boolean enable, ZegoCustomAudioConfig config);

    /**
     * Enable custom audio io.
     *
     * @param enable  Use true to enable custom audio io.
     * @param config  {@link ZegoCustomAudioConfig}.
     * @param channel The {@link ZegoPublishChannel} of the stream to be published.
     */
    public abstract void enableCustomAudioIO(boolean enable, ZegoCustomAudioConfig config, ZegoPublishChannel channel);

    /**
     * Fetch audio data to be rendered from the SDK.
     * <p>
     * This function should be used with enableCustomAudioIO.
     *
     * @param data Audio data.
     * @param dataLength The length of the fetched audio data in bytes.
     * @param param  {@link ZegoAudioFrameParam}
     */
    public abstract void fetchCustomAudioRenderPCMData(ByteBuffer data, int dataLength, ZegoAudioFrameParam param);

    /**
     * Starts monitoring the sound level.
     */
    public abstract void startSoundLevelMonitor();

    /**
     * Starts monitoring the sound level with a custom interval.
     *
     * @param millisecond Monitor interval in milliseconds.
     */
    public abstract void startSoundLevelMonitor(int millisecond);

    /**
     * Stops monitoring the sound level.
     */
    public abstract void stopSoundLevelMonitor();

    /**
     * Starts monitoring the audio spectrum.
     */
    public abstract void startAudioSpectrumMonitor();

    /**
     * Starts monitoring the audio spectrum with a custom interval.
     *
     * @param millisecond Monitor interval in milliseconds.
     */
    public abstract void startAudioSpectrumMonitor(int millisecond);

    /**
     * Stops monitoring the audio spectrum.
     */
    public abstract void stopAudioSpectrumMonitor();

    /**
     * Login room.
     * <p>
     * If the corresponding room does not exist, the room will be created and entered.
     * For the use of stream information, please refer to instructions for {@link #startPlayingStream(String)}.
     *
     * @param roomID Room ID.
     * @param user   {@link ZegoUser}.
     */
    public abstract void loginRoom(String roomID, ZegoUser user);

    /**
     * Login room.
     *
     * @param roomID     Room ID.
     * @param user       {@link ZegoUser}.
     * @param config A collection of room-related configuration items.
     */
    public abstract void loginRoom(String roomID, ZegoUser user, ZegoRoomConfig config);

    /**
     * Login to an additional room.
     *
     * @param roomID     Room ID.
     * @param config A collection of room-related configuration items.
     */
    public abstract void loginMultiRoom(String roomID, ZegoRoomConfig config);

    /**
     * Logout room.
     *
     * @param roomID Room ID.
     */
    public abstract void logoutRoom(String roomID);

    /**
     * Switch room.
     * <p>
     * Switch room has the same effect as logging out of the current room and logging in to another one.
     *
     * @param currentRoomID Current room ID.
     * @param nextRoomID Want to switch to the room ID.
     */
    public abstract void switchRoom(String currentRoomID, String nextRoomID);


    /**
     * Switch room.
     * <p>
     * Switch room has the same effect as logging out of the current room and logging in to another one.
     *
     * @param currentRoomID Current room ID.
     * @param nextRoomID Want to switch to the room ID.
     * @param config Room configuration.
     */
    public abstract void switchRoom(String currentRoomID, String nextRoomID, ZegoRoomConfig config);

    /**
     * Set extra information of a room.
     *
     * @param roomID   Room ID.
     * @param key      Key of the extra information.
     * @param value    Value of the extra information.
     * @param callback Result of setting the extra information.
     */
    public abstract void setRoomExtraInfo(String roomID, String key, String value, IZegoRoomSetRoomExtraInfoCallback callback);

    /**
     * Start publishing stream on the given channel.
     * <p>
     * Before publishing, you can set extra information about the stream through {@link #setStreamExtraInfo(String, IZegoPublisherSetStreamExtraInfoCallback)}.
     *
     * @param streamID Stream ID.
     * @param channel Publish stream channel.
     */
    public abstract void startPublishingStream(String streamID, ZegoPublishChannel channel);

    /**
     * Start publishing stream.
     * <p>
     * Before publishing, you can set extra information about the stream through {@link #setStreamExtraInfo(String, IZegoPublisherSetStreamExtraInfoCallback)}.
     *
     * @param streamID Stream ID.
     */
    public abstract void startPublishingStream(String streamID);

    /**
     * Stops publishing stream on the given channel.
     *
     * @param channel Publish stream channel.
     */
    public abstract void stopPublishingStream(ZegoPublishChannel channel);

    /**
     * Stops publishing stream.
     */
    public abstract void stopPublishingStream();

    /**
     * Mute or unmute the audio of the published stream.
     *
     * @param mute Whether to mute the audio.
     */
    public abstract void mutePublishStreamAudio(boolean mute);

    /**
     * Mute or unmute the audio of the published stream on the given channel.
     *
     * @param mute    Whether to mute the audio.
     * @param channel Publish stream channel.
     */
    public abstract void mutePublishStreamAudio(boolean mute, ZegoPublishChannel channel);

    /**
     * Mute or unmute the video of the published stream.
     *
     * @param mute Whether to mute the video.
     */
    public abstract void mutePublishStreamVideo(boolean mute);

    /**
     * Mute or unmute the video of the published stream on the given channel.
     *
     * @param mute    Whether to mute the video.
     * @param channel Publish stream channel.
     */
    public abstract void mutePublishStreamVideo(boolean mute, ZegoPublishChannel channel);

    /**
     * Set stream extra information.
     *
     * @param extraInfo Additional information of the published stream.
     * @param callback  Set the result of the additional stream information.
     */
    public abstract void setStreamExtraInfo(String extraInfo, IZegoPublisherSetStreamExtraInfoCallback callback);

    /**
     * Set stream extra information.
     *
     * @param extraInfo  Additional information of the published stream.
     * @param callback  Set the result of the additional stream information.
     * @param channel    Publish stream channel.
     */
    public abstract void setStreamExtraInfo(String extraInfo, ZegoPublishChannel channel, IZegoPublisherSetStreamExtraInfoCallback callback);

    /**
     * Send a piece of custom data through video frames.
     *
     * @param data Custom content.
     */
    public abstract void sendSEI(byte[] data);

    /**
     * Send a piece of custom data through video frames.
     *
     * @param data Custom content.
     * @param channel publish channel.
     */
    public abstract  void sendSEI(byte[] data, ZegoPublishChannel channel);

    /**
     * Starts playing a stream.
     *
     * @param streamID Stream ID.
     */
    public abstract void startPlayingStream(String streamID);

    /**
     * Starts playing a stream with the given player configuration.
     *
     * @param streamID Stream ID.
     * @param config   {@link ZegoPlayerConfig}.
     */
    public abstract void startPlayingStream(String streamID, ZegoPlayerConfig config);

    /**
     * Starts playing a stream and renders it on the given canvas.
     *
     * @param streamID    Stream ID.
     * @param playCanvas view {@link ZegoCanvas} for the audio and video to render on.(Used to render video).
     */
    public abstract void startPlayingStream(String streamID, ZegoCanvas playCanvas);

    /**
     * Starts playing a stream and renders it on the given canvas with the given player configuration.
     *
     * @param streamID                 Stream ID.
     * @param playCanvas               view {@link ZegoCanvas} for the audio and video to render on.(Used to render video).
     * @param playerConfig             see {@link ZegoPlayerConfig}.
     */
    public abstract void startPlayingStream(String streamID, ZegoCanvas playCanvas, ZegoPlayerConfig playerConfig);

    /**
     * Stops playing streams.
     *
     * @param streamID Stream ID.
     */
    public abstract void stopPlayingStream(String streamID);

    /**
     * Mute or unmute the audio of a playing stream.
     *
     * @param streamID Stream ID.
     * @param mute     Whether to mute the audio.
     */
    public abstract void mutePlayStreamAudio(String streamID, boolean mute);

    /**
     * Mute or unmute the video of a playing stream.
     *
     * @param streamID Stream ID.
     * @param mute     Whether to mute the video.
     */
    public abstract void mutePlayStreamVideo(String streamID, boolean mute);

    /**
     * Start audio and video stream preview.
     *
     * @param playCanvas view {@link ZegoCanvas} for the audio and video to render on.(Used to render video).
     * @param channel    publish channel.
     */
    public abstract void startPreview(ZegoCanvas playCanvas, ZegoPublishChannel channel);

    /**
     * Start audio and video stream preview.
     */
    public abstract void startPreview();

    /**
     * Start audio and video stream preview.
     *
     * @param playCanvas is {@link ZegoCanvas}.
     */
    public abstract void startPreview(ZegoCanvas playCanvas);

    /**
     * Stops audio and video stream preview
     *
     * @param channel publish channel.
     */
    public abstract void stopPreview(ZegoPublishChannel channel);

    /**
     * Stops audio and video stream preview
     */
    public abstract void  stopPreview();


    /**
     * Set video configuration.
     *
     * @param config see {@link ZegoVideoConfig}.
     */
    public abstract void setVideoConfig(ZegoVideoConfig config);

    /**
     * Get the video configuration that has been set.
     *
     * @return see {@link ZegoVideoConfig}.
     */
    public abstract ZegoVideoConfig getVideoConfig();

    /**
     * Set local video orientation.
     *
     * @param orientation The orientation mode of local video.
     */
    public abstract void setAppOrientation(ZegoOrientation orientation);

    /**
     * Set local video orientation.
     *
     * @param orientation The orientation mode of local video.
     * @param channel publish channel.
     */
    public abstract void setAppOrientation(ZegoOrientation orientation, ZegoPublishChannel channel);

    /**
     * Set the mirror mode.
     *
     * @param mode {@link ZegoVideoMirrorMode}.
     */
    public abstract void setVideoMirrorMode(ZegoVideoMirrorMode mode);

    /**
     * Set the mirror mode.
     *
     * @param mode The mirror mode.
     * @param channel publish channel.
     */
    public abstract void setVideoMirrorMode(ZegoVideoMirrorMode mode, ZegoPublishChannel channel);

    /**
     * Set the fill mode(aspect-fill, aspect-fit, or fill-entire-screen) of the custom captured video.
     *
     * @param mode video captured view mode, details see {@link ZegoViewMode}.
     */
    public abstract void setCustomVideoCaptureFillMode(ZegoViewMode mode);

    /**
     * Set the fill mode(aspect-fill, aspect-fit, or fill-entire-screen) of the custom captured video.
     *
     * @param mode video captured view mode, details see {@link ZegoViewMode}.
     * @param channel publish channel.
     */
    public abstract void setCustomVideoCaptureFillMode(ZegoViewMode mode, ZegoPublishChannel channel);

    /**
     * Set the flipping mode for custom captured video.
     *
     * @param flipMode Flip mode, refer to {@link ZegoVideoFlipMode}.
     */
    public abstract void setCustomVideoCaptureFlipMode(ZegoVideoFlipMode flipMode);

    /**
     * Set the flipping mode for custom captured video.
     *
     * @param flipMode Flip mode, refer to {@link ZegoVideoFlipMode}.
     * @param channel the channel of stream to be published.
     */
    public abstract void setCustomVideoCaptureFlipMode(ZegoVideoFlipMode flipMode, ZegoPublishChannel channel);

    /**
     * Set video configuration.
     *
     * @param config  see {@link ZegoVideoConfig}.
     * @param channel publish channel.
     */
    public abstract void setVideoConfig(ZegoVideoConfig config, ZegoPublishChannel channel);

    /**
     * Get the video configuration that has been set.
     *
     * @param channel publish channel.
     * @return see {@link ZegoVideoConfig}.
     */
    public abstract ZegoVideoConfig getVideoConfig(ZegoPublishChannel channel);

    /**
     * Sets up beauty features.
     *
     * @param featureBitmask Bit mask of the beauty features.
     */
    public abstract void enableBeautify(int featureBitmask);

    /**
     * Sets up beauty features.
     *
     * @param featureBitmask Bit mask of the beauty features.
     * @param channel the channel of stream to be published.
     */
    public abstract void enableBeautify(int featureBitmask, ZegoPublishChannel channel);

    /**
     * Set beauty options.
     *
     * @param beautifyOption {@link ZegoBeautifyOption}.
     */
    public abstract void setBeautifyOption(ZegoBeautifyOption beautifyOption);

    /**
     * Set beauty options.
     *
     * @param beautifyOption Beautify options {@link ZegoBeautifyOption}.
     * @param channel The {@link ZegoPublishChannel} of the stream to take effect.
     */
    public abstract void setBeautifyOption(ZegoBeautifyOption beautifyOption, ZegoPublishChannel channel);

    /**
     *  Adjust capture pipeline output video size.
     *
     *  @param mode scale mode for capture pipeline.
     */
    public abstract void setCapturePipelineScaleMode(ZegoCapturePipelineScaleMode mode);

    /**
     * Set audio configuration.
     *
     * @param audioConfig see {@link ZegoAudioConfig}.
     */
    public abstract void setAudioConfig(ZegoAudioConfig audioConfig);

    /**
     * Get the audio configuration that has been set.
     *
     * @return see {@link ZegoAudioConfig}.
     */
    public abstract ZegoAudioConfig getAudioConfig();

    /**
     * Starts recording the locally captured audio and video data to a local file.
     *
     * @param config  {@link ZegoDataRecordConfig}.
     * @param channel publish channel.
     */
    public abstract void startRecordingCapturedData(ZegoDataRecordConfig config, ZegoPublishChannel channel);


    /**
     * Sets the raw data recording event callback.
     * <p>
     * The recording results are returned through this callback.
     *
     * @param handler {@link IZegoDataRecordEventHandler }.
     */
    public abstract void setDataRecordEventHandler(IZegoDataRecordEventHandler handler);

    /**
     * Stop captured data recording.
     *
     * @param channel publish channel.
     */
    public abstract void stopRecordingCapturedData(ZegoPublishChannel channel);

    /**
     * Verbose debugging information.
     *
     * @param enable   Whether to enable debugging information printing.
     * @param language Debugging information printing language.
     */
    public abstract void setDebugVerbose(boolean enable, ZegoLanguage language);

    /**
     *  Uploads SDK logs for diagnostic purposes.
     */
    public abstract void uploadLog();

    /**
     * Sends broadcast messages in a room.
     *
     * @param roomID   Room ID.
     * @param message  Broadcast message to be sent.
     * @param callback Message sending result.
     */
    public abstract void sendBroadcastMessage(String roomID, String message, IZegoIMSendBroadcastMessageCallback callback);

    /**
     * Sends barrage messages in a room.
     *
     * @param roomID   Room ID.
     * @param message  Barrage message to be sent.
     * @param callback Message sending result.
     */
    public abstract void sendBarrageMessage(String roomID, String message, IZegoIMSendBarrageMessageCallback callback);

    /**
     * Sends custom commands in a room.
     *
     * @param roomID   Room ID.
     * @param command  Custom command content.
     * @param toUserList The user list of commands received.
     * @param callback Message sending result.
     */
    public abstract void sendCustomCommand(String roomID, String command, ArrayList<ZegoUser> toUserList, IZegoIMSendCustomCommandCallback callback);

    /**
     * Sends messages in a room.
     *
     * @param roomID  Room ID.
     * @param topic   Topic of the message.
     * @param content Content.
     * @param priority Message priority.
     * @param callback Callback.
     */
    public abstract void sendReliableMessage(String roomID, String topic, String content, int priority, IZegoRoomSendReliableMessageCallback callback);

    /**
     * Add CDN URL with the stream.
     *
     * @param streamID StreamID.
     * @param targetURL CDN URL.
     * @param callback Callback.
     */
    public abstract void addPublishCdnUrl(String streamID, String targetURL, IZegoPublisherUpdateCdnUrlCallback callback);

    /**
     * Remove CDN URL in the stream.
     *
     * @param streamID StreamID.
     * @param targetURL CDN URL.
     * @param callback Callback.
     */
    public abstract void removePublishCdnUrl(String streamID, String targetURL, IZegoPublisherUpdateCdnUrlCallback callback);

    /**
     * Enable/disable publishing audio and video directly to CDN.
     *
     * @param enable Whether to push streams directly to CDN.
     * @param config CDN configuration.
     */
    public abstract void enablePublishDirectToCDN(boolean enable, ZegoCDNConfig config);

    /**
     * Enable/disable publishing audio and video directly to CDN.
     *
     * @param enable Whether to push streams directly to CDN.
     * @param config CDN configuration.
     * @param channel publish channel.
     */
    public abstract void enablePublishDirectToCDN(boolean enable, ZegoCDNConfig config, ZegoPublishChannel channel);

    /**
     * Starts a stream mixing task.
     *
     * @param task The object of the audio and video stream mixing task.
     * @param callback Callback for the stream mixing start request.
     */
    public abstract void startMixerTask(ZegoMixerTask task, IZegoMixerStartCallback callback);

    /**
     * Stops a stream mixing task.
     *
     * @param task The object of the audio and video stream mixing task.
     * @param callback Callback for the stream mixing stop request.
     */
    public abstract void stopMixerTask(ZegoMixerTask task, IZegoMixerStopCallback callback);

    /**
     * Gets the reliable message of a topic in a room.
     *
     * @param roomID   Room ID.
     * @param topic   Topic of the message.
     * @param callback Callback with the message of the room.
     */
    public abstract void getReliableMessage(String roomID, String topic, IZegoRoomGetReliableMessageCallback callback);
}
