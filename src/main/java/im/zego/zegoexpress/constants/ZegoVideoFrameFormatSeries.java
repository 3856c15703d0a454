/*
 * Maps the two frame format series, RGB and YUV, to codes 0 and 1; the custom render config
 * defaults to RGB, and the lookup returns null for any other code.
 */
package im.zego.zegoexpress.constants;

public enum ZegoVideoFrameFormatSeries {
    RGB(0),
    YUV(1);

    private final int value;

    ZegoVideoFrameFormatSeries(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static ZegoVideoFrameFormatSeries getZegoVideoFrameFormatSeries(int value) {
        for (ZegoVideoFrameFormatSeries item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
