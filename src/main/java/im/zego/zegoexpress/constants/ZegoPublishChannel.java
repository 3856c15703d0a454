/*
 * Maps publish channels MAIN and AUX to codes 0 and 1; getZegoPublishChannel returns the matching
 * constant, or null for any other code.
 */
package im.zego.zegoexpress.constants;

public enum ZegoPublishChannel {
    MAIN(0),
    AUX(1);

    private final int value;

    ZegoPublishChannel(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static ZegoPublishChannel getZegoPublishChannel(int value) {
        for (ZegoPublishChannel item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
