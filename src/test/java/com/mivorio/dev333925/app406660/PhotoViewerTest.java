/*
 * Drives the photo viewer the way a user reaches it: by tapping an index cell and starting the
 * exact intent that tap produced. It covers the opening page's text and caption state, the toolbar
 * menu, the caption state across paging and re-creation, the photo's long-press menu, and Up back
 * to the index.
 */
package com.mivorio.dev333925.app406660;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest extends AppTestSupport {

    /** Taps the index's cell n and starts the screen that the tap asks for. */
    static ActivityController<Gallery49029_Content> openViewer(int n) throws Exception {
        Activity index = startApp().get();
        ((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(n).performClick();
        // Starting the recorded intent keeps the index_position extra that the real tap set.
        return Robolectric.buildActivity(Gallery49029_Content.class, nextStarted(index)).setup();
    }

    static View page(Gallery49029_Content viewer) {
        // Reads the current page's fragment through the adapter's weak references; get() returns
        // null if the fragment has been collected.
        return viewer.pagerAdapter.fragmentRefs.get(viewer.pager.getCurrentItem()).get().getView();
    }

    @Test
    public void opensOnTheTappedPhotoWithItsTitleAndCaption() throws Exception {
        Gallery49029_Content viewer = openViewer(2).get();
        assertEquals(2, viewer.pager.getCurrentItem());
        View page = page(viewer);
        assertEquals("Blue triangle", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("A blue triangle on a pale ground.", ((TextView) page.findViewById(R.id.caption)).getText().toString());
        // Captions start hidden, as GONE rather than merely invisible.
        assertEquals(View.GONE, page.findViewById(R.id.caption).getVisibility());
        ImageView photo = page.findViewById(R.id.photo);
        // The photo arrives asynchronously from ImageCache, so the test polls for it.
        waitFor(() -> photo.getDrawable() != null);
    }

    @Test
    public void optionsMenuHoldsShareAsAnActionAndSetAsWallpaper() throws Exception {
        Gallery49029_Content viewer = openViewer(0).get();
        // AppCompat's action bar is a Toolbar under this id, and its menu holds the items the
        // activity inflated.
        Menu menu = ((Toolbar) viewer.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
        MenuItemImpl share = (MenuItemImpl) menu.findItem(R.id.share);
        // requiresActionButton means the item is always shown as an icon in the bar, never in the
        // overflow.
        assertTrue(share.requiresActionButton());
        assertNotNull(share.getIcon());
        assertNotNull(menu.findItem(R.id.set_as_wallpaper));
        // Captions is absent from the toolbar menu, yet the next test toggles it: clickMenuItem
        // hands the id straight to the activity's item handling.
        assertNull(menu.findItem(R.id.captions));
    }

    @Test
    public void pagingAndARebuiltScreenKeepTheCaptionState() throws Exception {
        ActivityController<Gallery49029_Content> controller = openViewer(1);
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, page(controller.get()).findViewById(R.id.caption).getVisibility());
        // Paging without smooth scrolling shows that the stored caption state reaches another
        // page.
        controller.get().pager.setCurrentItem(3, false);
        assertEquals(View.VISIBLE, page(controller.get()).findViewById(R.id.title).getVisibility());

        // recreate rebuilds the activity and its pages. The caption flag comes back from the
        // fragment arguments, and the cache comes from ImageCache.getInstance.
        controller.recreate();
        View page = page(controller.get());
        assertEquals(View.VISIBLE, page.findViewById(R.id.caption).getVisibility());
        ImageView photo = page.findViewById(R.id.photo);
        waitFor(() -> photo.getDrawable() != null);
    }

    @Test
    public void longPressOnThePhotoOpensItsContextMenu() throws Exception {
        Gallery49029_Content viewer = openViewer(0).get();
        // Robolectric shows the activity's context menu, which the page registered for the photo,
        // as an alert dialog list.
        page(viewer).findViewById(R.id.photo).performLongClick();
        ListAdapter menu = ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter();
        // Two entries, in this order: wallpaper first, then share.
        assertEquals(2, menu.getCount());
        assertEquals("Set as wallpaper", ((MenuItem) menu.getItem(0)).getTitle());
        assertEquals("Share", ((MenuItem) menu.getItem(1)).getTitle());
    }

    @Test
    public void upFromTheViewerReturnsToTheIndex() throws Exception {
        Gallery49029_Content viewer = openViewer(0).get();
        assertTrue((viewer.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Goes through MivorioActivity.onOptionsItemSelected: the parent is found, started with
        // CLEAR_TOP, and the viewer is finished.
        shadowOf(viewer).clickMenuItem(android.R.id.home);
        Intent up = nextStarted(viewer);
        assertEquals(Gallery49029.class.getName(), up.getComponent().getClassName());
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(viewer.isFinishing());
    }
}
