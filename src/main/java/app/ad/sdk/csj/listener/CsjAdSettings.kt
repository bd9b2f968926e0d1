/*
 * Fixed request settings for CSJ ads: deep link support and template sizes for banner,
 * interstitial and feed. It also holds the reward video download-bar switch and the reward result.
 */
package app.ad.sdk.csj.listener

import com.bykv.vk.openvk.TTVfConstant

/**
 * 穿山甲各类广告的请求参数（模板尺寸单位 dp），以及激励视频的下载条与奖励结果
 */
object CsjAdSettings {

    class Banner {
        fun isSupportDeepLink() = true
        fun expressViewWidth() = 360F
        fun expressViewHeight() = 90F

        companion object {
            val instance = Banner()
        }
    }

    class Inter {
        fun isSupportDeepLink() = true
        /**
         * The interstitial template is a square of 500 by 500 dp.
         */
        fun expressViewWidth() = 500F
        fun expressViewHeight() = 500F

        // 1 = 竖屏
        fun orientation() = 1
        fun ritScenes(): TTVfConstant.RitScenes? = null

        companion object {
            val instance = Inter()
        }
    }

    class NativeExpress {
        fun isSupportDeepLink() = true

        companion object {
            val instance = NativeExpress()
        }
    }

    object DownloadBarConfig {
        fun isShowDownloadBar() = true
        /**
         * There is one shared set of reward fields for the whole app, so each new reward result
         * overwrites the previous one.
         */
        var rewardVerified = false
        var rewardTime = 0
        var rewardCode: String? = null
    }

    object Defaults {
        // 轮播间隔（毫秒）
        const val interval = 3000
    }
}
