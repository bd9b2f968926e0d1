package app.mall.listener;

import cn.briletia.core.listener.NativeExpressListener;
import cn.briletia.core.nebulae.model.bean.NebulaeNativeAd;

import com.qq.e.comm.util.AdError;

import java.util.List;

import kotlin.Result;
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
    public final Function1<NebulaeNativeAd, Unit> callback;

    public NativeAdLoadListener(Continuation<? super List<NebulaeNativeAd>> continuation, Function1<? super NebulaeNativeAd, Unit> callback) {
        this.continuation = (Continuation<List<NebulaeNativeAd>>) continuation;
        this.callback = (Function1<NebulaeNativeAd, Unit>) callback;
    }

    public void onAdItemRenderSuccess(@NotNull String adId, @Nullable NebulaeNativeAd nativeAd) {
        NativeExpressListener.DefaultImpls.onAdItemRenderSuccess(this, adId, nativeAd);
    }

    public void onAdClose(@NotNull String providerType, @Nullable NebulaeNativeAd nativeAd) {
        NativeExpressListener.DefaultImpls.onAdClose(this, providerType, nativeAd);
        // Every closed ad is passed to the callback, which may receive null.
        this.callback.invoke(nativeAd);
    }

    public void onAdItemShow(@NotNull String adName, @Nullable NebulaeNativeAd nativeAd) {
        NativeExpressListener.DefaultImpls.onAdItemShow(this, adName, nativeAd);
    }

    public void onAdVideoResume(@NotNull String adName, @Nullable NebulaeNativeAd nativeAd) {
        NativeExpressListener.DefaultImpls.onAdVideoResume(this, adName, nativeAd);
    }

    public void onAdShow(@NotNull String providerType) {
        NativeExpressListener.DefaultImpls.onAdShow(this, providerType);
    }

    public void onAdRenderSuccess(@NotNull String adId) {
        NativeExpressListener.DefaultImpls.onAdRenderSuccess(this, adId);
    }

    public void onAdFailedAll(@Nullable String adId) {
        NativeExpressListener.DefaultImpls.onAdFailedAll(this, adId);
        // Nothing could be loaded: resume the caller with an empty list
        Continuation<List<NebulaeNativeAd>> $this$resume$iv = this.continuation;
        Result.Companion $this$resume_u24lambda_u2d0$iv = Result.Companion;
        Object value$iv = CollectionsKt.emptyList();
        // Resuming with a plain value equals Result.success, so the caller gets an empty list
        // rather than an exception.
        $this$resume$iv.resumeWith(value$iv);
    }

    public void onAdExpire(@NotNull String adName, long success, @Nullable NebulaeNativeAd nativeAd) {
        NativeExpressListener.DefaultImpls.onAdExpire(this, adName, success, nativeAd);
    }

    public void onAdItemClicked(@NotNull String adId, @Nullable NebulaeNativeAd nativeAd) {
        NativeExpressListener.DefaultImpls.onAdItemClicked(this, adId, nativeAd);
    }

    public void onAdTimeout(@NotNull String adName) {
        NativeExpressListener.DefaultImpls.onAdTimeout(this, adName);
    }

    public void onAdClicked(@NotNull String providerType) {
        NativeExpressListener.DefaultImpls.onAdClicked(this, providerType);
    }

    public void onAdFailed(@NotNull String providerType, @Nullable String errorCode) {
        NativeExpressListener.DefaultImpls.onAdFailed(this, providerType, errorCode);
    }

    public void onAdItemRenderFail(@NotNull String adName, @Nullable NebulaeNativeAd nativeAd) {
        NativeExpressListener.DefaultImpls.onAdItemRenderFail(this, adName, nativeAd);
    }

    public void onAdVideoStart(@NotNull String adId, @Nullable NebulaeNativeAd nativeAd) {
        NativeExpressListener.DefaultImpls.onAdVideoStart(this, adId, nativeAd);
    }

    public void onAdLoaded(@NotNull String providerType, @Nullable List<NebulaeNativeAd> nativeAdList) {
        NativeExpressListener.DefaultImpls.onAdLoaded(this, providerType, nativeAdList);
        Continuation<List<NebulaeNativeAd>> $this$resume$iv = this.continuation;
        Result.Companion $this$resume_u24lambda_u2d0$iv = Result.Companion;
        Object value$iv = nativeAdList;
        // The list is passed through unchanged, so the caller may receive null even though an
        // empty list is used on the failure path.
        $this$resume$iv.resumeWith(value$iv);
    }

    public void onAdItemExpose(@NotNull String adId, @Nullable NebulaeNativeAd nativeAd) {
        NativeExpressListener.DefaultImpls.onAdItemExpose(this, adId, nativeAd);
    }

    public void onAdExpose(@NotNull String adName) {
        NativeExpressListener.DefaultImpls.onAdExpose(this, adName);
    }

    public void onAdDislike(@NotNull String adName, @Nullable NebulaeNativeAd nativeAd) {
        NativeExpressListener.DefaultImpls.onAdDislike(this, adName, nativeAd);
    }

    public void onAdVideoComplete(@NotNull String adName, @Nullable NebulaeNativeAd nativeAd) {
        NativeExpressListener.DefaultImpls.onAdVideoComplete(this, adName, nativeAd);
    }

    public void onAdVideoPause(@NotNull String adName, @Nullable NebulaeNativeAd nativeAd) {
        NativeExpressListener.DefaultImpls.onAdVideoPause(this, adName, nativeAd);
    }

    public void onAdStartRequest(@NotNull String adName) {
        NativeExpressListener.DefaultImpls.onAdStartRequest(this, adName);
    }

    /**
     * The error callback only runs the interface default and does not resume the continuation.
     */
    public void onAdError(@NotNull String adId, @NotNull AdError error, @Nullable NebulaeNativeAd nativeAd) {
        NativeExpressListener.DefaultImpls.onAdError(this, adId, error, nativeAd);
    }
}
