/*
 * Maps record types to codes 0 to 3, where the code 3 of AUDIO_AND_VIDEO equals ONLY_AUDIO's 1
 * plus ONLY_VIDEO's 2; the lookup returns null for codes outside 0 to 3.
 */
package im.zego.zegoexpress.constants;

public enum ZegoDataRecordType {
    DEFAULT(0),
    ONLY_AUDIO(1),
    ONLY_VIDEO(2),
    AUDIO_AND_VIDEO(3);

    private final int value;

    ZegoDataRecordType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static ZegoDataRecordType getZegoDataRecordType(int value) {
        for (ZegoDataRecordType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
