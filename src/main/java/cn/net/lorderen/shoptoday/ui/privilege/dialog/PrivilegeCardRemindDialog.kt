/*
 * Shows a reminder dialog with two buttons: one opens the card-purchase web page and then closes
 * the dialog, and the other only closes it.
 */
package cn.net.lorderen.shoptoday.ui.privilege.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.config.AgreementLinks
import common.core.router.AppRouter
import cn.albelia.tt.bunnysave.R

class PrivilegeCardRemindDialog : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With the two-argument inflate, a non-null container becomes the parent of the layout and
        // is what gets returned.
        return inflater.inflate(R.layout.dialog_privilege_card_remind, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.btn_buy).setOnClickListener {
            // If the fragment is no longer attached, activity is null and no page opens, but the
            // dialog is still dismissed.
            activity?.let { AppRouter.openWebPage(it, AgreementLinks.buyCardUrl) }
            dismiss()
        }
        view.findViewById<TextView>(R.id.btn_dismiss).setOnClickListener {
            dismiss()
        }
    }
}
