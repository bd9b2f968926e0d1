package app.ad.net

import cn.briletia.core.base.net.BaseRetrofitClient
import cn.albelia.tt.bunnysave.R
import cn.briletia.core.manager.NebulaeManager
import cn.briletia.core.nebulae.net.NebulaeApiService
import okhttp3.OkHttpClient

object NebulaeApiClient : BaseRetrofitClient() {

    override fun handleBuilder(builder: OkHttpClient.Builder) {
        builder.addInterceptor(ApiRequestInterceptor())
    }

    val service: NebulaeApiService by lazy {
        // The ad API host comes from the string resource nebulae_host. It is read once on first
        // access and kept for the process lifetime.
        val baseUrl = NebulaeManager.getApplicationContext().getString(R.string.nebulae_host)
        createService(NebulaeApiService::class.java, baseUrl)
    }
}
