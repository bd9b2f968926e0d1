/*
 * Turns a callback-driven native express ad load into a coroutine result. The waiting continuation
 * is resumed with the loaded ad list in onAdLoaded, or with an empty list in onAdFailedAll.
 * Closing an ad is reported separately through the callback function and never touches the
 * continuation. Every other event only runs the interface's default behaviour, so clicks,
 * exposure, rendering, video, expiry and errors have no effect on the caller.
 */
package app.ui.home.listener;

import cn.briletia.core.listener.NativeExpressListener;
import cn.briletia.core.nebulae.model.bean.NebulaeNativeAd;

import com.qq.e.comm.util.AdError;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NativeExpressCallback implements NativeExpressListener {

    /**
     * Completed only by onAdLoaded or onAdFailedAll, whichever runs first.
     */
    public final Continuation<List<NebulaeNativeAd>> continuation;

    /**
     * Receives each closed ad and returns Unit. It is called from onAdClose only.
     */
    public final Function1<NebulaeNativeAd, Unit> callback;

    public NativeExpressCallback(Continuation<? super List<NebulaeNativeAd>> continuation, Function1<? super NebulaeNativeAd, Unit> callback) {
        // The casts drop the wildcards so the fields can be used with List and NebulaeNativeAd
        // directly. They are unchecked at runtime.
        this.continuation = (Continuation<List<NebulaeNativeAd>>) continuation;
        this.callback = (Function1<NebulaeNativeAd, Unit>) callback;
    }

    @Override
    public void onAdFailed(@NotNull String providerType, @Nullable String failedMsg) {
        // A single provider's failure does not resume the continuation. The coroutine keeps
        // waiting for onAdLoaded or onAdFailedAll.
        NativeExpressListener.DefaultImpls.onAdFailed(this, providerType, failedMsg);
    }

    @Override
    public void onAdStartRequest(@NotNull String providerType) {
        NativeExpressListener.DefaultImpls.onAdStartRequest(this, providerType);
    }

    @Override
    public void onAdItemClicked(@NotNull String providerType, @Nullable NebulaeNativeAd nebulaeAd) {
        NativeExpressListener.DefaultImpls.onAdItemClicked(this, providerType, nebulaeAd);
    }

    @Override
    public void onAdItemExpose(@NotNull String providerType, @Nullable NebulaeNativeAd nebulaeAd) {
        NativeExpressListener.DefaultImpls.onAdItemExpose(this, providerType, nebulaeAd);
    }

    @Override
    public void onAdExpose(@NotNull String providerType) {
        NativeExpressListener.DefaultImpls.onAdExpose(this, providerType);
    }

    @Override
    public void onAdItemShow(@NotNull String providerType, @Nullable NebulaeNativeAd nebulaeAd) {
        NativeExpressListener.DefaultImpls.onAdItemShow(this, providerType, nebulaeAd);
    }

    @Override
    public void onAdClicked(@NotNull String providerType) {
        NativeExpressListener.DefaultImpls.onAdClicked(this, providerType);
    }

    @Override
    public void onAdClose(@NotNull String providerType, @Nullable NebulaeNativeAd nebulaeAd) {
        NativeExpressListener.DefaultImpls.onAdClose(this, providerType, nebulaeAd);
        // The closed ad is passed on as given, possibly null. Because the continuation is left
        // alone, this works even after the coroutine has already resumed.
        this.callback.invoke(nebulaeAd);
    }

    @Override
    public void onAdItemRenderSuccess(@NotNull String providerType, @Nullable NebulaeNativeAd nebulaeAd) {
        NativeExpressListener.DefaultImpls.onAdItemRenderSuccess(this, providerType, nebulaeAd);
    }

    @Override
    public void onAdItemRenderFail(@NotNull String providerType, @Nullable NebulaeNativeAd nebulaeAd) {
        NativeExpressListener.DefaultImpls.onAdItemRenderFail(this, providerType, nebulaeAd);
    }

    @Override
    public void onAdDislike(@NotNull String providerType, @Nullable NebulaeNativeAd nebulaeAd) {
        // Dislike is not forwarded to callback. Only a close is.
        NativeExpressListener.DefaultImpls.onAdDislike(this, providerType, nebulaeAd);
    }

    @Override
    public void onAdVideoStart(@NotNull String providerType, @Nullable NebulaeNativeAd nebulaeAd) {
        NativeExpressListener.DefaultImpls.onAdVideoStart(this, providerType, nebulaeAd);
    }

    @Override
    public void onAdVideoComplete(@NotNull String providerType, @Nullable NebulaeNativeAd nebulaeAd) {
        NativeExpressListener.DefaultImpls.onAdVideoComplete(this, providerType, nebulaeAd);
    }

    @Override
    public void onAdShow(@NotNull String providerType) {
        NativeExpressListener.DefaultImpls.onAdShow(this, providerType);
    }

    // Every provider failed: resume the waiting coroutine with an empty list.
    @Override
    public void onAdFailedAll(@Nullable String failedMsg) {
        NativeExpressListener.DefaultImpls.onAdFailedAll(this, failedMsg);
        // A continuation may be resumed only once. Resuming it a second time, as by a later
        // onAdLoaded, throws IllegalStateException.
        // The waiting caller receives an empty list on failure rather than an exception, so it
        // must treat empty as "no ads".
        List<NebulaeNativeAd> emptyAds = CollectionsKt.emptyList();
        // The bare list is passed to resumeWith, so the coroutine sees it as a successful result,
        // not a failure.
        this.continuation.resumeWith(emptyAds);
    }

    @Override
    public void onAdVideoPause(@NotNull String providerType, @Nullable NebulaeNativeAd nebulaeAd) {
        NativeExpressListener.DefaultImpls.onAdVideoPause(this, providerType, nebulaeAd);
    }

    @Override
    public void onAdRenderSuccess(@NotNull String providerType) {
        NativeExpressListener.DefaultImpls.onAdRenderSuccess(this, providerType);
    }

    @Override
    public void onAdVideoResume(@NotNull String providerType, @Nullable NebulaeNativeAd nebulaeAd) {
        NativeExpressListener.DefaultImpls.onAdVideoResume(this, providerType, nebulaeAd);
    }

    @Override
    public void onAdTimeout(@NotNull String providerType) {
        // A timeout leaves the continuation untouched as well. Only the two resume sites can
        // complete it.
        NativeExpressListener.DefaultImpls.onAdTimeout(this, providerType);
    }

    @Override
    public void onAdError(@NotNull String providerType, @NotNull AdError error, @Nullable NebulaeNativeAd nebulaeAd) {
        // Errors on an individual ad are not reported to the waiting coroutine.
        NativeExpressListener.DefaultImpls.onAdError(this, providerType, error, nebulaeAd);
    }

    @Override
    public void onAdExpire(@NotNull String providerType, long expireTimestamp, @Nullable NebulaeNativeAd nebulaeAd) {
        NativeExpressListener.DefaultImpls.onAdExpire(this, providerType, expireTimestamp, nebulaeAd);
    }

    @Override
    public void onAdLoaded(@NotNull String providerType, @Nullable List<NebulaeNativeAd> nebulaeAds) {
        NativeExpressListener.DefaultImpls.onAdLoaded(this, providerType, nebulaeAds);
        // The list is handed over unchanged, so a null nebulaeAds reaches the caller as a
        // successful null result rather than as an empty list.
        this.continuation.resumeWith(nebulaeAds);
    }
}
