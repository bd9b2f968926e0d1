package app.ads.core.ks

import cn.briletia.core.manager.NebulaeManager
import com.kwad.sdk.api.KsCustomController as SdkCustomController

/**
 * 初始化快手 SDK 的隐私控制器，与头条 SDK 的 TtCustomController 一致
 */
class KsCustomController : SdkCustomController() {
    override fun canReadLocation() = NebulaeManager.isLocationPermitted()

    /**
     * Storage is always refused. Location follows the app's permission state.
     */
    override fun canUseStoragePermission() = false
}
