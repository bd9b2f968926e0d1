/*
 * Shows a message with a button that opens this app's system settings page, and a cancel button
 * that only closes the dialog.
 */
package lib.base.utils.permission

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * 权限被拒绝后的提示，可前往应用设置页手动开启
 */
object PermissionDialogHelper {

    fun showPermissionDeniedDialog(activity: Activity, message: String) {
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton("去设置") { _, _ ->
                activity.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                )
            }
            .setNegativeButton("取消", null)
            .show()
    }
}
