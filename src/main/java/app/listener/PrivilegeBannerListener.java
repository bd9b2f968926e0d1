/*
 * Drives the privilege tab's banner container, fl_banner, from banner ad callbacks. A load shows
 * the container, failure of every provider hides it, and a close empties it and hides it. Each
 * callback first forwards to BannerListener.DefaultImpls, so the interface's default handling runs
 * before any view work. The container is looked up in the fragment's current view on each call
 * rather than held in a field.
 */
package app.listener;

import android.widget.FrameLayout;

import cn.briletia.core.listener.BannerListener;
import cn.albelia.tt.bunnysave.R;
import cn.albelia.tt.bunnysave.ui.privilege.PrivilegeTabFragment;

import framework.app.base.basic.general.common.ViewVisibility;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PrivilegeBannerListener implements BannerListener {

    /**
     * Read by onAdLoaded, onAdFailedAll and onAdClose, where getView() decides whether there is a
     * container to update.
     */
    public final PrivilegeTabFragment tabFragment;


    public PrivilegeBannerListener(PrivilegeTabFragment tabFragment) {
        this.tabFragment = tabFragment;
    }

    @Override
    public void onAdFailed(@NotNull String providerType, @Nullable String failedMsg) {
        BannerListener.DefaultImpls.onAdFailed(this, providerType, failedMsg);
    }

    @Override
    public void onAdClicked(@NotNull String providerType) {
        BannerListener.DefaultImpls.onAdClicked(this, providerType);
    }

    @Override
    public void onAdShow(@NotNull String providerType) {
        BannerListener.DefaultImpls.onAdShow(this, providerType);
    }

    @Override
    public void onAdFailedAll(@Nullable String failedMsg) {
        BannerListener.DefaultImpls.onAdFailedAll(this, failedMsg);
        // 隐藏横幅容器
        if (tabFragment.getView() == null) return;
        // Reached only with a non-null view; when the fragment has no view, the method returns
        // after the default call and the container stays as it was.
        FrameLayout flAd = tabFragment.getView().findViewById(R.id.fl_banner);
        ViewVisibility.gone(flAd);
    }

    @Override
    public void onAdExpose(@NotNull String providerType) {
        BannerListener.DefaultImpls.onAdExpose(this, providerType);
    }

    @Override
    public void onAdRenderSuccess(@NotNull String providerType) {
        BannerListener.DefaultImpls.onAdRenderSuccess(this, providerType);
    }

    @Override
    public void onAdRenderFail(@NotNull String providerType) {
        BannerListener.DefaultImpls.onAdRenderFail(this, providerType);
    }

    @Override
    public void onAdLoaded(@NotNull String providerType) {
        BannerListener.DefaultImpls.onAdLoaded(this, providerType);
        // 显示横幅容器
        if (tabFragment.getView() == null) return;
        FrameLayout flAd = tabFragment.getView().findViewById(R.id.fl_banner);
        // Pairs with onAdFailedAll and onAdClose, which set this same container to gone.
        ViewVisibility.visible(flAd);
    }

    @Override
    public void onAdDislike(@NotNull String providerType) {
        BannerListener.DefaultImpls.onAdDislike(this, providerType);
    }

    @Override
    public void onAdClose(@NotNull String providerType) {
        BannerListener.DefaultImpls.onAdClose(this, providerType);
        // 清空并隐藏横幅容器
        if (tabFragment.getView() == null) return;
        FrameLayout frameLayout = tabFragment.getView().findViewById(R.id.fl_banner);
        // The children are removed before hiding, so a later onAdLoaded that makes the container
        // visible finds no leftover banner views in it.
        frameLayout.removeAllViews();
        FrameLayout flAd = tabFragment.getView().findViewById(R.id.fl_banner);
        ViewVisibility.gone(flAd);
    }

    @Override
    public void onAdTimeout(@NotNull String providerType) {
        BannerListener.DefaultImpls.onAdTimeout(this, providerType);
    }

    @Override
    public void onAdStartRequest(@NotNull String providerType) {
        BannerListener.DefaultImpls.onAdStartRequest(this, providerType);
    }

}
