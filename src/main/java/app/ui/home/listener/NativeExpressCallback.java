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

/**
 * Bridges the native express ad callbacks to a suspended coroutine and a close callback. A load
 * resumes the coroutine with the ads, a total failure resumes it with an empty list, and a close
 * hands the ad to the callback.
 */
public final class NativeExpressCallback implements NativeExpressListener {

    public final Continuation<List<NebulaeNativeAd>> continuation;

    public final Function1<NebulaeNativeAd, Unit> callback;

    public NativeExpressCallback(Continuation<? super List<NebulaeNativeAd>> continuation, Function1<? super NebulaeNativeAd, Unit> callback) {
        // Both casts are unchecked. They only narrow the wildcard types that the constructor
        // accepts.
        this.continuation = (Continuation<List<NebulaeNativeAd>>) (Continuation) continuation;
        this.callback = (Function1<NebulaeNativeAd, Unit>) callback;
    }

    @Override
    public void onAdFailed(@NotNull String provider, @Nullable String str) {
        NativeExpressListener.DefaultImpls.onAdFailed(this, provider, str);
    }

    @Override
    public void onAdStartRequest(@NotNull String provider) {
        NativeExpressListener.DefaultImpls.onAdStartRequest(this, provider);
    }

    @Override
    public void onAdItemClicked(@NotNull String provider, @Nullable NebulaeNativeAd nebulaeAd) {
        NativeExpressListener.DefaultImpls.onAdItemClicked(this, provider, nebulaeAd);
    }

    @Override
    public void onAdItemExpose(@NotNull String provider, @Nullable NebulaeNativeAd nebulaeAd) {
        NativeExpressListener.DefaultImpls.onAdItemExpose(this, provider, nebulaeAd);
    }

    @Override
    public void onAdExpose(@NotNull String provider) {
        NativeExpressListener.DefaultImpls.onAdExpose(this, provider);
    }

    @Override
    public void onAdItemShow(@NotNull String provider, @Nullable NebulaeNativeAd nebulaeAd) {
        NativeExpressListener.DefaultImpls.onAdItemShow(this, provider, nebulaeAd);
    }

    @Override
    public void onAdClicked(@NotNull String provider) {
        NativeExpressListener.DefaultImpls.onAdClicked(this, provider);
    }

    @Override
    public void onAdClose(@NotNull String providerType, @Nullable NebulaeNativeAd nebulaeAd) {
        NativeExpressListener.DefaultImpls.onAdClose(this, providerType, nebulaeAd);
        // The closed ad, which may be null, goes to the caller's callback after the default
        // handling.
        this.callback.invoke(nebulaeAd);
    }

    @Override
    public void onAdItemRenderSuccess(@NotNull String provider, @Nullable NebulaeNativeAd nebulaeAd) {
        NativeExpressListener.DefaultImpls.onAdItemRenderSuccess(this, provider, nebulaeAd);
    }

    @Override
    public void onAdItemRenderFail(@NotNull String provider, @Nullable NebulaeNativeAd nebulaeAd) {
        NativeExpressListener.DefaultImpls.onAdItemRenderFail(this, provider, nebulaeAd);
    }

    @Override
    public void onAdDislike(@NotNull String provider, @Nullable NebulaeNativeAd nebulaeAd) {
        NativeExpressListener.DefaultImpls.onAdDislike(this, provider, nebulaeAd);
    }

    @Override
    public void onAdVideoStart(@NotNull String provider, @Nullable NebulaeNativeAd nebulaeAd) {
        NativeExpressListener.DefaultImpls.onAdVideoStart(this, provider, nebulaeAd);
    }

    @Override
    public void onAdVideoComplete(@NotNull String provider, @Nullable NebulaeNativeAd nebulaeAd) {
        NativeExpressListener.DefaultImpls.onAdVideoComplete(this, provider, nebulaeAd);
    }

    @Override
    public void onAdShow(@NotNull String provider) {
        NativeExpressListener.DefaultImpls.onAdShow(this, provider);
    }

    // Every provider failed: resume the waiting coroutine with an empty list.
    @Override
    public void onAdFailedAll(@Nullable String provider) {
        NativeExpressListener.DefaultImpls.onAdFailedAll(this, provider);
        // A continuation may be resumed only once. Resuming it a second time, as by a later
        // onAdLoaded, throws IllegalStateException.
        Continuation<List<NebulaeNativeAd>> continuation2 = this.continuation;
        // The waiting caller receives an empty list on failure rather than an exception, so it
        // must treat empty as "no ads".
        List<NebulaeNativeAd> emptyAds = CollectionsKt.emptyList();
        continuation2.resumeWith(emptyAds);
    }

    @Override
    public void onAdVideoPause(@NotNull String provider, @Nullable NebulaeNativeAd nebulaeAd) {
        NativeExpressListener.DefaultImpls.onAdVideoPause(this, provider, nebulaeAd);
    }

    @Override
    public void onAdRenderSuccess(@NotNull String provider) {
        NativeExpressListener.DefaultImpls.onAdRenderSuccess(this, provider);
    }

    @Override
    public void onAdVideoResume(@NotNull String provider, @Nullable NebulaeNativeAd nebulaeAd) {
        NativeExpressListener.DefaultImpls.onAdVideoResume(this, provider, nebulaeAd);
    }

    @Override
    public void onAdTimeout(@NotNull String provider) {
        NativeExpressListener.DefaultImpls.onAdTimeout(this, provider);
    }

    @Override
    public void onAdError(@NotNull String provider, @NotNull AdError error, @Nullable NebulaeNativeAd nebulaeAd) {
        NativeExpressListener.DefaultImpls.onAdError(this, provider, error, nebulaeAd);
    }

    @Override
    public void onAdExpire(@NotNull String provider, long expireTimestamp, @Nullable NebulaeNativeAd nebulaeAd) {
        NativeExpressListener.DefaultImpls.onAdExpire(this, provider, expireTimestamp, nebulaeAd);
    }

    @Override
    public void onAdLoaded(@NotNull String providerType, @Nullable List<NebulaeNativeAd> nebulaeAds) {
        NativeExpressListener.DefaultImpls.onAdLoaded(this, providerType, nebulaeAds);
        Continuation<List<NebulaeNativeAd>> continuation2 = this.continuation;
        // The list is passed as given and may be null. The caller receives the same nullable
        // value.
        continuation2.resumeWith(nebulaeAds);
    }
}
