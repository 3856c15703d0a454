/*
 * Maps SOFT, MEDIUM and AGGRESSIVE to codes 0, 1 and 2, the reverse order of ZegoAECMode;
 * getZegoANSMode returns null for any other code.
 */
package im.zego.zegoexpress.constants;

public enum ZegoANSMode {
    SOFT(0),
    MEDIUM(1),
    AGGRESSIVE(2);

    private final int value;

    ZegoANSMode(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static ZegoANSMode getZegoANSMode(int value) {
        for (ZegoANSMode item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
