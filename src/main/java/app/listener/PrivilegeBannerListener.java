package app.listener;

import android.widget.FrameLayout;

import cn.briletia.core.listener.BannerListener;
import cn.albelia.tt.bunnysave.R;
import cn.albelia.tt.bunnysave.ui.privilege.PrivilegeTabFragment;

import framework.app.base.basic.general.common.ViewVisibility;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Banner callbacks for the privilege tab; they show, hide or clear the fl_banner container.
 */
public final class PrivilegeBannerListener implements BannerListener {

    public final PrivilegeTabFragment tabFragment;


    public PrivilegeBannerListener(PrivilegeTabFragment tabFragment) {
        this.tabFragment = tabFragment;
    }

    @Override
    public void onAdFailed(@NotNull String tag, @Nullable String providerCod) {
        BannerListener.DefaultImpls.onAdFailed(this, tag, providerCod);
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
        BannerListener.DefaultImpls.onAdFailedAll(this, tag);
        // 隐藏横幅容器
        if (tabFragment.getView() == null) return;
        FrameLayout flAd = tabFragment.getView().findViewById(R.id.fl_banner);
        ViewVisibility.gone(flAd);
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
    public void onAdLoaded(@NotNull String providerType) {
        BannerListener.DefaultImpls.onAdLoaded(this, providerType);
        // 显示横幅容器
        if (tabFragment.getView() == null) return;
        FrameLayout flAd = tabFragment.getView().findViewById(R.id.fl_banner);
        ViewVisibility.visible(flAd);
    }

    @Override
    public void onAdDislike(@NotNull String tag) {
        BannerListener.DefaultImpls.onAdDislike(this, tag);
    }

    @Override
    public void onAdClose(@NotNull String providerType) {
        BannerListener.DefaultImpls.onAdClose(this, providerType);
        // 清空并隐藏横幅容器
        if (tabFragment.getView() == null) return;
        FrameLayout frameLayout = tabFragment.getView().findViewById(R.id.fl_banner);
        // The old banner views are removed before hiding, so nothing stale is shown when the
        // container becomes visible again.
        frameLayout.removeAllViews();
        FrameLayout flAd = tabFragment.getView().findViewById(R.id.fl_banner);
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
