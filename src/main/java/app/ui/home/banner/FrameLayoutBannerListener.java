/*
 * Listens for banner ad events on behalf of a container FrameLayout supplied by the caller. It
 * hides the container when every provider fails, and it empties and hides it when the banner
 * closes. Every other callback only runs the interface's default behaviour. No callback here ever
 * makes the container visible.
 */
package app.ui.home.banner;

import android.widget.FrameLayout;

import cn.briletia.core.listener.BannerListener;

import framework.app.base.basic.general.common.ViewVisibility;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FrameLayoutBannerListener implements BannerListener {
    /**
     * Used directly by the callbacks with no null or attachment check, so the container passed in
     * must be non-null.
     */
    public final FrameLayout layout;

    public FrameLayoutBannerListener(FrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAdFailed(@NotNull String providerType, @Nullable String failedMsg) {
        // One provider failing leaves the container as it is. Only onAdFailedAll hides it.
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
        // The interface default runs first, then the container is hidden.
        BannerListener.DefaultImpls.onAdFailedAll(this, failedMsg);
        ViewVisibility.hide(this.layout);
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
        // Unlike HomeBannerListener, a successful load does not change the container's visibility
        // here.
        BannerListener.DefaultImpls.onAdLoaded(this, providerType);
    }

    @Override
    public void onAdRenderFail(@NotNull String providerType) {
        BannerListener.DefaultImpls.onAdRenderFail(this, providerType);
    }

    // Banner closed: drop its views and hide the container.
    @Override
    public void onAdClose(@NotNull String providerType) {
        BannerListener.DefaultImpls.onAdClose(this, providerType);
        // Removing the views, rather than only hiding them, leaves the container empty for
        // whatever banner is added to it next.
        this.layout.removeAllViews();
        ViewVisibility.hide(this.layout);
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
