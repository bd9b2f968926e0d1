/*
 * Forwards the show lifecycle of a stored splash ad to the SplashListener through
 * CsjProviderSplash. Show becomes exposure and click becomes clicked. Close clears the stored ad
 * and then reports dismiss.
 */
package ad.csj.listener;

import cn.briletia.core.cjs.provider.CsjProviderSplash;
import cn.briletia.core.listener.SplashListener;

import com.bykv.vk.openvk.CSJSplashAd;

import org.jetbrains.annotations.Nullable;

/**
 * 穿山甲 开屏 展示监听器
 */
public final class SplashShowCallback implements CSJSplashAd.SplashAdListener {
    private final CsjProviderSplash provider;
    private final String slotId;
    private final SplashListener listener;

    public SplashShowCallback(CsjProviderSplash provider, String slotId, SplashListener listener) {
        this.provider = provider;
        this.slotId = slotId;
        this.listener = listener;
    }

    @Override
    public void onSplashAdClick(@Nullable CSJSplashAd csjSplashAd) {
        CsjProviderSplash.callbackSplashClicked(provider, slotId, listener);
    }

    @Override
    public void onSplashAdClose(@Nullable CSJSplashAd csjSplashAd, int closeType) {
        // The ad is cleared before dismiss, so code reacting to dismiss no longer finds it on the
        // provider. closeType is not used.
        CsjProviderSplash.setSplashAd(provider, null);
        CsjProviderSplash.callbackSplashDismiss(provider, slotId, listener);
    }

    @Override
    public void onSplashAdShow(@Nullable CSJSplashAd csjSplashAd) {
        CsjProviderSplash.callbackSplashExposure(provider, slotId, listener);
    }
}
