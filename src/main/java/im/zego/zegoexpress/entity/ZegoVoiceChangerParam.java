/*
 * Holds a single mutable float, pitch, which is 0 until it is set.
 */
package im.zego.zegoexpress.entity;

public class ZegoVoiceChangerParam {
    public float pitch;
}
