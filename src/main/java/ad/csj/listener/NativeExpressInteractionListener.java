/*
 * Relays click, render and show events of one native express ad to CsjProviderNativeExpress. Each
 * event is tagged with the posId and with the NebulaeNativeAd wrapper created for that ad at load
 * time. Nothing here displays the view: render success and render failure are passed on without
 * the SDK's view, size, code or message.
 */
package ad.csj.listener;

import android.view.View;

import cn.briletia.core.cjs.provider.CsjProviderNativeExpress;
import cn.briletia.core.listener.NativeExpressListener;
import cn.briletia.core.nebulae.model.bean.NebulaeNativeAd;

import com.bykv.vk.openvk.TTNtExpressObject;

import org.jetbrains.annotations.Nullable;

public final class NativeExpressInteractionListener implements TTNtExpressObject.ExpressNtInteractionListener {
    public final CsjProviderNativeExpress provider;
    public final String posId;
    public final NebulaeNativeAd nativeAd;
    public final NativeExpressListener listener;


    public NativeExpressInteractionListener(CsjProviderNativeExpress provider, String posId, NebulaeNativeAd nativeAd, NativeExpressListener listener) {
        this.provider = provider;
        this.posId = posId;
        this.nativeAd = nativeAd;
        this.listener = listener;
    }

    @Override
    public void onClicked(@Nullable View view, int type) {
        CsjProviderNativeExpress.notifyClicked(provider, posId, nativeAd, listener);
    }

    @Override
    public void onRenderFail(@Nullable View view, @Nullable String msg, int code) {
        // Render failure neither destroys the provider nor forwards the error code and message, so
        // only the wrapper identifies which ad failed.
        CsjProviderNativeExpress.notifyRenderFailed(provider, posId, nativeAd, listener);
    }

    @Override
    public void onRenderSuccess(@Nullable View view, float width, float height) {
        CsjProviderNativeExpress.notifyRenderSuccess(provider, posId, nativeAd, listener);
    }

    @Override
    public void onShow(@Nullable View view, int type) {
        CsjProviderNativeExpress.notifyShow(provider, posId, nativeAd, listener);
    }
}
