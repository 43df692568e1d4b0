/*
 * Starts an intent from an activity; MivorioActivity's Up navigation routes its start through
 * here.
 */
package com.mivorio.dev333925.app406660;

import android.app.Activity;
import android.content.Intent;

public final class ActivityNavigator {
    private ActivityNavigator() {
    }

    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
