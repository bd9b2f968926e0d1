/*
 * Replaces placeholder tokens in page urls with values from this device. The screen width is
 * measured and cached on first use.
 */
package app.web.share

import android.content.Context
import cn.briletia.gumpert.common.base.BaseApplication
import lib.base.kit.util.density.screenWidth

/**
 * 网页地址中的占位参数换成本机的值：_screen_width 为屏幕宽度（像素），_platform 为 android
 */
object UrlResolver {

    private var screenWidth = 0

    fun initCache(context: Context) {
        screenWidth = context.screenWidth()
    }

    fun resolve(url: String?): String {
        if (url.isNullOrEmpty()) return ""
        // A cached 0 means the width has not been measured yet.
        if (screenWidth == 0) initCache(BaseApplication.CONTEXT)
        // Every occurrence is replaced. With a width of 1080, page?w=_screen_width&p=_platform
        // becomes page?w=1080&p=android.
        return url.replace("_screen_width", screenWidth.toString()).replace("_platform", "android")
    }
}
