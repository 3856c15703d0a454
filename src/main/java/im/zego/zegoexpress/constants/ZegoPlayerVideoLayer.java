/*
 * Maps video layer choices AUTO, BASE and BASE_EXTEND to codes 0 to 2; ZegoPlayerConfig defaults
 * to AUTO, and the lookup returns null for unknown codes.
 */
package im.zego.zegoexpress.constants;

public enum ZegoPlayerVideoLayer {
    AUTO(0),
    BASE(1),
    BASE_EXTEND(2);

    private final int value;

    ZegoPlayerVideoLayer(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static ZegoPlayerVideoLayer getZegoPlayerVideoLayer(int value) {
        for (ZegoPlayerVideoLayer item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
