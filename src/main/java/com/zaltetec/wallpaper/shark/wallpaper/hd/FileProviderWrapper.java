package com.zaltetec.wallpaper.shark.wallpaper.hd;

import android.support.v4.content.FileProvider;

/**
 * Wrapper class to define a custom provider for files that will be shared to other apps.
 */
public class FileProviderWrapper extends FileProvider {
}
