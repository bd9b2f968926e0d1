/*
 * Provides one shared network client whose lazily built Retrofit services all use the base URL
 * from DebugConfig. When BaseRetrofitClient builds its OkHttp client, it calls handleBuilder to
 * attach a disk response cache, a cookie jar saved to SharedPreferences and three interceptors, so
 * every service shares them.
 */
package app.net.api

import app.config.DebugConfig
import cn.briletia.gumpert.common.base.BaseApplication
import cn.briletia.core.base.net.BaseRetrofitClient
import cn.albelia.tt.bunnysave.net.services.AccountApiService
import cn.albelia.tt.bunnysave.net.services.AppCommonService
import cn.albelia.tt.bunnysave.net.services.HomePageApiService
import cn.albelia.tt.bunnysave.net.services.MinePageApiService
import cn.albelia.tt.bunnysave.net.services.PrivilegeApiService
import cn.albelia.tt.bunnysave.net.services.TaskApiService
import cn.albelia.tt.bunnysave.net.services.WalletApiService
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import common.net.interceptor.AppInterceptor
import common.net.interceptor.NetworkInterceptor
import okhttp3.Cache
import okhttp3.OkHttpClient
import java.io.File

object ApiClient : BaseRetrofitClient() {

    val instance: ApiClient get() = this

    /**
     * Each service reads the base URL only on first access, so a later DebugConfig change does not
     * reach services already created.
     */
    val appCommonService by lazy { createService(AppCommonService::class.java, DebugConfig.getBaseUrl()) }
    val accountApiService by lazy { createService(AccountApiService::class.java, DebugConfig.getBaseUrl()) }
    val minePageApiService by lazy { createService(MinePageApiService::class.java, DebugConfig.getBaseUrl()) }
    val privilegeApiService by lazy { createService(PrivilegeApiService::class.java, DebugConfig.getBaseUrl()) }
    val walletApiService by lazy { createService(WalletApiService::class.java, DebugConfig.getBaseUrl()) }
    val taskApiService by lazy { createService(TaskApiService::class.java, DebugConfig.getBaseUrl()) }
    val homePageApiService by lazy { createService(HomePageApiService::class.java, DebugConfig.getBaseUrl()) }

    /**
     * One field serves both handleBuilder and clearCookies, so clearing empties the same in-memory
     * cache and stored cookies the client uses.
     */
    private val cookieJar: PersistentCookieJar by lazy {
        PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(BaseApplication.getContextDelegate()))
    }

    /**
     * 退出登录时清掉会话 cookie
     */
    fun clearCookies() = cookieJar.clear()

    override fun handleBuilder(builder: OkHttpClient.Builder) {
        val cacheDir = File(BaseApplication.getContextDelegate().cacheDir, "responses")
        // 50 MiB HTTP response cache
        val cacheSize = 10 * 1024 * 1024 * 5L
        // ApiInterceptor runs before AppInterceptor, both ahead of cache and cookie handling;
        // NetworkInterceptor runs after them, so it sees the Cookie header and is skipped on cache
        // hits.
        builder.cache(Cache(cacheDir, cacheSize))
                .cookieJar(cookieJar)
                .retryOnConnectionFailure(true)
                .addInterceptor(ApiInterceptor())
                .addInterceptor(AppInterceptor())
                .addNetworkInterceptor(NetworkInterceptor())
    }

}
