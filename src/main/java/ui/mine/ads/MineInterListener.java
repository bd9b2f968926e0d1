package ui.mine.ads;

import cn.briletia.core.listener.InterListener;
import cn.albelia.tt.bunnysave.ui.mine.MineFragment;

import app.sdk.core.ad.InterstitialAdManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Interstitial callbacks for the mine fragment; only h does more than forward to the defaults.
 */
public final class MineInterListener implements InterListener {

    public final MineFragment mineFragment;

    public MineInterListener(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }

    @Override
    public void a(@NotNull String id, @Nullable String msg) {
        InterListener.DefaultImpls.a(this, id, msg);
    }

    @Override
    public void b(@NotNull String id) {
        InterListener.DefaultImpls.f(this, id);
    }

    @Override
    public void c(@NotNull String id) {
        InterListener.DefaultImpls.j(this, id);
    }

    @Override
    public void d(@Nullable String id) {
        InterListener.DefaultImpls.c(this, id);
    }

    @Override
    public void e(@NotNull String id) {
        InterListener.DefaultImpls.l(this, id);
    }

    @Override
    public void f(@NotNull String id) {
        InterListener.DefaultImpls.i(this, id);
    }

    @Override
    public void g(@NotNull String id) {
        InterListener.DefaultImpls.m(this, id);
    }

    @Override
    public void h(@NotNull String providerType) {
        InterListener.DefaultImpls.d(this, providerType);
        // 需要展示时弹出插屏广告
        if (mineFragment.mWhetherToShow){
            InterstitialAdManager.INSTANCE.show(mineFragment.requireActivity());
            // isShow is set only after show() has been called, which lets the fragment tell that
            // an interstitial went up.
            mineFragment.isShow = true;
        }
    }

    @Override
    public void i(@NotNull String id) {
        InterListener.DefaultImpls.a(this, id);
    }

    @Override
    public void j(@NotNull String id) {
        InterListener.DefaultImpls.b(this, id);
    }


    @Override
    public void l(@NotNull String id) {
        InterListener.DefaultImpls.g(this, id);
    }

    @Override
    public void m(@NotNull String id) {
        InterListener.DefaultImpls.h(this, id);
    }

    @Override
    public void n(@NotNull String id) {
        InterListener.DefaultImpls.e(this, id);
    }

    @Override
    public void a(@NotNull String id) {
        InterListener.DefaultImpls.k(this, id);
    }
}
