/*
 * Handles the load result of one rewarded-video request and passes it to the caller's
 * RewardListener through static helpers on CsjProviderReward. When an ad is cached, the ad is
 * stored on the provider and configured, and then cached is reported. When an error arrives,
 * failure is reported and the stored ad is cleared. The slot and request ids captured at
 * construction tag every callback.
 */
package ad.csj.listener;

import app.ad.sdk.csj.listener.CsjAdSettings;
import cn.briletia.core.cjs.provider.CsjProviderReward;
import cn.briletia.core.listener.RewardListener;

import com.bykv.vk.openvk.TTRdVideoObject;
import com.bykv.vk.openvk.TTVfNative;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 穿山甲 激励视频 加载视频广告素材的回调
 */
public final class RewardVideoCallback implements TTVfNative.RdVideoVfListener {
    private final CsjProviderReward provider;
    private final String slotId;
    private final String requestId;
    private final RewardListener listener;

    public RewardVideoCallback(CsjProviderReward provider, String slotId, String requestId, RewardListener listener) {
        this.provider = provider;
        this.slotId = slotId;
        this.requestId = requestId;
        this.listener = listener;
    }

    @Override
    public void onError(int code, @NotNull String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        // Failure is reported before the stored ad is cleared, so the listener runs while any
        // earlier ad is still stored on the provider.
        CsjProviderReward.callbackRewardFailed(provider, slotId, requestId, listener, code, message);
        CsjProviderReward.setRewardVideoAd(provider, null);
    }

    @Override
    public void onRdVideoCached() {

    }

    @Override
    public void onRdVideoCached(@NotNull TTRdVideoObject ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        // Each later step re-reads the ad from the provider rather than using the ad argument. A
        // setter is skipped if the stored ad has been cleared in between.
        CsjProviderReward.setRewardVideoAd(provider, ad);

        TTRdVideoObject rdVideoObject = CsjProviderReward.getRewardVideoAd(provider);
        if (rdVideoObject != null) {
            rdVideoObject.setShowDownLoadBar(CsjAdSettings.DownloadBarConfig.INSTANCE.isShowDownloadBar());
        }
        // One listener instance serves both the normal play and the play-again flow, so both
        // report through the same slot id and listener.
        SimpleRewardInteractionListener interactionListener = new SimpleRewardInteractionListener(provider, slotId, listener);
        rdVideoObject = CsjProviderReward.getRewardVideoAd(provider);
        if (rdVideoObject != null) {
            rdVideoObject.setRdVrInteractionListener(interactionListener);
        }
        rdVideoObject = CsjProviderReward.getRewardVideoAd(provider);
        if (rdVideoObject != null) {
            rdVideoObject.setRewardPlayAgainInteractionListener(interactionListener);
        }
        // Cached is reported after the interaction listeners are attached but before the download
        // listener is set.
        CsjProviderReward.callbackRewardCached(provider, slotId, requestId, listener);
        rdVideoObject = CsjProviderReward.getRewardVideoAd(provider);
        if (rdVideoObject != null) {
            rdVideoObject.setDownloadListener(new NoOpDownloadListener());
        }
    }

    @Override
    public void onRdVideoVrLoad(@Nullable TTRdVideoObject ad) {
        // The ad argument is not used, and the stored ad is left unchanged. Only the slot id and
        // listener are passed on.
        CsjProviderReward.callbackRewardLoaded(provider, slotId, listener);
    }
}
