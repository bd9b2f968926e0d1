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
 * behaviour, and only j adds work on top of it.
 */
public final class MineBannerListener implements BannerListener {

    public final MineFragment mineFragment;

    public MineBannerListener(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }

    @Override
    public void a(@NotNull String tag, @Nullable String providerCod) {
        // The single-letter callbacks map to DefaultImpls methods under different letters, so keep
        // each pairing as it stands when editing.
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
    public void h(@NotNull String tag) {
        BannerListener.DefaultImpls.e(this, tag);
    }

    @Override
    public void i(@NotNull String tag) {
        BannerListener.DefaultImpls.a(this, tag);
    }

    @Override
    public void j(@NotNull String providerType) {
        BannerListener.DefaultImpls.b(this, providerType);
        // 隐藏广告容器
        FrameLayout flAd = mineFragment.getView().findViewById(R.id.fl_ad);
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
