// Stand-in for the ad network's configuration, which is not rebuilt here: the placements that the
// screens name.
package com.mivorio.dev333925.app406660;

public final class AdConfig {
    private AdConfig() {
    }

    public enum Placement {
        CONTENT
    }
}
