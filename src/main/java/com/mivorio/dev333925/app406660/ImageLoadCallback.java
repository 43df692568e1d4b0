/*
 * Guards recycled views: the view's tag names the URL it currently wants, and a loaded drawable is
 * shown only if the tag still matches.
 */
package com.mivorio.dev333925.app406660;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Shows a loaded drawable in the view that asked for it, unless the view has been tagged with
 * another URL since (a recycled cell).
 */
public class ImageLoadCallback {
    private final ImageView view;
    private final String url;

    public ImageLoadCallback(ImageView view, String url) {
        this.view = view;
        this.url = url;
    }

    public void onImageLoaded(BitmapDrawable drawable) {
        if (url.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            // Clearing the tag marks the request done, so a second delivery for the same URL is
            // ignored.
            view.setTag(null);
        }
    }
}
