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

    public final PrivilegeTabFragment tabFragment;

    public PrivilegeInterListener(PrivilegeTabFragment tabFragment) {
        this.tabFragment = tabFragment;
    }

    @Override
    public void onAdFailed(@NotNull String id, @Nullable String msg) {
        InterListener.DefaultImpls.onAdFailed(this, id, msg);
    }

    @Override
    public void onAdClicked(@NotNull String id) {
        InterListener.DefaultImpls.onAdClicked(this, id);
    }

    @Override
    public void onAdShow(@NotNull String id) {
        InterListener.DefaultImpls.onAdShow(this, id);
    }

    @Override
    public void onAdFailedAll(@Nullable String id) {
        InterListener.DefaultImpls.onAdFailedAll(this, id);
        // On this path no interstitial is shown, so the page popup is offered in its place.
        PopupDialogManager.INSTANCE.showPopup(tabFragment, AppPopupWindowPage.EQUITY);
    }

    @Override
    public void onAdExpose(@NotNull String id) {
        InterListener.DefaultImpls.onAdExpose(this, id);
    }

    @Override
    public void onAdTimeout(@NotNull String id) {
        InterListener.DefaultImpls.onAdTimeout(this, id);
    }

    @Override
    public void onAdVideoCached(@NotNull String id) {
        InterListener.DefaultImpls.onAdVideoCached(this, id);
    }

    @Override
    public void onAdLoaded(@NotNull String providerType) {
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
    public void onAdVideoComplete(@NotNull String id) {
        InterListener.DefaultImpls.onAdVideoComplete(this, id);
    }

    @Override
    public void onAdClose(@NotNull String id) {
        InterListener.DefaultImpls.onAdClose(this, id);
        // Same popup as onAdFailedAll, so the popup is tried on both of these callback paths.
        PopupDialogManager.INSTANCE.showPopup(tabFragment, AppPopupWindowPage.EQUITY);
    }


    @Override
    public void onAdRenderSuccess(@NotNull String id) {
        InterListener.DefaultImpls.onAdRenderSuccess(this, id);
    }

    @Override
    public void onAdRenderFail(@NotNull String id) {
        InterListener.DefaultImpls.onAdRenderFail(this, id);
    }

    @Override
    public void onAdSkipped(@NotNull String id) {
        InterListener.DefaultImpls.onAdSkipped(this, id);
    }

    @Override
    public void onAdStartRequest(@NotNull String id) {
        InterListener.DefaultImpls.onAdStartRequest(this, id);
    }
}
