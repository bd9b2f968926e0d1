/*
 * Turns the callback-based native express ad load into a single coroutine result. The continuation
 * is resumed with the loaded list on success, or with an empty list when every provider fails. A
 * separate callback is told about each ad the user closes. Every callback first forwards to
 * NativeExpressListener.DefaultImpls; only onAdLoaded, onAdFailedAll and onAdClose do more than
 * that.
 */
package ui.mine.ads;

import cn.briletia.core.listener.NativeExpressListener;
import cn.briletia.core.nebulae.model.bean.NebulaeNativeAd;

import com.qq.e.comm.util.AdError;

import kotlin.collections.CollectionsKt;
import kotlin.Unit;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Bridges the native ad callbacks to a suspended coroutine: cont must be resumed exactly once,
 * either with the ad list from onAdLoaded or with the empty list from onAdFailedAll.
 */
public final class NativeAdLoadListener implements NativeExpressListener {

    public final Continuation<List<NebulaeNativeAd>> cont;
    /**
     * A Kotlin function taking the closed ad; onAdClose ignores its Unit result.
     */
    public final Function1<NebulaeNativeAd, Unit> onAdClosed;

    public NativeAdLoadListener(Continuation<? super List<NebulaeNativeAd>> cont, Function1<? super NebulaeNativeAd, Unit> onAdClosed) {
        // Generic casts are erased at run time, so they only narrow the wildcard parameter types
        // to the field types.
        this.cont = (Continuation<List<NebulaeNativeAd>>) cont;
        this.onAdClosed = (Function1<NebulaeNativeAd, Unit>) onAdClosed;
    }

    @Override
    public void onAdFailed(@NotNull String tag, @Nullable String failedMsg) {
        // A single provider's failure does not resume cont, and neither does onAdTimeout; the
        // coroutine keeps waiting for onAdLoaded or onAdFailedAll.
        NativeExpressListener.DefaultImpls.onAdFailed(this, tag, failedMsg);
    }

    @Override
    public void onAdClicked(@NotNull String tag) {
        NativeExpressListener.DefaultImpls.onAdClicked(this, tag);
    }

    @Override
    public void onAdItemShow(@NotNull String tag, @Nullable NebulaeNativeAd ad) {
        NativeExpressListener.DefaultImpls.onAdItemShow(this, tag, ad);
    }

    @Override
    public void onAdItemRenderSuccess(@NotNull String tag, @Nullable NebulaeNativeAd ad) {
        NativeExpressListener.DefaultImpls.onAdItemRenderSuccess(this, tag, ad);
    }

    @Override
    public void onAdExpose(@NotNull String tag) {
        NativeExpressListener.DefaultImpls.onAdExpose(this, tag);
    }

    @Override
    public void onAdDislike(@NotNull String tag, @Nullable NebulaeNativeAd ad) {
        NativeExpressListener.DefaultImpls.onAdDislike(this, tag, ad);
    }

    @Override
    public void onAdTimeout(@NotNull String tag) {
        NativeExpressListener.DefaultImpls.onAdTimeout(this, tag);
    }

    @Override
    public void onAdClose(@NotNull String providerType, @Nullable NebulaeNativeAd ad) {
        NativeExpressListener.DefaultImpls.onAdClose(this, providerType, ad);
        // Called for each closed ad, separately from the list that resumes the
        // coroutine; ad may be null.
        onAdClosed.invoke(ad);
    }

    @Override
    public void onAdVideoComplete(@NotNull String tag, @Nullable NebulaeNativeAd ad) {
        NativeExpressListener.DefaultImpls.onAdVideoComplete(this, tag, ad);
    }

    @Override
    public void onAdVideoPause(@NotNull String tag, @Nullable NebulaeNativeAd ad) {
        NativeExpressListener.DefaultImpls.onAdVideoPause(this, tag, ad);
    }

    @Override
    public void onAdVideoResume(@NotNull String tag, @Nullable NebulaeNativeAd ad) {
        NativeExpressListener.DefaultImpls.onAdVideoResume(this, tag, ad);
    }

    /**
     * @param ads 列表广告数据
     */
    @Override
    public void onAdLoaded(@NotNull String providerType, @Nullable List<NebulaeNativeAd> ads) {
        // The default runs before the resume, so listener-side handling finishes before the
        // coroutine can continue. resumeWith takes Kotlin's Result, whose success form is the bare
        // value, so the list goes to the waiting caller as is, including null, which the parameter
        // allows.
        NativeExpressListener.DefaultImpls.onAdLoaded(this, providerType, ads);
        // 以广告列表恢复协程
        cont.resumeWith(ads);
    }

    @Override
    public void onAdItemClicked(@NotNull String tag, @Nullable NebulaeNativeAd ad) {
        NativeExpressListener.DefaultImpls.onAdItemClicked(this, tag, ad);
    }

    @Override
    public void onAdItemExpose(@NotNull String tag, @Nullable NebulaeNativeAd ad) {
        NativeExpressListener.DefaultImpls.onAdItemExpose(this, tag, ad);
    }

    @Override
    public void onAdShow(@NotNull String tag) {
        NativeExpressListener.DefaultImpls.onAdShow(this, tag);
    }

    @Override
    public void onAdFailedAll(@Nullable String providerType) {
        // Resuming with an empty list rather than a failure Result means the suspended call
        // returns normally, and the caller sees zero ads, so size() is 0.
        NativeExpressListener.DefaultImpls.onAdFailedAll(this, providerType);
        // 以空列表恢复协程
        cont.resumeWith(CollectionsKt.emptyList());
    }

    @Override
    public void onAdItemRenderFail(@NotNull String tag, @Nullable NebulaeNativeAd ad) {
        NativeExpressListener.DefaultImpls.onAdItemRenderFail(this, tag, ad);
    }

    @Override
    public void onAdRenderSuccess(@NotNull String tag) {
        NativeExpressListener.DefaultImpls.onAdRenderSuccess(this, tag);
    }

    @Override
    public void onAdVideoStart(@NotNull String tag, @Nullable NebulaeNativeAd ad) {
        NativeExpressListener.DefaultImpls.onAdVideoStart(this, tag, ad);
    }

    @Override
    public void onAdStartRequest(@NotNull String tag) {
        NativeExpressListener.DefaultImpls.onAdStartRequest(this, tag);
    }

    @Override
    public void onAdError(@NotNull String tag, @NotNull AdError error, @Nullable NebulaeNativeAd ad) {
        // An error on one ad does not resume cont; only onAdLoaded and onAdFailedAll do.
        NativeExpressListener.DefaultImpls.onAdError(this, tag, error, ad);
    }

    @Override
    public void onAdExpire(@NotNull String tag, long time, @Nullable NebulaeNativeAd ad) {
        // Expiry of an ad, with its time value, is left to the default; it neither resumes cont
        // nor invokes onAdClosed.
        NativeExpressListener.DefaultImpls.onAdExpire(this, tag, time, ad);
    }

}
