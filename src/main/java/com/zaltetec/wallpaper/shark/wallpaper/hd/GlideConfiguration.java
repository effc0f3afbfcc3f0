package com.zaltetec.wallpaper.shark.wallpaper.hd;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

/**
 * Glide module whose one setting asks for ARGB_8888, four bytes per pixel.
 */
public class GlideConfiguration implements GlideModule {
    @Override
    public final void a(GlideBuilder options) {
        options.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
