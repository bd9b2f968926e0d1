/*
 * The Kuaishou provider, built on the splash base class, with both interstitial and reward video
 * set to portrait.
 */
package app.ks.provider

import cn.briletia.core.ks.provider.KsProviderSplash

/**
 * 快手广告提供者：开屏、激励视频、信息流、插屏、横幅
 */
class KsProvider : KsProviderSplash() {

    object InterConfig {
        fun isLandscape() = false
    }

    object RewardConfig {
        fun isLandscape() = false
    }
}
