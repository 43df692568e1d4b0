/*
 * Publishes the running Application through a static field, so code without a Context can reach
 * it.
 */
package com.mivorio.dev333925.app406660;

import android.app.Application;

public class MivorioApplication extends Application {
    /**
     * Null until onCreate runs; content providers are created before that, so they cannot rely on
     * it.
     */
    private static MivorioApplication instance;

    /**
     * The running application, set when it is created.
     */
    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
