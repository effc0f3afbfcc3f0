/*
 * Shows a swipeable detail screen for photos bundled as app assets, with toggleable captions,
 * sharing and setting a photo as wallpaper. PhotoPagerAdapter makes one PhotoViewerFragment per
 * entry of three parallel string arrays (files, titles, captions) and keeps weak references by
 * position, so a caption toggle can reach every live page. Sharing copies the current asset into
 * internal storage and offers it through a file-provider URI in a chooser. Setting a wallpaper
 * first passes a storage-permission check, then either streams the asset to WallpaperManager or
 * exports it to the public Pictures folder and offers it to another app. A receiver registered in
 * onCreate and unregistered in onDestroy shows a success toast when a wallpaper change was started
 * here, and caption visibility survives recreation through the saved instance state.
 */
package com.zaltetec.wallpaper.shark.wallpaper.hd;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own pager listener, so caption visibility is re-applied to pages as they
 * scroll in or get selected.
 */
public class Gallery185154_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    /**
     * Static and shared by every instance; isParentReachable asks it about the fixed key
     * "material".
     */
    private static AndromoActivity.ParentHelper parentResolver = new AndromoActivity.ParentHelper();

    // The view pager, so we can fade captions in/out when flipping between photos
    PhotoViewPager pager;
    // Fully implemented adapter for item fragments
    PhotoPagerAdapter adapter;
    int selectedIndex = -1;
    /**
     * When true, onCreate moves the pager to the page named by the "index_position" intent extra.
     */
    private boolean restoreIndexFromIntent = true;

    /**
     * False when WallpaperSupport reports wallpapers unsupported; then the wallpaper menu and
     * context items are never offered and applyWallpaper and setAsWallpaper do nothing.
     */
    private boolean wallpaperEnabled = !WallpaperSupport.isUnsupported();
    /**
     * Fixed switches: turning one off removes its menu entry, and captionsEnabled also sets
     * whether captions start visible on a fresh launch.
     */
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;

    /**
     * Listens for the system wallpaper-changed broadcast; the toast appears only while
     * wallpaperPending is set, so changes made by other apps stay silent, and clearing the flag
     * makes one change produce one toast.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {

        private WallpaperSetReceiver() {

        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Gallery185154_Content.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery185154_Content.this.wallpaperPending = false;
            }
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired,
     * because unregistering a receiver that is not registered throws.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

    @Override
    protected boolean isParentReachable(){
        return Gallery185154_Content.parentResolver.isReachable(this, "material");
    }

    /**
     * Maps each of the two unpinned styles to its pinned counterpart and passes every other style
     * through, e.g. UnpinnedNoImage becomes PinnedNoImage.
     */
    @Override
    protected int getDetailOverridesResId() {
        int resId = super.getDetailOverridesResId();
        if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
            return R.style.DetailOverrides_PinnedNoImage;
        }
        return resId;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery185154_activity_title);
    }

    /**
     * The layout must supply the R.id.pager view and the contentAdLayout container that onCreate
     * and onDelayedAdLoad look up.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Gallery185154_activity_title);

        // A saved state takes priority over the default, and a bundle without the key falls back
        // to visible (true), not to captionsEnabled.
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean(CAPTION_STATE, true);
        } else {
            captionsVisible = captionsEnabled;
        }

        // Must be set before the adapter is attached below, because getItem passes settingsHelper
        // into every fragment it creates.
        settingsHelper = AppSettings.getInstance(this);

        final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = (PhotoViewPager)findViewById(R.id.pager);
        // The 16 dp gap between pages is converted to pixels for the screen density, e.g. 32 px at
        // density 2.0.
        pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(this);

        if (restoreIndexFromIntent) {
            final Intent intent = getIntent();
            int position = -1;
            final Bundle args = intent.getExtras();
            if(args != null) {
                // Missing extras or a missing key leave position at -1, and the pager then stays
                // on its first page.
                position = args.getInt("index_position", -1);
            }
            if (position != -1) {
                pager.setCurrentItem(position, false);
            }
        }

        // Show content ad
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Show waiting content ad
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
    }

    /**
     * Returns null when sharing is off, the position has no asset, or any copy step throws;
     * callers then start nothing. The asset is copied into getFilesDir() under a
     * millisecond-timestamp name that keeps the asset's extension, e.g. ".../a.jpg" becomes
     * "<millis>.jpg".
     */
    private Intent buildShareIntent(int position) {
        if (shareEnabled) {
            final Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");

            // create a copy of the image in a form the share intent can handle
            final String source = getPhotoAssetPath(position);
            if (source != "") {
                // creates a temporary file in the app's own file storage
                final String extension = source.substring(source.lastIndexOf("."));
                final String fileName = System.currentTimeMillis() + extension;
                final File cacheFile = new File(getFilesDir(), fileName);
                InputStream assetStream = null;
                FileOutputStream cacheStream = null;
                try {
                    assetStream = getAssets().open(source);
                    byte[] buffer = new byte[1024];
                    int read = 0;
                    cacheStream = new FileOutputStream(cacheFile);
                    // Copies in 1 KB chunks until read returns a count that is not positive, which
                    // marks the end of the asset.
                    while ((read = assetStream.read(buffer, 0, buffer.length)) > 0) {
                        cacheStream.write(buffer, 0, read);
                    }
                    // Both streams are closed before the URI is built, so the receiving app sees
                    // the complete file.
                    cacheStream.close();
                    assetStream.close();
                    // The authority is the package name plus ".provider" and must match the app's
                    // file provider, or getUriForFile cannot map the file.
                    Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", cacheFile);

                    // Without this grant the receiving app could not open the content URI.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    return shareIntent;
                } catch (Exception ex) {
                    closeQuietly(cacheStream);
                    closeQuietly(assetStream);
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * Wraps the share intent in a system chooser titled share_using, and passes a null share
     * intent through as null.
     */
    private Intent buildChooserIntent(int position) {
        if (shareEnabled) {
            final Intent shareIntent = buildShareIntent(position);
            if (shareIntent != null) {
                return Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }

        return null;
    }

    /**
     * Positions outside the adapter's range, such as position + 1 on the last page, are ignored.
     * instantiateItem returns the fragment the adapter already holds for that position or creates
     * one, and in either case refreshes its fragmentCache entry.
     */
    private void applyCaptionState(final int position, final boolean visible, final boolean animated) {
        if ((position >= 0) && (position < adapter.getCount())) {
            final PhotoViewerFragment photoFragment = (PhotoViewerFragment) adapter.instantiateItem(pager, position);
            if (photoFragment != null) {
                photoFragment.showCaptions(visible, animated);
            }
        }
    }

    @Override
    public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        // Both the page being left and the next one are updated, so the neighbour already shows
        // the right caption state while it slides in.
        applyCaptionState(position, captionsVisible, false);
        applyCaptionState(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageSelected(final int position) {
        pager.currentPageState = null;
        applyCaptionState(position, captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    /**
     * The caption and wallpaper items come from the XML menu and are removed when disabled; the
     * share item is added in code and always shown as a toolbar action with an icon.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareEnabled) {
            MenuItem shareAction = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (shareAction != null) {
                shareAction.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (shareAction != null) {
                    shareAction.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareAction.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.captions:
                // The shared flag also decides the caption state of fragments created later by
                // getItem.
                captionsVisible = !captionsVisible;

                final int position = pager.getCurrentItem();

                // Show or hide the caption on the active fragment
                applyCaptionState(position, captionsVisible, true);

                // Apply caption to all other fragments
                for (int i = 0; i < adapter.getCount(); i++) {
                    // Entries whose weak reference was cleared by destroyItem or collected yield
                    // null and are skipped; only the visible page gets the animated change.
                    final WeakReference<Fragment> fragmentRef = adapter.fragmentCache.get(i);
                    final Fragment f = (fragmentRef != null) ? fragmentRef.get() : null;
                    final PhotoViewerFragment activeFragment = (PhotoViewerFragment) f;
                    if ((i != position) && (activeFragment != null)) {
                        activeFragment.showCaptions(captionsVisible, false);
                    }
                }

                return true;

            case R.id.set_as_wallpaper:
                // Setting a wallpaper always goes through the permission check, which applies it
                // directly only if the permission is already granted.
                ensureStoragePermission();
                return true;

            case R.id.share:
                final Intent chooserIntent = buildChooserIntent(pager.getCurrentItem());
                if (chooserIntent != null) {
                    startActivity(chooserIntent);
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Holds request code 2, the value onRequestPermissionsResult matches to resume setting the
     * wallpaper.
     */
    private int pendingRequestCode;
    /**
     * Applies the current page as wallpaper at once when WRITE_EXTERNAL_STORAGE is granted;
     * otherwise requests it, after a rationale dialog when the system says one should be shown. A
     * grant arrives later in onRequestPermissionsResult, which applies whatever page is current
     * then.
     */
    private void ensureStoragePermission() {
        final String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        final String message = getString(R.string.file_save_permission_request);

        pendingRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                showPermissionRationale(message, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // The same listener handles both dialog buttons, so only OK leads to the
                        // request and Cancel just closes the dialog.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Gallery185154_Content.this, new String[]{permission}, pendingRequestCode);
                        }
                    }
                });
            } else {
                ActivityCompat.requestPermissions(this, new String[]{permission}, 2);
            }
        } else {
            applyWallpaper(pager.getCurrentItem());
        }
    }

    private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
    }

    /**
     * Only the first result is checked because only one permission is requested; a denial or an
     * empty, cancelled result does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(pager.getCurrentItem());
                }
                break;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The group id selects the action (1 wallpaper, 3 share) and every item id is 0, so
     * onContextItemSelected dispatches on getGroupId, not getItemId.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final int position = pager.getCurrentItem();
        if (position != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        ensureStoragePermission();
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (shareEnabled) {
                        final Intent chooserIntent = buildChooserIntent(position);
                        if (chooserIntent != null) {
                            startActivity(chooserIntent);
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        }
        else {
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Set just before a direct WallpaperManager.setStream and cleared either on IOException or
     * once the receiver has shown its success toast.
     */
    private boolean wallpaperPending = false;

    /**
     * Below API 9, unless WallpaperFallback.isChooserPreferred(), the asset stream goes straight to
     * WallpaperManager. Otherwise setAsWallpaper hands the image to another app.
     */
    private void applyWallpaper(final int position) {
        if (wallpaperEnabled) {
            // If API < 9, do direct "set as"
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !WallpaperFallback.isChooserPreferred()) {
                String wallpaperAssetPath = getPhotoAssetPath(position);
                // Only apply if there's a valid image specified
                if (wallpaperAssetPath != "") {
                    InputStream wallpaperPhotoStream = null;
                    try {
                        // Raised before setStream because the wallpaper-changed broadcast can
                        // follow as soon as the stream is applied.
                        wallpaperPending = true;
                        wallpaperPhotoStream = getResources().getAssets().open(wallpaperAssetPath);
                        WallpaperManager manager = WallpaperManager.getInstance(this);
                        manager.setStream(wallpaperPhotoStream);
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    } finally {
                        // The asset stream is closed whether setStream succeeded or threw.
                        closeQuietly(wallpaperPhotoStream);
                    }
                }
            }
            // Otherwise let the user pick an app to set the image with
            else {
                setAsWallpaper(position);
            }
        }
    }

    /**
     * Exports the asset to the public Pictures folder, resolves a MediaStore content URI for the
     * copy and offers it in an ACTION_ATTACH_DATA chooser. If no activity can take the chooser, it
     * launches WallpaperFallback when available, else sets the asset directly through
     * WallpaperManager as applyWallpaper does. A failed export shows the failure toast; a null
     * content URI ends without feedback.
     */
    private void setAsWallpaper(int position) {
        if(wallpaperEnabled) {
            String wallpaperAssetPath = getPhotoAssetPath(position);
            // Only apply if there's a valid image specified
            if (wallpaperAssetPath != "") {
                // wallpaperEnabled is true here, so the copy is named "wallpaper" plus the asset's
                // extension.
                Uri localUri = exportPhotoToPictures(position, wallpaperEnabled);
                if (localUri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                File imageFile = new File(localUri.getPath());
                Uri contentUri = findMediaStoreUri(this, imageFile);
                if(contentUri != null) {
                    Intent photoIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    photoIntent.setDataAndType(contentUri, "image/*");
                    photoIntent.putExtra("mimeType", "image/*");
                    photoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    final Intent chooserIntent = Intent.createChooser(photoIntent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chooser start as its own task.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();

                    try {
                        startActivity(chooserIntent);
                        return;
                    } catch (ActivityNotFoundException e) {
                        if(WallpaperFallback.isAvailable()) {
                            WallpaperFallback.launch(this);
                            return;
                        }
                        try {
                            if (wallpaperAssetPath != "") {
                                InputStream wallpaperPhotoStream = null;
                                try {
                                    wallpaperPending = true;
                                    wallpaperPhotoStream = getResources().getAssets().open(wallpaperAssetPath);
                                    WallpaperManager manager = WallpaperManager.getInstance(this);
                                    manager.setStream(wallpaperPhotoStream);
                                    getActivityTitleForAnalytics();
                                } catch (IOException ioe) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                } finally {
                                    closeQuietly(wallpaperPhotoStream);
                                }
                            }
                        } catch (NullPointerException ex) {

                        }
                    }
                }
            }
        }
    }

    /**
     * Looks for an image row whose DATA column equals the file's absolute path and builds its
     * content URI from the _ID, e.g. id 42 gives EXTERNAL_CONTENT_URI + "/42". If no row matches
     * but the file exists, it inserts a row holding just that path and returns the new URI;
     * otherwise it returns null. The cursor is closed before returning.
     */
    private static Uri findMediaStoreUri(Context applicationContext, File localFile) {
        Uri imageUri = null;
        String absolutePath = localFile.getAbsolutePath();

        Cursor cursor = applicationContext.getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID},
                        MediaStore.Images.ImageColumns.DATA + "=? ",
                        new String[]{absolutePath}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
            imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (localFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, absolutePath);

            imageUri = applicationContext.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        if (cursor != null) {
            cursor.close();
        }
        return imageUri;
    }

    private Uri exportPhotoToPictures(int position, boolean forWallpaper) {
        Uri result = null;
        File localCopyFile = null;

        String photoFile = getPhotoAssetPath(position);
        if (photoFile != "") {
            Uri photoUri = Uri.parse(photoFile);
            if (photoUri != null) {
                // Create a local copy of the photo
                String fileName = photoUri.getLastPathSegment();
                String extension = fileName.substring(fileName.lastIndexOf("."));
                // For wallpaper the base name becomes "wallpaper" with the asset's extension, so
                // ".../photo.png" is saved as wallpaper.png, then wallpaper1.png, and so on; other
                // exports keep the asset's own file name.
                if (forWallpaper) {
                    if ((fileName != null) && (!"".equals(fileName))) {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    }
                } else {
                    if ((fileName == null) || ("".equals(fileName))) {
                        fileName = "image";
                        extension = ".jpg";
                    }
                }

                File path;
                // From API 8 the public Pictures directory is asked for directly; older builds
                // assemble the same kind of path from the external storage root.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO){
                    path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Shark Wallpaper 4K");
                }else {
                    path = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Shark Wallpaper 4K");
                }
                if (!path.exists()) {
                    // Creates the folder together with any missing parent directories.
                    path.mkdirs();
                }

                String localCopyPhotoFile = path.getAbsolutePath();
                if (localCopyPhotoFile != null) {
                    localCopyPhotoFile = uniqueFileName(localCopyPhotoFile, fileName, extension);
                }

                if (localCopyPhotoFile != null) {
                    Uri localUri = Uri.parse(localCopyPhotoFile);
                    if (localUri != null) {
                        localCopyFile = new File(localUri.getPath());
                        result = localUri;
                    }
                }
                if (localCopyFile != null) {
                    try {
                        // openFd only works for assets stored uncompressed. Otherwise it throws,
                        // the copy is skipped, and null is returned as for any failed copy.
                        copyAssetToFile(getResources().getAssets().openFd(photoFile), localCopyFile);
                        // The scan broadcast asks the media store to index the new file.
                        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result);
                        sendBroadcast(scanFileIntent);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        result = null;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Joins instanceName, locationName and the array entry, e.g. entry "a.jpg" at position 0 gives
     * "Gallery185154/gallery_823800_724619_185154/a.jpg". A position outside the array gives "",
     * which every caller treats as having no image.
     */
    private String getPhotoAssetPath(int position) {
        String result = "";

        int activityResourceArrayId = R.array.Gallery185154_photo_files;
        String instanceName = "Gallery185154";
        String locationName = "gallery_823800_724619_185154";

        final Resources resources = getResources();
        String[] photoResourceArray = resources.getStringArray(activityResourceArrayId);
        if ((position >= 0) && (position < photoResourceArray.length) && (photoResourceArray[position] != "")) {
            result = instanceName + "/" + locationName + "/" + photoResourceArray[position];
        }

        return result;
    }

    private static String uniqueFileName(String path, String fileName, String extension) {
        String workingName = fileName + extension;
        File workingFile = new File(path, workingName);
        int nameBump = 0;
        while (workingFile.exists()) {
            // The file exists, so use the next file name in the series
            nameBump = nameBump + 1;
            workingName = fileName + nameBump + extension;
            workingFile = new File(path, workingName);
        }
        return "file://" + path + File.separator + workingName;
    }

    /**
     * Streams the asset descriptor into the file through 8 KB buffered streams until read returns
     * -1. Any IOException, from the copy or from closing, is printed and rethrown, so the caller
     * sees every failure.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File f) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buffer = new byte[8 * 1024];
            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(f));
            int n = 0;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Assigned in onCreate and handed to every fragment the adapter creates.
     */
    AppSettings settingsHelper = null;
    /**
     * Starts from captionsEnabled, is overwritten in onCreate and onRestoreInstanceState, and is
     * read by getItem so new pages match the current state.
     */
    private boolean captionsVisible = captionsEnabled;

    /**
     * Bundle key shared by onCreate, onSaveInstanceState and onRestoreInstanceState.
     */
    private static final String CAPTION_STATE = "CaptionState";

    @Override
    public void onSaveInstanceState(Bundle output) {
        super.onSaveInstanceState(output);
        if (output != null) {
            output.putBoolean(CAPTION_STATE, captionsVisible);
        }
    }

    /**
     * Called after onStart, so it re-reads the key onCreate already used; a missing key again
     * means visible.
     */
    @Override
    protected void onRestoreInstanceState(Bundle inState) {
        if (inState != null) {
            captionsVisible = inState.getBoolean(CAPTION_STATE, true);
        }
        super.onRestoreInstanceState(inState);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Page count and contents come from three parallel string arrays; titles and captions need at
     * least as many entries as photo files, or getItem indexes past their end.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Maps each position to a weak reference to the fragment last instantiated there, so the
         * cache does not keep alive fragments the pager has dropped. Entries are cleared but never
         * removed, so lookups can return a reference whose target is null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            // Re-reads the array on every call, so the count always matches the resource.
            return getResources().getStringArray(R.array.Gallery185154_photo_files).length;
        }

        @Override
        public final Fragment getItem(final int position) {
            final Resources resources = getResources();
            if (resources != null) {
                final String[] photos = resources.getStringArray(R.array.Gallery185154_photo_files);
                final String[] titles = resources.getStringArray(R.array.Gallery185154_photo_titles);
                final String[] captions = resources.getStringArray(R.array.Gallery185154_photo_captions);
                if ((photos != null) && (titles != null) && (captions != null)) {
                    // Uses the same asset path prefix as getPhotoAssetPath, and each new fragment
                    // starts with the current captionsVisible value.
                    return PhotoViewerFragment.newInstance("Gallery185154/gallery_823800_724619_185154" + "/" + photos[position], titles[position], captions[position], captionsVisible, settingsHelper);
                }
            }

            return null;
        }

        @Override
        public final void destroyItem(final ViewGroup container, final int position, final Object object) {
            // Clearing the reference makes caption toggles skip the fragment that was just
            // removed.
            super.destroyItem(container, position, object);

            final WeakReference<Fragment> fragmentRef = fragmentCache.get(position);
            if (fragmentRef != null) {
                fragmentRef.clear();
            }
        }

        @Override
        public final Object instantiateItem(final ViewGroup container, final int position) {
            // The superclass returns the fragment already held for this position or a new one from
            // getItem; the cast relies on getItem only ever producing PhotoViewerFragment.
            final Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                final PhotoViewerFragment activeFragment = (PhotoViewerFragment)obj;
                final WeakReference<Fragment> fragmentRef = fragmentCache.get(position);
                // The old reference is cleared before the new fragment replaces it in the cache.
                if (fragmentRef != null) {
                    fragmentRef.clear();
                }
                fragmentCache.put(position, new WeakReference<Fragment>(activeFragment));
            }
            return obj;
        }
    }
}
