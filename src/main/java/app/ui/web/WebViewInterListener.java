package app.ui.web;

import cn.briletia.core.listener.InterListener;
import cn.briletia.core.listener.InterListener.InterListenerDefaults;
import cn.albelia.tt.bunnysave.ui.web.WebViewActivity;

import app.sdk.core.ad.InterstitialAdManager;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 描述：H5页面插屏广告回调
 */
public final class WebViewInterListener implements InterListener {
    /**
     * The activity is the context passed to the next preload.
     */
    public final WebViewActivity activity;

    public WebViewInterListener(WebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Every callback but onInterAdClosed just runs the interface's default handling, so adding
     * behaviour means editing the matching method here.
     */
    @Override
    public void onInterAdFailed(@NotNull String providerType, @Nullable String extra) {
        InterListenerDefaults.onInterAdFailedDefault(this, providerType, extra);
    }

    @Override
    public void onInterAdLoaded(@NotNull String providerType) {
        InterListenerDefaults.onInterAdLoadedDefault(this, providerType);
    }

    @Override
    public void onInterAdClicked(@NotNull String providerType) {
        InterListenerDefaults.onInterAdClickedDefault(this, providerType);
    }

    /**
     * providerType is nullable only in this callback.
     */
    @Override
    public void onInterAdShown(@Nullable String providerType) {
        InterListenerDefaults.onInterAdShownDefault(this, providerType);
    }

    @Override
    public void onInterAdError(@NotNull String providerType) {
        InterListenerDefaults.onInterAdErrorDefault(this, providerType);
    }

    @Override
    public void onInterAdStart(@NotNull String providerType) {
        InterListenerDefaults.onInterAdStartDefault(this, providerType);
    }

    @Override
    public void onInterAdSkipped(@NotNull String providerType) {
        InterListenerDefaults.onInterAdSkippedDefault(this, providerType);
    }

    /**
     * After the default handling, a new interstitial preloads when one closes so the next show on
     * this page has an ad ready.
     */
    @Override
    public void onInterAdClosed(@NotNull String providerType) {
        Intrinsics.checkNotNullParameter(providerType, "providerType");
        InterListenerDefaults.onInterAdClosedDefault(this, providerType);
        InterstitialAdManager.INSTANCE.preload(activity);
    }

    @Override
    public void onInterAdCompleted(@NotNull String providerType) {
        InterListenerDefaults.onInterAdCompletedDefault(this, providerType);
    }

    @Override
    public void onInterAdReward(@NotNull String providerType) {
        InterListenerDefaults.onInterAdRewardDefault(this, providerType);
    }

    @Override
    public void onInterAdPaused(@NotNull String providerType) {
        InterListenerDefaults.onInterAdPausedDefault(this, providerType);
    }

    @Override
    public void onInterAdResumed(@NotNull String providerType) {
        InterListenerDefaults.onInterAdResumedDefault(this, providerType);
    }

    @Override
    public void onInterAdPreloaded(@NotNull String providerType) {
        InterListenerDefaults.onInterAdPreloadedDefault(this, providerType);
    }

    @Override
    public void onInterAdDismissed(@NotNull String providerType) {
        InterListenerDefaults.onInterAdDismissedDefault(this, providerType);
    }
}
