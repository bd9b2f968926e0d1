// Stand-in for the Kuaishou ad SDK (not served): play settings of a full-screen show, not used.
package com.kwad.sdk.api;

public final class KsVideoPlayConfig {
    public static final class Builder {
        public Builder showLandscape(boolean landscape) {
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
