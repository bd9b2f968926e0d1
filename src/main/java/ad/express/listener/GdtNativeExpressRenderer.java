/*
 * Renders a native express ad into a container. It takes the NativeExpressADView out of the
 * wrapped ad and attaches a download-confirm handler, plus a video listener for one ad pattern
 * type. It then renders the view and makes it the container's only child. Events go to the
 * listener held statically by GdtProviderNativeExpress.
 */
package ad.express.listener;

import android.view.ViewGroup;
import android.view.ViewParent;

import ad.express.download.DownloadConfirmFactory;

import cn.briletia.core.base.express.BaseNativeExpressView;
import cn.briletia.core.gdt.provider.GdtProviderNativeExpress;
import cn.briletia.core.listener.NativeExpressListener;
import cn.briletia.core.nebulae.model.bean.NebulaeNativeAd;

import com.qq.e.ads.nativ.NativeExpressADView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 广点通信息流渲染的类
 */
public final class GdtNativeExpressRenderer extends BaseNativeExpressView {

    @Override
    public void renderView(@NotNull String adProviderType, @NotNull NebulaeNativeAd adObject, @NotNull ViewGroup container) {
        Intrinsics.checkNotNullParameter(adProviderType, "adProviderType");
        Intrinsics.checkNotNullParameter(adObject, "adObject");
        Intrinsics.checkNotNullParameter(container, "container");
        Object adContent = adObject.getAdvertising();
        // Any other advertising object, including null, makes this call a silent no-op and leaves
        // the container unchanged.
        if (!(adContent instanceof NativeExpressADView)) {
            return;
        }

        final NativeExpressListener listener = GdtProviderNativeExpress.Companion.getListener();
        final NativeExpressADView adView = (NativeExpressADView)adContent;
        adView.setDownloadConfirmListener(DownloadConfirmFactory.newHandler(listener));

        // 如果是视频广告
        if (adView.getBoundData().getAdPatternType() == 2) {
            // adProviderType is what the video listener receives as its slot id.
            adView.setMediaListener(new NativeExpressVideoListener(listener, adProviderType, adObject));
        }

        // render is called before the view is attached to the container.
        adView.render();

        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }

        // Android refuses to add a view that already has a parent. When the same ad is rendered
        // into a new container, it is first detached from the old one.
        ViewParent parent = adView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup)parent).removeView(adView);
        }
        container.addView(adView);
    }
}
