/*
 * Receives a media player's audio frames: a byte buffer, its valid length and frame parameters.
 */
package im.zego.zegoexpress.callback;

import im.zego.zegoexpress.ZegoMediaPlayer;
import im.zego.zegoexpress.constants.*;
import im.zego.zegoexpress.entity.*;

public interface IZegoMediaPlayerAudioHandler {
    void onAudioFrame(ZegoMediaPlayer mediaPlayer, java.nio.ByteBuffer data, int dataLength, ZegoAudioFrameParam param);
}
