/*
 * Maps six resolution presets to codes 0 to 5; ZegoVideoConfig uses each code as a row index into
 * its preset table, so any added or reordered constant must match that table.
 */
package im.zego.zegoexpress.constants;

public enum ZegoVideoConfigPreset {
    PRESET_180P(0),
    PRESET_270P(1),
    PRESET_360P(2),
    PRESET_540P(3),
    PRESET_720P(4),
    PRESET_1080P(5);

    private final int value;

    ZegoVideoConfigPreset(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static ZegoVideoConfigPreset getZegoVideoConfigPreset(int value) {
        for (ZegoVideoConfigPreset item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
