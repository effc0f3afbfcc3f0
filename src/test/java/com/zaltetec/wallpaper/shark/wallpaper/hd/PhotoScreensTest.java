/*
 * Drives the two photo screens under Robolectric with native graphics, so Glide's decoded bitmaps
 * have real pixels. One test checks the toolbar title, page count and the first or indexed page
 * shown, including the photo's colour at its centre. The others toggle captions through the menu
 * item and check pages already built, a page built later, and that the hidden state still applies
 * after the activity is recreated.
 */
package com.zaltetec.wallpaper.shark.wallpaper.hd;

import static com.zaltetec.wallpaper.shark.wallpaper.hd.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoScreensTest {

    private static void assertPage(Activity screen, int position, String title, String caption, int color)
            throws InterruptedException {
        // The position must be the pager's current item; then that page's title, caption, visible
        // captions and decoded photo are checked.
        assertEquals(position, pager(screen).getCurrentItem());
        PhotoViewerFragment page = page(screen, position);
        assertEquals(title, text(page, R.id.photo_title));
        assertEquals(caption, text(page, R.id.photo_caption));
        assertEquals(View.VISIBLE, captionVisibility(page));
        Bitmap photo = photo(page);
        // GlideConfiguration asks for ARGB_8888; Glide's own choice for a JPEG is RGB_565.
        assertEquals(Bitmap.Config.ARGB_8888, photo.getConfig());
        // The mask keeps the top four bits of red, green and blue and drops alpha, so small JPEG
        // decoding drift still passes: a centre pixel 0xFF1287E5 masks to 0x1080E0.
        assertEquals(color, photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2) & 0xF0F0F0);
    }

    @Test
    public void screensOpenOnTheirFirstOrIndexedPhoto() throws Exception {
        AppCompatActivity first = start(Gallery185152_Content.class, null).get();
        assertEquals("Shark Gallery", first.getSupportActionBar().getTitle().toString());
        assertEquals(3, pager(first).getAdapter().getCount());
        assertPage(first, 0, "Great White", "Placeholder photo in blue", 0x1080E0);
        // Index -1 opens on page 0, the same as no index.
        assertPage(start(Gallery185152_Content.class, -1).get(), 0, "Great White", "Placeholder photo in blue", 0x1080E0);

        AppCompatActivity second = start(Gallery185154_Content.class, 2).get();
        assertEquals("More Sharks", second.getSupportActionBar().getTitle().toString());
        assertEquals(3, pager(second).getAdapter().getCount());
        // Index 2 opens on the last of the three pages.
        assertPage(second, 2, "Reef Shark", "Placeholder photo in teal", 0x008070);
    }

    @Test
    public void captionsItemTogglesCurrentAndBuiltPages() {
        for (Class<? extends Activity> type : SCREENS) {
            Activity screen = start(type, null).get();
            // Each click of the captions item toggles the state; the first one hides.
            shadowOf(screen).clickMenuItem(R.id.captions);
            // One second covers the 250 ms fade, so its end action has set GONE before the checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(View.GONE, captionVisibility(page(screen, 0)));
            // Page 1 neighbours the current page, so the pager has already built it and it must
            // change too.
            assertEquals(View.GONE, captionVisibility(page(screen, 1)));

            // A page built later follows the new state.
            pager(screen).setCurrentItem(2, false);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, captionVisibility(page(screen, 2)));

            shadowOf(screen).clickMenuItem(R.id.captions);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The second click shows captions again; page 1, still a neighbour of page 2, follows
            // as well.
            assertEquals(View.VISIBLE, captionVisibility(page(screen, 2)));
            assertEquals(View.VISIBLE, captionVisibility(page(screen, 1)));
        }
    }

    @Test
    public void captionStateSurvivesRecreation() {
        for (Class<? extends Activity> type : SCREENS) {
            ActivityController<? extends Activity> controller = start(type, null);
            shadowOf(controller.get()).clickMenuItem(R.id.captions);
            // No idle before recreate: the hidden state must be kept even though the fade has not
            // ended.
            controller.recreate();
            Activity screen = controller.get();
            pager(screen).setCurrentItem(2, false);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, captionVisibility(page(screen, 2)));
        }
    }
}
