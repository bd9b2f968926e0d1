/*
 * Renders a native express ad whose payload is a TTNtExpressObject into a host container. It first
 * checks the payload type, then wires the SDK's video events to the shared listener and renders
 * the ad. Finally it moves the resulting view from any earlier parent into the given container.
 */
package ad.csj;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import cn.briletia.core.base.express.BaseNativeExpressView;
import cn.briletia.core.cjs.provider.CsjProviderNativeExpress;
import cn.briletia.core.listener.NativeExpressListener;
import cn.briletia.core.nebulae.model.bean.NebulaeNativeAd;

import com.bykv.vk.openvk.TTNtExpressObject;

import org.jetbrains.annotations.NotNull;

public final class CsjNativeExpressView extends BaseNativeExpressView {

    @Override
    public void renderView(@NotNull String adProviderType, @NotNull NebulaeNativeAd ad, @NotNull ViewGroup container){
        Object advertising = ad.getAdvertising();
        // Any other payload type is skipped without error, and the container is left unchanged.
        if (!(advertising instanceof TTNtExpressObject)){
            return;
        }
        // The listener is read from the provider's companion, so every ad rendered here reports to
        // that one listener.
        NativeExpressListener listener = CsjProviderNativeExpress.Companion.getListener();
        ((TTNtExpressObject) advertising).setVideoListener(new CsjVideoListener(listener, adProviderType, ad));
        ((TTNtExpressObject) advertising).render();
        View expressView = ((TTNtExpressObject) advertising).getExpressNtView();
        // An Android view can have only one parent, and addView throws IllegalStateException for a
        // view that is still attached elsewhere.
        ViewParent parent = expressView == null ? null : expressView.getParent();
        // 先从原父布局中移除，再添加到容器
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(expressView);
        }
        container.addView(((TTNtExpressObject) advertising).getExpressNtView());
    }
}
