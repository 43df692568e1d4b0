/*
 * Builds one viewer page from its arguments bundle and fills its photo from the shared ImageCache.
 * The caption state is kept in the arguments, so setCaptionsVisible carries it across paging and
 * screen rebuilds, and onCreateView reads it back. The cache passed to newInstance is only a
 * field, so a page rebuilt by the system fetches the shared instance itself.
 */
package com.mivorio.dev333925.app406660;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the viewer: the photo, its title and its caption.
 */
public class PhotoViewerFragment extends Fragment {
    /**
     * Argument keys; the bundle is saved with the fragment, so these values survive re-creation.
     */
    private static final String ARG_PHOTO_PATH = "photo_path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_SHOWN = "captions_shown";

    /**
     * Not saved with the fragment, so it is null after the system re-creates the page.
     */
    private ImageCache imageCache;
    private TextView titleView;
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String photoPath, String title, String caption,
                                                  boolean captionsShown, ImageCache imageCache) {
        Bundle args = new Bundle();
        args.putString(ARG_PHOTO_PATH, photoPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_SHOWN, captionsShown);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        // Set directly rather than through the bundle, so it reaches only this exact instance.
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View page = inflater.inflate(R.layout.photo_viewer_page, container, false);
        Bundle args = getArguments();
        titleView = page.findViewById(R.id.title);
        captionView = page.findViewById(R.id.caption);
        titleView.setText(args.getString(ARG_TITLE));
        captionView.setText(args.getString(ARG_CAPTION));
        // No animation here, because the view has only just been built.
        setCaptionsVisible(args.getBoolean(ARG_CAPTIONS_SHOWN), false);

        ImageView photo = page.findViewById(R.id.photo);
        // Registered with the activity, so a long press opens the activity's context menu.
        getActivity().registerForContextMenu(photo);
        if (imageCache == null) {
            // A page that the pager restored after the screen was rebuilt
            imageCache = ImageCache.getInstance(getActivity());
        }
        String photoPath = args.getString(ARG_PHOTO_PATH);
        // The tag is set before the request, so that the callback's URL check matches when the
        // load completes.
        photo.setTag(photoPath);
        BitmapDrawable cachedImage = imageCache.getDrawable(photoPath, new ImageLoadCallback(photo, photoPath));
        if (cachedImage != null) {
            // A hit never reaches the callback, so the tag is cleared here, as the callback would
            // have done.
            photo.setImageDrawable(cachedImage);
            photo.setTag(null);
        }
        return page;
    }

    /**
     * Shows or hides the title and caption, with a short fade when animate. A page whose view is
     * made later starts in the state last given.
     */
    public void setCaptionsVisible(boolean visible, boolean animate) {
        // Stored even when there is no view yet; onCreateView reads this key when the page is
        // built.
        getArguments().putBoolean(ARG_CAPTIONS_SHOWN, visible);
        // Both text views are assigned together in onCreateView, so checking one covers both.
        if (titleView != null) {
            showCaptionView(titleView, visible, animate);
            showCaptionView(captionView, visible, animate);
        }
    }

    private static void showCaptionView(View view, boolean visible, boolean animate) {
        // Fades only when the shown state really changes. An INVISIBLE view counts as hidden, and
        // a repeated call does not flash.
        if (animate && (view.getVisibility() == View.VISIBLE) != visible) {
            AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            fade.setDuration(200);
            view.startAnimation(fade);
        }
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
