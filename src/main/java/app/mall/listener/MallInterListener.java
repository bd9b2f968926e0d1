package app.mall.listener;

import androidx.fragment.app.FragmentActivity;

import cn.briletia.core.listener.InterListener;
import cn.albelia.tt.bunnysave.model.beans.AppPopupWindowPage;
import cn.albelia.tt.bunnysave.ui.mall.MallFragment;

import app.account.PopupDialogManager;
import app.sdk.core.ad.InterstitialAdManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Interstitial callbacks for the mall fragment. The shop popup is shown from d and from j.
 */
public final class MallInterListener implements InterListener {

    public final MallFragment fragment;

    public MallInterListener(MallFragment fragment) {
        this.fragment = fragment;
    }

    public void a(@NotNull String providerType, @Nullable String adId) {
        InterListener.DefaultImpls.a(this, providerType, adId);
    }

    public void d(@Nullable String adId) {
        InterListener.DefaultImpls.c(this, adId);
        PopupDialogManager.INSTANCE.showPopup(fragment, AppPopupWindowPage.SHOP);
    }

    public void h(@NotNull String providerType) {
        InterListener.DefaultImpls.d(this, providerType);
        // The ad is shown only when the fragment's adSingle flag is set. isShow is set only on
        // that path.
        if (fragment.adSingle) {
            InterstitialAdManager manager = InterstitialAdManager.INSTANCE;
            FragmentActivity activity = fragment.requireActivity();
            manager.showAd(activity);
            fragment.isShow = true;
        }
    }

    public void j(@NotNull String providerType) {
        InterListener.DefaultImpls.b(this, providerType);
        // Shows the same shop popup as d, so the popup also follows this callback.
        PopupDialogManager.INSTANCE.showPopup(fragment, AppPopupWindowPage.SHOP);
    }

    public void i(@NotNull String providerType) {
        InterListener.DefaultImpls.a(this, providerType);
    }

    public void b(@NotNull String providerType) {
        InterListener.DefaultImpls.f(this, providerType);
    }

    public void g(@NotNull String providerType) {
        InterListener.DefaultImpls.m(this, providerType);
    }

    public void a(@NotNull String providerType) {
        InterListener.DefaultImpls.k(this, providerType);
    }

    public void n(@NotNull String providerType) {
        InterListener.DefaultImpls.e(this, providerType);
    }

    public void e(@NotNull String providerType) {
        InterListener.DefaultImpls.l(this, providerType);
    }

    public void c(@NotNull String providerType) {
        InterListener.DefaultImpls.j(this, providerType);
    }

    public void f(@NotNull String providerType) {
        InterListener.DefaultImpls.i(this, providerType);
    }

    public void l(@NotNull String providerType) {
        InterListener.DefaultImpls.g(this, providerType);
    }

    public void m(@NotNull String providerType) {
        InterListener.DefaultImpls.h(this, providerType);
    }
}
