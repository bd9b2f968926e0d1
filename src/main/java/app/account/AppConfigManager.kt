/*
 * Keeps the server-provided AppConfig in memory and in preferences, and exposes its fields with
 * defaults for when no config is present. The first access to the object parses the last saved
 * JSON. loadAppConfig then fetches a fresh config for the current city on a background dispatcher
 * and passes a successful result to applyAppConfig on the main thread. applyAppConfig accepts only
 * configs with a non-empty tab list. It then replaces mAppConfig, saves it, sets isConfigReady and
 * posts AppConfigReadyEvent so listeners can re-read the values.
 */
package app.account

import cn.briletia.core.manager.NebulaeManager
import cn.briletia.gumpert.common.base.BaseApplication
import cn.briletia.core.base.net.APIResult
import cn.albelia.tt.bunnysave.events.AppConfigReadyEvent
import cn.albelia.tt.bunnysave.model.beans.AppConfig
import cn.albelia.tt.bunnysave.model.beans.TabInfo
import cn.albelia.tt.bunnysave.model.beans.UpData
import com.google.gson.JsonSyntaxException
import com.jeremyliao.liveeventbus.LiveEventBus
import app.config.remote.AppApi
import lib.common.core.base.coroutine.AppDispatchers
import app.ad.common.GsonUtils.INSTANCE as JsonUtils
import app.storage.PrefUtils
import lib.common.core.location.CityManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AppConfigManager {

    const val lastConfigKey = "PREF_LAST_APP_CONFIG"

    /**
     * Read once, when init first needs it; later saves made by applyAppConfig do not refresh this
     * value.
     */
    private val appConfig by lazy { PrefUtils.get(BaseApplication.context(), lastConfigKey, "") }

    var mAppConfig: AppConfig? = null
    /**
     * Stays false after a restart even when init restored a saved config; only applyAppConfig sets
     * it to true.
     */
    var isConfigReady = false

    init {
        mAppConfig = try {
            JsonUtils.fromJson(appConfig, AppConfig::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
    }

    fun getAdvertAppConfig(): Boolean? {
        return mAppConfig?.open_advert
    }

    fun isGreyOpen():Boolean?{
        return mAppConfig?.open_grey
    }

    val tabList: List<TabInfo> get() {
        return mAppConfig?.tabs ?: emptyList()
    }

    val forceUpdate: UpData get() {
        return mAppConfig?.force_update ?: UpData()
    }

    val searchWhiteDomains: List<String> get() {
        return mAppConfig?.search_white_domains ?: emptyList()
    }

    /**
     * Prevents overlapping fetches: it is set before the launch and cleared once the request has
     * returned, whether or not it succeeded.
     */
    private var cityChangaLoading = false

    /**
     * 启动时（SplashActivity）拉取服务端配置
     */
    fun checkDHStatus() = loadAppConfig()

    fun loadAppConfig() {
        if (cityChangaLoading) {
            return
        }
        val currentCity = CityManager.currentCity()
        // Without a current city the request is made for province id 1.
        val provinceId = currentCity?.id ?: 1
        cityChangaLoading = true

        AppDispatchers.launch(Dispatchers.Default) {
            val config = AppApi.getAppConfig(provinceId)
            if (config is APIResult.Success) {
                val response = config.data
                // applyAppConfig changes the shared fields and posts an event, so it is switched
                // to the main thread.
                withContext(Dispatchers.Main) {
                    applyAppConfig(response)
                }
            }

            cityChangaLoading = false
        }
    }

    const val IS_SHOW_PACKAGE = "IS_SHOW_PACKAGE"
    fun applyAppConfig(appConfig: AppConfig) {
        if (!appConfig.open_advert){
            // the pair is built but not used
            "ad_inter" to if (NebulaeManager.isEnabled()) "YOUR_AD_INTER_ID" else ""
        }

        val tabs = appConfig.tabs
        // A config with an empty tab list is dropped completely: the previous config, its saved
        // copy and the ready flag all stay unchanged.
        if (tabs.isNotEmpty()) {
            mAppConfig = appConfig
            PrefUtils.put(BaseApplication.context(), lastConfigKey, JsonUtils.toJson(mAppConfig))
            isConfigReady = true
            PrefUtils.put(BaseApplication.context(), IS_SHOW_PACKAGE, appConfig.is_show_package)
            LiveEventBus.get(AppConfigReadyEvent::class.java).post(AppConfigReadyEvent())
        }
    }

    val isSearchTextClosed: Boolean get() {
        // Only the value 1 counts as closed; any other value, or no config at all, gives false.
        return mAppConfig?.close_search_text == 1
    }
}
