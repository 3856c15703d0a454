/*
 * Holds playback options: a CDN config, null unless set, and a video layer that starts as AUTO.
 */
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.*;

public class ZegoPlayerConfig {
    public ZegoCDNConfig cdnConfig;
    public ZegoPlayerVideoLayer videoLayer = ZegoPlayerVideoLayer.AUTO;
}
