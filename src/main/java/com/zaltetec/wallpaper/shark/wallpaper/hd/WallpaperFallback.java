/*
 * Builds an ACTION_SET_WALLPAPER intent and reports whether any activity on the device resolves
 * it, using the application's package manager so no Context is needed; launch starts that intent
 * from the given activity.
 */
package com.zaltetec.wallpaper.shark.wallpaper.hd;

import android.app.Activity;
import android.content.Intent;

/**
 * The other way to set a wallpaper when the set-as chooser can't start: the system's own
 * wallpaper picker.
 */
public class WallpaperFallback {

    private static Intent pickerIntent() {
        return new Intent(Intent.ACTION_SET_WALLPAPER);
    }

    /** The chooser is preferred where the picker can take over should the chooser not start. */
    public static boolean isChooserPreferred() {
        return isAvailable();
    }

    public static boolean isAvailable() {
        // Needs AndromoApplication.onCreate to have run first, since getInstance() is null before
        // that.
        return pickerIntent().resolveActivity(AndromoApplication.getInstance().getPackageManager()) != null;
    }

    public static void launch(Activity activity) {
        activity.startActivity(pickerIntent());
    }
}
