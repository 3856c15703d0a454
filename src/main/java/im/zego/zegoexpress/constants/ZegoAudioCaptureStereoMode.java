/*
 * Maps the capture stereo modes NONE, ALWAYS and ADAPTIVE to codes 0 to 2;
 * getZegoAudioCaptureStereoMode checks each constant in declaration order and returns null when
 * none match.
 */
package im.zego.zegoexpress.constants;

public enum ZegoAudioCaptureStereoMode {
    NONE(0),
    ALWAYS(1),
    ADAPTIVE(2);

    private final int value;

    ZegoAudioCaptureStereoMode(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static ZegoAudioCaptureStereoMode getZegoAudioCaptureStereoMode(int value) {
        for (ZegoAudioCaptureStereoMode item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
