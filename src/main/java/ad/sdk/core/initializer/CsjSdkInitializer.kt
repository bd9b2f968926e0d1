/*
 * Registers the CSJ provider under the given provider type, then starts the CSJ SDK with the app
 * id, the app name and the app's controller and init callback. vfManager returns the ad manager
 * that the SDK holds.
 */
package ad.sdk.core.initializer

import android.content.Context
import ad.provider.AdProviderRegistry
import app.ads.init.TtCustomController
import app.ads.init.TtInitCallback
import cn.briletia.core.cjs.provider.CsjProvider
import cn.briletia.core.entity.AdProviderEntity
import com.bykv.vk.openvk.TTVfConfig
import com.bykv.vk.openvk.TTVfManager
import com.bykv.vk.openvk.TTVfSdk

/**
 * 初始化穿山甲 SDK，并持有它的广告管理器
 */
object CsjSdkInitializer {

    /**
     * adProviderType is the key the registry stores the provider under; csjAppId is used both for
     * that entry and for the SDK config.
     */
    fun init(context: Context, adProviderType: String, csjAppId: String, appName: String) {
        // Registered before the SDK starts, like the GDT and KS initializers.
        AdProviderRegistry.instance.registerProvider(AdProviderEntity(adProviderType, csjAppId, CsjProvider::class.java.name))
        val config = TTVfConfig.Builder()
            .appId(csjAppId)
            .appName(appName)
            .customController(TtCustomController())
            .build()
        TTVfSdk.init(context, config, TtInitCallback())
    }

    /**
     * Reads the manager from the SDK each time it is called; nothing is cached here.
     */
    fun vfManager(): TTVfManager = TTVfSdk.getVfManager()
}
