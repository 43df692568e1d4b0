/*
 * Exercises the launcher grid on a 1000 by 1920 px mdpi screen. It covers every thumbnail shown
 * with its size, spacing and bitmap format, and a tap starting the viewer at that position. It
 * also covers a recycled cell keeping its newer photo when an older load finishes, and the adapter
 * being released on destroy.
 */
package com.mivorio.dev333925.app406660;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1000dp-h1920dp-mdpi")
public class PhotoIndexTest extends AppTestSupport {

    @Test
    public void startShowsEveryThumbnailInTheScreensGrid() throws Exception {
        Gallery49029 index = (Gallery49029) startApp().get();
        assertEquals("Gallery", index.getSupportActionBar().getTitle().toString());
        // The launcher screen shows no Up arrow.
        assertEquals(0, index.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        RecyclerView list = index.findViewById(R.id.recycler);
        waitForThumbnails(list);
        // Every file in the index's array has a cell laid out at once, so all the thumbnails fit
        // on this screen.
        assertEquals(index.getResources().getStringArray(R.array.Gallery49029_photo_index_files).length,
                list.getChildCount());
        // 1000 px wide: a third of the shorter side is 333, rounded up to 4 columns of 250
        assertEquals(4, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        ImageView thumbnail = list.getChildAt(1).findViewById(R.id.thumbnail);
        assertEquals(250, thumbnail.getLayoutParams().width);
        // A positive gap between the first two cells shows that spacing is applied.
        assertTrue(list.getChildAt(1).getLeft() - list.getChildAt(0).getRight() > 0);
        Bitmap bitmap = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
        // Decoded as full 32-bit ARGB_8888, not a smaller format such as RGB_565.
        assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig());
    }

    @Test
    public void tapOpensTheViewerOnThatPhoto() throws Exception {
        Activity index = startApp().get();
        RecyclerView list = index.findViewById(R.id.recycler);
        list.getChildAt(2).performClick();
        Intent started = nextStarted(index);
        assertEquals(Gallery49029_Content.class.getName(), started.getComponent().getClassName());
        // The viewer learns which photo to open from the index_position extra.
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void aCellReboundBeforeItsLoadEndsKeepsTheLaterPhoto() throws Exception {
        // the app's adapter alone, with nothing loaded yet
        Context index = RuntimeEnvironment.getApplication();
        // Built directly on the application, with no activity or list around it.
        Gallery49029.PhotoAdapter adapter = new Gallery49029.PhotoAdapter(index, 100, null);
        FrameLayout parent = new FrameLayout(index);
        Gallery49029.PhotoAdapter.ThumbnailViewHolder cell = adapter.onCreateViewHolder(parent, 0);
        Gallery49029.PhotoAdapter.ThumbnailViewHolder other = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(other, 5);
        // Photo 5's thumbnail is now in the shared cache, so binding it again is an immediate hit.
        waitFor(() -> other.thumbnail.getDrawable() != null);
        // the cell starts loading photo 4, then is recycled for photo 5, which the cache holds
        adapter.onBindViewHolder(cell, 4);
        // Position 5 maps to thumb_06.jpg, as the asserted path shows. This bind shows it at once
        // from the cache while the load of photo 4 is still outstanding.
        adapter.onBindViewHolder(cell, 5);
        adapter.onBindViewHolder(other, 4);
        // The second request for photo 4 was made after the cell's, so its delivery signals that
        // the cell's stale load has had its turn.
        waitFor(() -> other.thumbnail.getTag() == null);
        // The null callback is never reached, because the path is cached and getDrawable returns
        // early.
        assertSame(ImageCache.getInstance(index).getDrawable(
                "Gallery49029/gallery_406660_333925_49029/thumb_06.jpg", null), cell.thumbnail.getDrawable());
    }

    @Test
    public void theListLetsGoOfItsAdapterWhenTheScreenIsDestroyed() throws Exception {
        ActivityController<Activity> controller = startApp();
        RecyclerView list = controller.get().findViewById(R.id.recycler);
        assertNotNull(list.getAdapter());
        controller.pause().stop().destroy();
        // Destroying the screen detaches the adapter, so the list no longer refers to it.
        assertNull(list.getAdapter());
    }
}
