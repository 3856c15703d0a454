/*
 * Collects notices as empty methods, so a subclass overrides only those it needs and the rest are
 * ignored. They fall into groups: debug errors and engine state, room state, users, streams and
 * messages, publishing, playing, mixing, sound levels and spectrum, device errors, and broadcast,
 * barrage and custom-command messages. Rooms are told apart by roomID and streams by streamID.
 */
package im.zego.zegoexpress.callback;

import im.zego.zegoexpress.ZegoMediaPlayer;
import im.zego.zegoexpress.constants.*;
import im.zego.zegoexpress.entity.*;

public abstract class IZegoEventHandler {
    public void onDebugError(int errorCode, String funcName, String info) {
    }

    public void onEngineStateUpdate(ZegoEngineState state) {
    }

    /**
     * Room, publisher and player state updates carry an errorCode and extendedData JSON along with
     * the new state.
     */
    public void onRoomStateUpdate(String roomID, ZegoRoomState state, int errorCode, org.json.JSONObject extendedData) {
    }

    public void onRoomUserUpdate(String roomID, ZegoUpdateType updateType, java.util.ArrayList<ZegoUser> userList) {
    }

    public void onRoomOnlineUserCountUpdate(String roomID, int count) {
    }

    public void onRoomStreamUpdate(String roomID, ZegoUpdateType updateType, java.util.ArrayList<ZegoStream> streamList) {
    }

    public void onRoomStreamExtraInfoUpdate(String roomID, java.util.ArrayList<ZegoStream> streamList) {
    }

    public void onRoomExtraInfoUpdate(String roomID, java.util.ArrayList<ZegoRoomExtraInfo> roomExtraInfoList) {
    }

    public void onRoomRecvReliableMessage(String roomID, ZegoReliableMessage message) {
    }

    public void onRoomUpdateReliableMessageInfo(String roomID, String key, int type) {
    }

    public void onPublisherStateUpdate(String streamID, ZegoPublisherState state, int errorCode, org.json.JSONObject extendedData) {
    }

    public void onPublisherQualityUpdate(String streamID, ZegoPublishStreamQuality quality) {
    }

    public void onPublisherCapturedAudioFirstFrame() {
    }

    /**
     * The captured-video first-frame and size notices name the publish channel, while the
     * captured-audio first-frame notice takes no arguments.
     */
    public void onPublisherCapturedVideoFirstFrame(ZegoPublishChannel channel) {
    }

    public void onPublisherVideoSizeChanged(int width, int height, ZegoPublishChannel channel) {
    }

    public void onPublisherRelayCDNStateUpdate(String streamID, java.util.ArrayList<ZegoStreamRelayCDNInfo> infoList) {
    }

    public void onPlayerStateUpdate(String streamID, ZegoPlayerState state, int errorCode, org.json.JSONObject extendedData) {
    }

    public void onPlayerQualityUpdate(String streamID, ZegoPlayStreamQuality quality) {
    }

    public void onPlayerMediaEvent(String streamID, ZegoPlayerMediaEvent event) {
    }

    public void onPlayerRecvAudioFirstFrame(String streamID) {
    }

    public void onPlayerRecvVideoFirstFrame(String streamID) {
    }

    public void onPlayerRenderVideoFirstFrame(String streamID) {
    }

    public void onPlayerVideoSizeChanged(String streamID, int width, int height) {
    }

    /**
     * SEI data arrives as raw bytes and is not parsed here.
     */
    public void onPlayerRecvSEI(String streamID, byte[] data) {
    }

    public void onMixerRelayCDNStateUpdate(String taskID, java.util.ArrayList<ZegoStreamRelayCDNInfo> infoList) {
    }

    /**
     * Mixer sound levels are keyed by Integer, unlike the stream ID String keys of
     * onRemoteSoundLevelUpdate.
     */
    public void onMixerSoundLevelUpdate(java.util.HashMap<Integer, Float> soundLevels) {
    }

    public void onCapturedSoundLevelUpdate(float soundLevel) {
    }

    public void onRemoteSoundLevelUpdate(java.util.HashMap<String, Float> soundLevels) {
    }

    /**
     * The captured spectrum is a single float array, while onRemoteAudioSpectrumUpdate maps each
     * stream to its own array.
     */
    public void onCapturedAudioSpectrumUpdate(float[] audioSpectrum) {
    }

    public void onRemoteAudioSpectrumUpdate(java.util.HashMap<String, float[]> audioSpectrums) {
    }

    /**
     * A device error gives a code and a device name, with no room or stream.
     */
    public void onDeviceError(int errorCode, String deviceName) {
    }

    public void onRemoteCameraStateUpdate(String streamID, ZegoRemoteDeviceState state) {
    }

    public void onRemoteMicStateUpdate(String streamID, ZegoRemoteDeviceState state) {
    }

    public void onIMRecvBroadcastMessage(String roomID, java.util.ArrayList<ZegoBroadcastMessageInfo> messageList) {
    }

    public void onIMRecvBarrageMessage(String roomID, java.util.ArrayList<ZegoBarrageMessageInfo> messageList) {
    }

    /**
     * A custom command carries the sending user and a plain string.
     */
    public void onIMRecvCustomCommand(String roomID, ZegoUser fromUser, String command) {
    }
}
