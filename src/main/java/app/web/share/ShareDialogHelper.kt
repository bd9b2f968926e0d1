/*
 * Shows a share picker dialog that holds a prepared ShareAction. Picking an entry sets WeChat
 * friends or Moments as the platform and shares. showShareDialog and buildAndShow are aliases of
 * show.
 */
package app.web.share

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * 分享面板：选择平台后由 ShareAction 分享
 */
object ShareDialogHelper {

    fun show(action: ShareAction, fm: FragmentManager) {
        ShareDialog().also { it.action = action }.show(fm, "share")
    }

    fun showShareDialog(action: ShareAction, fm: FragmentManager) = show(action, fm)

    fun buildAndShow(action: ShareAction, fm: FragmentManager) = show(action, fm)

    class ShareDialog : DialogFragment() {
        /** 页面重建后为空，此时面板不做分享 */
        var action: ShareAction? = null

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // The order must match the labels below: index 0 is friends, index 1 is Moments.
            val platforms = arrayOf(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
            return AlertDialog.Builder(requireContext())
                .setTitle("分享到")
                .setItems(arrayOf("微信好友", "朋友圈")) { _, which -> action?.setPlatform(platforms[which])?.share() }
                .setNegativeButton("取消", null)
                .create()
        }
    }
}
