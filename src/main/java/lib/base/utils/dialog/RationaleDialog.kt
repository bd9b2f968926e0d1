/*
 * Shows an alert that lists the human-readable labels of the given permissions. Its continue
 * button is wired to the caller's click listener, and its cancel button cancels the dialog.
 */
package lib.base.utils.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager

/**
 * 再次请求权限前说明理由的对话框，列出所需权限
 */
object RationaleDialog {

    fun show(
        context: Context,
        pClickListener: DialogInterface.OnClickListener,
        pCancelListener: DialogInterface.OnCancelListener,
        vararg permissions: String
    ) {
        val names = permissions.map { permission ->
            try {
                val info = context.packageManager.getPermissionInfo(permission, 0)
                info.loadLabel(context.packageManager).toString()
            } catch (e: PackageManager.NameNotFoundException) {
                permission
            }
        }.distinct()
        AlertDialog.Builder(context)
            .setTitle("需要以下权限")
            .setMessage(names.joinToString("\n"))
            .setPositiveButton("继续", pClickListener)
            .setNegativeButton("取消") { dialog, _ -> dialog.cancel() }
            .setOnCancelListener(pCancelListener)
            .show()
    }
}
