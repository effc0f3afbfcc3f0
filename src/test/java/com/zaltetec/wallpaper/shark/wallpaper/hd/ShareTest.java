package com.zaltetec.wallpaper.shark.wallpaper.hd;

import static com.zaltetec.wallpaper.shark.wallpaper.hd.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private static void assertSharesAsset(Activity screen, String asset) throws Exception {
        // getNextStartedActivity takes the oldest started intent not yet read, so the chooser must
        // be the first start after the share action.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The authority is the package name plus ".provider", for example
        // com.zaltetec.wallpaper.shark.wallpaper.hd.provider.
        assertEquals(screen.getPackageName() + ".provider", stream.getAuthority());
        // Reading through the content resolver checks that the provider serves a file with exactly
        // the asset's bytes.
        assertArrayEquals(read(screen.getAssets().open(asset)),
                read(screen.getContentResolver().openInputStream(stream)));
    }

    @Test
    public void shareActionSharesThePhotoOnScreen() throws Exception {
        // Index 1 of this gallery shows shark_02.jpg, which the share must send.
        Activity screen = start(Gallery185152_Content.class, 1).get();
        shadowOf(screen).clickMenuItem(R.id.share);
        assertSharesAsset(screen, "Gallery185152/gallery_823800_724619_185152/shark_02.jpg");
    }

    @Test
    public void contextMenuShareEntrySharesThePhotoOnScreen() throws Exception {
        Activity screen = start(Gallery185154_Content.class, null).get();
        // The long click opens the context menu registered on the photo; after the idle
        // Robolectric shows it as a dialog.
        page(screen, 0).getView().findViewById(R.id.photo).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView entries = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 1 of the dialog's list is the share entry.
        entries.performItemClick(entries.getChildAt(1), 1, entries.getItemIdAtPosition(1));
        assertSharesAsset(screen, "Gallery185154/gallery_823800_724619_185154/shark_04.jpg");
    }

    @Test
    public void shareActionStartsNothingWhenThePhotoCannotBeCopied() throws Exception {
        // The copy fails: where the files directory should be, storage holds a plain file.
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        // delete succeeds only on an empty directory; the assertion stops the test if this setup
        // fails.
        assertTrue(files.delete() && files.createNewFile());
        for (Class<? extends Activity> type : SCREENS) {
            Activity screen = start(type, null).get();
            shadowOf(screen).clickMenuItem(R.id.share);
            // Null means no intent was started at all, neither a chooser nor anything else.
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }
}
