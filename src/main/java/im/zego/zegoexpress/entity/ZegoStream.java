/*
 * Describes a stream by its owning user, its stream ID and an extra info string.
 */
package im.zego.zegoexpress.entity;

public class ZegoStream {
    public ZegoUser user;
    public String streamID;
    public String extraInfo;
}
