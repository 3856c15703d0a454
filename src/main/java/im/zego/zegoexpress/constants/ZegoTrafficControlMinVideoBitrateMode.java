/*
 * Maps the two minimum video bitrate modes, NO_VIDEO and ULTRA_LOW_FPS, to codes 0 and 1;
 * getZegoTrafficControlMinVideoBitrateMode returns the matching constant, or null for any other
 * integer.
 */
package im.zego.zegoexpress.constants;

public enum ZegoTrafficControlMinVideoBitrateMode {
    NO_VIDEO(0),
    ULTRA_LOW_FPS(1);

    private final int value;

    ZegoTrafficControlMinVideoBitrateMode(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static ZegoTrafficControlMinVideoBitrateMode getZegoTrafficControlMinVideoBitrateMode(int value) {
        for (ZegoTrafficControlMinVideoBitrateMode item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
