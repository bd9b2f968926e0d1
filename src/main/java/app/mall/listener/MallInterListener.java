/*
 * Interstitial callbacks for the mall fragment. A loaded ad is shown only while the fragment's
 * inForeground flag is set, and the fragment's isShow flag is then set. Both a total failure and a
 * close request the shop popup through PopupDialogManager. Every other callback only runs the
 * interface default.
 */
package app.mall.listener;

import cn.briletia.core.listener.InterListener;
import cn.albelia.tt.bunnysave.model.beans.AppPopupWindowPage;
import cn.albelia.tt.bunnysave.ui.mall.MallFragment;

import app.account.PopupDialogManager;
import app.sdk.core.ad.InterstitialAdManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Interstitial callbacks for the mall fragment. The shop popup is shown from onAdFailedAll and from onAdClose.
 */
public final class MallInterListener implements InterListener {

    /**
     * Shared state: this listener reads inForeground and writes isShow directly on the fragment.
     */
    public final MallFragment fragment;

    public MallInterListener(MallFragment fragment) {
        this.fragment = fragment;
    }

    public void onAdFailed(@NotNull String providerType, @Nullable String failedMsg) {
        InterListener.DefaultImpls.onAdFailed(this, providerType, failedMsg);
    }

    public void onAdFailedAll(@Nullable String failedMsg) {
        InterListener.DefaultImpls.onAdFailedAll(this, failedMsg);
        // The popup is requested whether or not the fragment is in the foreground; nothing on this
        // path checks inForeground.
        PopupDialogManager.INSTANCE.showPopup(fragment, AppPopupWindowPage.SHOP);
    }

    /**
     * When inForeground is false, the loaded ad is not shown and neither isShow nor the popup is
     * touched on this path.
     */
    public void onAdLoaded(@NotNull String providerType) {
        InterListener.DefaultImpls.onAdLoaded(this, providerType);
        // The ad is shown only when the fragment's inForeground flag is set. isShow is set only on
        // that path.
        if (fragment.inForeground) {
            // requireActivity throws if the fragment is not attached, so inForeground must only be
            // true while the fragment is attached.
            InterstitialAdManager.INSTANCE.showAd(fragment.requireActivity());
            // isShow is set only after showAd returns. This listener never clears it, so resetting
            // it is up to the fragment.
            fragment.isShow = true;
        }
    }

    public void onAdClose(@NotNull String providerType) {
        InterListener.DefaultImpls.onAdClose(this, providerType);
        // Shows the same shop popup as onAdFailedAll, so the popup also follows this callback.
        PopupDialogManager.INSTANCE.showPopup(fragment, AppPopupWindowPage.SHOP);
    }

    public void onAdVideoComplete(@NotNull String providerType) {
        InterListener.DefaultImpls.onAdVideoComplete(this, providerType);
    }

    public void onAdClicked(@NotNull String providerType) {
        InterListener.DefaultImpls.onAdClicked(this, providerType);
    }

    public void onAdVideoCached(@NotNull String providerType) {
        InterListener.DefaultImpls.onAdVideoCached(this, providerType);
    }

    public void onAdStartRequest(@NotNull String providerType) {
        InterListener.DefaultImpls.onAdStartRequest(this, providerType);
    }

    public void onAdSkipped(@NotNull String providerType) {
        InterListener.DefaultImpls.onAdSkipped(this, providerType);
    }

    public void onAdExpose(@NotNull String providerType) {
        InterListener.DefaultImpls.onAdExpose(this, providerType);
    }

    public void onAdShow(@NotNull String providerType) {
        InterListener.DefaultImpls.onAdShow(this, providerType);
    }

    public void onAdTimeout(@NotNull String providerType) {
        InterListener.DefaultImpls.onAdTimeout(this, providerType);
    }

    public void onAdRenderSuccess(@NotNull String providerType) {
        InterListener.DefaultImpls.onAdRenderSuccess(this, providerType);
    }

    public void onAdRenderFail(@NotNull String providerType) {
        InterListener.DefaultImpls.onAdRenderFail(this, providerType);
    }
}
