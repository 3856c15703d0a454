/*
 * Maps flip modes to codes where NONE is 0 and XY's 3 equals X's 1 plus Y's 2; the lookup returns
 * null for codes outside 0 to 3.
 */
package im.zego.zegoexpress.constants;

public enum ZegoVideoFlipMode {
    NONE(0),
    X(1),
    Y(2),
    XY(3);

    private final int value;

    ZegoVideoFlipMode(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static ZegoVideoFlipMode getZegoVideoFlipMode(int value) {
        for (ZegoVideoFlipMode item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
