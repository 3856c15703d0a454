/*
 * Start, stop and traffic-control notices, each naming its publish channel. Every method is empty,
 * so a subclass overrides only what it needs.
 */
package im.zego.zegoexpress.callback;

import im.zego.zegoexpress.ZegoMediaPlayer;
import im.zego.zegoexpress.constants.*;
import im.zego.zegoexpress.entity.*;

public abstract class IZegoCustomVideoCaptureHandler {
    public void onStart(ZegoPublishChannel channel) {
    }

    public void onStop(ZegoPublishChannel channel) {
    }

    public void onEncodedDataTrafficControl(ZegoTrafficControlInfo trafficControlInfo, ZegoPublishChannel channel) {
    }
}
