/*
 * Keeps decoded asset images in a byte-bounded in-memory LRU cache and loads misses asynchronously
 * through Glide. Callers pass getDrawable an asset path and a callback. A hit returns at once; a
 * miss returns null, and the drawable is later stored and handed to the callback. One shared
 * instance is built lazily from the application context.
 */
package com.mivorio.dev333925.app406660;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.LruCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * The app's one image cache: drawables of loaded assets, kept in memory by asset path. Assets are
 * loaded through Glide, so that GlideConfiguration applies.
 */
public final class ImageCache {
    /**
     * Set lazily by getInstance; AppTestSupport nulls it by reflection between tests.
     */
    private static ImageCache instance;

    private final Context context;
    private final LruCache<String, BitmapDrawable> drawables;

    private ImageCache(Context context) {
        this.context = context;
        // The budget is an eighth of the heap limit in bytes, because sizeOf counts bitmap bytes.
        // With a 256 MB limit that is 32 MB, about eight 1000 by 1000 ARGB_8888 bitmaps of
        // 4,000,000 bytes each.
        drawables = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String assetPath, BitmapDrawable drawable) {
                return drawable.getBitmap().getByteCount();
            }
        };
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            // Using the application context keeps the shared cache from holding on to whichever
            // activity asked first.
            instance = new ImageCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the drawable already held for the asset; else returns null, loads the asset and hands
     * its drawable to the callback once it is kept.
     */
    public BitmapDrawable getDrawable(final String assetPath, final ImageLoadCallback callback) {
        BitmapDrawable drawable = drawables.get(assetPath);
        if (drawable != null) {
            return drawable;
        }
        // Each miss starts its own load, even when one for the same path is already running.
        Glide.with(context).load(Uri.parse("file:///android_asset/" + assetPath)).asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                        BitmapDrawable loaded = new BitmapDrawable(context.getResources(), bitmap);
                        drawables.put(assetPath, loaded);
                        callback.onImageLoaded(loaded);
                    }
                });
        // Null means the load is pending, so the caller shows nothing yet and relies on the
        // callback, which must not be null on a miss.
        return null;
    }
}
