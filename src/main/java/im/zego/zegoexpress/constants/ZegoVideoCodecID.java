/*
 * Maps video codec IDs DEFAULT, SVC, VP8 and H265 to codes 0 to 3; ZegoVideoConfig defaults to
 * DEFAULT, and the lookup returns null for any other code.
 */
package im.zego.zegoexpress.constants;

public enum ZegoVideoCodecID {
    DEFAULT(0),
    SVC(1),
    VP8(2),
    H265(3);

    private final int value;

    ZegoVideoCodecID(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static ZegoVideoCodecID getZegoVideoCodecID(int value) {
        for (ZegoVideoCodecID item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
