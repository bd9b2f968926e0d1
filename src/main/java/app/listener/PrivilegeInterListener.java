package app.listener;

import cn.briletia.core.listener.InterListener;
import cn.albelia.tt.bunnysave.model.beans.AppPopupWindowPage;
import cn.albelia.tt.bunnysave.ui.privilege.PrivilegeTabFragment;

import app.sdk.core.ad.InterstitialAdManager;
import app.account.PopupDialogManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Interstitial callbacks for the privilege tab; d and j fall back to the EQUITY popup, and h shows
 * the ad when allowed.
 */
public final class PrivilegeInterListener implements InterListener {

    public final PrivilegeTabFragment tabFragment;

    public PrivilegeInterListener(PrivilegeTabFragment tabFragment) {
        this.tabFragment = tabFragment;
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
        // On this path no interstitial is shown, so the page popup is offered in its place.
        PopupDialogManager.INSTANCE.showPopup(tabFragment, AppPopupWindowPage.EQUITY);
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
        if (tabFragment.mWhetherToShow){
            // Shown only while the fragment's mWhetherToShow is true; isShow records that the ad
            // went up.
            InterstitialAdManager.INSTANCE.show(tabFragment.requireActivity());
            tabFragment.isShow = true;
        }
    }

    @Override
    public void i(@NotNull String id) {
        InterListener.DefaultImpls.a(this, id);
    }

    @Override
    public void j(@NotNull String id) {
        InterListener.DefaultImpls.b(this, id);
        // Same popup as d, so the popup is tried on both of these callback paths.
        PopupDialogManager.INSTANCE.showPopup(tabFragment, AppPopupWindowPage.EQUITY);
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
