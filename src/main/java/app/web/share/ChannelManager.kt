/*
 * Reads the channel name from the manifest meta-data once, on first use, and returns the cached
 * value after that.
 */
package app.web.share

import android.content.pm.PackageManager
import cn.briletia.gumpert.common.base.BaseApplication

/**
 * 渠道号：取自 manifest 的 UMENG_CHANNEL，没有配置时为 official
 */
object ChannelManager {

    private val name: String by lazy {
        val app = BaseApplication.CONTEXT
        app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("UMENG_CHANNEL") ?: "official"
    }

    fun getChannel(): String = name
}
