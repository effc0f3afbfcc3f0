/*
 * Serves files from the app's assets through content URIs; the URI path, minus its leading slash,
 * is the asset name. query returns one row with name, size when known, MIME type and data, and
 * both open methods return an AssetFileDescriptor for the same asset. Inserts, deletes, updates
 * and openFile change nothing. onCreate must run first, because every lookup goes through the
 * asset manager it stores.
 */
package com.zaltetec.wallpaper.shark.wallpaper.hd;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    private AssetManager assetManager;

    @Override
    public boolean onCreate() {
        // Kept for the provider's lifetime and shared by query and both open methods.
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
// Remove leading /
        String assetFileName = uri.getPath().substring(1);
        AssetFileDescriptor afd;
        // 0 stands for "unknown". It stays 0 if openFd throws, for instance for a missing asset,
        // or if the asset reports zero length.
        long size = 0l;
        if (assetFileName != null) {
            try {
                afd = assetManager.openFd(assetFileName);
                if (afd != null) {
                    // Only the length is needed, so the descriptor is closed at once and any close
                    // failure is ignored.
                    size = afd.getLength();
                    try {
                        afd.close();
                    } catch (IOException e) {
                    }
                }
            } catch (IOException e) {
            }
        }
        String[] cols;
        // For a path of /img/a.jpg with length 20480, the columns are DISPLAY_NAME, SIZE,
        // MIME_TYPE, DATA and the row is "a.jpg", 20480, "image/jpeg", "a.jpg". Projection,
        // selection and sortOrder are not used.
        if (size == 0l) {
// Size unknown: leave out the size column
            cols = new String[]{
                    OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.Files.FileColumns.DATA
            };
        } else {
            cols = new String[]{
                    OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.Files.FileColumns.DATA
            };
        }
        // Each row's values must follow the same order as cols, so each branch below pairs with
        // the matching branch above.
        MatrixCursor cursor = new MatrixCursor(cols);
        if (size == 0l) {
            cursor.addRow(new Object[]{
                    uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()
            });
        } else {
            cursor.addRow(new Object[]{
                    uri.getLastPathSegment(), size, "image/jpeg", uri.getLastPathSegment()
            });
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
// Every asset is reported as JPEG
        return "image/jpeg";
    }

    /**
     * Writes have no effect: insert gives no URI and delete and update report zero rows.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws
            FileNotFoundException {
        return null;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws
            FileNotFoundException {
// Remove leading /
        String assetFileName = uri.getPath().substring(1);
        if (assetFileName == null) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
// Open file
// Caller will close the file
        try {
            // The asset name keeps any subfolders, so "img/a.jpg" opens that path inside assets.
            return assetManager.openFd(assetFileName);
        } catch (IOException e) {
            // IOException is rethrown as FileNotFoundException, the only checked exception this
            // method declares, with a readable message.
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter,
                                                  Bundle opts) throws FileNotFoundException {
// Remove leading /
        String assetFileName = uri.getPath().substring(1);
        if (assetFileName == null) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
// Open file
// Caller will close the file
        try {
            // mimeTypeFilter and opts are not consulted; the result is the same as openAssetFile.
            return assetManager.openFd(assetFileName);
        } catch (IOException e) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
    }

    private static String buildOpenErrorMessage(Uri uri) {
        // Formats the URI into the unable_to_open_file string resource.
        return AndromoApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }
}
