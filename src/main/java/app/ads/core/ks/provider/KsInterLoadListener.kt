/*
 * One object serves as both the load callback and the interaction callback of a Kuaishou
 * interstitial. On load it keeps only the first ad, registers itself for that ad's events, stores
 * the ad on the provider and reports it loaded. Click, show, close and video end go to the
 * provider's notify methods; the other SDK events are ignored.
 */
package app.ads.core.ks.provider

import cn.briletia.core.ks.provider.KsProviderInter
import cn.briletia.core.listener.InterListener
import com.kwad.sdk.api.KsInterstitialAd
import com.kwad.sdk.api.KsLoadManager

/**
 * 快手插屏加载回调：保存第一条广告并接上它的展示回调
 */
class KsInterLoadListener(
    private val provider: KsProviderInter,
    private val adProviderType: String,
    private val alias: String,
    private val listener: InterListener
) : KsLoadManager.InterstitialAdListener, KsInterstitialAd.AdInteractionListener {

    override fun onError(code: Int, msg: String?) {
        KsProviderInter.notifyInterFailed(provider, adProviderType, alias, listener, code, msg)
    }

    override fun onRequestResult(adNumber: Int) {}

    override fun onInterstitialAdLoad(ads: MutableList<KsInterstitialAd>?) {
        // Any further ads in the list are dropped; a null or empty list takes the failure branch
        // with code -1.
        val ad = ads?.firstOrNull()
        if (ad == null) {
            KsProviderInter.notifyInterFailed(provider, adProviderType, alias, listener, -1, "请求成功，但是返回的list为空")
            return
        }
        // The listener is attached before the ad is stored and reported loaded, so it is in place
        // before anyone can show the ad.
        ad.setAdInteractionListener(this)
        KsProviderInter.setInterstitialAd(provider, ad)
        KsProviderInter.notifyInterLoaded(provider, adProviderType, alias, listener)
    }

    override fun onAdClicked() = KsProviderInter.notifyInterClicked(provider, adProviderType, listener)

    override fun onAdShow() = KsProviderInter.notifyInterShow(provider, adProviderType, listener)

    override fun onAdClosed() = KsProviderInter.notifyInterClosed(provider, adProviderType, listener)

    override fun onPageDismiss() {}

    override fun onVideoPlayError(code: Int, extra: Int) {}

    /**
     * The end of the video counts as completion of the interstitial.
     */
    override fun onVideoPlayEnd() = KsProviderInter.notifyInterComplete(provider, adProviderType, listener)

    override fun onVideoPlayStart() {}

    override fun onSkippedAd() {}
}
