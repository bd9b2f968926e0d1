/*
 * Coordinates an ad request's timers and its statistics and tracking reports, for subclasses to
 * use. Timer fields are replaced and cancelled through start and cancel pairs, so each kind has at
 * most one live timer. Ratio maps keyed by provider type are pruned or reordered before a winner
 * is chosen. reportWinnerStatistics then sends one JSON summary per config group, and report sends
 * a winning tracker's event URLs through sendTrackUrls. Per-tracker sent flags and showReported
 * stop event URLs from being sent twice.
 */
package cn.briletia.core.helper

import android.os.CountDownTimer
import androidx.collection.ArrayMap
import ad.provider.AdManager
import app.ads.nebulae.NebulaeAdLoader
import app.nebulae.monitor.H5AdRenderer
import app.ad.common.AdLogger
import lib.common.core.base.coroutine.AppDispatchers as AdScope
import cn.briletia.core.base.provider.BaseAdProvider
import cn.briletia.core.config.AdProviderType
import cn.briletia.core.listener.BaseListener
import cn.briletia.core.nebulae.model.bean.AConfigsGroup
import cn.briletia.core.nebulae.model.bean.AdRequest
import cn.briletia.core.nebulae.model.bean.Statistics
import cn.briletia.core.nebulae.model.bean.Tracker
import com.google.gson.Gson
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class BaseHelper {

    /**
     * Event codes accepted as the type argument of report; sendTrackUrls does nothing for any
     * other value.
     */
    object TrackEvent {
        val SHOW = 1
        val CLICK = 2
        val DP_SUCCESS = 3
        val START_DOWNLOAD = 4
        val FINISH_DOWNLOAD = 5
        val START_INSTALL = 6
        val FINISH_INSTALL = 7
    }

    object AdMessage {
        const val NO_AD_ASSIGNED_MESSAGE = "没有分配任何广告"
        const val NO_AD_ID_MESSAGE = "未配置对应的广告ID"
        const val REQUEST_TIMEOUT_MESSAGE = "请求超时"
        const val REQUEST_FAILED_MESSAGE = "请求失败"
    }

    var timeoutTimer: CountDownTimer? = null
    var countdownTimer: CountDownTimer? = null
    var listener: BaseListener? = null

    var requestTimedOut: Boolean = false
    var configTimedOut: Boolean = false
    /**
     * Set only when SHOW URLs are actually sent, and read by cancelCountdown.
     */
    var showReported: Boolean = false

    /**
     * Jobs still running, keyed by the caller's key; an entry is removed once its block returns
     * normally.
     */
    private val launchedJobs: ArrayMap<String, Job> = ArrayMap()

    /**
     * Starts block only if no job for key exists or the stored one has completed, so a repeated
     * call with the same key while it runs is dropped.
     */
    fun launch(
        key: String, block: suspend () -> Unit
    ) {
        val job: Job? = launchedJobs[key]
        if (null == job || job.isCompleted) {
            val newJob = AdScope.launch {
                block.invoke()
                launchedJobs.remove(key)
            }
            launchedJobs[key] = newJob
        }
    }

    /**
     * 创建定时器监听广告配置接口；此时只能得到显示超时
     */
    fun startConfigTimeout() {
        // The flag is cleared before the old timer is cancelled and a new one starts, so each
        // config call begins as not timed out.
        configTimedOut = false
        cancelConfigTimeout()
        AdLogger.d("  开始配置接口倒计时 ")
        timeoutTimer = ConfigTimeoutTimer(this)
        timeoutTimer?.start()
    }

    /**
     * 创建定时器监听显示超时
     */
    fun startRequestCountdown() {
        // The flag is reset even when no timer starts; with a requestTimeout of zero or less no
        // countdown runs at all.
        requestTimedOut = false
        if (AdManager.requestTimeout <= 0) return
        cancelCountdown()
        AdLogger.d("请求广告开始倒计时：" + (AdManager.requestTimeout - 1000))
        // The countdown is one second shorter than the configured timeout, e.g. 5000 gives a 4000
        // timer.
        countdownTimer = RequestCountdownTimer(this, AdManager.requestTimeout - 1000)
        countdownTimer?.start()
    }

    /**
     * 重新分配剔除无效
     */
    fun excludeProvider(
        ratioMap: LinkedHashMap<String, Int>,
        adProviderType: String,
    ): LinkedHashMap<String, Int> {
        // The entry is removed from the caller's own map, and the returned map is a separate copy
        // of what remains.
        ratioMap.remove(adProviderType)
        return LinkedHashMap<String, Int>().apply { putAll(ratioMap) }
    }

    fun cancelConfigTimeout() {
        timeoutTimer?.cancel()
        timeoutTimer = null
    }

    fun cancelCountdown() {
        countdownTimer?.cancel()
        countdownTimer = null
        if (!showReported) {
        }
    }

    /**
     * Builds a map in the order of list, using 0 for names without a ratio; e.g. {a=3, b=2} with
     * [b, c] gives {b=2, c=0}.
     */
    fun filterRatioByList(
        ratioMap: LinkedHashMap<String, Int>, list: List<String>,
    ): LinkedHashMap<String, Int> {
        val filteredMap = LinkedHashMap<String, Int>()
        list.forEach { filteredMap[it] = ratioMap[it] ?: 0 }
        return filteredMap
    }

    fun reportWinnerStatistics(
        position: String,
        positionType: Int,
        adConfigGroup: AConfigsGroup,
        winner: String,
        ratioMap: LinkedHashMap<String, Int>,
        requestingProviders: MutableMap<String, BaseAdProvider>,
    ) {
        // Statistics wait until no provider is still requesting, so only the last finisher reaches
        // this point.
        if (requestingProviders.isNotEmpty()) return
        //上报 WINNER
        val winnerConfig = adConfigGroup.getConfigsGroup().firstOrNull { it.getSdk() == winner }
        //添加上报未命中的
        val trackerBidIds = mutableListOf<String>()
        winnerConfig?.getTrackers()?.forEach { trackerBidIds.add(it.getBid_id()) }
        val list = mutableListOf<AdRequest>()
        adConfigGroup.getConfigsGroup().forEach { config ->
            val ratio = if (ratioMap.containsKey(config.getSdk())) 1 else 0
            config.getTrackers().forEach {
                list.add(
                    AdRequest(
                        config.getCode(),
                        if (it.getNo_fill()) 0 else ratio,
                        it.getBid_id(),
                        config.getDsp_position_id()
                    )
                )
            }
        }
        val statistic: Statistics
        // Only position type 1 names the winner's code and bid ids; other types send empty winner
        // fields with the same request list.
        if (positionType == 1) {
            statistic = Statistics(
                NebulaeAdLoader.reqIds[position] ?: "", positionType,
                winnerConfig?.getCode() ?: "", trackerBidIds, list
            )
        } else {
            statistic = Statistics(
                NebulaeAdLoader.reqIds[position] ?: "", positionType,
                "", mutableListOf(), list
            )
        }
        val json = Gson().toJson(statistic)
        // The is_up flag on the group makes this report go out once per group, and the countdown
        // is cancelled just before it is sent.
        if (!adConfigGroup.is_up()) {
            cancelCountdown()
            NebulaeAdLoader.reportStatistics(position, json)
            adConfigGroup.set_up(true)
        }
    }

    /**
     * Sends a type 0 summary with no winner and no requests; a position without a stored request
     * id gets an empty id.
     */
    fun reportEmptyStatistics(position: String) {
        val emptyStatistic = Statistics(
            NebulaeAdLoader.reqIds[position] ?: "", 0, "", mutableListOf(),
            mutableListOf(),
        )

        val emptyJson = Gson().toJson(emptyStatistic)
        NebulaeAdLoader.reportStatistics(position, emptyJson)
    }

    fun report(
        adConfigsGroup: AConfigsGroup,
        winner: String,
        type: Int,
        tracker: Tracker? = null,
    ) {
        //万象自己的不上报
        if (winner == AdProviderType.Nebula.value) return
        val winnerConfig = adConfigsGroup.getConfigsGroup().firstOrNull {
            it.getSdk() == winner
        }
        // With no tracker given, the winner's first tracker is used; an unknown winner or one with
        // no trackers sends nothing.
        if (null == tracker) {
            if (null == winnerConfig) return
            if (winnerConfig.getTrackers().size > 0)
                sendTrackUrls(winnerConfig.getTrackers()[0], type)
        } else {
            sendTrackUrls(tracker, type)
        }
    }

    /**
     * Picks the URL list for the event only if it is non-empty and not yet sent, and marks the
     * flag before sending, so each event fires at most once per tracker.
     */
    private fun sendTrackUrls(tracker: Tracker, type: Int) {
        var list = emptyList<String>()
        when (type) {
            TrackEvent.SHOW -> {
                if (tracker.getShow_urls().isNotEmpty() && !tracker.isShowSent()) {
                    list = tracker.getShow_urls()
                    tracker.setShowSent(true)
                    showReported = true
                }
            }
            TrackEvent.CLICK -> {
                if (tracker.getClick_urls().isNotEmpty() && !tracker.isClickSent()) {
                    list = tracker.getClick_urls()
                    tracker.setClickSent(true)
                }
            }
            TrackEvent.DP_SUCCESS -> {
                if (tracker.getDp_success_urls().isNotEmpty() && !tracker.isDpSuccessSent()) {
                    list = tracker.getDp_success_urls()
                    tracker.setDpSuccessSent(true)
                }
            }
            TrackEvent.START_DOWNLOAD -> {
                if (tracker.getStart_download_urls().isNotEmpty()
                    && !tracker.isStartDownloadSent()
                ) {
                    list = tracker.getStart_download_urls()
                    tracker.setStartDownloadSent(true)
                }
            }
            TrackEvent.FINISH_DOWNLOAD -> {
                if (tracker.getFinish_download_urls().isNotEmpty()
                    && !tracker.isFinishDownloadSent()
                ) {
                    list = tracker.getFinish_download_urls()
                    tracker.setFinishDownloadSent(true)
                }
            }
            TrackEvent.START_INSTALL -> {
                if (tracker.getStart_install_urls().isNotEmpty() && !tracker.isStartInstallSent()) {
                    list = tracker.getStart_install_urls()
                    tracker.setStartInstallSent(true)
                }
            }
            TrackEvent.FINISH_INSTALL -> {
                if (tracker.getFinish_install_urls().isNotEmpty()
                    && !tracker.isFinishInstallSent()
                ) {
                    list = tracker.getFinish_install_urls()
                    tracker.setFinishInstallSent(true)
                }
            }
        }
        // An unmatched type or an already-sent event leaves the list empty, so no request is made.
        if (list.isNotEmpty()) H5AdRenderer.reportUrls(list)
    }

    open fun onCleared() {}
}
