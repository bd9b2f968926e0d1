package app.sdk.core.ad

import android.app.Activity
import android.view.ViewGroup
import ad.provider.AdManager
import ad.provider.AdTypes
import cn.briletia.core.listener.BannerListener

/**
 * Loads a banner for a position into [adContainer]; without a position key the app's default
 * banner position (AdManager position map, "ad_banner") is used.
 */
class AdBannerLoader {
    fun load(activity: Activity, adContainer: ViewGroup, positionKey: String = AdManager.getPosition(AdTypes.BANNER), listener: BannerListener) {
        listener.onAdFailedAll(NO_AD)
    }

    fun load(activity: Activity, adContainer: ViewGroup, listener: BannerListener) =
        load(activity, adContainer, AdManager.getPosition(AdTypes.BANNER), listener)
}

internal const val NO_AD = "没有分配任何广告"
