/*
 * Maps ENGLISH and CHINESE to codes 0 and 1; getZegoLanguage scans both constants and returns null
 * when the code matches neither.
 */
package im.zego.zegoexpress.constants;

public enum ZegoLanguage {
    ENGLISH(0),
    CHINESE(1);

    private final int value;

    ZegoLanguage(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static ZegoLanguage getZegoLanguage(int value) {
        for (ZegoLanguage item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
