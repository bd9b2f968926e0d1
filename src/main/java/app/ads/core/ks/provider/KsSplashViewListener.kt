/*
 * Maps Kuaishou splash screen events onto the provider's splash notifications. The provider type
 * and listener are read from the provider again at each event rather than captured when the object
 * is built. The download tip dialog events are ignored.
 */
package app.ads.core.ks.provider

import cn.briletia.core.ks.provider.KsProviderSplash
import com.kwad.sdk.api.KsSplashScreenAd

/**
 * 快手开屏展示回调；展示出错、跳过和结束都算开屏关闭，让页面继续
 */
class KsSplashViewListener(private val provider: KsProviderSplash) : KsSplashScreenAd.SplashScreenAdInteractionListener {

    private fun type() = KsProviderSplash.getProviderType(provider)

    private fun dismiss() = KsProviderSplash.notifySplashDismissed(provider, type(), KsProviderSplash.getSplashListener(provider))

    override fun onAdClicked() = KsProviderSplash.notifySplashClicked(provider, type(), KsProviderSplash.getSplashListener(provider))

    override fun onAdShowError(code: Int, msg: String?) = dismiss()

    override fun onAdShowEnd() = dismiss()

    override fun onAdShowStart() = KsProviderSplash.notifySplashExposed(provider, type(), KsProviderSplash.getSplashListener(provider))

    override fun onSkippedAd() = dismiss()

    override fun onDownloadTipsDialogShow() {}

    override fun onDownloadTipsDialogDismiss() {}

    override fun onDownloadTipsDialogCancel() {}
}
