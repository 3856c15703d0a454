/*
 * Maps seven video buffer types to codes 0 to 6, with UNKNOWN at 0 and RAW_DATA at 1; RAW_DATA is
 * the default in the custom capture and render configs, and unmatched codes return null.
 */
package im.zego.zegoexpress.constants;

public enum ZegoVideoBufferType {
    UNKNOWN(0),
    RAW_DATA(1),
    ENCODED_DATA(2),
    GL_TEXTURE_2D(3),
    CV_PIXEL_BUFFER(4),
    SURFACE_TEXTURE(5),
    GL_TEXTURE_EXTERNAL_OES(6);

    private final int value;

    ZegoVideoBufferType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static ZegoVideoBufferType getZegoVideoBufferType(int value) {
        for (ZegoVideoBufferType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
