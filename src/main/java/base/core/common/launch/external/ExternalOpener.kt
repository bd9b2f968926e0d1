/*
 * Opens a url through whatever system app handles it, using the application context.
 */
package base.core.common.launch.external

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import cn.briletia.gumpert.common.base.BaseApplication

/**
 * 交给系统（浏览器或能处理该链接的应用）打开
 */
object ExternalOpener {

    fun open(url: String) {
        try {
            // Starting an activity from the application context needs NEW_TASK. When no app
            // handles the url, nothing happens.
            BaseApplication.CONTEXT.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (e: ActivityNotFoundException) {
        }
    }
}
