/*
 * Checks sharing, copying a photo for wallpaper, and the asset content provider end to end. Shared
 * and saved photos are compared byte for byte with their assets, and saves are read from a folder
 * under the public Pictures directory. Picks go through the index's long-press menu or the
 * viewer's options. The wallpaper tests also cover the storage permission request, its rationale
 * dialog, and the direct-set path with its one-off toast.
 */
package com.mivorio.dev333925.app406660;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperAndShareTest extends AppTestSupport {
    /**
     * Asset folder of the full-size photos; the provider's URIs and the byte comparisons both
     * build on it.
     */
    static final String PHOTOS = "Gallery49029/gallery_406660_333925_49029/";

    static File saved(String name) {
        // Where the app is expected to copy a photo before offering it as wallpaper.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Ganpati Bappa Wallpaper (AG)/" + name);
    }

    /** Long-presses the index's cell and picks the context menu's entry (0: wallpaper, 1: share). */
    static void pickFromContextMenu(Activity index, int cell, int entry) {
        ((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(cell).performLongClick();
        // Robolectric shows a context menu as an alert dialog, so the entry is clicked by index;
        // idling then runs what the pick posted.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static byte[] asset(String path) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            return in.readAllBytes();
        }
    }

    static void assertSharesPhoto(Intent chooser, String photo) throws Exception {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Opening the stream through the content resolver shows that the URI can be read back, not
        // just that it is well formed.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(stream)) {
            assertArrayEquals(asset(PHOTOS + photo), in.readAllBytes());
        }
    }

    @Test
    public void shareFromTheIndexContextMenu() throws Exception {
        Activity index = startApp().get();
        pickFromContextMenu(index, 1, 1);
        // Cell 1 is photo_02.jpg, because cell positions count from 0 and file names from 1.
        assertSharesPhoto(nextStarted(index), "photo_02.jpg");
    }

    @Test
    public void shareFromTheViewerMenu() throws Exception {
        Gallery49029_Content viewer = PhotoViewerTest.openViewer(3).get();
        shadowOf(viewer).clickMenuItem(R.id.share);
        // Page 3 of the viewer maps to photo_04.jpg by the same offset.
        assertSharesPhoto(nextStarted(viewer), "photo_04.jpg");
    }

    @Test
    public void setAsWallpaperAsksForStorageThenCopiesThePhotoAndOffersSetAs() throws Exception {
        Activity index = startApp().get();
        pickFromContextMenu(index, 2, 0);
        ShadowActivity.PermissionsRequest request = shadowOf(index).getLastRequestedPermission();
        // Request code 2 is the one the wallpaper flow expects back in onRequestPermissionsResult.
        assertEquals(2, request.requestCode);
        // Robolectric records the permission request as a started activity, which nextStarted pops
        // before the chooser is read.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted(index).getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The result is delivered by hand, since no real dialog answers; the grant above lets the
        // later permission check pass.
        index.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(asset(PHOTOS + "photo_03.jpg"), Files.readAllBytes(saved("wallpaper.jpg").toPath()));
        // Set as goes through a chooser wrapping ATTACH_DATA with a content URI rather than a file
        // path.
        Intent chooser = nextStarted(index);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(ContentResolver.SCHEME_CONTENT, attach.getData().getScheme());

        pickFromContextMenu(index, 2, 0);
        // With the permission now held, the copy runs at once and keeps the existing
        // wallpaper.jpg; the new copy gets a 1 suffix.
        assertTrue(saved("wallpaper1.jpg").exists());
    }

    @Test
    public void theViewerExplainsWhyBeforeAskingForStorage() throws Exception {
        Gallery49029_Content viewer = PhotoViewerTest.openViewer(0).get();
        // Telling the shadow to ask for a rationale sends the flow to the explanation dialog
        // first.
        shadowOf(viewer.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(viewer.getString(R.string.file_save_permission_request),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Nothing is requested while the explanation is on screen.
        assertNull(shadowOf(viewer).getLastRequestedPermission());
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the positive button leads on to the request, with the same code 2.
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withNothingToTakeTheChooserTheWallpaperIsSetDirectlyAndItsChangeToasted() throws Exception {
        Activity index = startApp().get();
        Intent changed = new Intent(Intent.ACTION_WALLPAPER_CHANGED);
        index.sendBroadcast(changed);
        shadowOf(Looper.getMainLooper()).idle();
        // A change the app did not cause shows no toast.
        assertNull(ShadowToast.getLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // checkActivities makes startActivity throw when nothing resolves the intent, so the
        // chooser cannot be started.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        pickFromContextMenu(index, 0, 0);
        // No activity was started, because the app set the wallpaper itself.
        assertNull(nextStarted(index));
        index.sendBroadcast(changed);
        shadowOf(Looper.getMainLooper()).idle();
        // The first change after the app's own set is toasted.
        assertEquals(index.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        index.sendBroadcast(changed);
        shadowOf(Looper.getMainLooper()).idle();
        // The toast comes only once; a further change shows nothing.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void theProviderDescribesAPhotoAndRefusesAnUnknownPath() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The provider's authority, which is followed by the asset path.
        String base = "content://com.mivorio.dev333925.app406660.provider.FileAssetProvider/";
        Uri photo = Uri.parse(base + PHOTOS + "photo_01.jpg");
        try (Cursor cursor = resolver.query(photo, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("photo_01.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // SIZE is the asset's byte length, and DISPLAY_NAME is its last path segment.
            assertEquals(asset(PHOTOS + "photo_01.jpg").length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
        assertEquals("image/jpeg", resolver.getType(photo));
        Uri unknown = Uri.parse(base + PHOTOS + "missing.jpg");
        try {
            resolver.openInputStream(unknown);
            fail("opened an unknown path");
        } catch (FileNotFoundException e) {
            // An unknown path fails with a FileNotFoundException whose message names the requested
            // URI.
            assertEquals("Unable to open " + unknown, e.getMessage());
        }
    }
}
