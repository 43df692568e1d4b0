/*
 * Offers the system's set-wallpaper activity. Check isAvailable before calling launch, because
 * launch starts the intent without resolving it first.
 */
package com.mivorio.dev333925.app406660;

import android.app.Activity;
import android.content.Intent;

/**
 * The system's wallpaper picker, for when no app takes the "Set as" chooser.
 */
public final class WallpaperFallback {
    private WallpaperFallback() {
    }

    /**
     * Whether the "Set as" chooser is used even below API 9, where the direct stream is the plain
     * way.
     */
    public static boolean isPreferred() {
        return false;
    }

    public static boolean isAvailable() {
        // Resolution goes through the application singleton, so MivorioApplication must already be
        // created.
        return new Intent(Intent.ACTION_SET_WALLPAPER)
                .resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }

    public static void launch(Activity activity) {
        // With nothing to handle the intent, startActivity throws ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
