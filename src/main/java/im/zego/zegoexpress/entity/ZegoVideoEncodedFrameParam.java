/*
 * Plain data holder for one encoded video frame: its format (AVC_AVCC unless set), key-frame flag,
 * size, rotation, and an SEI buffer with a separate length.
 */
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.*;

public class ZegoVideoEncodedFrameParam {
    public ZegoVideoEncodedFrameFormat format = ZegoVideoEncodedFrameFormat.AVC_AVCC;
    public boolean isKeyFrame;
    public int width;
    public int height;
    public int rotation;
    public java.nio.ByteBuffer SEIData;
    public int SEIDataLength;
}
