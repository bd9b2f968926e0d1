/*
 * Handles the result of a full-screen video ad request for the interstitial slot. On load, the ad
 * is stored on the provider and read back to attach the interaction listener. Loaded is then
 * reported, and the ad is read back again to attach a download listener. The cached callback that
 * carries an ad reports cached; the one without arguments does nothing. Errors only report failure
 * and leave the provider as it is.
 */
package ad.csj.listener;

import cn.briletia.core.cjs.provider.CsjProviderInter;
import cn.briletia.core.listener.InterListener;

import com.bykv.vk.openvk.TTFullVideoObject;
import com.bykv.vk.openvk.TTVfNative;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InterLoadListener implements TTVfNative.FullScreenVideoAdListener {

    public final CsjProviderInter provider;
    public final String posId;
    public final String slotId;
    public final InterListener listener;

    public InterLoadListener(CsjProviderInter provider, String posId, String slotId, InterListener listener) {
        this.provider = provider;
        this.posId = posId;
        this.slotId = slotId;
        this.listener = listener;

    }

    @Override
    public void onError(int code, @NotNull String errorMsg) {
        CsjProviderInter.notifyFailed(provider,posId, slotId, listener, code, errorMsg);
    }

    @Override
    public void onFullVideoCached(@Nullable TTFullVideoObject ad) {
        CsjProviderInter.notifyCached(provider, posId, listener);
    }


    @Override
    public void onFullVideoCached() {

    }

    @Override
    public void onFullVideoVsLoad(@Nullable TTFullVideoObject ad) {
        CsjProviderInter.setFullVideoAd(provider, ad);
        TTFullVideoObject fullVideoAd = CsjProviderInter.getFullVideoAd(provider);
        if (fullVideoAd != null) {
            fullVideoAd.setFullScreenVideoAdInteractionListener(new InterVideoInteractionListener(provider,posId, listener));
        }
        // Loaded is reported between the two listener hookups, whether or not the stored ad reads
        // back as null.
        CsjProviderInter.notifyLoaded(provider,posId, slotId, listener);
        fullVideoAd = CsjProviderInter.getFullVideoAd(provider);
        if (fullVideoAd != null) {
            fullVideoAd.setDownloadListener(new InterDownloadListener(provider, posId, listener));
        }
    }
}
