/*
 * Reads two gallery assets through the app's FileAssetProvider by content URI and compares with
 * direct asset reads: the type must be image/jpeg, a query must give one row with the file name
 * and byte size, and the opened descriptor must yield the same bytes. A missing asset still gets a
 * row with its name but no size column, and opening it fails with a FileNotFoundException quoting
 * the URI.
 */
package com.zaltetec.wallpaper.shark.wallpaper.hd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {

    /**
     * The path after the authority is the asset path, so AUTHORITY plus Gallery185152/none.jpg
     * names asset Gallery185152/none.jpg.
     */
    private static final String AUTHORITY = "content://com.zaltetec.wallpaper.shark.wallpaper.hd.FileAssetProvider/";
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void servesEachAssetsNameSizeAndBytes() throws Exception {
        for (String asset : new String[]{"Gallery185152/gallery_823800_724619_185152/shark_03.jpg",
                "Gallery185154/gallery_823800_724619_185154/shark_05.jpg"}) {
            // Read straight from AssetManager, these bytes give the expected size and content for
            // the checks below.
            byte[] expected = Screens.read(RuntimeEnvironment.getApplication().getAssets().open(asset));
            Uri uri = Uri.parse(AUTHORITY + asset);
            assertEquals("image/jpeg", resolver.getType(uri));
            try (Cursor row = resolver.query(uri, null, null, null, null)) {
                assertTrue(row.moveToFirst());
                // DISPLAY_NAME is the part after the last slash: for the first asset it is
                // shark_03.jpg.
                assertEquals(asset.substring(asset.lastIndexOf('/') + 1), row.getString(row.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
                assertEquals(expected.length, row.getLong(row.getColumnIndexOrThrow(OpenableColumns.SIZE)));
            }
            try (AssetFileDescriptor fd = resolver.openAssetFileDescriptor(uri, "r")) {
                assertArrayEquals(expected, Screens.read(fd.createInputStream()));
            }
        }
    }

    @Test
    public void missingAssetFailsWithTheUriAndHasNoSize() {
        Uri uri = Uri.parse(AUTHORITY + "Gallery185152/none.jpg");
        // The query succeeds even for a missing file; only opening it fails.
        try (Cursor row = resolver.query(uri, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            // getColumnIndex gives -1 for an absent column, so SIZE is left out rather than given
            // as 0 or null.
            assertEquals(-1, row.getColumnIndex(OpenableColumns.SIZE));
            assertEquals("none.jpg", row.getString(row.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
        }
        try {
            resolver.openAssetFileDescriptor(uri, "r");
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open file: " + uri, e.getMessage());
        }
    }
}
