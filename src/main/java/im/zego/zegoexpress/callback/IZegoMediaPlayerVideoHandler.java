/*
 * Receives media player video frames as an array of buffers, a matching array of lengths and frame
 * parameters.
 */
package im.zego.zegoexpress.callback;

import im.zego.zegoexpress.ZegoMediaPlayer;
import im.zego.zegoexpress.constants.*;
import im.zego.zegoexpress.entity.*;

public interface IZegoMediaPlayerVideoHandler {
    void onVideoFrame(ZegoMediaPlayer mediaPlayer, java.nio.ByteBuffer[] data, int[] dataLength, ZegoVideoFrameParam param);
}
