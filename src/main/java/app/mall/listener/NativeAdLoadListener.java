/*
 * Connects a native express ad load to a suspending caller and passes closed ads to a separate
 * callback. The continuation gets the loaded list from onAdLoaded or an empty list from
 * onAdFailedAll. The callback gets each ad passed to onAdClose. Every other method only runs the
 * interface default, so render, expose, video, timeout and per-provider failure events leave the
 * caller suspended.
 */
package app.mall.listener;

import cn.briletia.core.listener.NativeExpressListener;
import cn.briletia.core.nebulae.model.bean.NebulaeNativeAd;

import com.qq.e.comm.util.AdError;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Bridges the ad loader's callbacks into a suspended coroutine. Either onAdFailedAll or onAdLoaded
 * resumes it. A continuation may be resumed only once, so if both fire the second resume throws.
 */
public final class NativeAdLoadListener implements NativeExpressListener {
    public final Continuation<List<NebulaeNativeAd>> continuation;
    /**
     * Runs on each onAdClose, apart from the continuation, so it may run after the suspended call
     * has already returned.
     */
    public final Function1<NebulaeNativeAd, Unit> callback;

    /**
     * The unchecked casts narrow the wildcard types. They hold because the listener passes only
     * lists of NebulaeNativeAd to the continuation and only NebulaeNativeAd values to the
     * callback.
     */
    public NativeAdLoadListener(Continuation<? super List<NebulaeNativeAd>> continuation, Function1<? super NebulaeNativeAd, Unit> callback) {
        this.continuation = (Continuation<List<NebulaeNativeAd>>) continuation;
        this.callback = (Function1<NebulaeNativeAd, Unit>) callback;
    }

    public void onAdItemRenderSuccess(@NotNull String providerType, @Nullable NebulaeNativeAd nativeAd) {
        NativeExpressListener.DefaultImpls.onAdItemRenderSuccess(this, providerType, nativeAd);
    }

    public void onAdClose(@NotNull String providerType, @Nullable NebulaeNativeAd nativeAd) {
        NativeExpressListener.DefaultImpls.onAdClose(this, providerType, nativeAd);
        // Every closed ad is passed to the callback, which may receive null.
        this.callback.invoke(nativeAd);
    }

    public void onAdItemShow(@NotNull String providerType, @Nullable NebulaeNativeAd nativeAd) {
        NativeExpressListener.DefaultImpls.onAdItemShow(this, providerType, nativeAd);
    }

    public void onAdVideoResume(@NotNull String providerType, @Nullable NebulaeNativeAd nativeAd) {
        NativeExpressListener.DefaultImpls.onAdVideoResume(this, providerType, nativeAd);
    }

    public void onAdShow(@NotNull String providerType) {
        NativeExpressListener.DefaultImpls.onAdShow(this, providerType);
    }

    public void onAdRenderSuccess(@NotNull String providerType) {
        NativeExpressListener.DefaultImpls.onAdRenderSuccess(this, providerType);
    }

    public void onAdFailedAll(@Nullable String failedMsg) {
        NativeExpressListener.DefaultImpls.onAdFailedAll(this, failedMsg);
        // Nothing could be loaded: resume the caller with an empty list
        // Resuming with a plain value equals Result.success, so the caller gets an empty list
        // rather than an exception.
        this.continuation.resumeWith(CollectionsKt.emptyList());
    }

    public void onAdExpire(@NotNull String providerType, long expireTimestamp, @Nullable NebulaeNativeAd nativeAd) {
        NativeExpressListener.DefaultImpls.onAdExpire(this, providerType, expireTimestamp, nativeAd);
    }

    public void onAdItemClicked(@NotNull String providerType, @Nullable NebulaeNativeAd nativeAd) {
        NativeExpressListener.DefaultImpls.onAdItemClicked(this, providerType, nativeAd);
    }

    /**
     * A timeout alone does not resume the caller; it keeps waiting for onAdLoaded or
     * onAdFailedAll.
     */
    public void onAdTimeout(@NotNull String providerType) {
        NativeExpressListener.DefaultImpls.onAdTimeout(this, providerType);
    }

    public void onAdClicked(@NotNull String providerType) {
        NativeExpressListener.DefaultImpls.onAdClicked(this, providerType);
    }

    /**
     * A single provider failing does not resume the caller; only onAdFailedAll ends the wait with
     * a failure outcome.
     */
    public void onAdFailed(@NotNull String providerType, @Nullable String failedMsg) {
        NativeExpressListener.DefaultImpls.onAdFailed(this, providerType, failedMsg);
    }

    public void onAdItemRenderFail(@NotNull String providerType, @Nullable NebulaeNativeAd nativeAd) {
        NativeExpressListener.DefaultImpls.onAdItemRenderFail(this, providerType, nativeAd);
    }

    public void onAdVideoStart(@NotNull String providerType, @Nullable NebulaeNativeAd nativeAd) {
        NativeExpressListener.DefaultImpls.onAdVideoStart(this, providerType, nativeAd);
    }

    public void onAdLoaded(@NotNull String providerType, @Nullable List<NebulaeNativeAd> nativeAdList) {
        NativeExpressListener.DefaultImpls.onAdLoaded(this, providerType, nativeAdList);
        // The list is passed on as given: a null nativeAdList reaches the caller as null, not as
        // an empty list, and an empty list looks the same as the result of onAdFailedAll.
        this.continuation.resumeWith(nativeAdList);
    }

    public void onAdItemExpose(@NotNull String providerType, @Nullable NebulaeNativeAd nativeAd) {
        NativeExpressListener.DefaultImpls.onAdItemExpose(this, providerType, nativeAd);
    }

    public void onAdExpose(@NotNull String providerType) {
        NativeExpressListener.DefaultImpls.onAdExpose(this, providerType);
    }

    /**
     * A dislike is not passed to the callback; only onAdClose reaches it.
     */
    public void onAdDislike(@NotNull String providerType, @Nullable NebulaeNativeAd nativeAd) {
        NativeExpressListener.DefaultImpls.onAdDislike(this, providerType, nativeAd);
    }

    public void onAdVideoComplete(@NotNull String providerType, @Nullable NebulaeNativeAd nativeAd) {
        NativeExpressListener.DefaultImpls.onAdVideoComplete(this, providerType, nativeAd);
    }

    public void onAdVideoPause(@NotNull String providerType, @Nullable NebulaeNativeAd nativeAd) {
        NativeExpressListener.DefaultImpls.onAdVideoPause(this, providerType, nativeAd);
    }

    public void onAdStartRequest(@NotNull String providerType) {
        NativeExpressListener.DefaultImpls.onAdStartRequest(this, providerType);
    }

    /**
     * Per-ad errors neither resume the caller nor reach the callback.
     */
    public void onAdError(@NotNull String providerType, @NotNull AdError error, @Nullable NebulaeNativeAd nativeAd) {
        NativeExpressListener.DefaultImpls.onAdError(this, providerType, error, nativeAd);
    }
}
