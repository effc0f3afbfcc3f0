/*
 * Holds one lazily made AppSettings for the whole process; getInstance is synchronized, so two
 * threads' first calls still share one instance.
 */
package com.zaltetec.wallpaper.shark.wallpaper.hd;

import android.content.Context;

/**
 * The app's settings, one instance for the whole app; the photo screens hand it to each page.
 */
public class AppSettings {

    private static AppSettings instance;

    private AppSettings() {
    }

    public static synchronized AppSettings getInstance(Context context) {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }
}
