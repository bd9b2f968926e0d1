/*
 * Handles the result of a reward video request. On load, the ad is stored on the provider and read
 * back before each step. It is given the download-bar setting from
 * CsjAdSettings.DownloadBarConfig, a single RewardInteractionListener for both normal and
 * play-again playback, and a NoOpDownloadListener. Only after these steps is loaded reported.
 * Errors report failure and clear the stored ad. The cached callback with an ad reports cached;
 * the one without arguments does nothing.
 */
package ad.csj.listener;

import app.ad.sdk.csj.listener.CsjAdSettings;
import cn.briletia.core.cjs.provider.CsjProviderReward;
import cn.briletia.core.listener.RewardListener;

import com.bykv.vk.openvk.TTRdVideoObject;
import com.bykv.vk.openvk.TTVfNative;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RewardLoadListener implements TTVfNative.RdVideoVfListener {
    public final CsjProviderReward provider;
    public final String posId;
    public final String slotId;
    public final RewardListener listener;

    public RewardLoadListener(CsjProviderReward provider, String posId, String slotId, RewardListener listener) {
        this.provider = provider;
        this.posId = posId;
        this.slotId = slotId;
        this.listener = listener;
    }

    @Override
    public void onError(int code, @NotNull String message) {
        CsjProviderReward.notifyFailed(provider, posId, slotId, listener, code, message);
        CsjProviderReward.setRewardVideoAd(provider, null);
    }

    @Override
    public void onRdVideoCached() {

    }


    @Override
    public void onRdVideoCached(@Nullable TTRdVideoObject ad) {
        CsjProviderReward.notifyCached(provider, posId, listener);
    }

    @Override
    public void onRdVideoVrLoad(@NotNull TTRdVideoObject ad) {
        CsjProviderReward.setRewardVideoAd(provider, ad);
        TTRdVideoObject rewardVideo = CsjProviderReward.getRewardVideoAd(provider);
        if (rewardVideo != null) {
            rewardVideo.setShowDownLoadBar(CsjAdSettings.DownloadBarConfig.INSTANCE.isShowDownloadBar());
        }
        // One instance serves both hookups, so play-again events reach the same notify calls with
        // the same posId and slotId as the first playback.
        RewardInteractionListener interactionListener = new RewardInteractionListener(provider, posId, slotId, listener);
        rewardVideo = CsjProviderReward.getRewardVideoAd(provider);
        if (rewardVideo != null) {
            rewardVideo.setRdVrInteractionListener(interactionListener);
        }
        rewardVideo = CsjProviderReward.getRewardVideoAd(provider);
        if (rewardVideo != null) {
            rewardVideo.setRewardPlayAgainInteractionListener(interactionListener);
        }
        rewardVideo = CsjProviderReward.getRewardVideoAd(provider);
        if (rewardVideo != null) {
            rewardVideo.setDownloadListener(new NoOpDownloadListener());
        }
        // Loaded is reported last, after every listener is attached, even if the stored ad reads
        // back as null.
        CsjProviderReward.notifyLoaded(provider,posId, slotId, listener);
    }
}
