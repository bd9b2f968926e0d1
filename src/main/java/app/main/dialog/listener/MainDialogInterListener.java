package app.main.dialog.listener;

import cn.briletia.core.listener.InterListener;
import cn.albelia.tt.bunnysave.ui.main.MainPageDialogDelegate;

import app.sdk.core.ad.InterstitialAdManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Interstitial callbacks for the main-page dialog flow. Each method first runs the interface
 * default, and only onAdLoaded, onAdFailedAll and onAdClose add behaviour of their own.
 */
public final class MainDialogInterListener implements InterListener {

    public final MainPageDialogDelegate delegate;

    public MainDialogInterListener(MainPageDialogDelegate delegate) {
        this.delegate = delegate;
    }

    public void onAdLoaded(@NotNull String providerType) {
        InterListener.DefaultImpls.onAdLoaded(this, providerType);
        // onAdLoaded shows the interstitial on the delegate's activity as soon as it fires. Showing it
        // needs the delegate's activity to be available at that moment.
        InterstitialAdManager.INSTANCE.showAd(this.delegate.getActivity());
    }

    public void onAdFailedAll(@Nullable String failedMsg) {
        InterListener.DefaultImpls.onAdFailedAll(this, failedMsg);
        // onAdFailedAll and onAdClose do the same work. Each runs the clipboard check and then marks it done, so the
        // check does not run again from elsewhere.
        MainPageDialogDelegate.checkClipBoardNow(this.delegate);
        MainPageDialogDelegate.setClipboardChecked(this.delegate, true);
    }

    public void onAdClose(@NotNull String providerType) {
        InterListener.DefaultImpls.onAdClose(this, providerType);
        MainPageDialogDelegate.checkClipBoardNow(this.delegate);
        MainPageDialogDelegate.setClipboardChecked(this.delegate, true);
    }

    public void onAdFailed(@NotNull String providerType, @Nullable String failedMsg) {
        InterListener.DefaultImpls.onAdFailed(this, providerType, failedMsg);
    }

    public void onAdShow(@NotNull String providerType) {
        InterListener.DefaultImpls.onAdShow(this, providerType);
    }

    public void onAdRenderSuccess(@NotNull String providerType) {
        InterListener.DefaultImpls.onAdRenderSuccess(this, providerType);
    }

    public void onAdRenderFail(@NotNull String providerType) {
        InterListener.DefaultImpls.onAdRenderFail(this, providerType);
    }

    public void onAdVideoComplete(@NotNull String providerType) {
        InterListener.DefaultImpls.onAdVideoComplete(this, providerType);
    }

    public void onAdVideoCached(@NotNull String providerType) {
        InterListener.DefaultImpls.onAdVideoCached(this, providerType);
    }

    public void onAdTimeout(@NotNull String providerType) {
        InterListener.DefaultImpls.onAdTimeout(this, providerType);
    }

    public void onAdStartRequest(@NotNull String providerType) {
        InterListener.DefaultImpls.onAdStartRequest(this, providerType);
    }

    public void onAdClicked(@NotNull String providerType) {
        InterListener.DefaultImpls.onAdClicked(this, providerType);
    }

    public void onAdSkipped(@NotNull String providerType) {
        InterListener.DefaultImpls.onAdSkipped(this, providerType);
    }

    public void onAdExpose(@NotNull String providerType) {
        InterListener.DefaultImpls.onAdExpose(this, providerType);
    }
}
