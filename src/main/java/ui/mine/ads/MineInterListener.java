/*
 * Shows an interstitial ad on the mine screen as soon as one loads, as long as the mine fragment
 * is in the foreground. It records that the ad went up in the fragment's isShow flag. No popup
 * follows a close or a total failure; those callbacks only forward to InterListener.DefaultImpls.
 */
package ui.mine.ads;

import cn.briletia.core.listener.InterListener;
import cn.albelia.tt.bunnysave.ui.mine.MineFragment;

import app.sdk.core.ad.InterstitialAdManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Interstitial callbacks for the mine fragment; only onAdLoaded does more than forward to the defaults.
 */
public final class MineInterListener implements InterListener {

    /**
     * onAdLoaded reads inForeground and the host activity through it and writes isShow.
     */
    public final MineFragment mineFragment;

    public MineInterListener(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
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
        // No fallback runs when every provider fails, so the mine screen shows no interstitial.
        InterListener.DefaultImpls.onAdFailedAll(this, id);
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
        if (mineFragment.inForeground){
            // requireActivity throws IllegalStateException if the fragment has no activity; this
            // call is reached only when inForeground is true.
            InterstitialAdManager.INSTANCE.show(mineFragment.requireActivity());
            // Set only after show returns, and never reset here; when the ad loads while the
            // fragment is not in the foreground, the flag is left unchanged.
            mineFragment.isShow = true;
        }
    }

    @Override
    public void onAdVideoComplete(@NotNull String id) {
        InterListener.DefaultImpls.onAdVideoComplete(this, id);
    }

    @Override
    public void onAdClose(@NotNull String id) {
        // A close triggers nothing beyond the default, unlike the privilege tab's listener, which
        // follows it with a popup.
        InterListener.DefaultImpls.onAdClose(this, id);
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
