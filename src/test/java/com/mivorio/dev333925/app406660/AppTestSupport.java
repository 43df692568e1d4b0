/*
 * Gives the app's Robolectric tests a common base. Before and after every test it tears down
 * Glide, drops the cached application RequestManager and nulls ImageCache's singleton, in that
 * order, so that each test rebuilds them against its own application. Tests then start the
 * launcher screen, poll with waitFor while pumping the main looper, and read started intents with
 * nextStarted.
 */
package com.mivorio.dev333925.app406660;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as a launcher does and resets the singletons (Glide, ImageCache) that outlive
 * Robolectric's reset between tests: a load in flight when a test ends would leave a job that an
 * equal request of the next test joins and never sees complete.
 */
public abstract class AppTestSupport {

    @Before
    @After
    public void resetSingletons() throws Exception {
        // The method is private and static, so it is reached by reflection; if the library renames
        // it, this fails with NoSuchMethodException.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        // Glide.with(application) keeps a RequestManager bound to the first Glide instance
        Field applicationManager = RequestManagerRetriever.class.getDeclaredField("applicationManager");
        applicationManager.setAccessible(true);
        applicationManager.set(RequestManagerRetriever.get(), null);
        // Nulling it makes the next getInstance build a cache on the current test's application
        // context.
        Field instance = ImageCache.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The activity that the manifest's launcher intent resolves to, started and shown. */
    @SuppressWarnings("unchecked")
    static ActivityController<Activity> startApp() throws ClassNotFoundException {
        // Resolves the manifest's MAIN/LAUNCHER entry, so tests follow the manifest rather than
        // naming a class.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<Activity> launcher = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
        // setup runs create, start, postCreate and resume, and makes the window visible.
        return Robolectric.buildActivity(launcher, launch).setup();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 s. The sleep gives Glide's worker threads time, and
        // idling runs the main-thread deliveries they post.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more, so a condition met on the last round passes and a miss fails with
        // "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Waits until every cell of the list shows its thumbnail. */
    static void waitForThumbnails(RecyclerView list) throws InterruptedException {
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (((ImageView) list.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
                    return false;
                }
            }
            // An empty list never counts as loaded, so a list that has no cells times out.
            return list.getChildCount() > 0;
        });
    }

    static Intent nextStarted(Activity activity) {
        // Pops the oldest recorded start, so each call returns the next one, or null when none is
        // left.
        return shadowOf(activity).getNextStartedActivity();
    }
}
