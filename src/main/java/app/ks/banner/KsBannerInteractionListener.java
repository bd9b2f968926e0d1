/*
 * Relays a KS native banner ad's click and show events to a BannerListener, passing the provider
 * type fixed at construction so the receiver knows which platform the event came from. The
 * download tip dialog show and dismiss events are ignored.
 */
package app.ks.banner;

import android.content.DialogInterface;
import android.view.View;

import cn.briletia.core.listener.BannerListener;

import com.kwad.sdk.api.KsNativeAd;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class KsBannerInteractionListener implements KsNativeAd.AdInteractionListener {
	/**
	 * The banner's listener, fixed at construction and shared by both relayed events.
	 */
	private final BannerListener listener;
	private final String adProviderType;

	public KsBannerInteractionListener(@NotNull BannerListener listener, @NotNull String adProviderType) {
		this.listener = listener;
		this.adProviderType = adProviderType;
	}

	@Override
	public void onAdClicked(@NotNull View view, @NotNull KsNativeAd ad) {
		Intrinsics.checkNotNullParameter(view, "view");
		Intrinsics.checkNotNullParameter(ad, "ad");
		// Listener and provider type are those of the banner this ad belongs to.
		listener.onAdClicked(adProviderType);
	}

	@Override
	public void onAdShow(@NotNull KsNativeAd ad) {
		Intrinsics.checkNotNullParameter(ad, "ad");
		listener.onAdShow(adProviderType);
	}

	@Override
	public void onDownloadTipsDialogShow() {
	}

	@Override
	public void onDownloadTipsDialogDismiss() {
	}

	@Override
	public boolean handleDownloadDialog(@NotNull DialogInterface.OnClickListener listener) {
		Intrinsics.checkNotNullParameter(listener, "listener");
		return false;
	}
}
