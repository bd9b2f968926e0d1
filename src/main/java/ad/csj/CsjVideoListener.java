/*
 * Adapts the SDK's express video callbacks to the app's NativeExpressListener. Each forwarded
 * event carries the provider name and ad given to the constructor. Start, pause, completion and
 * error are passed on; retry, progress, resume and load do nothing.
 */
package ad.csj;

import cn.briletia.core.listener.NativeExpressListener;
import cn.briletia.core.nebulae.model.bean.NebulaeNativeAd;

import com.bykv.vk.openvk.TTNtExpressObject;
import com.qq.e.comm.util.AdError;

public final class CsjVideoListener implements TTNtExpressObject.ExpressVideoListener {
    public final NativeExpressListener listener; // 广告事件监听器
    public final String adProvider; // 广告提供者
    public final NebulaeNativeAd ad; // 原生广告对象

    public CsjVideoListener(NativeExpressListener listener, String adProvider, NebulaeNativeAd ad) {
        this.listener = listener;
        this.adProvider = adProvider;
        this.ad = ad;
    }

    @Override
    public void onClickRetry() {
    }

    @Override
    public void onProgressUpdate(long current, long duration) {
    }

    @Override
    public void onVideoContinuePlay() {
    }

    // NativeExpressListener has no slot for a loaded video.
    @Override
    public void onVideoLoad() {
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        // The SDK's two integer codes become one AdError: the first stays the numeric code and the
        // second becomes its message text, so (3, 102) yields code 3 with message "102".
        listener.onAdError(adProvider, new AdError(errorCode, String.valueOf(extraCode)), ad);
    }

    @Override
    public void onVideoComplete() {
        // Completion, start and pause map one-to-one onto the listener and add no data beyond
        // provider and ad.
        listener.onAdVideoComplete(adProvider, ad);
    }

    @Override
    public void onVideoStartPlay() {
        listener.onAdVideoStart(adProvider, ad);
    }

    @Override
    public void onVideoPaused() {
        listener.onAdVideoPause(adProvider, ad);
    }
}
