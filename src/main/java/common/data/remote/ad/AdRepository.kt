/*
 * Fetches a position's ads from the Nebula sdk/ad endpoint with an empty form body. Success is
 * wrapped in a SatelLinkAdGroup keyed by the position, and errors are passed through unchanged.
 */
package common.data.remote.ad

import ad.provider.AdProviderRegistry
import app.ad.net.ApiCallManager
import app.ad.net.NebulaeApiClient
import cn.briletia.core.base.net.APIResult
import cn.briletia.core.config.AdProviderType
import cn.briletia.gumpert.advertisment.model.bean.SatelLinkAdGroup
import okhttp3.FormBody

/**
 * Ads of a position from the app's own ad network (the same sdk/ad API as the Nebulae loader).
 */
object AdRepository : ApiCallManager() {

    suspend fun getAdInfoForPosition(positionKey: String): APIResult<SatelLinkAdGroup> = safeApiCall {
        // appId comes from the registered Nebula provider. With no provider registered, it is null
        // and the path reads "sdk/ad/null/<key>".
        val appId = AdProviderRegistry.instance.getProviderEntity(AdProviderType.Nebula.value)?.appId
        val result = executeResponse(
            NebulaeApiClient.service.getAds("sdk/ad/$appId/$positionKey", FormBody.Builder().build())
        )
        when (result) {
            is APIResult.Success -> APIResult.Success(SatelLinkAdGroup(positionKey, result.data))
            is APIResult.Error -> result
        }
    }
}
