/*
 * Maps the buffering events BUFFER_BEGIN and BUFFER_ENDED to codes 0 and 1;
 * onMediaPlayerNetworkEvent receives these constants, and the lookup returns null for other codes.
 */
package im.zego.zegoexpress.constants;

public enum ZegoMediaPlayerNetworkEvent {
    BUFFER_BEGIN(0),
    BUFFER_ENDED(1);

    private final int value;

    ZegoMediaPlayerNetworkEvent(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static ZegoMediaPlayerNetworkEvent getZegoMediaPlayerNetworkEvent(int value) {
        for (ZegoMediaPlayerNetworkEvent item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
