/*
 * Hides the mine fragment's ad container, fl_ad, once its banner ad is closed, and leaves every
 * other banner event to the interface defaults. The container is looked up in the fragment's
 * current view at close time. No callback here makes it visible again.
 */
package ui.mine.ads;

import android.widget.FrameLayout;

import cn.briletia.core.listener.BannerListener;
import cn.albelia.tt.bunnysave.R;
import cn.albelia.tt.bunnysave.ui.mine.MineFragment;

import framework.app.base.basic.general.common.ViewVisibility;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Banner callbacks for the mine fragment; every method forwards to the interface's default
 * behaviour, and only onAdClose adds work on top of it.
 */
public final class MineBannerListener implements BannerListener {

    /**
     * Only onAdClose reads it, to reach the fragment's view.
     */
    public final MineFragment mineFragment;

    public MineBannerListener(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }

    @Override
    public void onAdFailed(@NotNull String tag, @Nullable String failedMsg) {
        BannerListener.DefaultImpls.onAdFailed(this, tag, failedMsg);
    }

    @Override
    public void onAdClicked(@NotNull String tag) {
        BannerListener.DefaultImpls.onAdClicked(this, tag);
    }

    @Override
    public void onAdShow(@NotNull String tag) {
        BannerListener.DefaultImpls.onAdShow(this, tag);
    }

    @Override
    public void onAdFailedAll(@Nullable String tag) {
        // Failure of every provider leaves fl_ad's visibility unchanged here, unlike the privilege
        // tab's banner listener, which hides its container on this event.
        BannerListener.DefaultImpls.onAdFailedAll(this, tag);
    }

    @Override
    public void onAdExpose(@NotNull String tag) {
        BannerListener.DefaultImpls.onAdExpose(this, tag);
    }

    @Override
    public void onAdRenderSuccess(@NotNull String tag) {
        BannerListener.DefaultImpls.onAdRenderSuccess(this, tag);
    }

    @Override
    public void onAdRenderFail(@NotNull String tag) {
        BannerListener.DefaultImpls.onAdRenderFail(this, tag);
    }

    @Override
    public void onAdLoaded(@NotNull String tag) {
        BannerListener.DefaultImpls.onAdLoaded(this, tag);
    }

    @Override
    public void onAdDislike(@NotNull String tag) {
        BannerListener.DefaultImpls.onAdDislike(this, tag);
    }

    @Override
    public void onAdClose(@NotNull String providerType) {
        BannerListener.DefaultImpls.onAdClose(this, providerType);
        // 隐藏广告容器
        if (mineFragment.getView() == null) return;
        // Reached only with a non-null view; without one, the close is handled by the default
        // alone. Unlike the privilege banner, the container's children are only hidden, not
        // removed.
        FrameLayout flAd = mineFragment.getView().findViewById(R.id.fl_ad);
        ViewVisibility.gone(flAd);
    }

    @Override
    public void onAdTimeout(@NotNull String tag) {
        BannerListener.DefaultImpls.onAdTimeout(this, tag);
    }

    @Override
    public void onAdStartRequest(@NotNull String tag) {
        BannerListener.DefaultImpls.onAdStartRequest(this, tag);
    }

}
