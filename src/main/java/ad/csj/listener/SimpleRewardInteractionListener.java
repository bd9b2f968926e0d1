/*
 * Relays reward video playback events to CsjProviderReward's static notify methods with the stored
 * posId, like RewardInteractionListener but without a slotId. A video error, a skip and a reward
 * arrival each produce no call. Verification results go into the shared
 * CsjAdSettings.DownloadBarConfig singleton first, and only then is the listener notified. Close
 * notifies and then clears the stored ad.
 */
package ad.csj.listener;

import android.os.Bundle;

import app.ad.sdk.csj.listener.CsjAdSettings;
import cn.briletia.core.cjs.provider.CsjProviderReward;
import cn.briletia.core.listener.RewardListener;

import com.bykv.vk.openvk.TTRdVideoObject;

import org.jetbrains.annotations.Nullable;

public final class SimpleRewardInteractionListener implements TTRdVideoObject.RdVrInteractionListener {
    public final CsjProviderReward provider;
    public final String posId;
    public final RewardListener listener;

    public SimpleRewardInteractionListener(CsjProviderReward provider, String posId, RewardListener listener) {
        this.provider = provider;
        this.posId = posId;
        this.listener = listener;
    }

    @Override
    public void onClose() {
        CsjProviderReward.notifyClosed(provider, posId, listener);
        // The ad is cleared only after notifyClosed returns, so the provider still holds it during
        // the close report.
        CsjProviderReward.setRewardVideoAd(provider, null);
    }

    @Override
    public void onRdVerify(boolean success, int type, @Nullable String tradeId, int rewardTime, @Nullable String code) {
        // Store the verification result before notifying the listener
        CsjAdSettings.DownloadBarConfig.INSTANCE.setRewardVerified(success);
        CsjAdSettings.DownloadBarConfig.INSTANCE.setRewardTime(rewardTime);
        CsjAdSettings.DownloadBarConfig.INSTANCE.setRewardCode(code);
        CsjProviderReward.notifyRewardVerify(provider, posId, listener);
    }

    @Override
    public void onShow() {
        CsjProviderReward.notifyShow(provider, posId, listener);
        // Show and expose are both sent, in that order, for one SDK show event.
        CsjProviderReward.notifyExpose(provider, posId, listener);
    }

    @Override
    public void onVideoBarClick() {
        CsjProviderReward.notifyClicked(provider, posId, listener);
    }

    @Override
    public void onVideoComplete() {
        CsjProviderReward.notifyVideoComplete(provider, posId, listener);
    }

    @Override
    public void onVideoError() {

    }

    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onRewardArrived(boolean valid, int rewardType, @Nullable Bundle extra) {

    }
}
