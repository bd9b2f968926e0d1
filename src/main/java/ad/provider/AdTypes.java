/*
 * String keys naming five ad formats, held as constants. instance is a single shared object with
 * no state.
 */
package ad.provider;

import org.jetbrains.annotations.NotNull;

public final class AdTypes {

    @NotNull
    public static final String SPLASH = "ad_splash";

    @NotNull
    public static final String BANNER = "ad_banner";

    @NotNull
    public static final String INTERSTITIAL = "ad_inter";

    @NotNull
    public static final String NATIVE_EXPRESS = "ad_native_express";

    @NotNull
    public static final String REWARD = "ad_reward";

    @NotNull
    public static final AdTypes instance = new AdTypes();
}
