/*
 * Relays rewarded video events to WebViewActivity as numeric states. Each callback runs the
 * RewardListener default first. Eight of them then call forwardRewardedVideoState with the held
 * activity and one code; all of these except the all-failed case pass null error info. The
 * activity thus learns of a load, request start, click, completion, show, verified reward, skip or
 * total failure, in whatever order the callbacks arrive.
 */
package app.ui.web;

import cn.briletia.core.listener.RewardListener;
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
     * Callbacks forward reward video state codes to the activity: 0 all failed, 1 loaded, 2
     * request start, 3 clicked, 4 video complete, 5 shown, 6 reward verified, 7 skipped. Callbacks not listed here only
     * run the default handling.
     */
    public final WebViewActivity activity;

    public WebViewRewardListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailed(@NotNull String providerType, @Nullable String failedMsg) {
        // A single provider failing forwards nothing; the activity gets state 0 only once every
        // provider has failed.
        RewardListener.DefaultImpls.onAdFailed(this, providerType, failedMsg);
    }

    @Override
    public void onAdVideoCached(@NotNull String providerType) {
        // Caching the video forwards no state; the activity sees only the load (1).
        RewardListener.DefaultImpls.onAdVideoCached(this, providerType);
    }

    @Override
    public void onAdExpose(@NotNull String providerType) {
        RewardListener.DefaultImpls.onAdExpose(this, providerType);
    }

    /**
     * The only state that carries error info; code -1 with a fixed message, since the callback
     * gives none. failedMsg may be null here.
     */
    @Override
    public void onAdFailedAll(@Nullable String failedMsg) {
        RewardListener.DefaultImpls.onAdFailedAll(this, failedMsg);
        // A new error object is built on each call, and the incoming message is not copied into
        // it.
        WebViewActivity.forwardRewardedVideoState(activity, 0, new SdkVideoAdStateErrorInfo(-1, "星云激励视频播放错误"));
    }

    @Override
    public void onAdClose(@NotNull String providerType) {
        // Closing forwards no state to the activity.
        RewardListener.DefaultImpls.onAdClose(this, providerType);
    }

    @Override
    public void onAdTimeout(@NotNull String providerType) {
        RewardListener.DefaultImpls.onAdTimeout(this, providerType);
    }

    @Override
    public void onAdVideoError(@NotNull String providerType) {
        // A video error forwards nothing either; only onAdFailedAll reports failure to the
        // activity.
        RewardListener.DefaultImpls.onAdVideoError(this, providerType);
    }

    @Override
    public void onAdLoaded(@NotNull String providerType) {
        // The null check comes first so neither the default handler nor the forward sees a null
        // provider type; the provider itself is not forwarded.
        Intrinsics.checkNotNullParameter(providerType, "providerType");
        RewardListener.DefaultImpls.onAdLoaded(this, providerType);
        // States other than 0 carry null error info.
        WebViewActivity.forwardRewardedVideoState(activity, 1, null);
    }

    @Override
    public void onAdShow(@NotNull String providerType) {
        Intrinsics.checkNotNullParameter(providerType, "providerType");
        RewardListener.DefaultImpls.onAdShow(this, providerType);
        WebViewActivity.forwardRewardedVideoState(activity, 5, null);
    }

    @Override
    public void onAdVideoComplete(@NotNull String providerType) {
        Intrinsics.checkNotNullParameter(providerType, "providerType");
        RewardListener.DefaultImpls.onAdVideoComplete(this, providerType);
        WebViewActivity.forwardRewardedVideoState(activity, 4, null);
    }

    @Override
    public void onAdRenderSuccess(@NotNull String providerType) {
        RewardListener.DefaultImpls.onAdRenderSuccess(this, providerType);
    }

    @Override
    public void onAdStartRequest(@NotNull String providerType) {
        Intrinsics.checkNotNullParameter(providerType, "providerType");
        RewardListener.DefaultImpls.onAdStartRequest(this, providerType);
        WebViewActivity.forwardRewardedVideoState(activity, 2, null);
    }

    @Override
    public void onAdSkipped(@NotNull String providerType) {
        Intrinsics.checkNotNullParameter(providerType, "providerType");
        RewardListener.DefaultImpls.onAdSkipped(this, providerType);
        WebViewActivity.forwardRewardedVideoState(activity, 7, null);
    }

    @Override
    public void onAdClicked(@NotNull String providerType) {
        Intrinsics.checkNotNullParameter(providerType, "providerType");
        RewardListener.DefaultImpls.onAdClicked(this, providerType);
        WebViewActivity.forwardRewardedVideoState(activity, 3, null);
    }

    @Override
    public void onAdRewardVerify(@NotNull String providerType) {
        Intrinsics.checkNotNullParameter(providerType, "providerType");
        RewardListener.DefaultImpls.onAdRewardVerify(this, providerType);
        // A verified reward forwards 6 and a completion forwards 4 as separate states, so the
        // activity can receive both for one ad.
        WebViewActivity.forwardRewardedVideoState(activity, 6, null);
    }

    @Override
    public void onAdRenderFail(@NotNull String providerType) {
        // A render failure forwards nothing.
        RewardListener.DefaultImpls.onAdRenderFail(this, providerType);
    }
}
