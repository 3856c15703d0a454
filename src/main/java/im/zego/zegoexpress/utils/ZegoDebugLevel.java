/*
 * Four debug levels, each paired with an int from 1 for DEBUG to 4 for ERROR, which value()
 * returns.
 */
package im.zego.zegoexpress.utils;

public enum ZegoDebugLevel {
    DEBUG(1),
    INFO(2),
    WARNING(3),
    ERROR(4);

    private final int value;

    ZegoDebugLevel(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
