/*
 * Maps seven audio codec IDs to consecutive codes 0 to 6, DEFAULT first; getZegoAudioCodecID does
 * a linear scan and yields null for codes outside that range, such as -1 or 7.
 */
package im.zego.zegoexpress.constants;

public enum ZegoAudioCodecID {
    DEFAULT(0),
    NORMAL(1),
    NORMAL2(2),
    NORMAL3(3),
    LOW(4),
    LOW2(5),
    LOW3(6);

    private final int value;

    ZegoAudioCodecID(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static ZegoAudioCodecID getZegoAudioCodecID(int value) {
        for (ZegoAudioCodecID item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
