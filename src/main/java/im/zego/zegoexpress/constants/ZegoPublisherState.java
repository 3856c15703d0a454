/*
 * Maps publisher states NO_PUBLISH, PUBLISH_REQUESTING and PUBLISHING to codes 0 to 2, the same
 * layout as the player state codes; unknown codes yield null.
 */
package im.zego.zegoexpress.constants;

public enum ZegoPublisherState {
    NO_PUBLISH(0),
    PUBLISH_REQUESTING(1),
    PUBLISHING(2);

    private final int value;

    ZegoPublisherState(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static ZegoPublisherState getZegoPublisherState(int value) {
        for (ZegoPublisherState item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
