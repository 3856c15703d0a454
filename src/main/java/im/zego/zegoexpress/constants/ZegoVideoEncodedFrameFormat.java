/*
 * Maps the two encoded frame formats AVC_AVCC and AVC_ANNEXB to codes 0 and 1;
 * getZegoVideoEncodedFrameFormat returns null for any code besides these two.
 */
package im.zego.zegoexpress.constants;

public enum ZegoVideoEncodedFrameFormat {
    AVC_AVCC(0),
    AVC_ANNEXB(1);

    private final int value;

    ZegoVideoEncodedFrameFormat(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static ZegoVideoEncodedFrameFormat getZegoVideoEncodedFrameFormat(int value) {
        for (ZegoVideoEncodedFrameFormat item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
