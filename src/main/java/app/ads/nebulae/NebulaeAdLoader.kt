/*
 * Fetches an app id, position configs and ads for the Nebula provider and uploads statistics, each
 * as a form POST run in a job launched through the inherited ApiCallManager. loadConfig makes a
 * fresh req_id per call and records it in reqIds for every returned Nebula entry. loadAds and
 * reportStatistics then send the id stored for their position, so a position's config should be
 * loaded before its ads or reports. The last three calls build their paths from the Nebula
 * provider's appId in AdProviderRegistry. Every method checks the network first and, when offline,
 * skips the request.
 */
package app.ads.nebulae

import app.ad.common.AdLogger
import app.ad.net.ApiCallManager
import app.ad.net.NebulaeApiClient
import ad.provider.AdProviderRegistry
import cn.briletia.core.base.net.APIResult
import cn.briletia.core.config.AdProviderType
import cn.briletia.core.listener.BaseListener
import cn.briletia.core.manager.NebulaeManager
import cn.briletia.core.nebulae.model.bean.NebulaeAd
import cn.briletia.core.utils.NetUtil
import okhttp3.FormBody
import java.util.UUID

/**
 * Being an object, a single reqIds map is shared by every caller and every launched job.
 */
object NebulaeAdLoader : ApiCallManager() {
    // req_id of the config request that delivered each Nebula position
    val reqIds = mutableMapOf<String, String>()

    /**
     * The callback gets -1 when offline, the response data on success or the error message on
     * failure, so callers must tell these apart by type.
     */
    fun loadAppId(mediaId: String, result: (Any?) -> Unit) {
        if (!NetUtil.isNetworkAvailable(NebulaeManager.context)) {
            result.invoke(-1)
            AdLogger.log("没有网络")
        } else {
            val requestBody = FormBody.Builder().run {
                // This random req_id is not stored in reqIds, so it never links to later ad or
                // statistics requests.
                addEncoded("req_id", UUID.randomUUID().toString())
                build()
            }

            // The job keys include the media id, the request id, the listener or the report, so
            // concurrent requests for one position do not cancel each other.
            launchJob("getNebulaeAppId$mediaId") {
                val ret = safeApiCall {
                    executeResponse(NebulaeApiClient.service.getAppId("sdk/appid/$mediaId", requestBody))
                }
                if (ret is APIResult.Success) {
                    result.invoke(ret.data)
                }
                if (ret is APIResult.Error) {
                    result.invoke(ret.exception.msg)
                }
            }
        }
    }

    fun loadConfig(position: String, result: (Any?) -> Unit) {
        // The id is used both in the body and in the job key, so every call runs as its own job.
        val reqId = UUID.randomUUID().toString()

        if (!NetUtil.isNetworkAvailable(NebulaeManager.context)) {
            result.invoke(-1)
            AdLogger.log("没有网络")
        } else {
            val requestBody = FormBody.Builder().run {
                addEncoded("req_id", reqId)
                build()
            }

            launchJob("getNebulaeConfig$position$reqId") {
                val ret = safeApiCall {
                    // If no Nebula provider entity is found, the null appId is concatenated as the
                    // text "null" in the path.
                    executeResponse(
                        NebulaeApiClient.service.getConfigs(
                            "sdk/config/" + (AdProviderRegistry.instance.getProviderEntity(
                                AdProviderType.Nebula.value
                            )?.appId) + "/$position", requestBody
                        )
                    )
                }
                if (ret is APIResult.Success) {
                    // Given Nebula entries for positions "a" and "b" plus one entry for another
                    // sdk, both "a" and "b" map to this reqId, replacing any id from an earlier
                    // call.
                    ret.data.forEach {
                        if (it.sdk == AdProviderType.Nebula.value) {
                            reqIds[it.position] = reqId
                        }
                    }
                    result.invoke(ret.data)
                }
                if (ret is APIResult.Error) {
                    result.invoke(ret.exception.msg)
                }
            }
        }
    }

    fun loadAds(
        position: String,
        adProviderType: String,
        listener: BaseListener,
        result: (ArrayList<NebulaeAd>) -> Unit
    ) {
        if (!NetUtil.isNetworkAvailable(NebulaeManager.context)) {
            AdLogger.log("没有网络")
            listener.onAdFailed(adProviderType, "没有网络")
        } else {
            // If loadConfig has not stored an id for this position, req_id is sent empty.
            val requestBody = FormBody.Builder().run {
                addEncoded(
                    "req_id",
                    reqIds[position] ?: ""
                )
                build()
            }

            launchJob("getNebulaeAd$position${listener.hashCode()}") {
                val ret = safeApiCall {
                    executeResponse(
                        NebulaeApiClient.service.getAds(
                            "sdk/ad/" + (AdProviderRegistry.instance.getProviderEntity(
                                AdProviderType.Nebula.value
                            )?.appId) + "/$position", requestBody
                        )
                    )
                }
                if (ret is APIResult.Success) {
                    // On success only result runs; the listener hears only of offline or error
                    // outcomes.
                    result.invoke(ret.data)
                }
                if (ret is APIResult.Error) {
                    listener.onAdFailed(adProviderType, ret.exception.msg)
                }
            }
        }
    }

    fun reportStatistics(
        position: String,
        statistics: String
    ) {
        if (!NetUtil.isNetworkAvailable(NebulaeManager.context)) {
            AdLogger.log("没有网络")
        } else {
            val requestBody = FormBody.Builder().run {
                // add form-encodes the statistics text, while addEncoded sends req_id as is; a
                // UUID holds only hex digits and hyphens.
                add("statistics", statistics)
                addEncoded("req_id", reqIds[position] ?: "")
                build()
            }

            launchJob("upInfo$position${statistics.hashCode()}") {
                // The outcome is not checked, so a failed upload is not retried or reported back
                // to the caller.
                safeApiCall {
                    executeResponse(
                        NebulaeApiClient.service.uploadStatistics(
                            "sdk/statistics/" + (AdProviderRegistry.instance.getProviderEntity(
                                AdProviderType.Nebula.value
                            )?.appId) + "/$position", requestBody
                        )
                    )
                }
            }
        }
    }

}
