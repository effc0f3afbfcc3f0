/*
 * Stand-in for the ad service's settings (see AdLoader): only the placement that the screens name.
 */
package com.zaltetec.wallpaper.shark.wallpaper.hd;

public class AdSettings {

    public enum Placement {
        CONTENT
    }
}
