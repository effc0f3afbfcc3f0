/*
 * Glide module that asks Glide to prefer full 32-bit ARGB_8888 bitmaps when decoding images, and
 * registers no extra components.
 */
package com.zaltetec.wallpaper.shark.wallpaper.hd;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
    @Override
    public final void applyOptions(Context context, GlideBuilder options) {
        options.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
