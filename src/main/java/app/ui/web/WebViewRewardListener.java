package app.ui.web;

import cn.briletia.core.listener.RewardListener;
import cn.briletia.core.listener.RewardListener.RewardListenerDefaults;
import cn.briletia.gumpert.advertisment.thirdparty.ad.video.SdkVideoAdStateErrorInfo;
import cn.albelia.tt.bunnysave.ui.web.WebViewActivity;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 描述：星云广告回调
 */
public final class WebViewRewardListener implements RewardListener {
    /**
     * Callbacks forward reward video state codes to the activity: 0 play error, 1 completed, 2
     * earned, 3 preloaded, 4 reward, 5 closed, 6 retry, 7 paused. Callbacks not listed here only
     * run the default handling.
     */
    public final WebViewActivity activity;

    public WebViewRewardListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRewardAdLoadFailed(@NotNull String providerType, @Nullable String extra) {
        RewardListenerDefaults.onRewardAdLoadFailedDefault(this, providerType, extra);
    }

    @Override
    public void onRewardAdLoaded(@NotNull String providerType) {
        RewardListenerDefaults.onRewardAdLoadedDefault(this, providerType);
    }

    @Override
    public void onRewardAdClicked(@NotNull String providerType) {
        RewardListenerDefaults.onRewardAdClickedDefault(this, providerType);
    }

    /**
     * The only state that carries error info; code -1 with a fixed message, since the callback
     * gives none. providerType may be null here.
     */
    @Override
    public void onRewardAdPlayError(@Nullable String providerType) {
        RewardListenerDefaults.onRewardAdPlayErrorDefault(this, providerType);
        WebViewActivity.forwardRewardedVideoState(activity, 0, new SdkVideoAdStateErrorInfo(-1, "星云激励视频播放错误"));
    }

    @Override
    public void onRewardAdShown(@NotNull String providerType) {
        RewardListenerDefaults.onRewardAdShownDefault(this, providerType);
    }

    @Override
    public void onRewardAdStart(@NotNull String providerType) {
        RewardListenerDefaults.onRewardAdStartDefault(this, providerType);
    }

    @Override
    public void onRewardAdSkipped(@NotNull String providerType) {
        RewardListenerDefaults.onRewardAdSkippedDefault(this, providerType);
    }

    @Override
    public void onRewardAdCompleted(@NotNull String providerType) {
        Intrinsics.checkNotNullParameter(providerType, "providerType");
        RewardListenerDefaults.onRewardAdCompletedDefault(this, providerType);
        // In the $default form, mask 2 leaves the error-info argument at its default, so only the
        // state code is given.
        WebViewActivity.forwardRewardedVideoState$default(activity, 1, null, 2, null);
    }

    @Override
    public void onRewardAdClosed(@NotNull String providerType) {
        Intrinsics.checkNotNullParameter(providerType, "providerType");
        RewardListenerDefaults.onRewardAdClosedDefault(this, providerType);
        WebViewActivity.forwardRewardedVideoState$default(activity, 5, null, 2, null);
    }

    @Override
    public void onRewardAdReward(@NotNull String providerType) {
        Intrinsics.checkNotNullParameter(providerType, "providerType");
        RewardListenerDefaults.onRewardAdRewardDefault(this, providerType);
        WebViewActivity.forwardRewardedVideoState$default(activity, 4, null, 2, null);
    }

    @Override
    public void onRewardAdVideoStart(@NotNull String providerType) {
        RewardListenerDefaults.onRewardAdVideoStartDefault(this, providerType);
    }

    @Override
    public void onRewardAdEarned(@NotNull String providerType) {
        Intrinsics.checkNotNullParameter(providerType, "providerType");
        RewardListenerDefaults.onRewardAdEarnedDefault(this, providerType);
        WebViewActivity.forwardRewardedVideoState$default(activity, 2, null, 2, null);
    }

    @Override
    public void onRewardAdPaused(@NotNull String providerType) {
        Intrinsics.checkNotNullParameter(providerType, "providerType");
        RewardListenerDefaults.onRewardAdPausedDefault(this, providerType);
        WebViewActivity.forwardRewardedVideoState$default(activity, 7, null, 2, null);
    }

    @Override
    public void onRewardAdPreloaded(@NotNull String providerType) {
        Intrinsics.checkNotNullParameter(providerType, "providerType");
        RewardListenerDefaults.onRewardAdPreloadedDefault(this, providerType);
        WebViewActivity.forwardRewardedVideoState$default(activity, 3, null, 2, null);
    }

    @Override
    public void onRewardAdRetry(@NotNull String providerType) {
        Intrinsics.checkNotNullParameter(providerType, "providerType");
        RewardListenerDefaults.onRewardAdRetryDefault(this, providerType);
        WebViewActivity.forwardRewardedVideoState$default(activity, 6, null, 2, null);
    }

    @Override
    public void onRewardAdExposed(@NotNull String providerType) {
        RewardListenerDefaults.onRewardAdExposedDefault(this, providerType);
    }
}
