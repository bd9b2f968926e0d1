package app.base.common.ad.event

import app.ad.common.AdLogger
import cn.briletia.core.listener.AllAdListener

/**
 * The app-wide ad event listener: logs every exposure, click, error and close of any ad.
 */
class AdEventListener : AllAdListener {
    /**
     * Goes through AdLogger.log, so nothing is written unless AdManager's debug flag is on, errors
     * included.
     */
    override fun onAdExposure(providerType: String, alias: String) = AdLogger.log("曝光 $providerType $alias")
    override fun onAdError(providerType: String, alias: String, reason: String?) = AdLogger.log("失败 $providerType $alias $reason")
    override fun onAdClick(providerType: String, alias: String) = AdLogger.log("点击 $providerType $alias")
    override fun onAdClosed(providerType: String) = AdLogger.log("关闭 $providerType")
}
