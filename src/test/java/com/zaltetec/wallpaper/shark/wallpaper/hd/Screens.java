/*
 * Helpers shared by the photo and share tests: start builds a screen with an optional
 * index_position extra and brings it to a visible, resumed state, and the readers fetch the pager,
 * the page fragment at a position and its views. read drains and closes a stream, and photo waits
 * for Glide to set the page's drawable. SCREENS lets a test repeat a check for both gallery
 * screens.
 */
package com.zaltetec.wallpaper.shark.wallpaper.hd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import java.io.InputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Starts the photo screens as the launcher does and reads their pages. */
final class Screens {

    /** The app's two photo screens. */
    @SuppressWarnings("unchecked")
    static final Class<? extends Activity>[] SCREENS =
            new Class[]{Gallery185152_Content.class, Gallery185154_Content.class};

    /**
     * A null indexPosition leaves the extra out, so the screen chooses its own start page, which
     * PhotoScreensTest expects to be page 0.
     */
    static <T extends Activity> ActivityController<T> start(Class<T> screen, Integer indexPosition) {
        // Glide's singleton and FileProvider's roots outlive Robolectric's per-test application.
        ReflectionHelpers.callStaticMethod(Glide.class, "tearDown");
        // Clearing this static cache makes FileProvider build its paths again against the current
        // test's application.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (indexPosition != null) {
            intent.putExtra("index_position", indexPosition);
        }
        return Robolectric.buildActivity(screen, intent).setup().visible();
    }

    static ViewPager pager(Activity screen) {
        return (ViewPager) screen.findViewById(R.id.pager);
    }

    static PhotoViewerFragment page(Activity screen, int position) {
        ViewPager pager = pager(screen);
        // The fragment comes from the adapter's instantiateItem; text and captionVisibility need a
        // page whose view exists, or getView() is null and they throw NullPointerException.
        return (PhotoViewerFragment) pager.getAdapter().instantiateItem(pager, position);
    }

    static String text(PhotoViewerFragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    static int captionVisibility(PhotoViewerFragment page) {
        return page.getView().findViewById(R.id.caption_area).getVisibility();
    }

    static byte[] read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            // try-with-resources closes the stream even when reading fails; readAllBytes needs
            // Java 9 or later.
            return stream.readAllBytes();
        }
    }

    /** Lets Glide decode on its threads and deliver to the main looper. */
    static Bitmap photo(PhotoViewerFragment page) throws InterruptedException {
        ImageView view = (ImageView) page.getView().findViewById(R.id.photo);
        // Up to 300 rounds of 10 ms, about three seconds; if no drawable arrives, the cast below
        // gives null and getBitmap throws NullPointerException, failing the test.
        for (int i = 0; i < 300 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The drawable must be a GlideBitmapDrawable; any other type throws ClassCastException
        // here.
        return ((GlideBitmapDrawable) view.getDrawable()).getBitmap();
    }
}
