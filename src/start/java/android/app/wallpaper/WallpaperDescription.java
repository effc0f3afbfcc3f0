/*
 * Stand-in for an Android 16 framework class that Robolectric 4.18.1's wallpaper shadow names in
 * its fields and methods but that the SDK 35 android-all jar lacks; without it no WallpaperManager
 * can be made under Robolectric. Test and start class path only.
 */
package android.app.wallpaper;

/**
 * Has no fields or methods; only its presence on the class path, under this package and name, is
 * needed.
 */
public final class WallpaperDescription {
}
