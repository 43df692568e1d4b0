/*
 * Answers whether setting a wallpaper is blocked on this device. It reaches WallpaperManager
 * through the application singleton, so it must not run before MivorioApplication.onCreate.
 */
package com.mivorio.dev333925.app406660;

import android.app.WallpaperManager;
import android.os.Build;

public final class DeviceCapabilities {
    private DeviceCapabilities() {
    }

    /**
     * Whether this device lets no app set a wallpaper: not supported, or not allowed for this
     * user, on the API levels that have those calls.
     */
    public static boolean isWallpaperBlocked() {
        // Below API 23 the support check does not exist, so the device counts as allowing
        // wallpapers.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        if (!manager.isWallpaperSupported()) {
            return true;
        }
        // isSetWallpaperAllowed exists only from API 24, so on API 23 a supported device counts as
        // unblocked.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !manager.isSetWallpaperAllowed();
    }
}
