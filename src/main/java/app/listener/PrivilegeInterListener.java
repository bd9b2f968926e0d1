/*
 * Reacts to interstitial ad events on the privilege tab. It either puts the loaded ad on screen or
 * falls back to the EQUITY popup through PopupDialogManager. The fragment is the shared state:
 * onAdLoaded reads its inForeground flag and writes its isShow flag, and both popup paths hand the
 * fragment itself to showPopup. Every callback calls InterListener.DefaultImpls first, so the
 * interface's default handling comes before the tab-specific step.
 */
package app.listener;

import cn.briletia.core.listener.InterListener;
import cn.albelia.tt.bunnysave.model.beans.AppPopupWindowPage;
import cn.albelia.tt.bunnysave.ui.privilege.PrivilegeTabFragment;

import app.sdk.core.ad.InterstitialAdManager;
import app.account.PopupDialogManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Interstitial callbacks for the privilege tab; onAdFailedAll and onAdClose fall back to the EQUITY popup, and onAdLoaded shows
 * the ad when allowed.
 */
public final class PrivilegeInterListener implements InterListener {

    /**
     * Supplies the foreground flag, the activity the ad is shown in, and the host passed to the
     * popup manager.
     */
    public final PrivilegeTabFragment tabFragment;

    public PrivilegeInterListener(PrivilegeTabFragment tabFragment) {
        this.tabFragment = tabFragment;
    }

    @Override
    public void onAdFailed(@NotNull String providerType, @Nullable String failedMsg) {
        // A single provider's failure changes nothing here; only onAdFailedAll, reached once all
        // providers have failed, brings up the popup.
        InterListener.DefaultImpls.onAdFailed(this, providerType, failedMsg);
    }

    @Override
    public void onAdClicked(@NotNull String providerType) {
        InterListener.DefaultImpls.onAdClicked(this, providerType);
    }

    @Override
    public void onAdShow(@NotNull String providerType) {
        InterListener.DefaultImpls.onAdShow(this, providerType);
    }

    @Override
    public void onAdFailedAll(@Nullable String failedMsg) {
        InterListener.DefaultImpls.onAdFailedAll(this, failedMsg);
        // Runs once no provider could load, so the user gets the popup in place of the
        // interstitial.
        PopupDialogManager.INSTANCE.showPopup(tabFragment, AppPopupWindowPage.EQUITY);
    }

    @Override
    public void onAdExpose(@NotNull String providerType) {
        InterListener.DefaultImpls.onAdExpose(this, providerType);
    }

    @Override
    public void onAdTimeout(@NotNull String providerType) {
        InterListener.DefaultImpls.onAdTimeout(this, providerType);
    }

    @Override
    public void onAdVideoCached(@NotNull String providerType) {
        InterListener.DefaultImpls.onAdVideoCached(this, providerType);
    }

    @Override
    public void onAdLoaded(@NotNull String providerType) {
        // requireActivity throws IllegalStateException when the fragment has no activity, so the
        // show step relies on inForeground being true only while the fragment is attached.
        InterListener.DefaultImpls.onAdLoaded(this, providerType);
        // 需要展示时弹出插屏广告
        if (tabFragment.inForeground){
            // Shown only while the fragment's inForeground is true; isShow records that the ad
            // went up.
            InterstitialAdManager.INSTANCE.show(tabFragment.requireActivity());
            tabFragment.isShow = true;
        }
    }

    @Override
    public void onAdVideoComplete(@NotNull String providerType) {
        InterListener.DefaultImpls.onAdVideoComplete(this, providerType);
    }

    @Override
    public void onAdClose(@NotNull String providerType) {
        // The default close handling finishes before the popup is requested.
        InterListener.DefaultImpls.onAdClose(this, providerType);
        // Same popup as onAdFailedAll, so the popup is tried on both of these callback paths.
        PopupDialogManager.INSTANCE.showPopup(tabFragment, AppPopupWindowPage.EQUITY);
    }


    @Override
    public void onAdRenderSuccess(@NotNull String providerType) {
        InterListener.DefaultImpls.onAdRenderSuccess(this, providerType);
    }

    @Override
    public void onAdRenderFail(@NotNull String providerType) {
        InterListener.DefaultImpls.onAdRenderFail(this, providerType);
    }

    @Override
    public void onAdSkipped(@NotNull String providerType) {
        InterListener.DefaultImpls.onAdSkipped(this, providerType);
    }

    @Override
    public void onAdStartRequest(@NotNull String providerType) {
        InterListener.DefaultImpls.onAdStartRequest(this, providerType);
    }
}
