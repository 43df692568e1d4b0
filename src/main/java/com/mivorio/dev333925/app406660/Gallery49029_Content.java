/*
 * Shows one gallery's photos full screen in a swipeable pager. The photos are bundled asset files
 * listed in a string-array resource, and each page is a PhotoViewerFragment built from the photo's
 * path, title, caption and the current caption flag. The context and options menus offer sharing
 * through a content URI and setting the photo as wallpaper. Setting the wallpaper first passes a
 * storage-permission check, then either streams the asset into WallpaperManager or copies it to
 * the public Pictures folder and hands its MediaStore URI to an attach-data chooser. The
 * captionsShown flag is shared by the adapter, the page callbacks and the captions menu item, and
 * it survives recreation under the "CaptionState" key.
 */
package com.mivorio.dev333925.app406660;

import android.Manifest;
import android.app.Dialog;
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

public class Gallery49029_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    /**
     * Matched in onRequestPermissionsResult; the rationale dialog sends permissionRequestCode
     * instead, which checkStoragePermission sets to this same value first.
     */
    private static final int PERMISSION_REQUESTCODE_WALLPAPER = 2;
    /**
     * Static, so one helper serves every instance; it is read only by isParentReachable.
     */
    private static MivorioActivity.NavigationHelper navHelper = new MivorioActivity.NavigationHelper();

    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    private int permissionRequestCode;
    int pendingIndex = -1;

    /**
     * When true, onCreate opens the pager at the page given by the "index_position" intent extra.
     */
    private boolean useIntentIndex = true;
    /**
     * Evaluated once per instance; it gates the wallpaper menu items and setAsWallpaper itself.
     */
    private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperBlocked();
    private boolean shareEnabled = true;
    /**
     * While false, onCreateOptionsMenu also removes the captions item, and a fresh start begins
     * with captions hidden.
     */
    private boolean captionsDefault = false;
    /**
     * One instance is registered in onCreate and unregistered in onDestroy, so both calls get the
     * same object.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set just before WallpaperManager.setStream and cleared on failure, or by the receiver once
     * it has shown the success toast.
     */
    private boolean wallpaperPending = false;
    private boolean captionsShown = captionsDefault;
    /**
     * Set in onCreate before the adapter exists, because getItem passes it to every fragment it
     * creates.
     */
    private ImageCache imageCache = null;

    private Uri copyPhotoToPictures(int index, boolean isWallpaper) {
        String photoPath = getPhotoPath(index);
        Uri uri = null;
        String filename = "";
        String fileExtension = "";
        String baseName = "";
        File rootFolder;
        File newFile = null;
        String filePath = null;

        if (photoPath != "") {
            uri = Uri.parse(photoPath);
            if (uri != null) {
                filename = uri.getLastPathSegment();

                // The extension keeps its dot: "ganesh.png" gives ".png".
                fileExtension = filename.substring(filename.lastIndexOf("."));

                if (isWallpaper) {
                    baseName = "wallpaper";
                    if (filename == null || "".equals(filename)) {
                        filename = baseName;
                        fileExtension = ".jpg";
                    } else {
                        fileExtension = filename.substring(filename.lastIndexOf("."));
                        filename = baseName;
                    }
                } else {
                    baseName = "image";
                    if (filename == null || "".equals(filename)) {
                        filename = baseName;
                        fileExtension = ".jpg";
                    }
                }
                // getExternalStoragePublicDirectory exists from FROYO on; older builds put the
                // same Pictures path together by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    rootFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Ganpati Bappa Wallpaper (AG)");
                } else {
                    rootFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Ganpati Bappa Wallpaper (AG)");
                }
                if (!rootFolder.exists()) {
                    // The result of mkdirs is not checked. If the folder is missing, opening the
                    // output file throws, and setAsWallpaper finds no copy and says it failed.
                    rootFolder.mkdirs();
                }

                filePath = rootFolder.getAbsolutePath();

                if (filePath != null) {
                    filePath = uniqueFileUri(filePath, filename, fileExtension);
                }

                if (filePath != null) {
                    uri = Uri.parse(filePath);
                    if (uri != null) {
                        newFile = new File(uri.getPath());
                    }
                } else {
                    uri = null;
                }
                if (newFile != null) {
                    try {
                        // openFd works only for assets stored uncompressed in the APK; for others
                        // it throws IOException and the copy is abandoned.
                        copyAssetToFile(getResources().getAssets().openFd(photoPath), newFile);
                        // Asks the media scanner to index the copy; setAsWallpaper later looks the
                        // file up in MediaStore by its path.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partial copy is not offered: callers find no file.
                        newFile.delete();
                    }
                }

            }
        }
        // After a failed copy the URI is still returned, but the file no longer exists, and
        // setAsWallpaper checks for that.
        return uri;
    }

    private static String uniqueFileUri(String folder, String filename, String fileExtension) {
        int attempts = 0;
        String fileFullName = filename + fileExtension;
        File newFile = new File(folder, fileFullName);
        while (newFile.exists()) {
            attempts += 1;
            fileFullName = filename + attempts + fileExtension;
            newFile = new File(folder, fileFullName);
        }

        return "file://" + folder + File.separator + fileFullName;
    }

    /**
     * Sets the wallpaper for the current page at once if WRITE_EXTERNAL_STORAGE is granted.
     * Otherwise it shows a rationale dialog when the platform asks for one, or requests the
     * permission directly. A grant arrives later in onRequestPermissionsResult, which uses
     * whatever page is current at that moment.
     */
    private void checkStoragePermission() {
        // Must be set before the dialog is built, because its click listener reads the field only
        // when tapped.
        permissionRequestCode = PERMISSION_REQUESTCODE_WALLPAPER;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String requestRationale = getString(R.string.file_save_permission_request);

                final DialogInterface.OnClickListener dialogButtonListener =
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case Dialog.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Gallery49029_Content.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                permissionRequestCode);
                                        break;
                                    // Cancel sends no request, so onRequestPermissionsResult is
                                    // not called and nothing further happens.
                                    case Dialog.BUTTON_NEGATIVE:
                                        break;
                                }
                            }
                        };

                AlertDialog requestDialog = new AlertDialog.Builder(this)
                        .setMessage(requestRationale)
                        .setPositiveButton(android.R.string.ok, dialogButtonListener)
                        .setNegativeButton(android.R.string.cancel, dialogButtonListener).create();
                requestDialog.show();

            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUESTCODE_WALLPAPER);
            }
        } else {
            setAsWallpaper(pager.getCurrentItem());
        }

    }

    /**
     * instantiateItem returns the fragment the FragmentManager already holds for this position, or
     * creates one through getItem. The bounds check catches position + 1 past the last page when
     * onPageScrolled runs there.
     */
    private void updateFragmentAt(int position, boolean isCaptionsShown, boolean animate) {
        PhotoViewerFragment fragment;
        if (position >= 0 && position < pagerAdapter.getCount()) {
            fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
            if (fragment != null) {
                fragment.setCaptionsVisible(isCaptionsShown, animate);
            }
        }
    }

    /**
     * Streams the asset into the file in 8 KB chunks and closes both streams in finally. I/O
     * errors are logged and rethrown, so copyPhotoToPictures can delete a partial file.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {
            in = new BufferedInputStream(assetFileDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(file));

            byte[] buf = new byte[8192];
            int len;

            // read returns -1 at the end, and a short read fills only len bytes, so only those
            // bytes are written.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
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
     * Wraps an ACTION_SEND intent in a chooser; the photo is exposed as a content URI made of the
     * provider authority followed by the asset path. For example, entry "p.jpg" gives
     * ".../FileAssetProvider/Gallery49029/gallery_406660_333925_49029/p.jpg". Returns null when
     * sharing is off or the position has no photo.
     */
    private Intent createShareIntent(int position) {
        Intent intent = null;
        if (shareEnabled) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");

            String photoPath = getPhotoPath(position);
            if (photoPath != "") {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev333925.app406660.provider.FileAssetProvider/" + photoPath));
            } else {
                intent = null;
            }
        }
        // A chooser is built only around a real intent, so a caller receives either null or a
        // usable chooser.
        if (intent != null) {
            intent = Intent.createChooser(intent, getString(R.string.share_using));
        }

        return intent;
    }

    /**
     * Maps a pager position to its asset path, using the same prefix as getItem. Position 0 with
     * entry "p1.jpg" gives "Gallery49029/gallery_406660_333925_49029/p1.jpg"; positions out of
     * range give "", which callers check for.
     */
    private String getPhotoPath(int position) {
        Resources res = getResources();

        String rawPhotoPath = "";
        String[] photos = res.getStringArray(R.array.Gallery49029_photo_files);
        if (position >= 0 && position < photos.length && photos[position] != "") {

            rawPhotoPath = "Gallery49029/gallery_406660_333925_49029/" + photos[position];
        }

        return rawPhotoPath;
    }

    /**
     * Takes one of two routes. Before GINGERBREAD, unless WallpaperFallback.isPreferred, the asset
     * is streamed straight into WallpaperManager. Otherwise the photo is copied to Pictures, its
     * MediaStore row is found or inserted, and an ATTACH_DATA chooser lets another app set it.
     */
    private void setAsWallpaper(int currentIndex) {
        if (wallpaperEnabled) {
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !WallpaperFallback.isPreferred()) {
                String filePath = getPhotoPath(currentIndex);
                if (filePath != "") {
                    try {
                        // Set before setStream, so the wallpaper-changed broadcast triggered by it
                        // finds the flag already on.
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(filePath);
                        WallpaperManager.getInstance(this).setStream(is);
                        is.close();
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (wallpaperEnabled) {
                String filePath = getPhotoPath(currentIndex);
                if (filePath != "") {
                    // wallpaperEnabled is true in this branch, so the copy is always given the
                    // "wallpaper" name.
                    Uri uri = copyPhotoToPictures(currentIndex, wallpaperEnabled);
                    File photoFile = new File(uri.getPath());
                    String filePathString = photoFile.getAbsolutePath();

                    String[] projection = new String[]{MediaStore.Images.ImageColumns._ID};
                    // Looks for a row the media scanner has already made for this exact path,
                    // matching on the _data column.
                    Cursor photoCursor = getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            projection, "_data=? ", new String[]{filePathString}, null);
                    Uri imageUri = null;

                    if (photoCursor != null && photoCursor.moveToFirst()) {
                        int id = photoCursor.getInt(photoCursor.getColumnIndex(
                                MediaStore.Images.Media._ID));
                        Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        imageUri = Uri.withAppendedPath(baseUri, String.valueOf(id));
                    } else if (photoFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, filePathString);
                        imageUri = getContentResolver().insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (photoCursor != null) {
                        photoCursor.close();
                    }

                    // A null imageUri means no row was found or inserted, which happens for
                    // example after a failed copy, so a failure toast is shown.
                    if (imageUri != null) {
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(imageUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        // The grant flags let the app picked in the chooser open the MediaStore
                        // URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                        String chooserTitle = getString(R.string.set_as_chooser_title);
                        Intent chooserIntent = Intent.createChooser(intent, chooserTitle);
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        getActivityTitleForAnalytics();
                        try {
                            startActivity(chooserIntent);
                        } catch (ActivityNotFoundException e) {
                            if (WallpaperFallback.isAvailable()) {
                                WallpaperFallback.launch(this);
                            } else {
                                // No app handles the chooser, so set the wallpaper directly
                                try {
                                    // This repeats the pre-GINGERBREAD stream path as the last
                                    // route.
                                    if (filePath != "") {
                                        try {
                                            wallpaperPending = true;
                                            InputStream is = getResources().getAssets().open(filePath);
                                            WallpaperManager.getInstance(this).setStream(is);
                                            is.close();
                                            getActivityTitleForAnalytics();
                                        } catch (IOException exception) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException ne) {
                                }
                            }
                        }
                    } else {
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * While dragging, both the current page and the one to its right are visible, so both get the
     * current caption state without animation.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        updateFragmentAt(position, captionsShown, false);
        updateFragmentAt(position + 1, captionsShown, false);
    }

    @Override
    public final void onPageSelected(int position) {
        updateFragmentAt(position, captionsShown, false);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery49029_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    /**
     * Swaps the unpinned detail styles for their pinned forms and returns any other style
     * unchanged.
     */
    @Override
    protected int getDetailOverridesResId() {
        int overrides = super.getDetailOverridesResId();

        if (overrides == R.style.DetailOverrides_UnpinnedNoImage) {
            return R.style.DetailOverrides_PinnedNoImage;
        }

        if (overrides == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        }

        return overrides;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared helper with the key "material".
        return navHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share. Group 2
     * is consumed without any action.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int currentIndex = pager.getCurrentItem();
        if (currentIndex != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        checkStoragePermission();
                    }
                    break;

                case 2:
                    break;

                case 3:
                    if (shareEnabled) {
                        Intent intent = createShareIntent(currentIndex);
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    break;

                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setToolbarTitle(R.string.Gallery49029_activity_title);
        // A restored bundle without the key yields true, while a fresh start uses captionsDefault.
        captionsShown = bundle != null ? bundle.getBoolean("CaptionState", true) : captionsDefault;

        imageCache = ImageCache.getInstance(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);
        // Created only after captionsShown and imageCache are set, because getItem reads both.
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);
        // 16 dp converted to pixels; at a density of 2.0 this gives a 32 px gap between pages.
        pager.setPageMargin((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        if (useIntentIndex) {
            Bundle args = getIntent().getExtras();
            int startingPosition = -1;

            if (args != null) {
                startingPosition = args.getInt("index_position", -1);
            }

            // -1 means the extra is absent; false jumps straight to the page without a scroll
            // animation.
            if (startingPosition != -1) {
                pager.setCurrentItem(startingPosition, false);
            }
        }

        // The same banner load is repeated in onDelayedAdLoad.
        AdBanner.load(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    /**
     * Items are added only for enabled features, and their group ids are what
     * onContextItemSelected switches on.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo info) {
        super.onCreateContextMenu(menu, v, info);
        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    /**
     * The inflated menu is trimmed of disabled items, and the share item is added in code to
     * always show in the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            if (!captionsDefault) {
                menu.removeItem(R.id.captions);
            }

            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdBanner.load(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    /**
     * The captions toggle flips the shared flag, animates the current page, and updates every
     * other live fragment without animation. Set-as-wallpaper goes through the permission check
     * first.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int currentIndex;
        switch (menuItem.getItemId()) {
            case R.id.captions:
                captionsShown = !captionsShown;
                currentIndex = pager.getCurrentItem();
                PhotoViewerFragment fragment = null;
                updateFragmentAt(currentIndex, captionsShown, true);
                // Reads the adapter's weak references instead of calling instantiateItem, so no
                // fragment is created for positions that are not held; unknown or cleared entries
                // give null and are skipped.
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    // Only touch fragments the adapter already holds
                    WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
                    fragment = ref != null ? (PhotoViewerFragment) ref.get() : null;
                    if (i != currentIndex && fragment != null) {
                        fragment.setCaptionsVisible(captionsShown, false);
                    }
                }
                return true;
            case R.id.set_as_wallpaper:
                checkStoragePermission();
                return true;
            case R.id.share:
                Intent shareIntent = createShareIntent(pager.getCurrentItem());
                startActivity(shareIntent);
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUESTCODE_WALLPAPER:
                // Android returns empty result arrays when the request is interrupted, so the
                // length is checked before reading index 0.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pager.getCurrentItem());
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Defaults to true when the key is missing, as in onCreate.
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            // Written under the same key that onCreate and onRestoreInstanceState read.
            savedInstanceState.putBoolean("CaptionState", captionsShown);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Shows the success toast only while a wallpaper request from this screen is pending, so
     * wallpaper changes made elsewhere stay silent. Clearing the flag limits it to one toast per
     * request.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * The page count and contents come from three string arrays indexed by the same position, so
     * the titles and captions arrays must be at least as long as the photo files array.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Holds weak references keyed by position; each is replaced on instantiateItem and cleared
         * on destroyItem, so the captions toggle reaches only live fragments.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();


        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            // Re-reads the resource array on every call instead of caching its length.
            return getResources().getStringArray(R.array.Gallery49029_photo_files).length;
        }

        @Override
        public final Fragment getItem(int index) {
            Resources res = getResources();
            PhotoViewerFragment fragment = null;

            if (res != null) {
                String[] photos = res.getStringArray(R.array.Gallery49029_photo_files);
                String[] titles = res.getStringArray(R.array.Gallery49029_photo_titles);
                String[] captions = res.getStringArray(R.array.Gallery49029_photo_captions);


                if (photos != null && titles != null && captions != null) {
                    String photoPath = "Gallery49029/gallery_406660_333925_49029/" + photos[index];
                    // captionsShown is read at creation time, so a newly built page starts in the
                    // current caption state.
                    fragment = PhotoViewerFragment.newInstance(photoPath, titles[index], captions[index], captionsShown, imageCache);
                }
            }

            return fragment;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            WeakReference<Fragment> ref = fragmentRefs.get(position);
            if (ref != null) {
                // The reference is cleared but left in the map, so the captions loop gets null
                // from it.
                ref.clear();
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            Object fragment = super.instantiateItem(container, position);
            if (fragment != null) {
                WeakReference<Fragment> ref = fragmentRefs.get(position);
                if (ref != null) {
                    // Any earlier reference for this position is cleared before being replaced.
                    ref.clear();
                }

                fragmentRefs.put(position, new WeakReference<>((Fragment) fragment));
            }
            return fragment;
        }
    }
}
