package app.main.dialog.listener;

import cn.briletia.core.listener.InterListener;
import cn.albelia.tt.bunnysave.ui.main.MainPageDialogDelegate;

import app.sdk.core.ad.InterstitialAdManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Interstitial callbacks for the main-page dialog flow. Each method first runs the interface
 * default, and only h, d and j add behaviour of their own.
 */
public final class MainDialogInterListener implements InterListener {

    public final MainPageDialogDelegate delegate;

    public MainDialogInterListener(MainPageDialogDelegate delegate) {
        this.delegate = delegate;
    }

    public void h(@NotNull String providerType) {
        InterListener.DefaultImpls.d(this, providerType);
        InterstitialAdManager manager = InterstitialAdManager.INSTANCE;
        // h shows the interstitial on the delegate's activity as soon as it fires. Showing it
        // needs the delegate's activity to be available at that moment.
        manager.showAd(this.delegate.getActivity());
    }

    public void d(@Nullable String providerType) {
        InterListener.DefaultImpls.c(this, providerType);
        // d and j do the same work. Each runs the clipboard check and then marks it done, so the
        // check does not run again from elsewhere.
        MainPageDialogDelegate.checkClipBoardNow(this.delegate);
        MainPageDialogDelegate.setClipboardChecked(this.delegate, true);
    }

    public void j(@NotNull String providerType) {
        InterListener.DefaultImpls.b(this, providerType);
        MainPageDialogDelegate.checkClipBoardNow(this.delegate);
        MainPageDialogDelegate.setClipboardChecked(this.delegate, true);
    }

    public void a(@NotNull String providerType, @Nullable String errorCode) {
        InterListener.DefaultImpls.a(this, providerType, errorCode);
    }

    public void c(@NotNull String providerType) {
        InterListener.DefaultImpls.j(this, providerType);
    }

    public void l(@NotNull String providerType) {
        InterListener.DefaultImpls.g(this, providerType);
    }

    public void m(@NotNull String providerType) {
        InterListener.DefaultImpls.h(this, providerType);
    }

    public void i(@NotNull String providerType) {
        InterListener.DefaultImpls.a(this, providerType);
    }

    public void g(@NotNull String providerType) {
        InterListener.DefaultImpls.m(this, providerType);
    }

    public void f(@NotNull String providerType) {
        InterListener.DefaultImpls.i(this, providerType);
    }

    public void a(@NotNull String providerType) {
        InterListener.DefaultImpls.k(this, providerType);
    }

    public void b(@NotNull String providerType) {
        InterListener.DefaultImpls.f(this, providerType);
    }

    public void n(@NotNull String providerType) {
        InterListener.DefaultImpls.e(this, providerType);
    }

    public void e(@NotNull String providerType) {
        InterListener.DefaultImpls.l(this, providerType);
    }
}
