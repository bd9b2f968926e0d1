/*
 * Handles playback events of a shown reward video and reports them to the listener through
 * CsjProviderReward's static notify methods, with the stored posId. Reward verification results
 * are written into the shared CsjAdSettings.DownloadBarConfig singleton before the listener is
 * told. Close reports the close and then clears the stored ad. A video error reports failure with
 * code -1 and the slotId.
 */
package ad.csj.listener;

import android.os.Bundle;

import app.ad.sdk.csj.listener.CsjAdSettings;
import cn.briletia.core.cjs.provider.CsjProviderReward;
import cn.briletia.core.listener.RewardListener;

import com.bykv.vk.openvk.TTRdVideoObject;

import org.jetbrains.annotations.Nullable;

public final class RewardInteractionListener implements TTRdVideoObject.RdVrInteractionListener {
    public final CsjProviderReward provider;
    public final String posId;
    public final String slotId;
    public final RewardListener listener;

    public RewardInteractionListener(CsjProviderReward provider, String posId, String slotId, RewardListener listener) {
        this.provider = provider;
        this.posId = posId;
        this.slotId = slotId;
        this.listener = listener;
    }

    @Override
    public void onClose() {
        // The ad is cleared after notifyClosed, so the provider still holds it while the close is
        // being reported.
        CsjProviderReward.notifyClosed(provider, posId, listener);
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
        // Show and expose are both reported, in this order, for one SDK show event.
        CsjProviderReward.notifyShow(provider, posId, listener);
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
        CsjProviderReward.notifyFailed(provider, posId, slotId, listener, -1, "视频播放错误");
    }

    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onRewardArrived(boolean valid, int rewardType, @Nullable Bundle extra) {

    }
}
