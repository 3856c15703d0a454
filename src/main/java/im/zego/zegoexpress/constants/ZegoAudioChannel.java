/*
 * Maps channel layouts to codes where MONO is 1 and STEREO is 2, matching the channel count, and
 * UNKNOWN is 0; the lookup returns null for unmatched codes.
 */
package im.zego.zegoexpress.constants;

public enum ZegoAudioChannel {
    UNKNOWN(0),
    MONO(1),
    STEREO(2);

    private final int value;

    ZegoAudioChannel(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static ZegoAudioChannel getZegoAudioChannel(int value) {
        for (ZegoAudioChannel item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
