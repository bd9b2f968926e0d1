// Stand-in for the CSJ ad SDK (not served): an ad request; the stand-in reads the slot id, count and express size.
package com.bykv.vk.openvk;

public final class VfSlot {
    String codeId;
    int adCount = 1;
    float expressWidth;
    float expressHeight;

    public static final class Builder {
        private final VfSlot slot = new VfSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            slot.expressWidth = widthDp;
            slot.expressHeight = heightDp;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            return this;
        }

        public Builder setImageAcceptedSize(int widthPx, int heightPx) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        /**
         * User id and media extra are dropped here; the SDK passes them on to its server-side
         * reward callback.
         */
        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setMediaExtra(String extra) {
            return this;
        }

        public VfSlot build() {
            return slot;
        }
    }
}
