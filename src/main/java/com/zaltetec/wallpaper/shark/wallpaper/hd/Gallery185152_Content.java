/*
 * Shows the photos of one gallery as swipeable pages, letting the user toggle captions, share the
 * current photo, or set it as the wallpaper. Each page is a PhotoViewerFragment built by the inner
 * pager adapter from three parallel string arrays of file names, titles and captions; the images
 * themselves are read from the app's assets. The captionsOn flag is shared between the adapter,
 * the scroll callbacks and the options menu, and survives recreation through the saved-state
 * bundle. Sharing copies the asset into internal storage and hands out a FileProvider URI. Setting
 * the wallpaper first secures the storage write permission, then either streams the asset to
 * WallpaperManager or copies it to a public folder and launches a chooser; the receiver registered
 * in onCreate and unregistered in onDestroy reports success through the settingWallpaper flag.
 */
package com.zaltetec.wallpaper.shark.wallpaper.hd;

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
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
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

public class Gallery185152_Content extends AndromoActivity implements ViewPager.OnPageChangeListener
{
	// ------------------------------------------------------------------------
	// PRIVATE MEMBERS
	// ------------------------------------------------------------------------

	private static AndromoActivity.ParentHelper parentHelper = new AndromoActivity.ParentHelper();

	// ------------------------------------------------------------------------
	// PUBLIC MEMBERS
	// ------------------------------------------------------------------------

	PhotoViewPager pager;
	/**
	 * Created in onCreate before it is attached to the pager; updatePage, the options menu and the
	 * caption loop all read pages through it.
	 */
	PhotoPagerAdapter pagerAdapter;
	int currentIndex = -1;

	// ------------------------------------------------------------------------
	// PRIVATE INNER CLASSES
	// ------------------------------------------------------------------------

	private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();

	/**
	 * Reacts to ACTION_WALLPAPER_CHANGED. settingWallpaper is set only on the two
	 * WallpaperManager.setStream paths, so only a change this activity made directly shows the
	 * success toast. The flag is then cleared so that a later change made elsewhere stays silent,
	 * and a wallpaper set through the chooser never shows it.
	 */
	final class WallpaperChangeReceiver extends BroadcastReceiver
	{
		@Override
		public final void onReceive(Context context, Intent intent)
		{
			if (settingWallpaper) {
				Toast.makeText( context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				settingWallpaper = false;
			}
		}
	}

	// ------------------------------------------------------------------------
	// PROTECTED AND PUBLIC INNER CLASSES
	// ------------------------------------------------------------------------

	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
	{
		/**
		 * Maps each page position to a weak reference to the fragment last instantiated there.
		 * This lets the caption toggle reach off-screen pages without keeping them alive once the
		 * state adapter has destroyed them.
		 */
		Map<Integer, WeakReference<Fragment>> fragments = new HashMap<>();

		public PhotoPagerAdapter(FragmentManager mgr)
		{
			super(mgr);
		}

		/**
		 * The page count is the length of the photo file array, read from resources on every call;
		 * the title and caption arrays are indexed with the same position, so they need at least
		 * as many entries.
		 */
		@Override
		public final int getCount()
		{
			return getResources().getStringArray( R.array.Gallery185152_photo_files ).length;
		}

		/**
		 * Builds a page for one position, passing the current captionsOn so that a freshly created
		 * page starts in the caption state the user last chose. Returns null if resources or any
		 * of the three arrays is unavailable.
		 */
		@Override
		public final Fragment getItem(int position)
		{
			Fragment fragment = null;
			Resources resources = getResources();
			if (resources != null) {
				String[] photoFileLocations = resources.getStringArray( R.array.Gallery185152_photo_files );
				String[] photoTitles = resources.getStringArray( R.array.Gallery185152_photo_titles );
				String[] photoCaptions = resources.getStringArray( R.array.Gallery185152_photo_captions );
				if ( photoFileLocations != null && photoTitles != null && photoCaptions != null ) {
					// The file name is prefixed with the same asset folder that getPhotoPath uses;
					// for example an entry "a.jpg" becomes
					// "Gallery185152/gallery_823800_724619_185152/a.jpg".
					String path = "Gallery185152/gallery_823800_724619_185152/" + photoFileLocations[position];
					fragment = PhotoViewerFragment.newInstance( path, photoTitles[position], photoCaptions[position],
                            captionsOn, appSettings);
				}
			}
			return fragment;
		}

		/**
		 * Only clears the weak reference and leaves its key in the map; a cleared reference
		 * returns null from get, and the caption loop skips null.
		 */
		@Override
		public final void destroyItem(ViewGroup container, int position, Object object)
		{
			super.destroyItem(container, position, object);

			WeakReference<Fragment> weakFragment = fragments.get(position);
			if (weakFragment != null) {
				weakFragment.clear();
			}
		}

		/**
		 * The superclass returns the fragment it still holds for this position or creates one
		 * through getItem. Either way the result is re-recorded, replacing any older reference,
		 * and updatePage relies on this method to fetch the live fragment. The cast assumes every
		 * page is a PhotoViewerFragment.
		 */
		@Override
		public final Object instantiateItem(ViewGroup container, int position)
		{
			Object object = super.instantiateItem(container, position);
			if (object != null) {
				PhotoViewerFragment fragment = (PhotoViewerFragment) object;

				WeakReference<Fragment> weakFragment = fragments.get(position);
				if (weakFragment != null) {
					weakFragment.clear();
				}
				fragments.put(position, new WeakReference<>(fragment));
			}
			return object;
		}
	}

	// ------------------------------------------------------------------------
	// OPTIONS
	// ------------------------------------------------------------------------

	private boolean applyIndexExtra = true;
	/**
	 * When WallpaperSupport reports no support, the options item and the context entry are hidden,
	 * and applyWallpaper and setWallpaperViaChooser do nothing.
	 */
	private boolean canSetWallpaper = ! WallpaperSupport.isUnsupported();
	/**
	 * Gates the share menu item, the share context entry and both share-intent builders; nothing
	 * in this class changes it.
	 */
	private boolean canShare = true;
	/**
	 * This is the caption state used when no saved state exists. When it is false,
	 * onCreateOptionsMenu also removes the captions toggle.
	 */
	private boolean captionsDefault = true;

	// ------------------------------------------------------------------------
	// PRIVATE METHODS
	// ------------------------------------------------------------------------


	@Override
	protected boolean isParentReachable()
	{
		return parentHelper.isReachable( this, "material" );
	}

	/**
	 * Swaps the two unpinned detail styles for their pinned counterparts; for example
	 * DetailOverrides_UnpinnedNoImage becomes DetailOverrides_PinnedNoImage, and any other style
	 * passes through unchanged.
	 */
	@Override
	protected int getDetailOverridesResId()
	{
		int detailsOverridesResId = super.getDetailOverridesResId();
		if (detailsOverridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			detailsOverridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		}
		else if (detailsOverridesResId == R.style.DetailOverrides_UnpinnedNoImage) {
			detailsOverridesResId = R.style.DetailOverrides_PinnedNoImage;
		}
		return detailsOverridesResId;
	}

	// ------------------------------------------------------------------------
	// PROTECTED AND PUBLIC METHODS
	// ------------------------------------------------------------------------

	@Override
	public String[] getParentClassNamesArray()
	{
		return getResources().getStringArray( R.array.activity_000_classes );
	}

	@Override
	protected String getActivityTitleForAnalytics()
	{
		return getString( R.string.Gallery185152_activity_title );
	}

	@Override
	protected void setContentView()
	{
		// As this is a content activity, we can set the content view
		setContentView(R.layout.photo_main);
	}

	/**
	 * Field initializers run in textual order, so captionsDefault (declared earlier) is already
	 * true here; onCreate overwrites this value in any case.
	 */
	private boolean captionsOn = captionsDefault;
	/**
	 * Assigned in onCreate before the adapter is created, because getItem hands it to every new
	 * page fragment.
	 */
	private AppSettings appSettings = null;

	/**
	 * The order matters: the caption state and appSettings must be ready before the adapter can
	 * build pages, and the listener must be set before the jump to a requested index so that the
	 * selected page is refreshed.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate( savedInstanceState );

		setToolbarTitle( R.string.Gallery185152_activity_title );

		if (savedInstanceState != null) {
			// A bundle without the caption key falls back to captions on.
			captionsOn = savedInstanceState.getBoolean(StateKeys.CAPTION_STATE, true);
		}
		else {
			captionsOn = captionsDefault;
		}

		appSettings = AppSettings.getInstance( this );

		// Receive wallpaper changes
		IntentFilter wallpaperFilter = new IntentFilter( Intent.ACTION_WALLPAPER_CHANGED );
		// Paired with unregisterReceiver in onDestroy; the receiver object is final, so the same
		// instance is registered and removed.
		registerReceiver( wallpaperChangeReceiver, wallpaperFilter );

		// Setup the slide view
		pagerAdapter = new PhotoPagerAdapter( getSupportFragmentManager());
		pager = (PhotoViewPager) findViewById(R.id.pager);
		// A 16 dp gap between pages, converted to pixels and truncated; for example, at density
		// 2.0 this gives 32 px.
		pager.setPageMargin( (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()) );
		pager.setAdapter( pagerAdapter );
		// Routes scroll and selection events back to this activity so that pages pick up the
		// current caption state as they come into view.
		pager.setOnPageChangeListener(this);

		// Jump to an indicated position, if requested
		if (applyIndexExtra) {
			Bundle extras = getIntent().getExtras();
			final String INDEX_POSITION_KEY = "index_position";
			// -1 means no index was passed; any other value moves the pager straight to that page
			// without a scroll animation.
			int position = -1;
			if ( extras != null ) {
				position = extras.getInt( INDEX_POSITION_KEY, -1);
			}
			if ( position != -1) {
				pager.setCurrentItem( position,false);
			}
		}

		// Ad Stuff
		AdLoader.loadAd( this, (LinearLayout) findViewById( R.id.contentAdLayout ), AdSettings.Placement.CONTENT);
	}

	@Override
	public void onDestroy()
	{
		// Removes the receiver registered in onCreate, so broadcasts no longer reach this
		// destroyed activity.
		super.onDestroy();

		// Unregister from wallpaper changes
		unregisterReceiver( wallpaperChangeReceiver );
	}



	/**
	 * Repeats the ad load from onCreate into the same content ad layout.
	 */
	@Override
	public void onDelayedAdLoad()
	{
		super.onDelayedAdLoad();

		// Ad Stuff
		AdLoader.loadAd( this, (LinearLayout) findViewById( R.id.contentAdLayout ), AdSettings.Placement.CONTENT);
	}

	// Updates an image pager page with the current caption state
	private void updatePage(int position, boolean captions, boolean animate)
	{
		// The bounds check absorbs neighbour requests past the ends; for example, scrolling on the
		// last page asks for position + 1 == getCount(), which is skipped.
		if ( position >= 0 && position < pagerAdapter.getCount() ) {
			PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem( pager, position );
			if ( fragment != null ) {
				fragment.showCaptions( captions, animate);
			}
		}
	}

	// Handles image pager scrolls.  Captions are updated on the pages with future views
	// to make the animation to the latest state last as long as possible.
	@Override
	public final void onPageScrolled( int position, float positionOffset, int positionOffsetPixels)
	{
		// During a drag, position is the page on the left and position + 1 the page coming in, so
		// both are given the current caption state without animation before they settle.
		updatePage( position, captionsOn, false);
		updatePage( position + 1, captionsOn, false);
	}

	// Handles image pager page changes.  Current fragment visibility is updated.
	@Override
	public final void onPageSelected(int position)
	{
		pager.currentPageState = null;
		updatePage( position, captionsOn, false);
	}

	@Override
	public final void onPageScrollStateChanged(int status) { }

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

		// The XML menu holds the captions and wallpaper items, and each is removed when its
		// feature is off; the share item is added in code under R.id.share, which
		// onOptionsItemSelected handles.
		if ( menu != null ) {
			if ( ! captionsDefault ) {
				menu.removeItem( R.id.captions );
			}
			if ( ! canSetWallpaper ) {
				menu.removeItem( R.id.set_as_wallpaper );
			}
		}

		if (canShare) {
			MenuItem menuItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
			if (menuItem != null) {
				menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				if (menuItem != null) {
					menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					menuItem.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		}

		return super.onCreateOptionsMenu(menu);
	}



	/**
	 * Create an intent for sharing the specified photo.
	 *
	 * @param position
	 *            Position of the photo in the list.
	 *
	 * @return Intent for sharing the photo.
	 */
	private Intent createShareIntent(final int position) {
		// Copies the asset to internal storage under a name built from the current time plus the
		// original extension (for example "12345.jpg"), then shares it through the FileProvider
		// with the authority "<package>.provider". Returns null when sharing is off, when the
		// position has no photo, or when any step of the copy throws.
		if (this.canShare) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			String localPhotoPath = getPhotoPath(position);
			if (localPhotoPath != "") {
				// The extension keeps its dot: "shark.png" gives ".png".
				String extension = localPhotoPath.substring(localPhotoPath.lastIndexOf("."));
				long currentTimeMillis = System.currentTimeMillis();
				String filename = currentTimeMillis + extension;
				File f = new File( this.getFilesDir(), filename);
				InputStream is = null;
				FileOutputStream fos = null;
				try {
					is = getAssets().open(localPhotoPath);
					int size = 1024;
					int limit = 0;
					byte[] buffer = new byte[size];
					fos = new FileOutputStream(f);
					// Copies in 1 KB chunks until read returns 0 or -1.
					while ((limit = is.read(buffer, 0, size)) > 0) {
						fos.write(buffer, 0, limit);
					}
					fos.close();
					is.close();
					String authority = getPackageName() + ".provider";
					Uri uri = FileProviderWrapper.getUriForFile( this.getApplicationContext(), authority, f);
					// temporarily grant read permission to the content URI
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.putExtra(Intent.EXTRA_STREAM, uri);
				} catch (Exception e) {
					// failed to copy
					closeQuietly(fos);
					closeQuietly(is);
					intent = null;
				}
				return intent;
			}
		}
		return null;
	}

	/**
	 * Create a source specific chooser, using a regular intent as the parent picker.
	 *
	 * @param position
	 *            Position of the photo in the list.
	 *
	 * @return Intent for sharing the chooser.
	 */
	private Intent createShareChooser(final int position) {
		// Returns null whenever createShareIntent does, and both callers check for null before
		// calling startActivity.
		Intent chooser = null;
		if (this.canShare) {
			Intent intent = createShareIntent(position);
			if (intent != null) {
				chooser = Intent.createChooser(intent, getString(R.string.share_using));
			}
		}
		return chooser;
	}

	/**
	 * Returns "" for a position outside the array, and otherwise the asset-relative path built
	 * with the same prefix as the adapter's getItem.
	 */
	private String getPhotoPath(final int position) {
		String photoPath = "";
		String[] photoFiles = getResources().getStringArray(R.array.Gallery185152_photo_files);
		if (position >= 0 && position < photoFiles.length && photoFiles[position] != "") {
			photoPath = "Gallery185152/gallery_823800_724619_185152/" + photoFiles[position];
		}
		return photoPath;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch ( item.getItemId() ) {
			// Flips the shared flag. The visible page animates, and every other page still
			// referenced in the adapter's map switches instantly; pages created later read the new
			// flag in getItem.
			case R.id.captions: {
				captionsOn = ! captionsOn;

				// Update visible captions
				final int currentPageIndex = pager.getCurrentItem();
				updatePage( currentPageIndex,captionsOn, true);

				// Update the already created off-screen pages without animation
				for ( int i = 0; i < pagerAdapter.getCount(); i++ ) {
					Fragment pageFragment = null;
					WeakReference<Fragment> weakFragment = pagerAdapter.fragments.get(i);
					if ( weakFragment != null ) {
						pageFragment = weakFragment.get();
					}
					PhotoViewerFragment fragment = (PhotoViewerFragment) pageFragment;
					if ( i != currentPageIndex && fragment != null ) {
						fragment.showCaptions( captionsOn, false);
					}
				}
				return true;
			}
			case R.id.set_as_wallpaper: {
				// Setting the wallpaper always goes through the permission check first, and the
				// image is applied either there or in onRequestPermissionsResult.
				requestWallpaperPermission();
				return true;
			}
			case R.id.share: {
				// Shares the page showing at the moment of the tap.
				final Intent chooser = createShareChooser(pager.getCurrentItem());
				if (chooser != null) {
					startActivity(chooser);
				}
				return true;
			}
			default: {
				break;
			}
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Always 2 when a request is made, matching case 2 in onRequestPermissionsResult; the direct
	 * request below passes the literal 2.
	 */
	private int permissionRequestCode;
	private void requestWallpaperPermission() {
		permissionRequestCode = 2;
		// If the permission is already granted, the current photo is applied at once. Otherwise
		// the rationale dialog is shown first when the system asks for one, and a request is made
		// only if the user taps OK.
		int permissionCheck = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale( this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				showDialog( getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
					@Override
					public final void onClick(DialogInterface dialog, int which) {
						if (which == DialogInterface.BUTTON_POSITIVE) {
							ActivityCompat.requestPermissions( Gallery185152_Content.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
						}
					}
				});
			} else {
				ActivityCompat.requestPermissions( this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
			}
		} else {
			applyWallpaper(pager.getCurrentItem());
		}
	}

	/**
	 * One listener serves both buttons, so the listener must check which button was pressed.
	 */
	private void showDialog(String message, DialogInterface.OnClickListener listener) {
		new android.support.v7.app.AlertDialog.Builder(this)
				.setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					applyWallpaper(pager.getCurrentItem());
				}
				break;
			}
			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}

	/**
	 * True from just before a WallpaperManager.setStream call until the change broadcast arrives
	 * or the call fails with an IOException.
	 */
	private boolean settingWallpaper = false;

	/**
	 * Every entry uses item id 0 and order 0, so onContextItemSelected tells them apart by group
	 * id alone.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu( menu, v, menuInfo );
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		// Group 1 sets the wallpaper, group 3 shares the photo
		if (canSetWallpaper) {
			menu.add( 1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (canShare) {
			menu.add( 3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onContextItemSelected( MenuItem item )
	{
		// Both actions act on the page that is currently showing; unknown groups are passed to the
		// base class.
		final int position = pager.getCurrentItem();
		if ( position != -1 ) {
			switch ( item.getGroupId() ) {
				case 1: {
					if ( canSetWallpaper ) {
						requestWallpaperPermission();
					}
					break;
				}
				case 3: {
					if (canShare) {
						final Intent chooser = createShareChooser(position);
						if (chooser != null) {
							startActivity(chooser);
						}
					}
					break;
				}
				case 2: {
					// Group 2 is never added to the menu
					break;
				}
				default: {
					return super.onContextItemSelected( item );
				}
			}
			return true;
		}

		return super.onContextItemSelected( item );
	}

	/**
	 * Chooses between two routes. Below API 9 (GINGERBREAD), and only when the fallback does not
	 * prefer a chooser, the asset is streamed straight into WallpaperManager. In every other case,
	 * including any API 9 or later device, the chooser route is used.
	 */
	private void applyWallpaper( final int position )
	{
		if (canSetWallpaper) {
			if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && ! WallpaperFallback.isChooserPreferred() ) {
				// Older versions of android use the built-in wallpaper setter
				final String photoPath = getPhotoPath(position);
				if (photoPath != "") {
					InputStream is = null;
					try {
						// The flag is raised before setStream so that the change broadcast finds
						// it set, and it is lowered again if opening or setting fails.
						settingWallpaper = true;
						is = getResources().getAssets().open( photoPath );
						WallpaperManager.getInstance(this).setStream(is);

						getActivityTitleForAnalytics();
					}
					catch ( IOException e ) {
						settingWallpaper = false;
						Toast.makeText( this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
					finally {
						closeQuietly( is );
					}
				}
			}
			else {
				setWallpaperViaChooser( position );
			}
		}
	}

	/**
	 * Copies the photo into a public Pictures folder, resolves a MediaStore content URI for the
	 * copy, and offers it to apps handling ACTION_ATTACH_DATA. A failed copy shows the failure
	 * toast, while a missing MediaStore URI ends the call with no message.
	 */
	private void setWallpaperViaChooser( final int position )
	{
		if (canSetWallpaper) {
			final String photoPath = getPhotoPath(position);
			if (photoPath != "") {
				Uri imageUri = getImageUri( position, this.canSetWallpaper);
				if ( imageUri == null ) {
					Toast.makeText( this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					return;
				}
				Uri artUri = Gallery185152_Content.getMediaUri( this, new File(imageUri.getPath()));

				if ( artUri != null ) {
					// Call out to the wallpaper chooser
					final Intent intent = new Intent( Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType( artUri, "image/*");
					intent.putExtra( "mimeType", "image/*");
					intent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION );
					final Intent chooser = Intent.createChooser( intent, getString( R.string.set_as_chooser_title ));
					// NEW_TASK is added because the chooser may be started in a task separate from
					// this activity's.
					chooser.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );

					getActivityTitleForAnalytics();

					try {
						// If no activity can handle the chooser, an available WallpaperFallback is
						// launched instead. Otherwise the asset is streamed directly, exactly as
						// in applyWallpaper, and a NullPointerException there is swallowed.
						startActivity(chooser);
					} catch ( ActivityNotFoundException ex ) {
						// The chooser activity could not be launched, so fall back to another way of
						// setting the wallpaper.
						if ( WallpaperFallback.isAvailable() ) {
							WallpaperFallback.launch(this);
						} else {
							try {
								if (photoPath != "") {
									InputStream is = null;
									try {
										settingWallpaper = true;
										is = getResources().getAssets().open( photoPath );
										WallpaperManager.getInstance(this).setStream(is);

										getActivityTitleForAnalytics();
									}
									catch ( IOException e ) {
										settingWallpaper = false;
										Toast.makeText( this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
									finally {
										closeQuietly( is );
									}
								}
							} catch (NullPointerException nex) {
								// A hopeless case, I guess...
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Looks up the MediaStore row whose DATA column equals the file's absolute path and returns
	 * EXTERNAL_CONTENT_URI with its id appended; for example id 42 gives ".../images/media/42". If
	 * there is no row and the file exists, a new row is inserted and its URI returned; if the file
	 * is missing, the result is null. The cursor is closed on each branch.
	 */
	private static Uri getMediaUri( Context context, File file )
	{
		final String filePath = file.getAbsolutePath();

		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{ MediaStore.Images.Media._ID },
				MediaStore.Images.Media.DATA + "=? ",
				new String[]{ filePath }, null );

		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt( cursor.getColumnIndex( MediaStore.MediaColumns._ID ) );
			cursor.close();
			return Uri.withAppendedPath( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf( id ));
		} else {
			if (cursor != null) {
				cursor.close();
			}
			if (file.exists()) {
				ContentValues values = new ContentValues();
				values.put( MediaStore.Images.Media.DATA, filePath );
				return context.getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values );
			} else {
				return null;
			}
		}
	}

	private Uri getImageUri( final int position, boolean forWallpaper )
	{
		final String photoPath = getPhotoPath(position);
		if (photoPath != "") {
			final Uri photoUri = Uri.parse( photoPath );
			if (photoUri != null) {
				final String lastPathSegment = photoUri.getLastPathSegment();
				File wallpaperFile = null;
				final String filename;
				{
					String baseName;
					String extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
					if (forWallpaper) {
						if (lastPathSegment == null || "".equals(lastPathSegment)) {
							baseName = "wallpaper";
							extension = ".jpg";
						} else {
							baseName = "wallpaper";
							extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
						}
					} else {
						if (lastPathSegment == null || "".equals(lastPathSegment)) {
							baseName = "image";
							extension = ".jpg";
						} else {
							baseName = lastPathSegment;
							extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
						}
					}

					File imageDir;
					// From API 8 (FROYO) the public Pictures directory comes from the platform;
					// earlier versions build the same path from the storage root.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
						imageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Shark Wallpaper 4K");
					}
					else {
						imageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Shark Wallpaper 4K");
					}
					if (!imageDir.exists()) {
						imageDir.mkdirs();
					}

					String	imageDirPath = imageDir.getAbsolutePath();
					if (imageDirPath != null) {
						filename = uniqueFilePath( imageDirPath, baseName, extension );
					}
					else {
						filename = null;
					}
				}
				final Uri outUri   = (  filename != null ) ? Uri.parse( filename ) : null;
				wallpaperFile = (outUri != null) ? new File( outUri.getPath() ) : null;

				if ( wallpaperFile != null ) {
					try {
						copyAsset( getResources().getAssets().openFd( photoPath ), wallpaperFile );
						// Broadcasts the new file's URI to the media scanner so that the copy is
						// indexed.
						Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outUri);
						sendBroadcast(intent);
					} catch ( IOException e ) {
						e.printStackTrace();
						return null;
					}
				}
				return outUri;
			}
		}
		return null;
	}

	private static String uniqueFilePath( String path, final String baseName, final String extension )
	{
		String filename = baseName + extension;
		File imageFile = new File( path, filename );
		int count = 0;
		while ( imageFile.exists() ) {
			filename = baseName + (++count) + extension;
			imageFile = new File( path, filename );
		}
		return "file://" + path + File.separator + filename;
	}

	/**
	 * Copies the whole asset in 8 KB buffered chunks until read returns -1, then closes input and
	 * output in finally. Any IOException, from copying or from closing, is logged and rethrown to
	 * the caller.
	 */
	private static void copyAsset( final AssetFileDescriptor source, final File targetFile ) throws IOException
	{
		InputStream in = null;
		OutputStream out = null;
		try {
			final byte[] buffer = new byte[8192];
			in = new BufferedInputStream( source.createInputStream() );
			out = new BufferedOutputStream( new FileOutputStream( targetFile ) );

			int nBytesRead;
			while ( ( nBytesRead = in.read( buffer ) ) != -1 ) {
				out.write( buffer, 0, nBytesRead );
			}
		} catch ( IOException e ) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if ( in != null ) {
					in.close();
				}
				if ( out != null ) {
					out.close();
				}
			} catch ( IOException e ) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	// ----------------
	// Helper Classes - detail
	// ----------------

	private final class StateKeys
	{
		/**
		 * The single key shared by onSaveInstanceState, onRestoreInstanceState and onCreate for
		 * the caption flag.
		 */
		static private final String CAPTION_STATE = "CaptionState";
	}

	// ------------------------------------------------------------------------
	// OVERRIDDEN METHODS
	// ------------------------------------------------------------------------

	@Override
	public void onSaveInstanceState(Bundle state)
	{
		// Only the caption flag is saved here; the pager's position is left to the base class and
		// the view state.
		super.onSaveInstanceState( state );
		if ( state != null ) {
			state.putBoolean( StateKeys.CAPTION_STATE, captionsOn);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		if ( savedInstanceState != null ) {
			// Sets the same value onCreate already read, before the base class restores the view
			// hierarchy; a missing key means captions on.
			captionsOn = savedInstanceState.getBoolean( StateKeys.CAPTION_STATE, true);
		}
		super.onRestoreInstanceState( savedInstanceState );
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	protected String getActivityTypeForAnalytics()
	{
		// A fixed type label reported next to the title returned by getActivityTitleForAnalytics.
		return "Photo";
	}
	// ------------------------------------------------------------------------
	// OVERRIDDEN METHODS - Application Bar Support
	// ------------------------------------------------------------------------

	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	@Override
	protected boolean isDetailActivity()
	{
		// Marks this as a detail screen, the same kind of screen whose styles
		// getDetailOverridesResId switches to their pinned variants.
		return true;
	}

	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}

}
