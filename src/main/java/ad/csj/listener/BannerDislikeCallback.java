/*
 * Handles the dislike dialog of a banner express ad. When the user picks a reason, it clears the
 * banner container, destroys the provider and reports the close to the listener with the stored
 * posId. Showing or cancelling the dialog does nothing.
 */
package ad.csj.listener;

import android.view.ViewGroup;

import cn.briletia.core.cjs.provider.CsjProviderBanner;
import cn.briletia.core.listener.BannerListener;

import com.bykv.vk.openvk.TTVfDislike;

import org.jetbrains.annotations.NotNull;

public final class BannerDislikeCallback implements TTVfDislike.DislikeInteractionCallback {
    public final ViewGroup container;
    public final CsjProviderBanner provider;
    public final String posId;
    public final BannerListener listener;

    public BannerDislikeCallback(ViewGroup container, CsjProviderBanner provider, String posId, BannerListener listener) {
        this.container = container;
        this.provider = provider;
        this.posId = posId;
        this.listener = listener;
    }

    @Override
    public void onSelected(int index, @NotNull String msg, boolean enforce) {
        // The views are removed before destroy and notifyClosed, so the banner leaves the screen
        // whatever the listener does on close.
        container.removeAllViews();
        provider.destroy();
        CsjProviderBanner.notifyClosed(provider,posId, listener);
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onCancel() {

    }
}
