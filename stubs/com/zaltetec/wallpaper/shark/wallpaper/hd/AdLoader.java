/*
 * Stand-in for the ad service, which is not rebuilt here: it loads no ad and leaves the ad slot
 * empty and out of the way of the content.
 */
package com.zaltetec.wallpaper.shark.wallpaper.hd;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public class AdLoader {

    public static void loadAd(Activity activity, LinearLayout adLayout, AdSettings.Placement placement) {
        if (adLayout != null) {
            adLayout.removeAllViews();
            adLayout.setVisibility(View.GONE);
        }
    }
}
