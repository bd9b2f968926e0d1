package cn.briletia.core.helper

import ad.provider.AdProviderRegistry
import app.ad.common.AdLogger
import app.ads.nebulae.NebulaeAdLoader
import cn.briletia.core.base.provider.BaseAdProvider
import cn.briletia.core.config.AdProviderType
import cn.briletia.core.listener.BaseListener
import cn.briletia.core.nebulae.model.bean.AConfigsGroup
import cn.briletia.core.nebulae.model.bean.Config

/**
 * One ad request for a position: loads the position's config from the server, asks the
 * configured providers one after another, largest ratio first, skipping to the next when one
 * fails, and reports the outcome. The page listener hears onAdFailedAll at most once (no config,
 * every provider failed, or a timer ran out) and nothing after it; a load after that is dropped.
 */
abstract class AdHelper(protected val position: String, private val pageListener: BaseListener) : BaseHelper() {
    /**
     * Null until the config arrives; failAll uses it to choose which statistics to report.
     */
    private var group: AConfigsGroup? = null
    private var positionType = 0
    private var ratioMap = LinkedHashMap<String, Int>()
    private val requesting = mutableMapOf<String, BaseAdProvider>()
    protected var finished = false
    var winner: BaseAdProvider? = null

    init {
        // The timers call onAdFailedAll on this listener, so a timeout goes through failAll and
        // its once-only guard.
        listener = object : BaseListener {
            override fun onAdFailedAll(failedMsg: String?) = failAll(failedMsg)
        }
    }

    /** Asks [provider] for the ad; its callbacks must reach the listener made by the subclass. */
    protected abstract fun request(provider: BaseAdProvider, adProviderType: String, id: String)

    fun start() {
        if (position.isEmpty()) return failAll(AdMessage.NO_AD_ID_MESSAGE)
        // Started before the call and cancelled first thing in its callback.
        startConfigTimeout()
        NebulaeAdLoader.loadConfig(position) { result ->
            cancelConfigTimeout()
            // A config that arrives after its timeout or after failAll is dropped, so the page
            // never hears a second outcome.
            if (configTimedOut || finished) return@loadConfig
            @Suppress("UNCHECKED_CAST")
            val configs = (result as? List<Config>) ?: return@loadConfig failAll(result as? String ?: AdMessage.REQUEST_FAILED_MESSAGE)
            if (configs.isEmpty()) return@loadConfig failAll(AdMessage.NO_AD_ASSIGNED_MESSAGE)
            group = AConfigsGroup(configs)
            // Every config is taken to share the first config's position_type.
            positionType = configs[0].position_type
            // A repeated sdk keeps its first place but its last ratio: csj=30, gdt=50, csj=70
            // gives {csj=70, gdt=50}.
            val ratios = LinkedHashMap<String, Int>().apply { configs.forEach { put(it.sdk, it.ratio) } }
            // Entries with a ratio of 0 or less, or without a registered provider, are left out.
            val usable = configs.filter { it.ratio > 0 && AdProviderRegistry.instance.getProviderEntity(it.sdk) != null }.map { it.sdk }
            ratioMap = filterRatioByList(ratios, usable)
            startRequestCountdown()
            dispatch()
        }
    }

    /** The next provider: the largest ratio left, the config order breaking ties. */
    private fun dispatch(lastMsg: String? = null) {
        if (finished) return
        // maxByOrNull keeps the first of equal values: {csj=50, gdt=50} picks csj.
        val sdk = ratioMap.entries.maxByOrNull { it.value }?.key
            ?: return failAll(lastMsg ?: AdMessage.NO_AD_ASSIGNED_MESSAGE)
        // A provider that cannot be obtained is skipped, keeping the earlier failure message.
        val provider = AdProviderRegistry.instance.getProvider(sdk)
            ?: return dispatch(excluded(sdk, lastMsg))
        // With a repeated sdk, the first config of that sdk supplies the code.
        val config = group!!.getConfigsGroup().first { it.sdk == sdk }
        // Recorded before request, so a callback that fires inside request is still matched by
        // failed or loaded.
        requesting[sdk] = provider
        provider.onTrack = { event -> report(group!!, sdk, event) }
        AdLogger.log("$position: 请求 $sdk")
        // Nebula ads are asked for by position, the others by the slot code of their config.
        request(provider, sdk, if (sdk == AdProviderType.Nebula.value) position else config.code)
    }

    private fun excluded(sdk: String, msg: String?): String? {
        ratioMap = excludeProvider(ratioMap, sdk)
        return msg
    }

    /** A provider failed: try the next one. */
    protected fun failed(adProviderType: String, msg: String?) {
        // A callback from a provider not currently asked, such as a repeat, is ignored.
        if (requesting.remove(adProviderType) == null || finished) return
        dispatch(excluded(adProviderType, msg))
    }

    /** A provider loaded: it wins unless the request already ended. */
    protected fun loaded(adProviderType: String): Boolean {
        val provider = requesting.remove(adProviderType)
        if (provider == null || finished) return false
        // Set first so later callbacks and timers do nothing.
        finished = true
        winner = provider
        cancelCountdown()
        // requesting now holds only the other providers still asked.
        reportWinnerStatistics(position, positionType, group!!, adProviderType, ratioMap, requesting)
        return true
    }

    protected fun failAll(msg: String?) {
        if (finished) return
        finished = true
        cancelConfigTimeout()
        cancelCountdown()
        requesting.clear()
        val configs = group
        // With a config, statistics go out with no winner and an empty ratio map; without one,
        // only the empty report, and never for an empty position.
        if (configs != null) reportWinnerStatistics(position, positionType, configs, "", LinkedHashMap(), requesting)
        else if (position.isNotEmpty()) reportEmptyStatistics(position)
        pageListener.onAdFailedAll(msg)
    }
}
