/*
 * A dialog holding a single URI text field and an "open" label, built in code in onCreate. Tapping
 * the label first dismisses the dialog, then passes the dialog and the trimmed input to onConfirm.
 */
package cn.briletia.gumpert.common.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import cn.albelia.tt.bunnysave.R

/**
 * 输入框对话框：点击“打开”后关闭，并把输入的文字（如测试网址）交给回调。
 */
class CommonDialog(
    context: Context,
    themeResId: Int,
    private val onConfirm: (Dialog, String) -> Unit
) : Dialog(context, themeResId) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val input = EditText(context).apply {
            setHint(R.string.account_url_hint)
            inputType = InputType.TYPE_TEXT_VARIATION_URI
        }
        val confirm = TextView(context).apply {
            setText(R.string.account_open)
            setPadding(0, 30, 0, 30)
            setOnClickListener {
                dismiss()
                // The input is trimmed, so text of only spaces reaches the callback as an empty
                // string.
                onConfirm(this@CommonDialog, input.text.toString().trim())
            }
        }
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(40, 40, 40, 20)
            addView(input)
            addView(confirm)
        })
    }
}
