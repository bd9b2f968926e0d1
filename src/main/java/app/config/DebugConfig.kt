/*
 * Picks the API host from string resources: isOnlineMode reads api_env, and getHost, getBaseUrl
 * and isDebug all follow from it, with both hosts cached lazily.
 */
package app.config

import cn.briletia.gumpert.common.base.BaseApplication
import cn.albelia.tt.bunnysave.R

/**
 * 环境域名配置
 */
object DebugConfig {

    /**
     * 正式环境域名
     */
    private val onlineHost: String by lazy {
        BaseApplication.CONTEXT.getString(R.string.online_host)
    }

    /**
     * 测试环境域名
     */
    private val testHost: String by lazy {
        BaseApplication.CONTEXT.getString(R.string.test_host)
    }

    /**
     * 根据当前环境返回域名
     */
    fun getHost(): String = if (isOnlineMode()) onlineHost else testHost

    /**
     * Returns exactly the host, with no path or scheme added here.
     */
    fun getBaseUrl(): String = getHost()

    /**
     * True only when api_env is "test"; any other value, unknown ones included, counts as online.
     */
    fun isDebug(): Boolean = !isOnlineMode()

    /**
     * api_env 为 test 时为测试环境，其余均为正式环境
     */
    fun isOnlineMode(): Boolean =
        when (BaseApplication.CONTEXT.getString(R.string.api_env)) {
            "online" -> true
            "test" -> false
            else -> true
        }
}
