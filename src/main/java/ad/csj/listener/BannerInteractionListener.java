/*
 * Receives the lifecycle of a banner express ad after render is requested and turns each event
 * into a CsjProviderBanner notify call. A successful render is what puts the banner on screen: it
 * reports loaded and then hands the rendered view to showBannerView. A failed render destroys the
 * provider and reports the failure with the SDK's code and message.
 */
package ad.csj.listener;

import android.view.View;

import cn.briletia.core.cjs.provider.CsjProviderBanner;
import cn.briletia.core.listener.BannerListener;

import com.bykv.vk.openvk.TTNtExpressObject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BannerInteractionListener implements TTNtExpressObject.NtInteractionListener {
    public final CsjProviderBanner provider;
    public final String posId;
    public final BannerListener listener;
    public final String slotId;

    public BannerInteractionListener(CsjProviderBanner provider, String posId, BannerListener listener, String slotId) {
        this.provider = provider;
        this.posId = posId;
        this.listener = listener;
        this.slotId = slotId;
    }

    @Override
    public void onClicked(@Nullable View view, int type) {
        CsjProviderBanner.notifyClicked(provider, posId, listener);
    }

    @Override
    public void onDismiss() {
        CsjProviderBanner.notifyClosed(provider, posId, listener);
    }

    @Override
    public void onRenderFail(@Nullable View view, @NotNull String msg, int code) {
        // Destroy runs before notifyFailed, so the provider is already released when the listener
        // learns of the failure.
        provider.destroy();
        CsjProviderBanner.notifyFailed(provider, posId, slotId, listener, code, msg);
    }

    @Override
    public void onRenderSuccess(@Nullable View view, float width, float height) {
        CsjProviderBanner.notifyLoaded(provider, posId, slotId, listener);
        CsjProviderBanner.showBannerView(provider, view);
    }

    @Override
    public void onShow(@Nullable View view, int type) {
        CsjProviderBanner.notifyShow(provider, posId, listener);
    }
}
