/*
 * Maps audio and video break events to codes 0 to 3, each OCCUR code followed by its RESUME code,
 * so audio uses 0 and 1 and video uses 2 and 3; unknown codes yield null.
 */
package im.zego.zegoexpress.constants;

public enum ZegoPlayerMediaEvent {
    AUDIO_BREAK_OCCUR(0),
    AUDIO_BREAK_RESUME(1),
    VIDEO_BREAK_OCCUR(2),
    VIDEO_BREAK_RESUME(3);

    private final int value;

    ZegoPlayerMediaEvent(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static ZegoPlayerMediaEvent getZegoPlayerMediaEvent(int value) {
        for (ZegoPlayerMediaEvent item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
