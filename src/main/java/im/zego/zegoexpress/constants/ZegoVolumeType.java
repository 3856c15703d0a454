/*
 * Maps volume types LOCAL and REMOTE to codes 0 and 1; getZegoVolumeType returns the matching
 * constant, or null when the code matches neither.
 */
package im.zego.zegoexpress.constants;

public enum ZegoVolumeType {
    LOCAL(0),
    REMOTE(1);

    private final int value;

    ZegoVolumeType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static ZegoVolumeType getZegoVolumeType(int value) {
        for (ZegoVolumeType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
