/*
 * Drives the fl_banner container in the home fragment's view from banner ad events. The container
 * is shown when a banner loads, hidden when every provider fails, and emptied and hidden when the
 * banner closes. It keeps only the fragment and finds the container on each callback, so no view
 * outlives the fragment's view. All other callbacks just run the interface defaults.
 */
package app.ui.home.listener;

import android.widget.FrameLayout;

import cn.briletia.core.listener.BannerListener;
import cn.albelia.tt.bunnysave.R;
import cn.albelia.tt.bunnysave.ui.home.HomeFragment;

import framework.app.base.basic.general.common.ViewVisibility;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HomeBannerListener implements BannerListener {
    /**
     * The fragment is held instead of the container, so each callback reaches whatever view the
     * fragment currently has, or none.
     */
    public final HomeFragment fragment;

    public HomeBannerListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdFailed(@NotNull String providerType, @Nullable String failedMsg) {
        // One provider failing does not hide the banner. Hiding on failure happens only in
        // onAdFailedAll.
        BannerListener.DefaultImpls.onAdFailed(this, providerType, failedMsg);
    }

    @Override
    public void onAdStartRequest(@NotNull String providerType) {
        BannerListener.DefaultImpls.onAdStartRequest(this, providerType);
    }

    @Override
    public void onAdClicked(@NotNull String providerType) {
        BannerListener.DefaultImpls.onAdClicked(this, providerType);
    }

    // No provider delivered a banner: hide the container.
    @Override
    public void onAdFailedAll(@Nullable String failedMsg) {
        BannerListener.DefaultImpls.onAdFailedAll(this, failedMsg);
        // The container is looked up through getView() on every callback, so one that arrives
        // after the fragment's view is gone does nothing.
        if (this.fragment.getView() == null) return;
        // The cast expects fl_banner to be a FrameLayout in the fragment's layout. Any other view
        // type throws ClassCastException.
        FrameLayout frameLayout = (FrameLayout) this.fragment.getView().findViewById(R.id.fl_banner);
        ViewVisibility.hide(frameLayout);
    }

    @Override
    public void onAdExpose(@NotNull String providerType) {
        BannerListener.DefaultImpls.onAdExpose(this, providerType);
    }

    @Override
    public void onAdShow(@NotNull String providerType) {
        BannerListener.DefaultImpls.onAdShow(this, providerType);
    }

    @Override
    public void onAdRenderSuccess(@NotNull String providerType) {
        BannerListener.DefaultImpls.onAdRenderSuccess(this, providerType);
    }

    @Override
    public void onAdLoaded(@NotNull String providerType) {
        BannerListener.DefaultImpls.onAdLoaded(this, providerType);
        // Same guard as onAdFailedAll. Without it, a load finishing after the view is destroyed
        // would dereference a null getView() and throw NullPointerException.
        if (this.fragment.getView() == null) return;
        FrameLayout frameLayout = (FrameLayout) this.fragment.getView().findViewById(R.id.fl_banner);
        // This is the only place the container becomes visible. A later single-provider failure
        // leaves it shown.
        ViewVisibility.show(frameLayout);
    }

    @Override
    public void onAdRenderFail(@NotNull String providerType) {
        BannerListener.DefaultImpls.onAdRenderFail(this, providerType);
    }

    // Banner closed: drop its views and hide the container.
    @Override
    public void onAdClose(@NotNull String providerType) {
        BannerListener.DefaultImpls.onAdClose(this, providerType);
        // Checked once before both lookups below, since each of them dereferences getView().
        if (this.fragment.getView() == null) return;
        ((FrameLayout) this.fragment.getView().findViewById(R.id.fl_banner)).removeAllViews();
        // A second lookup of the same id returns the same container that was just emptied.
        FrameLayout frameLayout = (FrameLayout) this.fragment.getView().findViewById(R.id.fl_banner);
        ViewVisibility.hide(frameLayout);
    }

    @Override
    public void onAdDislike(@NotNull String providerType) {
        BannerListener.DefaultImpls.onAdDislike(this, providerType);
    }

    @Override
    public void onAdTimeout(@NotNull String providerType) {
        BannerListener.DefaultImpls.onAdTimeout(this, providerType);
    }
}
