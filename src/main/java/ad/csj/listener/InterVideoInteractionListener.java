/*
 * Maps playback events of a shown interstitial full-screen video onto CsjProviderInter's static
 * notify methods. Close, show, a click on the video bar and completion each produce one call with
 * the stored posId and listener. Skipping has an empty body, so the listener gets no event for it.
 */
package ad.csj.listener;

import cn.briletia.core.cjs.provider.CsjProviderInter;
import cn.briletia.core.listener.InterListener;

import com.bykv.vk.openvk.TTFullVideoObject;

public final class InterVideoInteractionListener implements TTFullVideoObject.FullVideoVsInteractionListener {
    public final CsjProviderInter provider;
    public final String posId;
    public final InterListener listener;

    public InterVideoInteractionListener(CsjProviderInter provider, String posId, InterListener listener) {
        this.provider = provider;
        this.posId = posId;
        this.listener = listener;
    }

    @Override
    public void onClose() {
        CsjProviderInter.notifyClosed(provider, posId, listener);
    }

    @Override
    public void onShow() {
        CsjProviderInter.notifyShow(provider,posId, listener);
    }

    @Override
    public void onVideoBarClick() {
        CsjProviderInter.notifyClicked(provider, posId, listener);
    }

    @Override
    public void onVideoComplete() {
        CsjProviderInter.notifyVideoComplete(provider,posId, listener);
    }

    @Override
    public void onSkippedVideo() {

    }
}
