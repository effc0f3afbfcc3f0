/*
 * Robolectric tests of the set-as-wallpaper menu item and the photo's long-click entries on the
 * screens from Screens. Each test registers a fake media store before it runs. The shown flow is:
 * permission check, then an optional rationale dialog, then a request, then a JPEG copy in public
 * Pictures that is offered through a chooser of ACTION_ATTACH_DATA. When that chooser cannot
 * start, the tests expect the wallpaper to be set directly or the system picker to open. On a
 * device without wallpaper support, the menu item and the matching long-click entry must not
 * appear.
 */
package com.zaltetec.wallpaper.shark.wallpaper.hd;

import static com.zaltetec.wallpaper.shark.wallpaper.hd.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    private static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new test instance for each test, so every test starts with an empty provider;
     * installMediaStore registers it and assertOffersCopyOf reads its paths.
     */
    private final LegacyMediaStore mediaStore = new LegacyMediaStore();

    /**
     * The device's media store as the app's target SDK (28) has it, where an app adds a file by its
     * path; Robolectric's own refuses that path (_data) as Android 10 does for newer targets.
     */
    static final class LegacyMediaStore extends ContentProvider {
        /**
         * A path's row id is its list position plus one, so the first insert gets id 1. For a
         * duplicate path, indexOf gives the first copy's id.
         */
        final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only args[0] is matched: the projection, selection and order are ignored, and args
            // must hold at least one value. With paths ["a", "b"] and args ["b"], the result is
            // one row with _ID 2; an unknown path gives an empty cursor.
            MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media._ID});
            if (paths.contains(args[0])) {
                rows.addRow(new Object[]{paths.indexOf(args[0]) + 1});
            }
            return rows;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The id returned is the new list size, which matches query's indexOf + 1 for a path
            // inserted once.
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void installMediaStore() {
        // This runs before every test, so any media store call from the screens reaches this
        // provider and not Robolectric's, which refuses _data.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, mediaStore);
    }

    private void assertOffersCopyOf(Activity screen, String asset) throws Exception {
        // getNextStartedActivity removes the intent it returns, so any earlier started intent must
        // already have been taken off the queue.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Shark Wallpaper 4K/wallpaper.jpg");
        assertEquals(MediaStore.AUTHORITY, attach.getData().getAuthority());
        // Maps the URI id back to a stored path (id 1 gives paths.get(0)) to show that the app
        // inserted exactly the copy's path.
        assertEquals(copy.getAbsolutePath(), mediaStore.paths.get((int) ContentUris.parseId(attach.getData()) - 1));
        // The copy must match the asset byte for byte, not just exist.
        assertArrayEquals(read(app.getAssets().open(asset)), Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void grantedItemSavesThePhotoAndOffersItToSetAs() throws Exception {
        // The permission is granted before the click, so the item goes straight to saving and the
        // chooser.
        shadowOf(app).grantPermissions(PERMISSION);
        Activity screen = start(Gallery185152_Content.class, 1).get();
        shadowOf(screen).clickMenuItem(R.id.set_as_wallpaper);
        assertOffersCopyOf(screen, "Gallery185152/gallery_823800_724619_185152/shark_02.jpg");
    }

    @Test
    public void missingPermissionIsRequestedThenGranted() throws Exception {
        // No permission is granted here, so the click has to ask for it.
        Activity screen = start(Gallery185154_Content.class, null).get();
        shadowOf(screen).clickMenuItem(R.id.set_as_wallpaper);
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[]{PERMISSION}, request.requestedPermissions);
        // The permission request also shows up as a started intent; taking it off the queue here
        // leaves the chooser as the next intent for assertOffersCopyOf.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());

        // Grants the permission before delivering the result, so that any check the screen makes
        // after onRequestPermissionsResult also sees it granted.
        shadowOf(app).grantPermissions(PERMISSION);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertOffersCopyOf(screen, "Gallery185154/gallery_823800_724619_185154/shark_04.jpg");
    }

    @Test
    public void rationaleDialogPositiveRequestsNegativeDrops() {
        // Forces the rationale for every screen, so each click opens the dialog before any request
        // is made.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSION, true);
        for (Class<? extends Activity> type : SCREENS) {
            Activity screen = start(type, null).get();
            shadowOf(screen).clickMenuItem(R.id.set_as_wallpaper);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Runs the work posted by the button click before the request is checked.
            shadowOf(Looper.getMainLooper()).idle();
            // Dismissing with the negative button must leave no permission request at all.
            assertNull(shadowOf(screen).getLastRequestedPermission());

            // A second click opens a new dialog, and getLatestDialog returns that one.
            shadowOf(screen).clickMenuItem(R.id.set_as_wallpaper);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(PERMISSION, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        }
    }

    @Test
    public void unstartableChooserSetsDirectlyOrOpensThePicker() throws Exception {
        shadowOf(app).grantPermissions(PERMISSION);
        // With checkActivities on, startActivity throws ActivityNotFoundException for any intent
        // nothing resolves, so the chooser cannot start.
        shadowOf(app).checkActivities(true);
        for (Class<? extends Activity> type : SCREENS) {
            Activity screen = start(type, null).get();
            shadowOf(screen).clickMenuItem(R.id.set_as_wallpaper);
            // Nothing was started, and the system wallpaper bitmap was set directly through
            // WallpaperManager.
            assertNull(shadowOf(screen).getNextStartedActivity());
            assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        }
        // Counts toasts relative to this baseline, so toasts shown earlier in the test do not
        // matter.
        int toasts = ShadowToast.shownToastCount();
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // The first change broadcast adds exactly two toasts, the last one being the success text;
        // the second broadcast must add none.
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts + 2, ShadowToast.shownToastCount());

        // Registers a resolver for ACTION_SET_WALLPAPER only, so the chooser still fails while the
        // system picker can now start; the click must then open the picker.
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "android";
        picker.activityInfo.name = "WallpaperPicker";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
        for (Class<? extends Activity> type : SCREENS) {
            Activity screen = start(type, null).get();
            shadowOf(screen).clickMenuItem(R.id.set_as_wallpaper);
            assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(screen).getNextStartedActivity().getAction());
        }
    }

    @Test
    public void deviceWithoutWallpaperSupportShowsNoWallpaperItemOrEntry() {
        // This covers devices where WallpaperManager reports that wallpaper is not supported.
        shadowOf(WallpaperManager.getInstance(app)).setIsWallpaperSupported(false);
        for (Class<? extends Activity> type : SCREENS) {
            Activity screen = start(type, null).get();
            assertNull(shadowOf(screen).getOptionsMenu().findItem(R.id.set_as_wallpaper));
            // Long-clicks the photo on page 0. The list dialog it opens must hold only the share
            // entry.
            page(screen, 0).getView().findViewById(R.id.photo).performLongClick();
            shadowOf(Looper.getMainLooper()).idle();
            // This dialog is the framework AlertDialog, not the support-library one cast in the
            // rationale test.
            ListView entries = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            assertEquals(1, entries.getCount());
            assertEquals(app.getString(R.string.photo_context_menu_share), entries.getItemAtPosition(0).toString());
        }
    }
}
