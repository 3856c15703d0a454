/*
 * Holds sample count, channel and sample rate for custom audio processing, set to zero and UNKNOWN
 * by default.
 */
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.*;

public class ZegoCustomAudioProcessConfig {
    public int samples;
    public ZegoAudioChannel channel = ZegoAudioChannel.UNKNOWN;
    public ZegoAudioSampleRate sampleRate = ZegoAudioSampleRate.UNKNOWN;
}
