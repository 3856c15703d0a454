/*
 * Maps beautify features to power-of-two codes 1, 2, 4 and 8 with NONE at 0; the lookup matches
 * single codes only, so a value such as 3 (1 | 2) returns null.
 */
package im.zego.zegoexpress.constants;

public enum ZegoBeautifyFeature {
    NONE(0),
    POLISH(1),
    WHITEN(2),
    SKIN_WHITEN(4),
    SHARPEN(8);

    private final int value;

    ZegoBeautifyFeature(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static ZegoBeautifyFeature getZegoBeautifyFeature(int value) {
        for (ZegoBeautifyFeature item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
