/*
 * Maps engine states START and STOP to codes 0 and 1; getZegoEngineState returns the matching
 * constant, or null for any other code.
 */
package im.zego.zegoexpress.constants;

public enum ZegoEngineState {
    START(0),
    STOP(1);

    private final int value;

    ZegoEngineState(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static ZegoEngineState getZegoEngineState(int value) {
        for (ZegoEngineState item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
