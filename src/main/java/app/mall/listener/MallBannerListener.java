package app.mall.listener;

import android.widget.FrameLayout;

import cn.briletia.core.listener.BannerListener;
import cn.albelia.tt.bunnysave.R;
import cn.albelia.tt.bunnysave.ui.mall.MallFragment;

import app.ad.common.BannerStatsReporter;
import framework.app.base.basic.general.common.ViewVisibility;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Banner callbacks for the mall fragment. Apart from reporting and hiding, every method forwards
 * to the interface default.
 */
public final class MallBannerListener implements BannerListener {

    public final MallFragment fragment;

    public MallBannerListener(MallFragment fragment) {
        this.fragment = fragment;
    }

    public void d(@Nullable String adId) {
        BannerListener.DefaultImpls.d(this, adId);
        // A null adId throws here, so the report is skipped and the banner is not hidden.
        Intrinsics.checkNotNull(adId);
        BannerStatsReporter.INSTANCE.report(adId);
        // getView() is non-null only while the fragment's view exists. A callback arriving after
        // the view is destroyed would throw here.
        FrameLayout flBanner = (FrameLayout) this.fragment.getView().findViewById(R.id.fl_banner);
        ViewVisibilityKt.hide(flBanner);
    }

    public void a(@NotNull String providerType, @Nullable String errorCode) {
        BannerListener.DefaultImpls.a(this, providerType, errorCode);
    }

    public void j(@NotNull String providerType) {
        BannerListener.DefaultImpls.b(this, providerType);
        ((FrameLayout) this.fragment.getView().findViewById(R.id.fl_banner)).removeAllViews();
        FrameLayout flBanner = (FrameLayout) this.fragment.getView().findViewById(R.id.fl_banner);
        ViewVisibilityKt.hide(flBanner);
    }

    public void a(@NotNull String providerType) {
        BannerListener.DefaultImpls.i(this, providerType);
    }

    public void g(@NotNull String providerType) {
        BannerListener.DefaultImpls.k(this, providerType);
    }

    public void f(@NotNull String providerType) {
        BannerListener.DefaultImpls.g(this, providerType);
    }

    public void e(@NotNull String providerType) {
        BannerListener.DefaultImpls.j(this, providerType);
    }

    public void h(@NotNull String providerType) {
        BannerListener.DefaultImpls.e(this, providerType);
    }

    public void c(@NotNull String providerType) {
        BannerListener.DefaultImpls.h(this, providerType);
    }

    public void b(@NotNull String providerType) {
        BannerListener.DefaultImpls.f(this, providerType);
    }

    public void i(@NotNull String providerType) {
        BannerListener.DefaultImpls.a(this, providerType);
    }

    public void k(@NotNull String providerType) {
        BannerListener.DefaultImpls.c(this, providerType);
    }
}
