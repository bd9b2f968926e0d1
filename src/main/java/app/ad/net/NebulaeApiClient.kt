package app.ad.net

import cn.briletia.core.base.net.BaseRetrofitClient
import cn.briletia.core.manager.NebulaeManager
import cn.briletia.core.nebulae.net.NebulaeApiService
import okhttp3.OkHttpClient

object NebulaeApiClient : BaseRetrofitClient() {

    override fun handleBuilder(builder: OkHttpClient.Builder) {
        builder.addInterceptor(ApiRequestInterceptor())
    }

    val service: NebulaeApiService by lazy {
        // NebulaeManager.isEnabled() selects the test host. The choice is made once on first
        // access and kept for the process lifetime.
        val baseUrl = if (NebulaeManager.isEnabled()) "https://api-test.adservice.example/" else "https://api.adservice.example/"
        createService(NebulaeApiService::class.java, baseUrl)
    }
}
