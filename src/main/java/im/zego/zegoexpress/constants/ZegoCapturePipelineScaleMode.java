/*
 * Maps the two capture pipeline scale modes, PRE and POST, to codes 0 and 1;
 * getZegoCapturePipelineScaleMode scans both and returns null for any other integer.
 */
package im.zego.zegoexpress.constants;

public enum ZegoCapturePipelineScaleMode {
    PRE(0),
    POST(1);

    private final int value;

    ZegoCapturePipelineScaleMode(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static ZegoCapturePipelineScaleMode getZegoCapturePipelineScaleMode(int value) {
        for (ZegoCapturePipelineScaleMode item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
