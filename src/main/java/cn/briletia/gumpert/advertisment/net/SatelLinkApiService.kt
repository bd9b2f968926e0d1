/*
 * Declares Retrofit POST calls whose target URL is given per call and whose reply decodes to a
 * nullable SatelLinkApiResponse.
 */
package cn.briletia.gumpert.advertisment.net

import cn.briletia.gumpert.advertisment.model.bean.SatelLinkApiResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface SatelLinkApiService {

    /**
     * Process-wide mutable settings shared by every caller; nothing here synchronizes their
     * writes.
     */
    companion object SatelLinkConfig {
        var token = ""
        var userId = ""
        var appId = "YOUR_APP_ID"
        var deviceId = ""
    }


    @POST
    suspend fun postUrl(@Url url: String): SatelLinkApiResponse?

    @POST
    suspend fun postUrlWithBody(@Url url: String, @Body body: RequestBody): SatelLinkApiResponse?
}
