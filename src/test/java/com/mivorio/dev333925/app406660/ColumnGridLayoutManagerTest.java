/*
 * Checks that ColumnGridLayoutManager turns a base column count into more columns on a wide
 * landscape screen, whether the list's width is known when the manager attaches or only after
 * layout. Also checks that AudioItem survives a Parcel round trip.
 */
package com.mivorio.dev333925.app406660;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * mdpi has density 1, so the screen is 1920 by 1080 px and its shorter side is 1080.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class ColumnGridLayoutManagerTest {

    @Test
    public void threeBaseColumnsBecomeFourOnA1600PxListOfALandscape1080Screen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView laidOut = new RecyclerView(activity);
        activity.setContentView(laidOut, new ViewGroup.LayoutParams(1600, 400));
        // Idling runs the layout pass, so the list already measures 1600 px when the manager
        // attaches.
        shadowOf(Looper.getMainLooper()).idle();
        ColumnGridLayoutManager known = new ColumnGridLayoutManager(activity, 3);
        laidOut.setLayoutManager(known);
        assertEquals(4, known.getSpanCount());
        // attached again, it adapts from its base of 3, not from the 4 it already has
        laidOut.setLayoutManager(null);
        laidOut.setLayoutManager(known);
        assertEquals(4, known.getSpanCount());

        // width known only after layout: its SpanCountUpdater adapts the count
        RecyclerView notYetLaidOut = new RecyclerView(activity);
        ColumnGridLayoutManager later = new ColumnGridLayoutManager(activity, 3);
        notYetLaidOut.setLayoutManager(later);
        activity.setContentView(notYetLaidOut, new ViewGroup.LayoutParams(1600, 400));
        // No layout has run yet, so the base count still stands.
        assertEquals(3, later.getSpanCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, later.getSpanCount());
    }

    @Test
    public void audioItemComesBackFromAParcel() {
        Parcel parcel = Parcel.obtain();
        // The item is built by the CREATOR from the still-empty parcel, then written and read back
        // from position 0.
        parcel.writeParcelable(AudioItem.CREATOR.createFromParcel(parcel), 0);
        parcel.setDataPosition(0);
        assertTrue(parcel.readParcelable(AudioItem.class.getClassLoader()) instanceof AudioItem);
        parcel.recycle();
    }
}
