/*
 * Forwards video playback events of a native express ad to a NativeExpressListener. Each event is
 * tagged with the slot id and the wrapped ad given at construction. Start, pause, complete and
 * error are forwarded, and the remaining callbacks do nothing.
 */
package ad.express.listener;

import cn.briletia.core.listener.NativeExpressListener;
import cn.briletia.core.nebulae.model.bean.NebulaeNativeAd;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

/**
 * 广点通 信息流 广告素材的监听回调
 */
public final class NativeExpressVideoListener implements NativeExpressMediaListener {

    private final NativeExpressListener listener;
    private final String slotId;
    /**
     * Passed back with every event so the listener can tell which wrapped ad the video belongs to.
     */
    private final NebulaeNativeAd nebulaeAd;

    /**
     * GdtNativeExpressRenderer passes its adProviderType here as slotId.
     */
    public NativeExpressVideoListener(NativeExpressListener listener, String slotId, NebulaeNativeAd nebulaeAd) {
        this.listener = listener;
        this.slotId = slotId;
        this.nebulaeAd = nebulaeAd;
    }

    /**
     * NativeExpressListener has no slots for the video's cached, init, loading and ready steps.
     */
    @Override
    public void onVideoCached(@Nullable NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoComplete(@Nullable NativeExpressADView nativeExpressADView) {
        // The view argument is dropped; the listener receives the wrapped ad instead.
        listener.onAdVideoComplete(slotId, nebulaeAd);
    }

    @Override
    public void onVideoError(@Nullable NativeExpressADView nativeExpressADView, @Nullable AdError adError) {
        // A null error throws NullPointerException here, so onAdError is never called with a null
        // error.
        Intrinsics.checkNotNull(adError);
        listener.onAdError(slotId, adError, nebulaeAd);
    }

    @Override
    public void onVideoInit(@Nullable NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoLoading(@Nullable NativeExpressADView nativeExpressADView) {
    }

    /**
     * Opening and closing the video page are not reported to the listener.
     */
    @Override
    public void onVideoPageClose(@Nullable NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoPageOpen(@Nullable NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoPause(@Nullable NativeExpressADView nativeExpressADView) {
        listener.onAdVideoPause(slotId, nebulaeAd);
    }

    @Override
    public void onVideoReady(@Nullable NativeExpressADView nativeExpressADView, long duration) {
    }

    @Override
    public void onVideoStart(@Nullable NativeExpressADView nativeExpressADView) {
        listener.onAdVideoStart(slotId, nebulaeAd);
    }
}
