/*
 * Keeps the running application in a static field set in onCreate, so code without a Context can
 * reach it; getInstance() returns null before that.
 */
package com.zaltetec.wallpaper.shark.wallpaper.hd;

import android.app.Application;

/**
 * The app's application object; other parts reach the running application through getInstance().
 */
public class AndromoApplication extends Application {

    private static AndromoApplication instance;

    public static AndromoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
