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
 * either with the ad list from a(String, List) or with the value from d(String).
 */
public final class NativeAdLoadListener implements NativeExpressListener {

    public final Continuation<List<NebulaeNativeAd>> cont;
    public final Function1<NebulaeNativeAd, Unit> onAdLoaded;

    public NativeAdLoadListener(Continuation<? super List<NebulaeNativeAd>> cont, Function1<? super NebulaeNativeAd, Unit> onAdLoaded) {
        // The unchecked casts only narrow the wildcard types; this listener only ever passes
        // List<NebulaeNativeAd> and NebulaeNativeAd values through them.
        this.cont = (Continuation<List<NebulaeNativeAd>>) cont;
        this.onAdLoaded = (Function1<NebulaeNativeAd, Unit>) onAdLoaded;
    }

    @Override
    public void a(@NotNull String tag, @Nullable String arg) {
        NativeExpressListener.DefaultImpls.a(this, tag, arg);
    }

    @Override
    public void b(@NotNull String tag) {
        NativeExpressListener.DefaultImpls.b(this, tag);
    }

    @Override
    public void c(@NotNull String tag, @Nullable NebulaeNativeAd ad) {
        NativeExpressListener.DefaultImpls.a(this, tag, ad);
    }

    @Override
    public void d(@NotNull String tag, @Nullable NebulaeNativeAd ad) {
        NativeExpressListener.DefaultImpls.j(this, tag, ad);
    }

    @Override
    public void e(@NotNull String tag) {
        NativeExpressListener.DefaultImpls.f(this, tag);
    }

    @Override
    public void f(@NotNull String tag, @Nullable NebulaeNativeAd ad) {
        NativeExpressListener.DefaultImpls.c(this, tag, ad);
    }

    @Override
    public void g(@NotNull String tag) {
        NativeExpressListener.DefaultImpls.g(this, tag);
    }

    @Override
    public void h(@NotNull String providerType, @Nullable NebulaeNativeAd ad) {
        NativeExpressListener.DefaultImpls.b(this, providerType, ad);
        // Called for each single ad reported through h, separately from the list that resumes the
        // coroutine; ad may be null.
        onAdLoaded.invoke(ad);
    }

    @Override
    public void i(@NotNull String tag, @Nullable NebulaeNativeAd ad) {
        NativeExpressListener.DefaultImpls.h(this, tag, ad);
    }

    @Override
    public void j(@NotNull String tag, @Nullable NebulaeNativeAd ad) {
        NativeExpressListener.DefaultImpls.g(this, tag, ad);
    }

    @Override
    public void k(@NotNull String tag, @Nullable NebulaeNativeAd ad) {
        NativeExpressListener.DefaultImpls.d(this, tag, ad);
    }

    /**
     * @param ads 列表广告数据
     */
    @Override
    public void a(@NotNull String providerType, @Nullable List<NebulaeNativeAd> ads) {
        NativeExpressListener.DefaultImpls.a(this, providerType, ads);
        // 以广告列表恢复协程
        cont.resumeWith(ads);
    }

    @Override
    public void a(@NotNull String tag, @Nullable NebulaeNativeAd ad) {
        NativeExpressListener.DefaultImpls.e(this, tag, ad);
    }

    @Override
    public void b(@NotNull String tag, @Nullable NebulaeNativeAd ad) {
        NativeExpressListener.DefaultImpls.f(this, tag, ad);
    }

    @Override
    public void c(@NotNull String tag) {
        NativeExpressListener.DefaultImpls.d(this, tag);
    }

    @Override
    public void d(@Nullable String providerType) {
        NativeExpressListener.DefaultImpls.a(this, providerType);
        // 以空列表恢复协程
        cont.resumeWith(CollectionsKt.emptyList());
    }

    @Override
    public void e(@NotNull String tag, @Nullable NebulaeNativeAd ad) {
        NativeExpressListener.DefaultImpls.i(this, tag, ad);
    }

    @Override
    public void f(@NotNull String tag) {
        NativeExpressListener.DefaultImpls.c(this, tag);
    }

    @Override
    public void g(@NotNull String tag, @Nullable NebulaeNativeAd ad) {
        NativeExpressListener.DefaultImpls.k(this, tag, ad);
    }

    @Override
    public void a(@NotNull String tag) {
        NativeExpressListener.DefaultImpls.e(this, tag);
    }

    @Override
    public void a(@NotNull String tag, @NotNull AdError error, @Nullable NebulaeNativeAd ad) {
        NativeExpressListener.DefaultImpls.a(this, tag, error, ad);
    }

    @Override
    public void a(@NotNull String tag, long time, @Nullable NebulaeNativeAd ad) {
        NativeExpressListener.DefaultImpls.a(this, tag, time, ad);
    }

}
