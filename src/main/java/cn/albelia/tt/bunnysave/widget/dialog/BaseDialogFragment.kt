/*
 * Base dialog fragment that, on every resume when AppConfigManager.isGreyOpen() returns true,
 * passes the dialog window's decor view and 0f to ViewAlphaAnimator.setAlpha.
 */
package cn.albelia.tt.bunnysave.widget.dialog

import androidx.fragment.app.DialogFragment

import app.account.AppConfigManager
import app.ui.viewpager.ViewAlphaAnimator

open class BaseDialogFragment : DialogFragment() {


    override fun onResume() {
        super.onResume()
        val decorView = dialog?.window?.decorView
        if (AppConfigManager.isGreyOpen() == true) {
            ViewAlphaAnimator.getInstance().setAlpha(decorView, 0f)
        }
    }
}
