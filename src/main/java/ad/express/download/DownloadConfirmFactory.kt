/*
 * Supplies the confirmation step that GDT ads run before they start an app download.
 */
package ad.express.download

import android.app.AlertDialog
import app.ads.init.GdtSdkInitializer
import cn.briletia.core.listener.NativeExpressListener
import com.qq.e.comm.compliance.DownloadConfirmListener

/**
 * 广点通下载确认：用 App 设置的确认器，没有时弹一个确认框
 */
object DownloadConfirmFactory {

    /**
     * Returns the confirmer held by GdtSdkInitializer when one is set. Otherwise it returns a new
     * one that shows a dialog: Download calls onConfirm, and Cancel or dismissing the dialog calls
     * onCancel.
     */
    @JvmStatic
    fun newHandler(listener: NativeExpressListener?): DownloadConfirmListener =
        GdtSdkInitializer.downloadConfirmListener ?: DownloadConfirmListener { activity, _, _, callBack ->
            AlertDialog.Builder(activity)
                .setMessage("确定下载该应用吗？")
                .setPositiveButton("下载") { _, _ -> callBack.onConfirm() }
                .setNegativeButton("取消") { _, _ -> callBack.onCancel() }
                .setOnCancelListener { callBack.onCancel() }
                .show()
        }
}
