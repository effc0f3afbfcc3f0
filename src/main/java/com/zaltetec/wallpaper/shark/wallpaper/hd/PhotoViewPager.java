/*
 * A ViewPager with one extra package-visible field for per-page state; both constructors pass
 * straight to ViewPager, the second used when inflated from layout XML.
 */
package com.zaltetec.wallpaper.shark.wallpaper.hd;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo screens' pager (id pager in photo_main).
 */
public class PhotoViewPager extends ViewPager {

    /** Cleared by the photo screens on each page change. */
    Object currentPageState;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
