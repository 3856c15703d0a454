/*
 * Holds video width, height, frame rate and bitrate values, all zero by default.
 */
package im.zego.zegoexpress.entity;

public class ZegoTrafficControlInfo {
    public int width;
    public int height;
    public int fps;
    public int bitrate;
}
