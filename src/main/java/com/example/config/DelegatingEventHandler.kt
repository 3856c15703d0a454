/*
 * Relays engine event callbacks to one replaceable target handler, so a single instance can stay
 * registered with the engine while the receiver of events changes. Each override reads the shared
 * target field at call time. If it is set, the override calls the same method with the same
 * arguments; if it is null, the event is dropped. A swap through setHandler takes effect on the
 * next callback, and callbacks not overridden here are not relayed to the target.
 */
package com.example.config

import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoEngineState
import im.zego.zegoexpress.constants.ZegoPlayerMediaEvent
import im.zego.zegoexpress.constants.ZegoPlayerState
import im.zego.zegoexpress.constants.ZegoPublishChannel
import im.zego.zegoexpress.constants.ZegoPublisherState
import im.zego.zegoexpress.constants.ZegoRemoteDeviceState
import im.zego.zegoexpress.constants.ZegoRoomState
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.entity.ZegoBarrageMessageInfo
import im.zego.zegoexpress.entity.ZegoBroadcastMessageInfo
import im.zego.zegoexpress.entity.ZegoPlayStreamQuality
import im.zego.zegoexpress.entity.ZegoPublishStreamQuality
import im.zego.zegoexpress.entity.ZegoReliableMessage
import im.zego.zegoexpress.entity.ZegoRoomExtraInfo
import im.zego.zegoexpress.entity.ZegoStream
import im.zego.zegoexpress.entity.ZegoStreamRelayCDNInfo
import im.zego.zegoexpress.entity.ZegoUser
import org.json.JSONObject

class DelegatingEventHandler : IZegoEventHandler() {
    /**
     * Current receiver of forwarded events; null means every callback here is ignored. It starts
     * null, so events arriving before setHandler is first called are lost.
     */
    private var target: IZegoEventHandler? = null

    /**
     * Replaces the receiver outright rather than adding another, and passing null detaches it.
     * Only one target is held, so a later caller displaces an earlier one.
     */
    fun setHandler(handler: IZegoEventHandler?) {
        target = handler
    }

    /**
     * The spectrum array is handed on as the same reference, with no copy made here.
     */
    override fun onCapturedAudioSpectrumUpdate(audioSpectrum: FloatArray?) {
        target?.onCapturedAudioSpectrumUpdate(audioSpectrum)
    }

    override fun onCapturedSoundLevelUpdate(soundLevel: Float) {
        target?.onCapturedSoundLevelUpdate(soundLevel)
    }

    /**
     * Error code, function name and info are forwarded unchanged; nothing is logged or filtered
     * here.
     */
    override fun onDebugError(errorCode: Int, funcName: String?, info: String?) {
        target?.onDebugError(errorCode, funcName, info)
    }

    override fun onDeviceError(errorCode: Int, deviceName: String?) {
        target?.onDeviceError(errorCode, deviceName)
    }

    override fun onEngineStateUpdate(state: ZegoEngineState?) {
        target?.onEngineStateUpdate(state)
    }

    /**
     * The message list is passed as the same ArrayList instance, unfiltered, even when null.
     */
    override fun onIMRecvBarrageMessage(
        roomID: String?,
        messageList: java.util.ArrayList<ZegoBarrageMessageInfo>?
    ) {
        target?.onIMRecvBarrageMessage(roomID, messageList)
    }

    override fun onIMRecvBroadcastMessage(
        roomID: String?,
        messageList: java.util.ArrayList<ZegoBroadcastMessageInfo>?
    ) {
        target?.onIMRecvBroadcastMessage(roomID, messageList)
    }

    override fun onIMRecvCustomCommand(roomID: String?, fromUser: ZegoUser?, command: String?) {
        target?.onIMRecvCustomCommand(roomID, fromUser, command)
    }

    override fun onMixerRelayCDNStateUpdate(
        mixerTaskID: String?,
        infoList: java.util.ArrayList<ZegoStreamRelayCDNInfo>?
    ) {
        target?.onMixerRelayCDNStateUpdate(mixerTaskID, infoList)
    }

    /**
     * Keys here are Int, unlike the String-keyed map in onRemoteSoundLevelUpdate. Both maps are
     * forwarded as given.
     */
    override fun onMixerSoundLevelUpdate(soundLevels: HashMap<Int, Float>?) {
        target?.onMixerSoundLevelUpdate(soundLevels)
    }

    override fun onPlayerMediaEvent(streamID: String?, event: ZegoPlayerMediaEvent?) {
        target?.onPlayerMediaEvent(streamID, event)
    }

    override fun onPlayerQualityUpdate(streamID: String?, quality: ZegoPlayStreamQuality?) {
        target?.onPlayerQualityUpdate(streamID, quality)
    }

    override fun onPlayerRecvAudioFirstFrame(streamID: String?) {
        target?.onPlayerRecvAudioFirstFrame(streamID)
    }

    /**
     * SEI payload bytes are forwarded as the same array, neither copied nor parsed.
     */
    override fun onPlayerRecvSEI(streamID: String?, data: ByteArray?) {
        target?.onPlayerRecvSEI(streamID, data)
    }

    override fun onPlayerRecvVideoFirstFrame(streamID: String?) {
        target?.onPlayerRecvVideoFirstFrame(streamID)
    }

    override fun onPlayerRenderVideoFirstFrame(streamID: String?) {
        target?.onPlayerRenderVideoFirstFrame(streamID)
    }

    /**
     * State, error code and extended JSON go to the target in one call, in the same combination
     * the engine reported.
     */
    override fun onPlayerStateUpdate(
        streamID: String?,
        state: ZegoPlayerState?,
        errorCode: Int,
        extendedData: JSONObject?
    ) {
        target?.onPlayerStateUpdate(streamID, state, errorCode, extendedData)
    }

    override fun onPlayerVideoSizeChanged(streamID: String?, width: Int, height: Int) {
        target?.onPlayerVideoSizeChanged(streamID, width, height)
    }

    /**
     * Takes no arguments, so only the fact that the event happened reaches the target.
     */
    override fun onPublisherCapturedAudioFirstFrame() {
        target?.onPublisherCapturedAudioFirstFrame()
    }

    override fun onPublisherCapturedVideoFirstFrame(channel: ZegoPublishChannel?) {
        target?.onPublisherCapturedVideoFirstFrame(channel)
    }

    override fun onPublisherQualityUpdate(streamID: String?, quality: ZegoPublishStreamQuality?) {
        target?.onPublisherQualityUpdate(streamID, quality)
    }

    override fun onPublisherRelayCDNStateUpdate(
        streamID: String?,
        infoList: java.util.ArrayList<ZegoStreamRelayCDNInfo>?
    ) {
        target?.onPublisherRelayCDNStateUpdate(streamID, infoList)
    }

    override fun onPublisherStateUpdate(
        streamID: String?,
        state: ZegoPublisherState?,
        errorCode: Int,
        extendedData: JSONObject?
    ) {
        target?.onPublisherStateUpdate(streamID, state, errorCode, extendedData)
    }

    /**
     * Arguments here are width, height, channel, unlike onPlayerVideoSizeChanged, which takes the
     * stream ID first. That order is kept when forwarding.
     */
    override fun onPublisherVideoSizeChanged(width: Int, height: Int, channel: ZegoPublishChannel?) {
        target?.onPublisherVideoSizeChanged(width, height, channel)
    }

    override fun onRemoteAudioSpectrumUpdate(audioSpectrum: HashMap<String, FloatArray>?) {
        target?.onRemoteAudioSpectrumUpdate(audioSpectrum)
    }

    override fun onRemoteCameraStateUpdate(streamID: String?, state: ZegoRemoteDeviceState?) {
        target?.onRemoteCameraStateUpdate(streamID, state)
    }

    override fun onRemoteMicStateUpdate(streamID: String?, state: ZegoRemoteDeviceState?) {
        target?.onRemoteMicStateUpdate(streamID, state)
    }

    /**
     * String-keyed sound levels are forwarded as received.
     */
    override fun onRemoteSoundLevelUpdate(soundLevels: HashMap<String, Float>?) {
        target?.onRemoteSoundLevelUpdate(soundLevels)
    }

    override fun onRoomExtraInfoUpdate(
        roomID: String?,
        extraInfoList: java.util.ArrayList<ZegoRoomExtraInfo>?
    ) {
        target?.onRoomExtraInfoUpdate(roomID, extraInfoList)
    }

    /**
     * The count is passed through as reported, with no clamping or caching.
     */
    override fun onRoomOnlineUserCountUpdate(roomID: String?, count: Int) {
        target?.onRoomOnlineUserCountUpdate(roomID, count)
    }

    override fun onRoomRecvReliableMessage(roomID: String?, message: ZegoReliableMessage?) {
        target?.onRoomRecvReliableMessage(roomID, message)
    }

    /**
     * Same forwarding shape as the player and publisher state callbacks: four arguments passed
     * through unchanged.
     */
    override fun onRoomStateUpdate(
        roomID: String?,
        state: ZegoRoomState?,
        errorCode: Int,
        extendedData: JSONObject?
    ) {
        target?.onRoomStateUpdate(roomID, state, errorCode, extendedData)
    }

    override fun onRoomStreamExtraInfoUpdate(
        roomID: String?,
        streamList: java.util.ArrayList<ZegoStream>?
    ) {
        target?.onRoomStreamExtraInfoUpdate(roomID, streamList)
    }

    /**
     * updateType and the stream list are forwarded as a pair; nothing here removes duplicates or
     * filters streams.
     */
    override fun onRoomStreamUpdate(
        roomID: String?,
        updateType: ZegoUpdateType?,
        streamList: java.util.ArrayList<ZegoStream>?
    ) {
        target?.onRoomStreamUpdate(roomID, updateType, streamList)
    }

    /**
     * messageType is a raw Int forwarded without interpretation.
     */
    override fun onRoomUpdateReliableMessageInfo(
        roomID: String?,
        messageKey: String?,
        messageType: Int
    ) {
        target?.onRoomUpdateReliableMessageInfo(roomID, messageKey, messageType)
    }

    /**
     * Works like onRoomStreamUpdate but for users; the list is forwarded as received.
     */
    override fun onRoomUserUpdate(
        roomID: String?,
        updateType: ZegoUpdateType?,
        userList: java.util.ArrayList<ZegoUser>?
    ) {
        target?.onRoomUserUpdate(roomID, updateType, userList)
    }
}
