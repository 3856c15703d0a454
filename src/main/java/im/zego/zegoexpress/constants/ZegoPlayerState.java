/*
 * Maps stream playing states NO_PLAY, PLAY_REQUESTING and PLAYING to codes 0 to 2;
 * getZegoPlayerState returns null for any code outside that range.
 */
package im.zego.zegoexpress.constants;

public enum ZegoPlayerState {
    NO_PLAY(0),
    PLAY_REQUESTING(1),
    PLAYING(2);

    private final int value;

    ZegoPlayerState(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static ZegoPlayerState getZegoPlayerState(int value) {
        for (ZegoPlayerState item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
