package cn.albelia.tt.bunnysave.ui.account.can.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import cn.albelia.tt.bunnysave.R

import framework.app.base.basic.general.common.showView

/**
 * Every setter only stores values in fields. These values reach the views once, in onViewCreated,
 * so setters called after the dialog's view exists do not change what is shown.
 */
class WithdrawalCommonRemindDialog : DialogFragment() {
    private var mContent: CharSequence = ""
    private var mDiffContent: CharSequence = ""
    private var mBtnContent: CharSequence = ""
    /**
     * The OK button's action. When it is null, the OK button gets no click handler at all.
     */
    private var mOnClickListener: OnClickListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The translucent, title-less theme combines with the dim settings in onCreateDialog so
        // that the screen behind stays visible but darkened.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        //无标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        //背景变暗
        dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        //背景遮罩透明度
        val windowParams = dialog.window!!.attributes
        // The dim runs from 0 (no darkening) to 1 (fully dark), so 0.8 leaves the content behind
        // faintly visible.
        windowParams.dimAmount = 0.8f
        dialog.window!!.attributes = windowParams
        //点击空白背景不消失
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.dialog_withdrawal_common_dialog, container)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_content).text = mContent
        view.findViewById<TextView>(R.id.btn_ok).text = mBtnContent
        // The difference row stays in its layout default state unless setDiffContent was called.
        // Once that call is made, mDiffContent is never empty because it always ends in 元.
        if (mDiffContent.isNotEmpty()) {
            showView(requireView().findViewById<LinearLayout>(R.id.ll_diff))
            requireView().findViewById<TextView>(R.id.tv_diff).text = mDiffContent
        }
        view.findViewById<ImageView>(R.id.close).setOnClickListener {
            dismiss()
        }
        // The listener is copied into a local so the click lambda uses the value present at view
        // creation. The dialog is dismissed before the listener runs.
        if (mOnClickListener != null) {
            val listener = mOnClickListener
            view.findViewById<TextView>(R.id.btn_ok).setOnClickListener {
                dismiss()
                listener!!.onClick(it)
            }

        }
    }

    fun setBtnContent(
        content: CharSequence,
        onClickListener: OnClickListener? = null,
    ) {
        mBtnContent = content
        mOnClickListener = onClickListener
    }

    fun setContent(content: CharSequence) {
        mContent = content
    }

    fun setDiffContent(
        content: CharSequence,
        content2: CharSequence,
    ) {
        // For example, setDiffContent("12.5", text) shows "12.5元" in the difference row and
        // replaces the main text. Calling setContent afterwards would overwrite text.
        mDiffContent = "${content}元"
        mContent = content2
    }
}
