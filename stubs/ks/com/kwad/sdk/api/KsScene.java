// Stand-in for the Kuaishou ad SDK (not served): an ad request; position id 0 gets no fill.
package com.kwad.sdk.api;

public final class KsScene {
    long posId;
    int adNum = 1;
    int width;

    public static final class Builder {
        private final KsScene scene = new KsScene();

        public Builder(long posId) {
            scene.posId = posId;
        }

        public Builder setBackUrl(String backUrl) {
            return this;
        }

        public Builder adNum(int adNum) {
            scene.adNum = adNum;
            return this;
        }

        public Builder width(int widthPx) {
            scene.width = widthPx;
            return this;
        }

        public KsScene build() {
            return scene;
        }
    }
}
