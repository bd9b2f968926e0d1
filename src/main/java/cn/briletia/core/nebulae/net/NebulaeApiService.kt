/*
 * A Retrofit interface of four suspend POST calls; each takes the full URL through @Url and a
 * ready RequestBody, and its result is wrapped in APIResponse. The companion INSTANCE holds
 * process-wide media settings. They are all empty strings until their setters run, so any read
 * before setup sees an empty string.
 */
package cn.briletia.core.nebulae.net

import cn.briletia.core.nebulae.model.bean.Config
import cn.briletia.core.nebulae.model.bean.NebulaeAd
import cn.briletia.core.nebulae.model.bean.NebulaeAppIdBean
import cn.briletia.gumpert.common.net.APIResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The Nebulae ad API (every call a signed POST form, see ApiRequestInterceptor) and, in its
 * companion, the media settings the requests are signed and filled with.
 */
interface NebulaeApiService {
    @POST
    suspend fun getAppId(@Url url: String, @Body body: RequestBody): APIResponse<NebulaeAppIdBean>

    @POST
    suspend fun getConfigs(@Url url: String, @Body body: RequestBody): APIResponse<ArrayList<Config>>

    @POST
    suspend fun getAds(@Url url: String, @Body body: RequestBody): APIResponse<ArrayList<NebulaeAd>>

    @POST
    suspend fun uploadStatistics(@Url url: String, @Body body: RequestBody): APIResponse<Any>

    /**
     * Named INSTANCE, so Java code reaches these as NebulaeApiService.INSTANCE.
     */
    companion object INSTANCE {
        private var mediaId = ""
        private var appKey = ""
        private var appSecret = ""
        private var appName = ""
        private var wxId = ""
        private var userAgent = ""
        private var cityId = ""

        fun setMediaId(mediaId: String) { this.mediaId = mediaId }
        fun getMediaId() = mediaId
        fun setAppKey(appKey: String) { this.appKey = appKey }
        fun getAppKey() = appKey
        fun setAppSecret(appSecret: String) { this.appSecret = appSecret }
        // Returns the value stored by setAppSecret.
        fun getSDKSecret() = appSecret
        fun setAppName(appName: String) { this.appName = appName }
        fun getAppName() = appName
        fun setWxId(wxId: String) { this.wxId = wxId }
        fun getWxId() = wxId
        // Stored as userAgent and read back by getUserAgent.
        fun setWebViewUa(userAgent: String) { this.userAgent = userAgent }
        fun getUserAgent() = userAgent
        fun setCityId(cityId: String) { this.cityId = cityId }
        fun getCityId() = cityId
    }
}
