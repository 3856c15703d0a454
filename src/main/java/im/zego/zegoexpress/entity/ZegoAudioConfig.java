/*
 * Holds audio encoding settings, defaulting to bitrate 48, mono and the default codec.
 */
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.*;

public class ZegoAudioConfig {
    public int bitrate = 48;
    public ZegoAudioChannel channel = ZegoAudioChannel.MONO;
    public ZegoAudioCodecID codecID = ZegoAudioCodecID.DEFAULT;
}
