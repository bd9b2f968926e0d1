/*
 * Dialogs extend this with a layout resource. onCreate sets that layout as the content and then
 * calls initElements, so views looked up there already exist. A null context throws
 * NullPointerException at construction through the non-null assertion. setupWindow is not called
 * here; subclasses call it themselves.
 */
package cn.briletia.gumpert.common.utils.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * 对话框基类：创建时加载 getLayout() 并调用 initElements()
 */
abstract class BaseDialog(context: Context?, theme: Int) : Dialog(context!!, theme) {

    @LayoutRes
    abstract fun getLayout(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayout())
        initElements()
    }

    /**
     * 子类在这里查找控件、设置监听
     */
    open fun initElements() {
    }

    /**
     * 透明背景，宽度撑满
     */
    protected fun setupWindow() {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
