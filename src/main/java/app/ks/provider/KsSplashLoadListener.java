/*
 * Receives the KS SDK's splash ad load result and reports it back through the owning
 * KsProviderSplash. A non-null ad is stored on the provider and reported as loaded. An SDK error
 * and a null ad are both reported as failed, to the same listener with the provider type and
 * position id. The ad count callback is ignored.
 */
package app.ks.provider;

import cn.briletia.core.ks.provider.KsProviderSplash;
import cn.briletia.core.listener.SplashListener;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;

import org.jetbrains.annotations.Nullable;

/**
 * @param adProviderType 广告提供平台
 * @param posId          广告位ID
 * @Description 快手平台开屏回调类
 **/
public final class KsSplashLoadListener implements KsLoadManager.SplashScreenAdListener {
	public final KsProviderSplash provider;
	public final String adProviderType;
	public final String posId;
	public final SplashListener listener;

	public KsSplashLoadListener(KsProviderSplash provider, String adProviderType, String posId, SplashListener listener) {
		this.provider = provider;
		this.adProviderType = adProviderType;
		this.posId = posId;
		this.listener = listener;
	}

	@Override
	public void onRequestResult(int adCount) {
	}

	@Override
	public void onError(int code, @Nullable String msg) {
		// The SDK's error code and message are forwarded unchanged.
		KsProviderSplash.notifySplashFailed(provider, adProviderType, posId, listener, code, msg);
	}

	@Override
	public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
		// 请求成功, 结果是否为null
		if (ksSplashScreenAd != null) {
			// Stored before the loaded notification, so anything it triggers finds the ad already
			// on the provider.
			KsProviderSplash.setSplashScreenAd(provider, ksSplashScreenAd);
			KsProviderSplash.notifySplashLoaded(provider, adProviderType, posId, listener);
		} else {
			// No SDK error code exists in this case, so null is passed as the code and only the
			// message gives the reason.
			KsProviderSplash.notifySplashFailed(provider, adProviderType, posId, listener, null,
					"请求成功，但是返回的广告为null");
		}
	}
}
