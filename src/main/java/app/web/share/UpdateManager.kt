/*
 * Sends the user to this app's page in an app store through a market: link. A toast is shown when
 * no store app is installed.
 */
package app.web.share

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import shared.common.base.kit.util.ext.showToast

/**
 * 新版本下载：打开应用市场中本应用的页面
 */
object UpdateManager {

    @JvmStatic
    fun getInstance(): UpdateManager = this

    fun startDownload(context: Context) {
        val uri = Uri.parse("market://details?id=${context.packageName}")
        try {
            // NEW_TASK lets this start an activity from a context that is not an Activity.
            context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            context.showToast("未找到应用市场，请前往应用市场更新")
        }
    }
}
