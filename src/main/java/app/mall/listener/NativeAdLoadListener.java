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
 * Bridges the ad loader's callbacks into a suspended coroutine. Either d or the list variant of a
 * resumes it. A continuation may be resumed only once, so if both fire the second resume throws.
 */
public final class NativeAdLoadListener implements NativeExpressListener {
    public final Continuation<List<NebulaeNativeAd>> continuation;
    public final Function1<NebulaeNativeAd, Unit> callback;

    public NativeAdLoadListener(Continuation<? super List<NebulaeNativeAd>> continuation, Function1<? super NebulaeNativeAd, Unit> callback) {
        this.continuation = (Continuation<List<NebulaeNativeAd>>) continuation;
        this.callback = (Function1<NebulaeNativeAd, Unit>) callback;
    }

    public void d(@NotNull String adId, @Nullable NebulaeNativeAd nativeAd) {
        NativeExpressListener.DefaultImpls.j(this, adId, nativeAd);
    }

    public void h(@NotNull String providerType, @Nullable NebulaeNativeAd nativeAd) {
        NativeExpressListener.DefaultImpls.b(this, providerType, nativeAd);
        // Every single ad delivered through h is passed to the callback, which may receive null.
        this.callback.invoke(nativeAd);
    }

    public void c(@NotNull String adName, @Nullable NebulaeNativeAd nativeAd) {
        NativeExpressListener.DefaultImpls.a(this, adName, nativeAd);
    }

    public void k(@NotNull String adName, @Nullable NebulaeNativeAd nativeAd) {
        NativeExpressListener.DefaultImpls.d(this, adName, nativeAd);
    }

    public void c(@NotNull String providerType) {
        NativeExpressListener.DefaultImpls.d(this, providerType);
    }

    public void f(@NotNull String adId) {
        NativeExpressListener.DefaultImpls.c(this, adId);
    }

    public void d(@Nullable String adId) {
        NativeExpressListener.DefaultImpls.a(this, adId);
        // Nothing could be loaded: resume the caller with an empty list
        Continuation<List<NebulaeNativeAd>> $this$resume$iv = this.continuation;
        Result.Companion $this$resume_u24lambda_u2d0$iv = Result.Companion;
        Object value$iv = CollectionsKt.emptyList();
        // Resuming with a plain value equals Result.success, so the caller gets an empty list
        // rather than an exception.
        $this$resume$iv.resumeWith(value$iv);
    }

    public void a(@NotNull String adName, long success, @Nullable NebulaeNativeAd nativeAd) {
        NativeExpressListener.DefaultImpls.a(this, adName, success, nativeAd);
    }

    public void a(@NotNull String adId, @Nullable NebulaeNativeAd nativeAd) {
        NativeExpressListener.DefaultImpls.e(this, adId, nativeAd);
    }

    public void g(@NotNull String adName) {
        NativeExpressListener.DefaultImpls.g(this, adName);
    }

    public void b(@NotNull String providerType) {
        NativeExpressListener.DefaultImpls.b(this, providerType);
    }

    public void a(@NotNull String providerType, @Nullable String errorCode) {
        NativeExpressListener.DefaultImpls.a(this, providerType, errorCode);
    }

    public void e(@NotNull String adName, @Nullable NebulaeNativeAd nativeAd) {
        NativeExpressListener.DefaultImpls.i(this, adName, nativeAd);
    }

    public void g(@NotNull String adId, @Nullable NebulaeNativeAd nativeAd) {
        NativeExpressListener.DefaultImpls.k(this, adId, nativeAd);
    }

    public void a(@NotNull String providerType, @Nullable List<NebulaeNativeAd> nativeAdList) {
        NativeExpressListener.DefaultImpls.a(this, providerType, nativeAdList);
        Continuation<List<NebulaeNativeAd>> $this$resume$iv = this.continuation;
        Result.Companion $this$resume_u24lambda_u2d0$iv = Result.Companion;
        Object value$iv = nativeAdList;
        // The list is passed through unchanged, so the caller may receive null even though an
        // empty list is used on the failure path.
        $this$resume$iv.resumeWith(value$iv);
    }

    public void b(@NotNull String adId, @Nullable NebulaeNativeAd nativeAd) {
        NativeExpressListener.DefaultImpls.f(this, adId, nativeAd);
    }

    public void e(@NotNull String adName) {
        NativeExpressListener.DefaultImpls.f(this, adName);
    }

    public void f(@NotNull String adName, @Nullable NebulaeNativeAd nativeAd) {
        NativeExpressListener.DefaultImpls.c(this, adName, nativeAd);
    }

    public void i(@NotNull String adName, @Nullable NebulaeNativeAd nativeAd) {
        NativeExpressListener.DefaultImpls.h(this, adName, nativeAd);
    }

    public void j(@NotNull String adName, @Nullable NebulaeNativeAd nativeAd) {
        NativeExpressListener.DefaultImpls.g(this, adName, nativeAd);
    }

    public void a(@NotNull String adName) {
        NativeExpressListener.DefaultImpls.e(this, adName);
    }

    /**
     * The error callback only runs the interface default and does not resume the continuation.
     */
    public void a(@NotNull String adId, @NotNull AdError error, @Nullable NebulaeNativeAd nativeAd) {
        NativeExpressListener.DefaultImpls.a(this, adId, error, nativeAd);
    }
}
