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
    public void a(@NotNull String tag, @Nullable String providerCod) {
        BannerListener.DefaultImpls.a(this, tag, providerCod);
    }

    @Override
    public void b(@NotNull String tag) {
        BannerListener.DefaultImpls.f(this, tag);
    }

    @Override
    public void c(@NotNull String tag) {
        BannerListener.DefaultImpls.h(this, tag);
    }

    @Override
    public void d(@Nullable String tag) {
        BannerListener.DefaultImpls.d(this, tag);
        // 隐藏横幅容器
        FrameLayout flAd = tabFragment.getView().findViewById(R.id.fl_banner);
        ViewVisibilityKt.gone(flAd);
    }

    @Override
    public void e(@NotNull String tag) {
        BannerListener.DefaultImpls.j(this, tag);
    }

    @Override
    public void f(@NotNull String tag) {
        BannerListener.DefaultImpls.g(this, tag);
    }

    @Override
    public void g(@NotNull String tag) {
        BannerListener.DefaultImpls.k(this, tag);
    }

    @Override
    public void h(@NotNull String providerType) {
        BannerListener.DefaultImpls.e(this, providerType);
        // 显示横幅容器
        FrameLayout flAd = tabFragment.getView().findViewById(R.id.fl_banner);
        ViewVisibilityKt.visible(flAd);
    }

    @Override
    public void i(@NotNull String tag) {
        BannerListener.DefaultImpls.a(this, tag);
    }

    @Override
    public void j(@NotNull String providerType) {
        BannerListener.DefaultImpls.b(this, providerType);
        // 清空并隐藏横幅容器
        FrameLayout frameLayout = tabFragment.getView().findViewById(R.id.fl_banner);
        // The old banner views are removed before hiding, so nothing stale is shown when the
        // container becomes visible again.
        frameLayout.removeAllViews();
        FrameLayout flAd = tabFragment.getView().findViewById(R.id.fl_banner);
        ViewVisibilityKt.gone(flAd);
    }

    @Override
    public void k(@NotNull String tag) {
        BannerListener.DefaultImpls.c(this, tag);
    }

    @Override
    public void a(@NotNull String tag) {
        BannerListener.DefaultImpls.i(this, tag);
    }

}
