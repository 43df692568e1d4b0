/*
 * Reads the colour held by the current theme's colorPrimary, which MivorioActivity paints onto the
 * status bar.
 */
package com.mivorio.dev333925.app406660;

import android.content.Context;
import android.util.TypedValue;

public final class ColorResolver {
    private ColorResolver() {
    }

    /**
     * The theme's colorPrimary.
     */
    public static int getThemeColor(Context context) {
        TypedValue value = new TypedValue();
        // With resolveRefs true, a reference is followed to its final value, so data holds the
        // colour itself.
        context.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }
}
