/*
 * Gives every ad provider default behaviour and one shared set of callback helpers. Interface
 * calls map onto open request, show and destroy methods, so a provider overrides only the formats
 * it supports; the rest report a not-supported failure to the listener. Providers call the
 * callbackXxx helpers on load, show, click and close. These helpers run on the main thread, send
 * show, click, close and error events to AdManager's event listener, pass show and click to
 * onTrack, and then reach the format's listener.
 */
package cn.briletia.core.base.provider

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import ad.provider.AdManager
import app.ad.common.AdLogger
import cn.briletia.core.helper.BaseHelper.TrackEvent
import cn.briletia.core.listener.BannerListener
import cn.briletia.core.listener.BaseListener
import cn.briletia.core.listener.InterListener
import cn.briletia.core.listener.NativeExpressListener
import cn.briletia.core.listener.RewardListener
import cn.briletia.core.listener.SplashListener
import cn.briletia.core.nebulae.model.bean.NebulaeNativeAd

/**
 * Base of every provider. The IAdProvider calls that the helpers make fall through to the
 * request/show methods the providers override; the callbacks reach the listener on the main thread
 * and report show, click and download events to the global event listener and to [onTrack].
 */
abstract class BaseAdProvider : IAdProvider {

    /** Set by the helper that picked this provider; receives BaseHelper.TrackEvent values (1 show, 2 click,
     * 4 start download, 5 finish download, 7 finish install). */
    var onTrack: ((Int) -> Unit)? = null
    /**
     * Set by each start-request callback and reported with every later exposure and click, so
     * those events carry the alias of this provider's newest request.
     */
    private var requestAlias = ""

    override fun loadBanner(activity: Activity, type: String, alias: String, id: String, container: ViewGroup, listener: BannerListener) =
        requestBannerAd(activity, type, alias, id, container, listener)

    override fun attachBanner(container: ViewGroup) = showBannerAd(container)
    override fun release() = destroyBannerAd()
    /**
     * destroy runs release, which runs destroyBannerAd; a provider that overrides either one
     * changes both paths.
     */
    open fun destroy() = release()
    override fun loadInter(activity: Activity, type: String, alias: String, id: String, listener: InterListener) =
        requestInterAd(activity, type, alias, id, listener)

    override fun show(activity: Activity) = showInterAd(activity)
    override fun clearAd() = destroyInterAd()
    override fun loadNativeExpress(activity: Activity, type: String, alias: String, id: String, count: Int, listener: NativeExpressListener) =
        requestNativeExpressAd(activity, type, alias, id, count, listener)

    override fun destroyAd(targetAd: Any) = destroyNativeExpressAd(targetAd)
    override fun isValidAd(loadedAd: Any) = checkNativeExpressAd(loadedAd)
    override fun loadReward(activity: Activity, type: String, alias: String, id: String, listener: RewardListener) =
        requestRewardAd(activity, type, alias, id, listener)

    override fun loadRewardVideo(activity: Activity, type: String, alias: String, id: String, listener: RewardListener) =
        loadRewardAd(activity, type, alias, id, listener)

    override fun loadSplash(activity: Activity, type: String, alias: String, id: String, listener: SplashListener) =
        loadOnlySplashAd(activity, type, alias, id, listener)

    /**
     * Always true here; providers that need a readiness check override it.
     */
    override fun isReady(activity: Activity) = true
    /**
     * Counts a container with any child as attached, whatever that child is.
     */
    override fun isAdAttached(container: ViewGroup) = container.childCount > 0

    /**
     * Default for providers without banners: it reports a failure with no code through the
     * listener, on the main thread.
     */
    open fun requestBannerAd(activity: Activity, adProviderType: String, alias: String, id: String, container: ViewGroup, listener: BannerListener) =
        callbackBannerFailed(adProviderType, alias, listener, null, NOT_SUPPORTED)

    open fun showBannerAd(container: ViewGroup) {}
    open fun destroyBannerAd() {}
    open fun requestInterAd(activity: Activity, adProviderType: String, alias: String, id: String, listener: InterListener) =
        callbackFullVideoFailed(adProviderType, alias, listener, null, NOT_SUPPORTED)

    open fun showInterAd(activity: Activity) {}
    open fun destroyInterAd() {}
    /**
     * adCount is passed through to the provider; the default ignores it and fails.
     */
    open fun requestNativeExpressAd(activity: Activity, adProviderType: String, alias: String, id: String, adCount: Int, listener: NativeExpressListener) =
        callbackNativeExpressFailed(adProviderType, alias, listener, null, NOT_SUPPORTED)

    open fun destroyNativeExpressAd(adObject: Any) {}
    /**
     * Every loaded native ad counts as valid unless a provider overrides the check.
     */
    open fun checkNativeExpressAd(adObject: Any) = true
    open fun requestRewardAd(activity: Activity, adProviderType: String, alias: String, id: String, listener: RewardListener) =
        callbackRewardFailed(adProviderType, alias, listener, null, NOT_SUPPORTED)

    /**
     * Loading and requesting a reward ad are the same unless a provider overrides loadRewardAd.
     */
    open fun loadRewardAd(activity: Activity, adProviderType: String, alias: String, id: String, listener: RewardListener) =
        requestRewardAd(activity, adProviderType, alias, id, listener)

    /**
     * false means nothing was shown; providers return true once they start playback.
     */
    open fun showRewardAd(activity: Activity): Boolean = false
    open fun requestSplashAd(activity: Activity, adProviderType: String, alias: String, id: String, listener: SplashListener) =
        callbackSplashFailed(adProviderType, alias, listener, null, NOT_SUPPORTED)

    /**
     * Splash loading falls through to requestSplashAd, with the alias id as the unit id.
     */
    open fun loadOnlySplashAd(activity: Activity, adProviderType: String, alias: String, aliasId: String, listener: SplashListener) =
        requestSplashAd(activity, adProviderType, alias, aliasId, listener)

    /**
     * Falls to show(container), which shows nothing and returns false by default.
     */
    open fun showSplashAd(container: ViewGroup): Boolean = show(container)
    open fun show(container: ViewGroup): Boolean = false

    // ---- splash ----
    fun callbackSplashStartRequest(type: String, alias: String, l: SplashListener?) = start(type, alias) { l?.onAdStartRequest(type) }
    /**
     * Load events only move to the main thread; they send nothing to the event listener or to
     * onTrack.
     */
    fun callbackSplashLoaded(type: String, alias: String, l: SplashListener?) = ui { l?.onAdLoaded(type) }
    fun callbackSplashFailed(type: String, alias: String, l: SplashListener?, code: Int?, msg: String?) = failed(type, alias, code, msg, l)
    /**
     * Splash clicks go through click, so they are reported with requestAlias and tracked as CLICK.
     */
    fun callbackSplashClicked(type: String, l: SplashListener?) = click(type) { l?.onAdClicked(type) }
    fun callbackSplashExposure(type: String, l: SplashListener?) = expose(type) { l?.onAdExpose(type) }
    fun callbackSplashDismiss(type: String, l: SplashListener?) = closed(type) { l?.onAdDismissed(type) }

    // ---- banner ----
    fun callbackBannerStartRequest(type: String, alias: String, l: BannerListener?) = start(type, alias) { l?.onAdStartRequest(type) }
    fun callbackBannerLoaded(type: String, alias: String, l: BannerListener?) = ui { l?.onAdLoaded(type) }
    fun callbackBannerFailed(type: String, alias: String, l: BannerListener?, code: Int?, msg: String?) = failed(type, alias, code, msg, l)
    fun callbackBannerClicked(type: String, l: BannerListener?) = click(type) { l?.onAdClicked(type) }
    fun callbackBannerExpose(type: String, l: BannerListener?) = expose(type) { l?.onAdExpose(type) }
    fun callbackBannerClosed(type: String, l: BannerListener?) = closed(type) { l?.onAdClose(type) }

    // ---- interstitial (full video) ----
    fun callbackFullVideoStartRequest(type: String, alias: String, l: InterListener?) = start(type, alias) { l?.onAdStartRequest(type) }
    fun callbackFullVideoLoaded(type: String, alias: String, l: InterListener?) = ui { l?.onAdLoaded(type) }
    fun callbackFullVideoFailed(type: String, alias: String, l: InterListener?, code: Int?, msg: String?) = failed(type, alias, code, msg, l)
    fun callbackFullVideoCached(type: String, l: InterListener?) = ui { l?.onAdVideoCached(type) }
    fun callbackFullVideoShow(type: String, l: InterListener?) = expose(type) { l?.onAdShow(type) }
    fun callbackFullVideoComplete(type: String, l: InterListener?) = ui { l?.onAdVideoComplete(type) }
    fun callbackFullVideoClicked(type: String, l: InterListener?) = click(type) { l?.onAdClicked(type) }
    fun callbackFullVideoClosed(type: String, l: InterListener?) = closed(type) { l?.onAdClose(type) }

    // ---- native express ----
    fun callbackNativeExpressStartRequest(type: String, alias: String, l: NativeExpressListener?) = start(type, alias) { l?.onAdStartRequest(type) }
    /**
     * Null entries in the result are dropped before the listener sees the list, so it may get
     * fewer ads than requested, or an empty list.
     */
    fun callbackNativeExpressLoaded(type: String, alias: String, l: NativeExpressListener?, adList: List<NebulaeNativeAd?>) =
        ui { l?.onAdLoaded(type, adList.filterNotNull()) }

    fun callbackNativeExpressFailed(type: String, alias: String, l: NativeExpressListener?, code: Int?, msg: String?) = failed(type, alias, code, msg, l)
    fun callbackNativeExpressShow(type: String, ad: NebulaeNativeAd?, l: NativeExpressListener?) = expose(type) { l?.onAdItemShow(type, ad) }
    fun callbackNativeExpressClicked(type: String, ad: NebulaeNativeAd?, l: NativeExpressListener?) = click(type) { l?.onAdItemClicked(type, ad) }
    fun callbackNativeExpressClosed(type: String, ad: NebulaeNativeAd?, l: NativeExpressListener?) = closed(type) { l?.onAdClose(type, ad) }
    fun callbackNativeExpressRenderSuccess(type: String, ad: NebulaeNativeAd?, l: NativeExpressListener?) = ui { l?.onAdItemRenderSuccess(type, ad) }
    fun callbackNativeExpressRenderFail(type: String, ad: NebulaeNativeAd?, l: NativeExpressListener?) = ui { l?.onAdItemRenderFail(type, ad) }

    // ---- reward ----
    fun callbackRewardStartRequest(type: String, alias: String, l: RewardListener?) = start(type, alias) { l?.onAdStartRequest(type) }
    fun callbackRewardLoaded(type: String, alias: String, l: RewardListener?) = ui { l?.onAdLoaded(type) }
    fun callbackRewardFailed(type: String, alias: String, l: RewardListener?, code: Int?, msg: String?) = failed(type, alias, code, msg, l)
    fun callbackRewardVideoCached(type: String, l: RewardListener?) = ui { l?.onAdVideoCached(type) }
    /**
     * Unlike callbackRewardShow, this exposure reaches only the listener: there is no
     * event-listener report and no onTrack.
     */
    fun callbackRewardExpose(type: String, l: RewardListener?) = ui { l?.onAdExpose(type) }
    /**
     * Reward show is the exposure that gets reported: it goes to the event listener and to onTrack
     * before the listener hears onAdShow.
     */
    fun callbackRewardShow(type: String, l: RewardListener?) = expose(type) { l?.onAdShow(type) }
    fun callbackRewardClicked(type: String, l: RewardListener?) = click(type) { l?.onAdClicked(type) }
    fun callbackRewardVideoComplete(type: String, l: RewardListener?) = ui { l?.onAdVideoComplete(type) }
    fun callbackRewardVerify(type: String, l: RewardListener?) = ui { l?.onAdRewardVerify(type) }
    fun callbackRewardClosed(type: String, l: RewardListener?) = closed(type) { l?.onAdClose(type) }

    // ---- downloads (tracker events only) ----
    fun callbackStartDownload(type: String, l: BaseListener?) = ui { onTrack?.invoke(TrackEvent.START_DOWNLOAD) }
    fun callbackDownloadFinished(type: String, l: BaseListener?) = ui { onTrack?.invoke(TrackEvent.FINISH_DOWNLOAD) }
    fun callbackInstalled(type: String, l: BaseListener?) = ui { onTrack?.invoke(TrackEvent.FINISH_INSTALL) }

    /**
     * Stores the alias first so that later exposures and clicks use it, logs the request, then
     * runs the listener's callback on the main thread.
     */
    private fun start(type: String, alias: String, block: () -> Unit) {
        requestAlias = alias
        AdLogger.log("$type: 开始请求 $alias")
        ui(block)
    }

    /**
     * Logs the failure and reports it to the event listener with the alias passed in, not
     * requestAlias; failures never touch onTrack.
     */
    private fun failed(type: String, alias: String, code: Int?, msg: String?, l: BaseListener?) = ui {
        AdLogger.log("$type: 请求失败 $alias $code $msg")
        AdManager.getEventListener()?.onAdError(type, alias, msg)
        l?.onAdFailed(type, msg)
    }

    /**
     * The order is the event listener, then onTrack SHOW, then the listener's callback, all in one
     * main-thread run.
     */
    private fun expose(type: String, block: () -> Unit) = ui {
        AdManager.getEventListener()?.onAdExposure(type, requestAlias)
        onTrack?.invoke(TrackEvent.SHOW)
        block()
    }

    /**
     * Same order as expose, with the CLICK track event.
     */
    private fun click(type: String, block: () -> Unit) = ui {
        AdManager.getEventListener()?.onAdClick(type, requestAlias)
        onTrack?.invoke(TrackEvent.CLICK)
        block()
    }

    /**
     * Closes are reported to the event listener only, without the alias and without a track event.
     */
    private fun closed(type: String, block: () -> Unit) = ui {
        AdManager.getEventListener()?.onAdClosed(type)
        block()
    }

    /**
     * Runs inline when already on the main thread, so callbacks made there arrive synchronously;
     * from any other thread the block is posted and runs later.
     */
    private fun ui(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else MAIN.post(block)
    }

    companion object {
        private const val NOT_SUPPORTED = "不支持该广告类型"
        /**
         * One main-looper handler, shared by all providers, for posted callbacks.
         */
        private val MAIN = Handler(Looper.getMainLooper())
    }
}
