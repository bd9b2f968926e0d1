/*
 * Banner ad callbacks for the mall fragment. Only onAdFailedAll and onAdClose do more than the
 * interface defaults. On total failure the message is reported through AdLogger and the fl_banner
 * container is hidden. On close the container's children are removed and it is hidden. Both fetch
 * the fragment's view anew on every call and stop if it is gone.
 */
package app.mall.listener;

import android.widget.FrameLayout;

import cn.briletia.core.listener.BannerListener;
import cn.albelia.tt.bunnysave.R;
import cn.albelia.tt.bunnysave.ui.mall.MallFragment;

import app.ad.common.AdLogger;
import framework.app.base.basic.general.common.ViewVisibility;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MallBannerListener implements BannerListener {

    /**
     * The listener holds the fragment, not its view, so each callback reads the view that is
     * current at that moment.
     */
    public final MallFragment fragment;

    public MallBannerListener(MallFragment fragment) {
        this.fragment = fragment;
    }

    public void onAdFailedAll(@Nullable String failedMsg) {
        BannerListener.DefaultImpls.onAdFailedAll(this, failedMsg);
        // A null failedMsg throws here, so the report is skipped and the banner is not hidden.
        Intrinsics.checkNotNull(failedMsg);
        AdLogger.INSTANCE.report(failedMsg);
        // getView() is non-null only while the fragment's view exists. A callback arriving after
        // the view is destroyed does nothing.
        if (this.fragment.getView() == null) return;
        FrameLayout flBanner = (FrameLayout) this.fragment.getView().findViewById(R.id.fl_banner);
        // Nothing in this listener makes the container visible again; showing it is left to other
        // code.
        ViewVisibility.hide(flBanner);
    }

    public void onAdFailed(@NotNull String providerType, @Nullable String failedMsg) {
        BannerListener.DefaultImpls.onAdFailed(this, providerType, failedMsg);
    }

    public void onAdClose(@NotNull String providerType) {
        BannerListener.DefaultImpls.onAdClose(this, providerType);
        // Same guard as in onAdFailedAll: a close that arrives after the view is destroyed is
        // ignored.
        if (this.fragment.getView() == null) return;
        ((FrameLayout) this.fragment.getView().findViewById(R.id.fl_banner)).removeAllViews();
        // Children are cleared before hiding, so the container holds no stale banner view if it is
        // shown again later.
        FrameLayout flBanner = (FrameLayout) this.fragment.getView().findViewById(R.id.fl_banner);
        ViewVisibility.hide(flBanner);
    }

    public void onAdStartRequest(@NotNull String providerType) {
        BannerListener.DefaultImpls.onAdStartRequest(this, providerType);
    }

    public void onAdRenderFail(@NotNull String providerType) {
        BannerListener.DefaultImpls.onAdRenderFail(this, providerType);
    }

    public void onAdRenderSuccess(@NotNull String providerType) {
        BannerListener.DefaultImpls.onAdRenderSuccess(this, providerType);
    }

    public void onAdExpose(@NotNull String providerType) {
        BannerListener.DefaultImpls.onAdExpose(this, providerType);
    }

    /**
     * A load does not make the container visible here; this listener only ever hides it.
     */
    public void onAdLoaded(@NotNull String providerType) {
        BannerListener.DefaultImpls.onAdLoaded(this, providerType);
    }

    public void onAdShow(@NotNull String providerType) {
        BannerListener.DefaultImpls.onAdShow(this, providerType);
    }

    public void onAdClicked(@NotNull String providerType) {
        BannerListener.DefaultImpls.onAdClicked(this, providerType);
    }

    public void onAdDislike(@NotNull String providerType) {
        BannerListener.DefaultImpls.onAdDislike(this, providerType);
    }

    public void onAdTimeout(@NotNull String providerType) {
        BannerListener.DefaultImpls.onAdTimeout(this, providerType);
    }
}
