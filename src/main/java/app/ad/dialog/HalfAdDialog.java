/*
 * Shows a centred, full-width ad dialog. onCreate inflates the layout into view, sizes and
 * animates the window, and wires clicks on the image and close views. bindAd must follow onCreate,
 * for example after show(), because it uses findViewById and view. H5 ads render into the web
 * container, while other ads load as an image and register the root view with AdExposureMonitor. A
 * click on the close view dismisses the dialog; a click on the image reports the click to the
 * monitor and the listener.
 */
package app.ad.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.briletia.core.R;
import cn.briletia.core.base.imageloader.AdImageLoader;
import cn.briletia.core.listener.InterListener;
import cn.briletia.core.manager.NebulaeManager;
import cn.briletia.core.nebulae.model.bean.NebulaeAd;
import cn.briletia.core.nebulae.model.bean.NebulaeAdType;
import cn.briletia.gumpert.advertisment.widget.cordinate.CoordinateView;

import ad.provider.AdManager;
import app.nebulae.monitor.AdExposureMonitor;
import app.nebulae.monitor.H5AdRenderer;
import app.ad.common.BitmapTransformer;
import framework.app.base.basic.general.common.ViewVisibility;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HalfAdDialog extends Dialog implements View.OnClickListener {
    /**
     * Set by bindAd and read in onClick, which requires it to be non-null when the clicked image
     * is a CoordinateView.
     */
    @Nullable
    public NebulaeAd adInfo;
    @NotNull
    public final InterListener listener;
    /**
     * Passed back unchanged to listener.onAdClicked to identify which provider's ad was clicked.
     */
    @NotNull
    public final String adProviderType;
    /**
     * Inflated root layout, assigned in onCreate. bindAd's image branch and every image click
     * throw if it is still null.
     */
    public View view;

    public HalfAdDialog(@NotNull Context context, @NotNull String adProviderType, @NotNull InterListener listener) {
        super(context, R.style.DialogNoTranslucent);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(adProviderType, "adProviderType");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
        this.adProviderType = adProviderType;
    }

    /**
     * Requires a non-null ad; checkNotNull throws otherwise.
     */
    public final void bindAd(@Nullable NebulaeAd nebulaeAd) {
        this.adInfo = nebulaeAd;
        NebulaeAd ad = this.adInfo;
        Intrinsics.checkNotNull(ad);
        // H5 ads show the web container and hide the image. Only the image branch binds the root
        // view to AdExposureMonitor; this branch hands the listener to H5AdRenderer instead.
        if (ad.getAd_type() == NebulaeAdType.H5_SOURCE.getValue()) {
            findViewById(R.id.webview_container).setVisibility(View.VISIBLE);
            findViewById(R.id.image).setVisibility(View.GONE);
            H5AdRenderer h5AdRenderer = H5AdRenderer.INSTANCE;
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.webview_container);
            Intrinsics.checkNotNullExpressionValue(frameLayout, "webview_container");
            NebulaeAd h5Ad = this.adInfo;
            Intrinsics.checkNotNull(h5Ad);
            h5AdRenderer.renderAd(frameLayout, h5Ad, this.listener);
        } else {
            AdImageLoader imageLoader = AdManager.INSTANCE.getImageLoader();
            Intrinsics.checkNotNull(imageLoader);
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            View imageView = findViewById(R.id.image);
            Intrinsics.checkNotNullExpressionValue(imageView, "findViewById(R.id.image)");
            Intrinsics.checkNotNull(nebulaeAd);
            // The image is loaded at the screen width minus 150; for example, a reported width of
            // 1080 gives 930.
            imageLoader.loadImage(context, (ImageView) imageView, nebulaeAd.getImageUrl(), BitmapTransformer.INSTANCE.getScreenWidth(NebulaeManager.INSTANCE.getContext()) - 150);
            View adView = this.view;
            if (adView == null) {
                // The content view is only set once onCreate has run.
                Intrinsics.throwUninitializedPropertyAccessException("mView");
                throw null;
            }
            AdExposureMonitor.bindAdView(adView, this.adInfo, this.listener);
        }
        // The close button and ad tip are shown only once an ad is bound, in both branches.
        ImageView closeView = findViewById(R.id.close);
        Intrinsics.checkNotNullExpressionValue(closeView, "close");
        ViewVisibility.show(closeView);
        TextView tipView = findViewById(R.id.tv_ad_tip);
        Intrinsics.checkNotNullExpressionValue(tipView, "tv_ad_tip");
        ViewVisibility.show(tipView);
    }

    @Override
    public void onClick(@NotNull View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The two checks are independent, but a view has one id, so at most one branch runs per
        // click.
        if (view.getId() == R.id.close) {
            dismiss();
        }
        if (view.getId() == R.id.image) {
            // Touch points are copied onto the ad only when the image is a CoordinateView, and
            // this happens before the click is reported.
            if (view instanceof CoordinateView) {
                NebulaeAd nebulaeAd = this.adInfo;
                Intrinsics.checkNotNull(nebulaeAd);
                CoordinateView coordinateView = (CoordinateView) view;
                nebulaeAd.setPoint(coordinateView.getDownPoint(), coordinateView.getUpPoint(), coordinateView.getDownAdPoint(), coordinateView.getUpAdPoint());
            }
            View adView = this.view;
            if (adView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mView");
                throw null;
            }
            // Reports the click against the same root view that bindAd registered for exposure.
            AdExposureMonitor.clickAdView(adView);
            this.listener.onAdClicked(this.adProviderType);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        View inflate = View.inflate(getContext(), R.layout.nebulae_dialog_half_ad, null);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(context,R.layout…ulae_dialog_half_ad,null)");
        this.view = inflate;
        View contentView = this.view;
        if (contentView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mView");
            throw null;
        }
        setContentView(contentView);
        // The back key cancels the dialog, but touches outside it do not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        Intrinsics.checkNotNull(window);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Full width, height of content.
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        Window window2 = getWindow();
        Intrinsics.checkNotNull(window2);
        window2.setAttributes(attributes);
        Window window3 = getWindow();
        Intrinsics.checkNotNull(window3);
        // Centres the dialog vertically; the width was already set to match the parent above.
        window3.setGravity(Gravity.CENTER);
        Window window4 = getWindow();
        Intrinsics.checkNotNull(window4);
        window4.setWindowAnimations(R.style.AnimTop2Button);
        // Only the image and close views get this listener, so onClick sees no other ids.
        findViewById(R.id.image).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
    }
}
