/*
 * Runs a common screen lifecycle for the app's activities. Subclasses answer the abstract
 * questions and supply the layout, and onCreate combines them in a fixed order. Up resolves the
 * parent through NavigationHelper from getParentClassNamesArray, starts it with CLEAR_TOP and
 * finishes this screen.
 */
package com.mivorio.dev333925.app406660;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: applies the detail overrides, sets the content view, shows the
 * action bar with the Up arrow when a parent screen is reachable, and goes Up to that parent.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    /**
     * Fully qualified names, tried in order when going Up; the first that loads and differs from
     * this class is used.
     */
    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    protected abstract void setContentView();

    /**
     * Applied only when isDetailActivity is true; overriding it picks a different overlay.
     */
    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    /**
     * The ad network's hook for a load after the screen has settled.
     */
    public void onDelayedAdLoad() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applying the overlay before super.onCreate means the window is set up with the
        // overridden attributes already in the theme.
        if (isDetailActivity()) {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists from API 21. The colour is read after the overlay, so a detail
        // override of colorPrimary shows here.
        if (getHandleCustomWindowColor() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ColorResolver.getThemeColor(this));
        }
        setContentView();
        // Read after the content is set; it is null when the theme provides no action bar, and
        // then both branches are skipped.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (isToolbarEnabled()) {
                actionBar.show();
                // The arrow follows the subclass's isParentReachable answer, but a press is acted
                // on only when findParent also loads a class.
                actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
            } else {
                actionBar.hide();
            }
        }
    }

    protected void setToolbarTitle(int titleResId) {
        setTitle(titleResId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Class<?> parent = NavigationHelper.findParent(this);
            if (parent != null) {
                Intent intent = new Intent(this, parent);
                // CLEAR_TOP drops the screens above an existing parent instead of stacking another
                // parent on top of them.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ActivityNavigator.start(this, intent);
                finish();
                return true;
            }
        }
        // Other items, and Up with no loadable parent, fall back to the default handling.
        return super.onOptionsItemSelected(item);
    }

    public static class NavigationHelper {

        /**
         * Whether the activity has a parent screen to go Up to.
         */
        public boolean isParentReachable(MivorioActivity activity, String navigationStyle) {
            return findParent(activity) != null;
        }

        /**
         * The first class of the activity's parent class names that loads and is not its own.
         */
        static Class<?> findParent(MivorioActivity activity) {
            // Example: names {this activity's own class, Index} skip the first and return Index. A
            // name that fails to load is passed over, and an empty array yields null.
            for (String className : activity.getParentClassNamesArray()) {
                try {
                    Class<?> parent = Class.forName(className);
                    if (parent != activity.getClass()) {
                        return parent;
                    }
                } catch (ClassNotFoundException e) {
                    // try the next name
                }
            }
            return null;
        }
    }
}
