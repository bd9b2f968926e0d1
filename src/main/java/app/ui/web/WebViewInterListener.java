/*
 * Listens to interstitial ad events for WebViewActivity. Each callback runs the InterListener
 * default handling. onAdClose alone adds work, asking InterstitialAdManager to preload with the
 * held activity once the closed ad has been handled.
 */
package app.ui.web;

import cn.briletia.core.listener.InterListener;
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
     * Only onAdClose reads this, as the argument to preload.
     */
    public final WebViewActivity activity;

    public WebViewInterListener(WebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Every callback but onAdClose just runs the interface's default handling, so adding
     * behaviour means editing the matching method here.
     */
    @Override
    public void onAdFailed(@NotNull String providerType, @Nullable String failedMsg) {
        // A failure does not preload; a new preload is requested only after a close.
        InterListener.DefaultImpls.onAdFailed(this, providerType, failedMsg);
    }

    @Override
    public void onAdLoaded(@NotNull String providerType) {
        InterListener.DefaultImpls.onAdLoaded(this, providerType);
    }

    @Override
    public void onAdClicked(@NotNull String providerType) {
        InterListener.DefaultImpls.onAdClicked(this, providerType);
    }

    /**
     * failedMsg may be null here.
     */
    @Override
    public void onAdFailedAll(@Nullable String failedMsg) {
        InterListener.DefaultImpls.onAdFailedAll(this, failedMsg);
    }

    @Override
    public void onAdRenderFail(@NotNull String providerType) {
        InterListener.DefaultImpls.onAdRenderFail(this, providerType);
    }

    @Override
    public void onAdStartRequest(@NotNull String providerType) {
        InterListener.DefaultImpls.onAdStartRequest(this, providerType);
    }

    @Override
    public void onAdSkipped(@NotNull String providerType) {
        // Skipping does not trigger a preload in this class.
        InterListener.DefaultImpls.onAdSkipped(this, providerType);
    }

    @Override
    public void onAdClose(@NotNull String providerType) {
        // Throws on a null provider type before either the default handler or the preload runs.
        Intrinsics.checkNotNullParameter(providerType, "providerType");
        InterListener.DefaultImpls.onAdClose(this, providerType);
        // Runs after the default close handling; each close makes one preload call, with no check
        // here of whether an ad is already loaded.
        InterstitialAdManager.INSTANCE.preload(activity);
    }

    @Override
    public void onAdVideoComplete(@NotNull String providerType) {
        InterListener.DefaultImpls.onAdVideoComplete(this, providerType);
    }

    @Override
    public void onAdExpose(@NotNull String providerType) {
        InterListener.DefaultImpls.onAdExpose(this, providerType);
    }

    @Override
    public void onAdTimeout(@NotNull String providerType) {
        // A timeout also leaves preloading untouched.
        InterListener.DefaultImpls.onAdTimeout(this, providerType);
    }

    @Override
    public void onAdRenderSuccess(@NotNull String providerType) {
        InterListener.DefaultImpls.onAdRenderSuccess(this, providerType);
    }

    @Override
    public void onAdVideoCached(@NotNull String providerType) {
        // A cached video is not reported anywhere beyond the default handler.
        InterListener.DefaultImpls.onAdVideoCached(this, providerType);
    }

    @Override
    public void onAdShow(@NotNull String providerType) {
        // Showing an ad does not start a preload; the next one is asked for only at close.
        InterListener.DefaultImpls.onAdShow(this, providerType);
    }
}
