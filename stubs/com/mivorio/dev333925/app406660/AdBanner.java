// Stand-in for the ad network's banner, which is not rebuilt here: it loads no ad and leaves the
// ad slot empty.
package com.mivorio.dev333925.app406660;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdBanner {
    private AdBanner() {
    }

    public static void load(Activity activity, LinearLayout adLayout) {
    }

    public static void load(Activity activity, LinearLayout adLayout, AdConfig.Placement placement) {
    }
}
