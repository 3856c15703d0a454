/*
 * Maps AGGRESSIVE, MEDIUM and SOFT to codes 0, 1 and 2; getZegoAECMode scans all constants and
 * returns null for any other code, such as 3.
 */
package im.zego.zegoexpress.constants;

public enum ZegoAECMode {
    AGGRESSIVE(0),
    MEDIUM(1),
    SOFT(2);

    private final int value;

    ZegoAECMode(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static ZegoAECMode getZegoAECMode(int value) {
        for (ZegoAECMode item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
