// Stand-in for the Shanyan one-key login SDK (com.chuanglan.shanyan_sdk, not served): the look of
// the authorisation screen, as plain stored values (no screen is shown by this stand-in).
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;

/**
 * Each Builder setter writes into the one config object the builder creates, and build() returns
 * that same object, so later setter calls still change a config already built; unset values stay
 * zero, null or false, except checkboxVisible, which starts true.
 */
public class ShanYanUIConfig {
    Drawable logoImage, background, loginButtonBackground, checkedIcon, uncheckedIcon;
    int logoWidth, logoHeight, numberOffsetTop, sloganOffsetTop, loginButtonOffsetTop;
    int agreementTextColor, agreementLinkColor, privacyOffsetX, privacyOffsetY;
    boolean privacyChecked, checkboxVisible = true;
    String agreementName, agreementUrl, privacyName, privacyUrl;

    public static class Builder {
        private final ShanYanUIConfig config = new ShanYanUIConfig();

        public Builder setLogoImage(Drawable logo) {
            config.logoImage = logo;
            return this;
        }

        public Builder setLogoWidth(int width) {
            config.logoWidth = width;
            return this;
        }

        public Builder setLogoHeight(int height) {
            config.logoHeight = height;
            return this;
        }

        public Builder setNumberOffsetTop(int offset) {
            config.numberOffsetTop = offset;
            return this;
        }

        public Builder setSloganOffsetTop(int offset) {
            config.sloganOffsetTop = offset;
            return this;
        }

        public Builder setLoginButtonOffsetTop(int offset) {
            config.loginButtonOffsetTop = offset;
            return this;
        }

        public Builder setPrivacyChecked(boolean checked) {
            config.privacyChecked = checked;
            return this;
        }

        public Builder setBackground(Drawable background) {
            config.background = background;
            return this;
        }

        public Builder setLoginButtonBackground(Drawable background) {
            config.loginButtonBackground = background;
            return this;
        }

        public Builder setAgreementText(String name, String url) {
            config.agreementName = name;
            config.agreementUrl = url;
            return this;
        }

        public Builder setPrivacyText(String name, String url) {
            config.privacyName = name;
            config.privacyUrl = url;
            return this;
        }

        public Builder setAgreementColors(int textColor, int linkColor) {
            config.agreementTextColor = textColor;
            config.agreementLinkColor = linkColor;
            return this;
        }

        public Builder setPrivacyOffset(int x, int y) {
            config.privacyOffsetX = x;
            config.privacyOffsetY = y;
            return this;
        }

        public Builder setCheckboxVisible(boolean visible) {
            config.checkboxVisible = visible;
            return this;
        }

        public Builder setCheckedIcon(Drawable icon) {
            config.checkedIcon = icon;
            return this;
        }

        public Builder setUncheckedIcon(Drawable icon) {
            config.uncheckedIcon = icon;
            return this;
        }

        public ShanYanUIConfig build() {
            return config;
        }
    }
}
