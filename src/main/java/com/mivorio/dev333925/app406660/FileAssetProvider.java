/*
 * Content provider that serves files from the app's assets, using the URI path without its leading
 * slash as the asset name. openAssetFile and openTypedAssetFile open the asset through the
 * AssetManager obtained in onCreate and throw FileNotFoundException with a localized message if
 * that fails. query returns a one-row cursor describing the file, with a size column only when the
 * size is known. Every file is reported as image/jpeg. Insert, update, delete and openFile change
 * nothing and serve nothing.
 */
package com.mivorio.dev333925.app406660;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    /**
     * Assigned in onCreate; every file operation depends on it.
     */
    private AssetManager assetManager;

    /**
     * Formats the unable_to_open_file string resource with the URI through the application
     * instance.
     */
    private static String buildErrorMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    public String getType(Uri uri) {
        return "image/jpeg";
    }

    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    public boolean onCreate() {
        this.assetManager = this.getContext().getAssets();

        return true;
    }

    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Strips the leading slash, so "/img/a.jpg" becomes the asset name "img/a.jpg".
        String path = uri.getPath().substring(1);
        if (path != null) {
            try {
                // openFd fails on compressed assets, and such files end in the
                // FileNotFoundException below.
                return this.assetManager.openFd(path);
            } catch (IOException e) {
                // reported below
            }
        }

        throw new FileNotFoundException(buildErrorMessage(uri));
    }

    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // Same lookup as openAssetFile; mimeTypeFilter and opts are not consulted.
        String path = uri.getPath().substring(1);
        if (path != null) {
            try {
                return this.assetManager.openFd(path);
            } catch (IOException e) {
                // reported below
            }
        }

        throw new FileNotFoundException(buildErrorMessage(uri));
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path = uri.getPath().substring(1);
        // Zero here means the size is unknown.
        long length = 0L;
        if (path != null) {
            try {
                // The descriptor is opened only to read its length and is closed right after.
                AssetFileDescriptor descriptor = this.assetManager.openFd(path);
                if (descriptor != null) {
                    length = descriptor.getLength();
                    try {
                        descriptor.close();
                    } catch (IOException e) {
                        // the length is already known
                    }
                }
            } catch (IOException e) {
                // unknown length, reported as 0
            }
        }

        MatrixCursor cursor;
        // When the size is unknown, the _size column is left out rather than reported as zero. For
        // "/img/a.jpg", the display name and _data are both "a.jpg".
        if (length == 0L) {
            cursor = new MatrixCursor(new String[]{"_display_name", "mime_type", "_data"});
            cursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            cursor = new MatrixCursor(new String[]{"_display_name", "_size", "mime_type", "_data"});
            cursor.addRow(new Object[]{uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment()});
        }

        return cursor;
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
