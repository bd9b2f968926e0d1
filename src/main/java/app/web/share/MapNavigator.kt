/*
 * Opens a geo: intent so an installed map app can show and navigate to the target.
 */
package app.web.share

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import shared.common.base.kit.util.ext.showToast

/**
 * 交给手机上的地图应用导航到目标位置
 */
object MapNavigator {

    fun navigate(context: Context, lat: Double, lng: Double, name: String) {
        // Example: 31.2, 121.5 and the name "A B" give geo:31.2,121.5?q=31.2,121.5(A%20B).
        // Encoding keeps spaces and brackets in the name from breaking the query.
        val uri = Uri.parse("geo:$lat,$lng?q=$lat,$lng(${Uri.encode(name)})")
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            context.showToast("未找到可用的地图应用")
        }
    }
}
