/*
 * Reports the close of one native express ad when the user picks a reason in its dislike dialog.
 * Unlike the banner dislike callback, it neither clears views nor destroys the provider. It passes
 * the NebulaeNativeAd wrapper, which tells apart the ads of one loaded batch. Showing or
 * cancelling the dialog does nothing.
 */
package ad.csj.listener;

import cn.briletia.core.cjs.provider.CsjProviderNativeExpress;
import cn.briletia.core.listener.NativeExpressListener;
import cn.briletia.core.nebulae.model.bean.NebulaeNativeAd;

import com.bykv.vk.openvk.TTVfDislike;

import org.jetbrains.annotations.Nullable;

public final class NativeExpressDislikeCallback implements TTVfDislike.DislikeInteractionCallback {

    public final CsjProviderNativeExpress provider;
    public final String posId;
    public final NebulaeNativeAd nativeAd;
    public final NativeExpressListener listener;


    public NativeExpressDislikeCallback(CsjProviderNativeExpress provider, String posId, NebulaeNativeAd nativeAd, NativeExpressListener listener) {
        this.provider = provider;
        this.posId = posId;
        this.nativeAd = nativeAd;
        this.listener = listener;
    }

    @Override
    public void onSelected(int index, @Nullable String msg, boolean enforce) {
        CsjProviderNativeExpress.notifyClosed(provider, posId, nativeAd, listener);
    }

    @Override
    public void onShow() {}

    @Override
    public void onCancel() {}
}
