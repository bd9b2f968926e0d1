// Stand-in for the CSJ ad SDK (not served): init settings, kept but not used.
package com.bykv.vk.openvk;

public final class TTVfConfig {
    String appId;
    String appName;
    TTCustomController customController;

    public static final class Builder {
        private final TTVfConfig config = new TTVfConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder customController(TTCustomController controller) {
            config.customController = controller;
            return this;
        }

        public TTVfConfig build() {
            return config;
        }
    }
}
