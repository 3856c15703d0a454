/*
 * Maps mirror modes to codes 0 to 3 in the order preview only, both, none, publish only, so code 0
 * is not the no-mirror case; unknown codes yield null.
 */
package im.zego.zegoexpress.constants;

public enum ZegoVideoMirrorMode {
    ONLY_PREVIEW_MIRROR(0),
    BOTH_MIRROR(1),
    NO_MIRROR(2),
    ONLY_PUBLISH_MIRROR(3);

    private final int value;

    ZegoVideoMirrorMode(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static ZegoVideoMirrorMode getZegoVideoMirrorMode(int value) {
        for (ZegoVideoMirrorMode item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
