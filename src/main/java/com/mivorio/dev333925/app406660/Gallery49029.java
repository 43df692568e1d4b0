/*
 * Shows the app's bundled asset photos as a grid of square thumbnails, opens a detail screen when
 * one is tapped, and offers "set as wallpaper" and "share" in a long-press menu. Each menu item
 * carries the adapter position as its id and the action as its group id, and onContextItemSelected
 * dispatches on both. Setting a wallpaper may first need the storage permission, so the chosen
 * position is kept in selectedPosition and picked up again in onRequestPermissionsResult. On older
 * platforms the asset is streamed straight into WallpaperManager, with wallpaperPending set so the
 * broadcast receiver shows one success toast. Otherwise the asset is copied into public Pictures
 * storage, given a MediaStore content URI and handed to a system "set as" chooser.
 */
package com.mivorio.dev333925.app406660;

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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Activity that lists the photos and reports taps back to itself through OnPhotoClickListener.
 */
public class Gallery49029 extends MivorioActivity implements OnPhotoClickListener {
	/**
	 * Request code passed to requestPermissions from the rationale dialog; it is set to 2, the
	 * only code onRequestPermissionsResult handles itself.
	 */
	int pendingPermissionRequest;
	protected RecyclerView recyclerView;
	/**
	 * -1 means the colour has not been resolved yet; onCreate fills it in once.
	 */
	int themeColor = -1;
	PhotoAdapter adapter;

	/**
	 * Adapter that reads the list of photo file names once in its constructor and binds each
	 * position to a thumbnail loaded through the shared ImageCache.
	 */
	public final static class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ThumbnailViewHolder> {
		private ImageCache imageLoader = null;
		private final LayoutInflater inflater;
		private int thumbSize;
		private OnPhotoClickListener listener;
		String[] photoFiles;
		Resources resources;
		/**
		 * Adapter positions become item ids in the context menu and are passed to getPhotoPath,
		 * which reads R.array.Gallery49029_photo_files with that same index.
		 */
		int photoFilesRes = R.array.Gallery49029_photo_index_files;
		/**
		 * Holder that forwards taps to the listener and builds the per-item context menu from the
		 * two static feature flags.
		 */
		public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private OnPhotoClickListener clickListener;

			public ThumbnailViewHolder(View v, int thumbSize, OnPhotoClickListener listener) {
				super(v);
				clickListener = listener;
				v.setOnClickListener(this);
				// The menu listener is registered only when at least one menu action is on, so a
				// long press does nothing when both flags are false.
				if (wallpaperEnabled || sharingEnabled) {
					v.setOnCreateContextMenuListener(this);
				}
				thumbnail = v.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Width and height are both thumbSize, so every cell is square and the cells
					// match the column width worked out in onCreate.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
				}
			}

			@Override
			public void onClick(View view) {
				if (clickListener != null) {
					int position = getAdapterPosition();
					clickListener.openPhotoDetail(position);
				}
			}

			@Override
			public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					// The group id selects the action (1 for wallpaper, 3 for share) and the item
					// id carries the adapter position, so the activity needs no other record of
					// which photo was pressed.
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (sharingEnabled) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}

		public PhotoAdapter(Context context, int thumbSize, OnPhotoClickListener clickListener) {
			inflater = LayoutInflater.from(context);
			imageLoader = ImageCache.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(photoFilesRes);
			this.thumbSize = thumbSize;
			listener = clickListener;
		}

		@Override
		public ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// create a new view
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.index_grid_entry, parent, false);
			return new ThumbnailViewHolder(view, thumbSize, listener);
		}

		@Override
		public void onBindViewHolder(ThumbnailViewHolder holder, int position) {
			if (holder != null && holder.thumbnail != null) {
				// The path is relative to the assets folder and uses the same prefix as
				// getPhotoPath.
				String photoUrl = "Gallery49029/gallery_406660_333925_49029/" + photoFiles[position];
				ImageLoadCallback loadCallback = new ImageLoadCallback(holder.thumbnail, photoUrl);
				// The tag is set to the requested path before the cache lookup, and it stays set
				// only when no cached drawable comes back straight away.
				holder.thumbnail.setTag(photoUrl);
				BitmapDrawable cachedImage = imageLoader.getDrawable(photoUrl, loadCallback);
				if (cachedImage != null) {
					holder.thumbnail.setImageDrawable(cachedImage);
					holder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public int getItemCount() {
			return photoFiles.length;
		}
	}

	/**
	 * Static flags read both by the view holder and by the activity, so every adapter and holder
	 * sees the same values.
	 */
	private static boolean sharingEnabled = true;

	private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperBlocked();

	private Uri exportPhoto(int position, boolean wallpaper) {
		String photoUrl = getPhotoPath(position);
		Uri destUri = null;
		File destFile = null;
		String fileName = "";
		String fileExtension = "";
		if (photoUrl != "") {
			Uri fileUri = Uri.parse(photoUrl);
			if (fileUri != null) {
				fileName = fileUri.getLastPathSegment();
				// The extension keeps its dot, so "sun.png" gives ".png".
				fileExtension = fileName.substring(fileName.lastIndexOf("."));
				if (wallpaper) {
					if (fileName == null || "".equals(fileName)) {
						fileName = "wallpaper";
						fileExtension = ".jpg";
					} else {
						fileExtension = fileName.substring(fileName.lastIndexOf("."));
						fileName = "wallpaper";
					}
				} else {
					if (fileName == null || "".equals(fileName)) {
						fileName = "image";
						fileExtension = ".jpg";
					}
				}
				File outputDir;
				// getExternalStoragePublicDirectory exists only from API 8, so older devices build
				// the same Pictures path by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					outputDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Ganpati Bappa Wallpaper (AG)");
				} else {
					outputDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Ganpati Bappa Wallpaper (AG)");
				}
				// Creates the whole folder chain when it is missing.
				if (!outputDir.exists()) {
					outputDir.mkdirs();
				}
				String destPath = outputDir.getAbsolutePath();
				if (destPath != null) {
					destPath = uniqueFileUri(destPath, fileName, fileExtension);
				}
				if (destPath != null) {
					destUri = Uri.parse(destPath);
					if (destUri != null) {
						destFile = new File(destUri.getPath());
					}
				}
				if (destFile != null) {
					try {
						AssetFileDescriptor afd = getResources().getAssets().openFd(photoUrl);
						copyAssetToFile(afd, destFile);
						// The media scan makes the new file visible to gallery apps and lets
						// setAsWallpaper find it in MediaStore.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri));
					} catch (IOException e) {
						e.printStackTrace();
						// A partial copy is not offered: callers find no file.
						destFile.delete();
					}
				}
			}
		}
		return destUri;
	}

	// Appends a counter to the file name until no file with that name exists in the folder
	private static String uniqueFileUri(String pathName, String fileName, String fileExtension) {
		String checkName = fileName + fileExtension;
		File destFile = new File(pathName, checkName);
		int suffix = 0;
		while (destFile.exists()) {
			suffix++;
			checkName = fileName + suffix + fileExtension;
			destFile = new File(pathName, checkName);
		}
		return "file://" + pathName + File.separator + checkName;
	}

	private int selectedPosition;
	/**
	 * Streams the asset into outFile through an 8 KB buffer, logs any IOException and rethrows it.
	 * In finally the input is closed before the output, and closing the buffered output writes its
	 * last bytes, so an error at that point is also rethrown.
	 */
	private static void copyAssetToFile(AssetFileDescriptor afd, File outFile) throws IOException {
		InputStream ins = null;
		OutputStream outs = null;
		try {
			byte[] buf = new byte[8192];
			ins = new BufferedInputStream(afd.createInputStream());
			int len;
			outs = new BufferedOutputStream(new FileOutputStream(outFile));
			while ((len = ins.read(buf)) != -1) {
				outs.write(buf, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (ins != null) {
					ins.close();
				}
				if (outs != null) {
					outs.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}
	private int pendingIndex = -1;
	/**
	 * Set to true just before a direct WallpaperManager call and reset on failure, so the receiver
	 * turns the next wallpaper-changed broadcast into one success toast.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

	/**
	 * Registered for ACTION_WALLPAPER_CHANGED in onCreate and unregistered in onDestroy.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A wallpaper change while no request of this activity is pending shows no toast.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * Maps a position to an asset path through R.array.Gallery49029_photo_files. An empty entry
	 * yields "", and every caller checks for that before using the path.
	 */
	private String getPhotoPath(int position) {
		String[] photoFiles = getResources().getStringArray(R.array.Gallery49029_photo_files);
		String photoUrl = "";
		if (photoFiles[position] != "") {
			photoUrl = "Gallery49029/gallery_406660_333925_49029/" + photoFiles[position];
		}
		return photoUrl;
	}

	/**
	 * Below API 9, when WallpaperFallback.isPreferred() is false, the asset stream goes straight
	 * to WallpaperManager. Otherwise the photo is exported, given a content URI and sent to a
	 * chooser. If no app handles the chooser, WallpaperFallback is launched when available, or the
	 * direct stream route is used instead.
	 */
	private void setAsWallpaper(final int position) {
		if (wallpaperEnabled) {
            String photoUrl;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.isPreferred()) {
                photoUrl = getPhotoPath(position);
                if (photoUrl != "") {
                    try {
                        wallpaperPending = true;
                        InputStream ins = getResources().getAssets().open(photoUrl);
                        WallpaperManager.getInstance(this).setStream(ins);
                        ins.close();
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                if (wallpaperEnabled) {
                    photoUrl = getPhotoPath(position);
                    if (photoUrl != "") {
                        // The wallpaper argument is wallpaperEnabled, which is true in this
                        // branch, so the export is named "wallpaper".
                        Uri exportUri = exportPhoto(position, wallpaperEnabled);
                        File exportFile = new File(exportUri.getPath());
                        String exportPath = exportFile.getAbsolutePath();
                        Uri dataUri = null;
                        // Looks for an existing MediaStore row whose DATA column equals the
                        // exported path and reuses its id, for example id 42 becomes
                        // EXTERNAL_CONTENT_URI/42. When no row exists but the file does, a new row
                        // is inserted so that a content URI is available.
                        Cursor cursor = getContentResolver().query(Media.EXTERNAL_CONTENT_URI, new String[]{
                                Media._ID}, Media.DATA + "=? ", new String[]{
                                exportPath}, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex(Media._ID));
                            dataUri = Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (exportFile.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(Media.DATA, exportPath);
                            dataUri = getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (dataUri != null) {
                            Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                            wallpaperIntent.setDataAndType(dataUri, "image/*");
                            wallpaperIntent.putExtra("mimeType", "image/*");
                            // The receiving app needs the grant flags to open the content URI.
                            wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            wallpaperIntent = Intent.createChooser(wallpaperIntent,
                                    getString(R.string.set_as_chooser_title));
                            // The chooser itself is started as a new task.
                            wallpaperIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivityTitleForAnalytics();
                            try {
                                startActivity(wallpaperIntent);
                            } catch (ActivityNotFoundException e) {
                                if (WallpaperFallback.isAvailable()) {
                                    WallpaperFallback.launch(this);
                                } else {
                                    try {
                                        if (photoUrl != "") {
                                            try {
                                                wallpaperPending = true;
                                                InputStream ins = getResources().getAssets().open(photoUrl);
                                                WallpaperManager.getInstance(this).setStream(ins);
                                                ins.close();
                                                getActivityTitleForAnalytics();
                                            } catch (IOException exception) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException npe) {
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
	}

	private int thumbnailSize = 0;
	private int columnCount = 0;
	// 0 = list, 1 = grid
	private int layoutType = 1;
	RecyclerView.LayoutManager layoutManager;

	@Override
	public final void openPhotoDetail(int position) {
		// The detail class is looked up by name at run time; if it cannot be loaded, the tap does
		// nothing.
		Class<?> target = null;
		try {
			target = Class.forName("com.mivorio.dev333925.app406660.Gallery49029_Content");
		} catch (ClassNotFoundException e) {
		}
		if (target != null) {
			Intent intent = new Intent(this, target);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The detail screen receives the tapped position under "index_position".
			intent.putExtra("index_position", position);
			ActivityNavigator.start(this, intent);
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return this.getString(R.string.Gallery49029_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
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
		return false;
	}

	/**
	 * One static helper is shared by all instances for the parent-reachability check.
	 */
	private static MivorioActivity.NavigationHelper parentChecker = new MivorioActivity.NavigationHelper();

	@Override
	protected boolean isParentReachable() {
		return parentChecker.isParentReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * The item id is the adapter position set in onCreateContextMenu, and the group id selects the
	 * action.
	 */
	@Override
	public boolean onContextItemSelected(final MenuItem item) {
		int position = item.getItemId();
		// NO_POSITION is what getAdapterPosition returns when the holder had no bound position when
		// the menu was built.
		if (position != RecyclerView.NO_POSITION) {
			switch (item.getGroupId()) {
				case 1:
					if (wallpaperEnabled) {
						// The request code and position are stored before any permission prompt,
						// so that the result callback or the dialog can resume with the same
						// photo.
						pendingPermissionRequest = 2;
						selectedPosition = position;
						if (ContextCompat.checkSelfPermission(this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
							// true when the user has already refused the permission once, in which
							// case an explanation dialog is shown before asking again.
							if (ActivityCompat.shouldShowRequestPermissionRationale(this,
									Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								String promptText = getString(R.string.file_save_permission_request);
								DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										switch (which) {
											case DialogInterface.BUTTON_POSITIVE:
												ActivityCompat.requestPermissions(Gallery49029.this,
														new String[]{
																Manifest.permission.WRITE_EXTERNAL_STORAGE},
														pendingPermissionRequest);
												break;
											case DialogInterface.BUTTON_NEGATIVE:
												// Nothing to request; the dialog closes itself
												break;
											default:
												break;
										}
									}
								};
								new AlertDialog.Builder(this).setMessage(promptText)
										.setPositiveButton(android.R.string.ok, listener)
										.setNegativeButton(android.R.string.cancel, listener)
										.create().show();
							} else {
								ActivityCompat.requestPermissions(this,
										new String[]{
												Manifest.permission.WRITE_EXTERNAL_STORAGE},
										2);
							}
							// The item counts as handled even though the permission is still
							// pending; the wallpaper is set later from onRequestPermissionsResult.
							return true;
						}
						// The permission is already held, so the wallpaper is set at once.
						setAsWallpaper(selectedPosition);
					}
					break;
				// No menu entries use group 2; the item is still reported as handled.
				case 2:
					break;
				case 3:
					if (sharingEnabled) {
						// Returns null when the photo path is empty, and then nothing is started
						// although the item still counts as handled.
						Intent shareIntent = getIntentForContextMenuShare(position);
						if (shareIntent != null) {
							startActivity(shareIntent);
							break;
						}
					}
					break;
				default:
					return super.onContextItemSelected(item);
			}
			return true;
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * Builds a chooser around an ACTION_SEND intent that carries a content URI made of the
	 * provider authority followed by the asset path, for example
	 * ".../FileAssetProvider/Gallery49029/gallery_406660_333925_49029/sun.jpg". The MIME type is
	 * always image/jpeg.
	 */
	private Intent getIntentForContextMenuShare(int position) {
		Intent shareIntent = null;
		if (sharingEnabled) {
			shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/jpeg");
			String photoUrl = getPhotoPath(position);
			if (photoUrl != "") {
				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev333925.app406660.provider.FileAssetProvider/" + photoUrl));
				shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
			} else {
				shareIntent = null;
			}
		}
		return shareIntent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(wallpaperReceiver, wallpaperFilter);

		if (themeColor == -1) {
			themeColor = ColorResolver.getThemeColor(this);
		}
		setToolbarTitle(R.string.Gallery49029_activity_title);
		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			int gridWidth = display.getWidth();
			int gridHeight = display.getHeight();
			int maxColumnCount = 3;
			// The cell size starts as a third of the shorter screen side. Example: 1920x1080 gives
			// min(640, 360) = 360 and 1920/360 = 5 columns.
			thumbnailSize = Math.min(gridWidth / maxColumnCount, gridHeight / maxColumnCount);
			columnCount = gridWidth / thumbnailSize;
			
			// If the width does not divide evenly, one more column is added and the cells shrink
			// to fit: 1920/360 ≈ 5.33 > 5 gives 6 columns of 1920/6 = 320 px. A 1080x1920 screen
			// divides evenly and keeps 3 columns of 360 px.
			if (((double) gridWidth / thumbnailSize) > columnCount) {
				columnCount++;
			}
			thumbnailSize = gridWidth / columnCount;
			recyclerView.setHasFixedSize(true);
			switch (layoutType) {
				case 1:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				case 0:
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}
			recyclerView.setLayoutManager(layoutManager);
			adapter = new PhotoAdapter(this, thumbnailSize, this);
			if (layoutType == 1) {
				// Spacing is added only in grid mode.
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
			}
			recyclerView.setAdapter(adapter);
		}

		LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		// Loads the banner into the layout's ad container.
		AdBanner.load(this, adLayout);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		// The banner is loaded again when the base class reports a delayed ad load.
		LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		AdBanner.load(this, adLayout);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2:
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setAsWallpaper(selectedPosition);
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void setContentView() {
		// Supplies this screen's layout to the base class hook.
		setContentView(R.layout.photo_index_main);
	}
}
