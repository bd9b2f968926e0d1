/*
 * Handles the result of a banner express ad request. An error destroys the provider and reports
 * failure. A null or empty list reports failure with code -1. Otherwise the first ad is stored on
 * the provider, and each time it is read back it is given an interaction listener, a dislike
 * callback bound to the activity and container, a render call and a download listener. Loaded is
 * reported by BannerInteractionListener once rendering succeeds, not here.
 */
package ad.csj.listener;

import android.app.Activity;
import android.view.ViewGroup;

import cn.briletia.core.cjs.provider.CsjProviderBanner;
import cn.briletia.core.listener.BannerListener;

import com.bykv.vk.openvk.TTNtExpressObject;
import com.bykv.vk.openvk.TTVfNative;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BannerLoadListener implements TTVfNative.NtExpressVfListener {
    public final CsjProviderBanner provider;
    public final String posId;
    public final String slotId;
    public final BannerListener listener;
    public final Activity activity;
    public final ViewGroup container;


    public BannerLoadListener(CsjProviderBanner provider, String posId, String slotId, BannerListener listener, Activity activity, ViewGroup container) {
        this.provider = provider;
        this.posId = posId;
        this.slotId = slotId;
        this.listener = listener;
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onError(int code, @NotNull String errorMsg) {
        provider.destroy();
        CsjProviderBanner.notifyFailed(provider,posId, slotId,listener, code, errorMsg);
    }

    @Override
    public void onNtExpressVnLoad(@Nullable List<TTNtExpressObject> ads) {
        // Null and empty lists are treated the same way, so get(0) below only runs on a list with
        // at least one element.
        boolean isEmpty = ads == null || ads.isEmpty();
        if (isEmpty) {
            CsjProviderBanner.notifyFailed(provider, posId, slotId, listener, -1, "请求成功，但是返回的list为空");
            return;
        }
        // Only the first ad is kept; if the list holds three ads, the second and third are
        // dropped.
        CsjProviderBanner.setExpressAd(provider, ads.get(0));
        TTNtExpressObject expressAd = CsjProviderBanner.getExpressAd(provider);
        if (expressAd != null) {
            expressAd.setExpressInteractionListener(new BannerInteractionListener(provider,posId, listener, slotId));
        }
        expressAd = CsjProviderBanner.getExpressAd(provider);
        if (expressAd != null) {
            expressAd.setDislikeCallback(activity, new BannerDislikeCallback(container, provider, posId, listener));
        }
        expressAd = CsjProviderBanner.getExpressAd(provider);
        if (expressAd != null) {
            expressAd.render();
        }
        expressAd = CsjProviderBanner.getExpressAd(provider);
        if (expressAd != null) {
            expressAd.setDownloadListener(new BannerDownloadListener(provider, posId, listener));
        }
    }
}
