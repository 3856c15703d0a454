/*
 * Maps audio source types DEFAULT, CUSTOM and MEDIA_PLAYER to codes 0 to 2; getZegoAudioSourceType
 * returns the constant with the matching code, or null if none has it.
 */
package im.zego.zegoexpress.constants;

public enum ZegoAudioSourceType {
    DEFAULT(0),
    CUSTOM(1),
    MEDIA_PLAYER(2);

    private final int value;

    ZegoAudioSourceType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static ZegoAudioSourceType getZegoAudioSourceType(int value) {
        for (ZegoAudioSourceType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
