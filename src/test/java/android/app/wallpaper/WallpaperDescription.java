// Not the app's: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class in its
// method signatures, and SDK 35's android-all lacks it, so WallpaperManager fails to load under
// the test host without this empty stand-in.
package android.app.wallpaper;

/**
 * Declares nothing: only the class's presence matters, so it needs no fields, methods or
 * constructor.
 */
public final class WallpaperDescription {
}
