/*
 * Measures the display in pixels to tell whether the screen is currently wider than its portrait
 * width, which decides whether grid columns adapt.
 */
package com.mivorio.dev333925.app406660;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    /**
     * The screen's width in portrait: the shorter side of the display, in pixels.
     */
    public static int getBaseWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: a 1920 by 1080 display gives 1080, whether it is held in portrait or landscape.
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Whether the screen in use is wider than its portrait width (landscape or a wide screen), so
     * that the column count adapts.
     */
    public static boolean useAdaptiveColumns(Context context) {
        // The comparison is strict, so a portrait or square screen returns false and a 1920 by
        // 1080 landscape screen returns true.
        return context.getResources().getDisplayMetrics().widthPixels > getBaseWidth(context);
    }
}
