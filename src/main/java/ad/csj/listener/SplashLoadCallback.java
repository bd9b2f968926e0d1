/*
 * Turns the splash load and render results of one request into calls on CsjProviderSplash, which
 * report to the SplashListener. Only render success counts as loaded: the ad is stored on the
 * provider and given a show listener and a download listener, and then loaded is reported. Load
 * failure, render failure and a null ad are all reported as failures carrying the request id.
 */
package ad.csj.listener;

import cn.briletia.core.cjs.provider.CsjProviderSplash;
import cn.briletia.core.listener.SplashListener;

import com.bykv.vk.openvk.CSJAdError;
import com.bykv.vk.openvk.CSJSplashAd;
import com.bykv.vk.openvk.TTVfNative;

import org.jetbrains.annotations.Nullable;

/**
 * 穿山甲 开屏 加载监听器
 */
public final class SplashLoadCallback implements TTVfNative.CSJSplashAdListener {
    private final CsjProviderSplash provider;
    private final String slotId;
    private final String requestId;
    private final SplashListener listener;


    public SplashLoadCallback(CsjProviderSplash provider, String slotId, String requestId, SplashListener listener) {
        this.provider = provider;
        this.slotId = slotId;
        this.requestId = requestId;
        this.listener = listener;
    }

    /**
     * Load success does nothing here. Loaded is reported only once rendering succeeds.
     */
    @Override
    public void onSplashLoadSuccess() {

    }

    @Override
    public void onSplashLoadFail(@Nullable CSJAdError csjAdError) {
        // When the error object is null, both the code and the message are passed as null.
        CsjProviderSplash.callbackSplashFailed(provider, slotId, requestId, listener, csjAdError == null ? null : csjAdError.getCode(), csjAdError == null ? null : csjAdError.getMsg());
    }

    @Override
    public void onSplashRenderFail(@Nullable CSJSplashAd csjSplashAd, @Nullable CSJAdError csjAdError) {
        // The error and ad arguments are ignored, and code -1 with a fixed message is always sent.
        CsjProviderSplash.callbackSplashFailed(provider, slotId, requestId, listener, -1, "请求超时了");
    }

    @Override
    public void onSplashRenderSuccess(@Nullable CSJSplashAd csjSplashAd) {
        if (csjSplashAd == null) {
            // A null ad gives failure code -1 and leaves any previously stored ad untouched.
            CsjProviderSplash.callbackSplashFailed(provider, slotId, requestId, listener, -1, "请求成功，但是返回的广告为null");
            return;
        }

        // The ad is stored with its show and download listeners before loaded is reported, so a
        // show started from the loaded callback finds it.
        CsjProviderSplash.setSplashAd(provider, csjSplashAd);

        // The ad is read back from the provider, so each listener is attached only if the ad is
        // still stored.
        CSJSplashAd ad = CsjProviderSplash.getSplashAd(provider);
        if (ad != null) {
            ad.setSplashAdListener(new SplashShowCallback(provider, slotId, listener));
        }
        ad = CsjProviderSplash.getSplashAd(provider);
        if (ad != null) {
            ad.setDownloadListener(new SplashDownloadCallback(provider, slotId, listener));
        }
        CsjProviderSplash.callbackSplashLoaded(provider, slotId, requestId, listener);
    }
}
