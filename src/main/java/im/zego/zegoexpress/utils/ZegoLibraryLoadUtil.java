package im.zego.zegoexpress.utils;

import android.content.Context;

/** Loads the engine's native library by its name or from a file. */
public final class ZegoLibraryLoadUtil {
    /**
     * Searches the app's library path by short name; a failed link returns false instead of
     * throwing.
     */
    public static boolean loadSpecialLibrary(String soName, Context context) {
        try {
            System.loadLibrary(soName);
            return true;
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
    }

    /**
     * Takes a full path to the file; a link failure returns false.
     */
    public static boolean loadSoFile(String fileName, Context context) {
        try {
            System.load(fileName);
            return true;
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
    }
}
