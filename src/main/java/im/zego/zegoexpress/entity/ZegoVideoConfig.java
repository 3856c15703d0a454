/*
 * Holds capture and encode size, frame rate, bitrate and codec, filled from a preset table; the
 * no-argument constructor picks PRESET_360P, giving 360 by 640, 15 fps and bitrate 600.
 */
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.*;

public class ZegoVideoConfig {
    public int captureWidth;
    public int captureHeight;
    public int encodeWidth;
    public int encodeHeight;
    public int fps;
    public int bitrate;
    public ZegoVideoCodecID codecID = ZegoVideoCodecID.DEFAULT;

    public ZegoVideoConfig() {
        this(ZegoVideoConfigPreset.PRESET_360P);
    }

    /** The preset's capture and encode size (portrait), frame rate and bitrate in kbps. */
    public ZegoVideoConfig(ZegoVideoConfigPreset preset) {
        int[][] sizes = {{180, 320, 15, 300}, {270, 480, 15, 400}, {360, 640, 15, 600}, {540, 960, 15, 1200}, {720, 1280, 15, 1500}, {1080, 1920, 15, 3000}};
        // The preset's code picks the row, so PRESET_720P's code 4 yields {720, 1280, 15, 1500};
        // rows must stay in code order, and a null preset throws NullPointerException here.
        int[] size = sizes[preset.value()];
        captureWidth = encodeWidth = size[0];
        captureHeight = encodeHeight = size[1];
        fps = size[2];
        bitrate = size[3];
    }
}
