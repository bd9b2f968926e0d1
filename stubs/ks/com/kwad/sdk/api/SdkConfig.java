// Stand-in for the Kuaishou ad SDK (not served): init settings, kept but not used.
package com.kwad.sdk.api;

/**
 * The builder only stores these settings; unlike the Kuaishou SDK, whose init applies them, this
 * stub acts on none.
 */
public final class SdkConfig {
    String appId;
    String appName;
    boolean showNotification;
    boolean debug;
    KsCustomController customController;

    public static final class Builder {
        private final SdkConfig config = new SdkConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder showNotification(boolean show) {
            config.showNotification = show;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder customController(KsCustomController controller) {
            config.customController = controller;
            return this;
        }

        public SdkConfig build() {
            return config;
        }
    }
}
