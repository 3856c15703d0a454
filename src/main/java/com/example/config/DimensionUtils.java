/*
 * Converts density-independent and scale-independent sizes to whole pixels, using the display
 * metrics of the application context.
 */
package com.example.config;

import android.graphics.Point;

public class DimensionUtils {


    private static volatile Point[] cachedPoints = new Point[2];

    public static int dpToPx(float dp) {
        final float scale = AppContextProvider.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel; for example,
        // 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * scale + 0.5f);
    }

    public static int spToPx(float sp) {
        final float scale = AppContextProvider.getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

}
