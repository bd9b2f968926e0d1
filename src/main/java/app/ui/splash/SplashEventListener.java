package app.ui.splash;

import cn.briletia.core.listener.SplashListener;
import cn.briletia.core.listener.SplashListener.SplashListenerDefaults;
import cn.albelia.tt.bunnysave.ui.splash.SplashActivity;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 描述：启动页回调通知
 */
public final class SplashEventListener implements SplashListener {
    /**
     * The activity is only used to resume the splash flow once the ad is done.
     */
    public final SplashActivity activity;

    public SplashEventListener(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * Most callbacks pass straight to SplashListenerDefaults; the names of the callbacks and the
     * helpers they call don't line up, so check the helper before changing one.
     */
    @Override
    public void onAdShowFailed(@NotNull String providerType, @Nullable String extra) {
        SplashListenerDefaults.dispatchWithExtra(this, providerType, extra);
    }

    @Override
    public void onAdLoaded2(@NotNull String providerType) {
        SplashListenerDefaults.forwardLoaded(this, providerType);
    }

    @Override
    public void onAdClicked(@NotNull String providerType) {
        SplashListenerDefaults.forwardShown(this, providerType);
    }

    /**
     * A skipped ad resumes the splash flow after the default handling; providerType may be null
     * here.
     */
    @Override
    public void onAdSkipped(@Nullable String providerType) {
        SplashListenerDefaults.dispatchSimple(this, providerType);
        SplashActivity.continueSplash(activity);
    }

    @Override
    public void onAdImpression(@NotNull String providerType) {
        SplashListenerDefaults.forwardClick(this, providerType);
    }

    @Override
    public void onAdDisplayed(@NotNull String providerType) {
        SplashListenerDefaults.forwardFailed(this, providerType);
    }

    @Override
    public void onAdClosed2(@NotNull String providerType) {
        SplashListenerDefaults.forwardSkip(this, providerType);
    }

    @Override
    public void onAdLoaded(@NotNull String providerType) {
        SplashListenerDefaults.onAdSkipDefault(this, providerType);
    }

    @Override
    public void onAdFailed(@NotNull String providerType) {
        SplashListenerDefaults.onAdStartDefault(this, providerType);
    }

    /**
     * Along with onAdSkipped, the only place that resumes the splash flow; the default handler
     * runs before continueSplash.
     */
    @Override
    public void onAdShown(@NotNull String providerType) {
        Intrinsics.checkNotNullParameter(providerType, "providerType");
        SplashListenerDefaults.onAdEndDefault(this, providerType);
        SplashActivity.continueSplash(activity);
    }

    @Override
    public void onAdClosed(@NotNull String providerType) {
        SplashListenerDefaults.onAdClickDefault(this, providerType);
    }

    @Override
    public void onAdStart(@NotNull String providerType) {
        SplashListenerDefaults.forwardClosed(this, providerType);
    }
}
