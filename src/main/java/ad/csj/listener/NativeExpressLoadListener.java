/*
 * Handles the result of a native express ad request that can return several ads. An empty list
 * reports failure with code -1. Otherwise each ad is wrapped in a NebulaeNativeAd with the posId
 * and given its own interaction listener, dislike callback and download listener. A single loaded
 * event then carries the whole list of wrappers. Rendering is not started here, and errors report
 * failure without destroying the provider.
 */
package ad.csj.listener;

import android.app.Activity;

import cn.briletia.core.cjs.provider.CsjProviderNativeExpress;
import cn.briletia.core.listener.NativeExpressListener;
import cn.briletia.core.nebulae.model.bean.NebulaeNativeAd;

import com.bykv.vk.openvk.TTNtExpressObject;
import com.bykv.vk.openvk.TTVfNative;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class NativeExpressLoadListener implements TTVfNative.NtExpressVfListener {

    public final CsjProviderNativeExpress provider;
    public final String posId;
    public final String slotId;
    public final NativeExpressListener listener;
    public final Activity activity;

    public NativeExpressLoadListener(CsjProviderNativeExpress provider, String posId, String slotId, NativeExpressListener listener, Activity activity) {
        this.provider = provider;
        this.posId = posId;
        this.slotId = slotId;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onError(int code, @NotNull String errorMsg) {
        CsjProviderNativeExpress.notifyFailed(provider, posId, slotId, listener, code, errorMsg);
    }

    @Override
    public void onNtExpressVnLoad(@NotNull List<TTNtExpressObject> ads) {
        // The list must not be null: it is dereferenced without a check, unlike on the banner load
        // path.
        boolean isEmpty = ads.isEmpty();
        if (isEmpty) {
            CsjProviderNativeExpress.notifyFailed(provider, posId, slotId, listener, -1, "请求成功，但是返回的list为空");
            return;
        }
        List<NebulaeNativeAd> nativeAds = new ArrayList<>();
        for (TTNtExpressObject ad : ads) {
            // The same wrapper goes to both the interaction callback and the dislike callback, so
            // events from either one point to one object per ad. Three ads, for example, give
            // three wrappers in load order.
            NebulaeNativeAd nativeExpressAd = new NebulaeNativeAd(ad, posId);
            nativeAds.add(nativeExpressAd);
            ad.setExpressInteractionListener(new NativeExpressInteractionListener(provider, posId, nativeExpressAd, listener));
            ad.setDislikeCallback(activity, new NativeExpressDislikeCallback(provider,posId,nativeExpressAd,listener));
            ad.setDownloadListener(new NativeExpressDownloadListener(provider,posId,listener));
        }
        // Loaded is reported once, with the wrappers, after every ad has its callbacks.
        CsjProviderNativeExpress.notifyLoaded(provider, posId, slotId, listener, nativeAds);
    }
}
