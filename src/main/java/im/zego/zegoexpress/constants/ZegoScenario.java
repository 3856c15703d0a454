/*
 * Maps scenarios GENERAL, COMMUNICATION and LIVE to codes 0 to 2; getZegoScenario scans the
 * constants and returns null when no code matches.
 */
package im.zego.zegoexpress.constants;

public enum ZegoScenario {
    GENERAL(0),
    COMMUNICATION(1),
    LIVE(2);

    private final int value;

    ZegoScenario(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static ZegoScenario getZegoScenario(int value) {
        for (ZegoScenario item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
