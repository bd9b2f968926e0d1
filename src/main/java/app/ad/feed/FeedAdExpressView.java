/*
 * Renders a native feed ad into a caller-supplied container. The wrapped advertising object is
 * first checked to be a NebulaeAd, then routed either to the H5 renderer or to the feed view
 * factory depending on its ad type. Both paths get the same listener from the provider. For non-H5
 * ads, the close button reports the close and, for video ads, releases the player.
 */
package app.ad.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.briletia.core.R;
import cn.briletia.core.base.express.BaseNativeExpressView;
import cn.briletia.core.listener.NativeExpressListener;
import cn.briletia.core.nebulae.model.bean.NebulaeAd;
import cn.briletia.core.nebulae.model.bean.NebulaeAdType;
import cn.briletia.core.nebulae.model.bean.NebulaeNativeAd;
import cn.briletia.core.nebulae.provider.NebulaeProviderNativeExpress;
import cn.briletia.core.nebulae.view.FeedAdViewFactory;
import cn.briletia.core.view.video.player.VideoView;

import app.nebulae.monitor.H5AdRenderer;

import app.ad.common.AdLogger;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * This view used for show feedAd.
 */
public final class FeedAdExpressView extends BaseNativeExpressView {

    /**
     * Display the advertisement through {@code adView} obtained from {@code adObject} and {@code container}.
     *
     * @param adProviderType the ad provider type
     * @param adObject {@link NebulaeNativeAd}
     * @param container {@link ViewGroup} container is a straightforward container, which can be any ViewGroup.
     */
    @Override
    public void renderView(@NotNull final String adProviderType,
                       @NotNull final NebulaeNativeAd adObject,
                       @NotNull final ViewGroup container) {
        // Any other payload, including null, is logged and the method returns without rendering
        // anything.
        final Object advertising = adObject.getAdvertising();
        if (!(advertising instanceof NebulaeAd)) {
            AdLogger.e("advertising：" + advertising);
            return;
        }

        // requireNonNull makes a missing listener throw NullPointerException here, before any view
        // is built or routed.
        final NativeExpressListener listener = Objects.requireNonNull(NebulaeProviderNativeExpress.listenerProvider.invoke());
        final NebulaeAd ad = (NebulaeAd) advertising;

        if (ad.getAd_type() == NebulaeAdType.H5_SOURCE.getValue()) {
            H5AdRenderer.INSTANCE.onRenderAd(container, ad, listener);
        } else {
            // The returned view must contain an ImageView with id iv_close and, for video ads, a
            // VideoView with id player, because the lookups below cast their results without null
            // checks.
            final View adView = FeedAdViewFactory.INSTANCE.onRenderAd(container,
                ad, adProviderType, listener);

            ((ImageView) adView.findViewById(R.id.iv_close)).setOnClickListener(view -> {
                listener.onAdClose(adProviderType, adObject);
                // Any nonzero is_video_ad value counts as a video ad; the player is released only
                // after the close callback has already run.
                if (ad.is_video_ad() != 0) {
                    ((VideoView) adView.findViewById(R.id.player)).release();
                }
            });
        }
    }
}
