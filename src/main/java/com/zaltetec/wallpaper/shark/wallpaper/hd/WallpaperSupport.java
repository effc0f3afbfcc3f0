/*
 * Returns true when WallpaperManager reports wallpapers unsupported (API 23 and up) or setting one
 * not allowed for this user (API 24 and up); on older releases both checks are skipped and the
 * result is false.
 */
package com.zaltetec.wallpaper.shark.wallpaper.hd;

import android.app.WallpaperManager;
import android.os.Build;

/**
 * Tells whether this device and user can set a wallpaper, as WallpaperManager reports it.
 */
public class WallpaperSupport {

    public static boolean isUnsupported() {
        WallpaperManager manager = WallpaperManager.getInstance(AndromoApplication.getInstance());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !manager.isWallpaperSupported()) {
            return true;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !manager.isSetWallpaperAllowed();
    }
}
