/*
 * A startup hook for opening Taobao and Tmall goods. It only writes one line through Logger, which
 * logs only while Logger is enabled.
 */
package app.base.common.tbs

import android.app.Application
import app.base.common.util.tools.Logger
import androidx.annotation.DrawableRes

/**
 * 淘宝/天猫电商能力的初始化。这里没有阿里百川 SDK，商品链接由 TaobaoOpener、TmallOpener
 * 通过淘宝、天猫客户端的链接打开，打不开时回落到应用内网页。
 */
object TbsManager {

    fun init(application: Application, appName: String, @DrawableRes icon: Int, appKey: String) {
        Logger.log("TbsManager", "init $appName ($appKey): opening goods through the Taobao and Tmall apps")
    }
}
