/*
 * Receives video frames: raw frames captured locally, with their flip mode and channel, and raw or
 * encoded frames of a remote stream, identified by stream ID. Each method does nothing unless
 * overridden.
 */
package im.zego.zegoexpress.callback;

import im.zego.zegoexpress.ZegoMediaPlayer;
import im.zego.zegoexpress.constants.*;
import im.zego.zegoexpress.entity.*;

public abstract class IZegoCustomVideoRenderHandler {
    public void onCapturedVideoFrameRawData(java.nio.ByteBuffer[] data, int[] dataLength, ZegoVideoFrameParam param, ZegoVideoFlipMode flipMode, ZegoPublishChannel channel) {
    }

    public void onRemoteVideoFrameRawData(java.nio.ByteBuffer[] data, int[] dataLength, ZegoVideoFrameParam param, String streamID) {
    }

    public void onRemoteVideoFrameEncodedData(java.nio.ByteBuffer data, int dataLength, ZegoVideoEncodedFrameParam param, long referenceTimeMillisecond, String streamID) {
    }
}
