/*
 * Shows short toasts; every variant funnels into showToast(Context?, String?).
 */
package shared.common.base.kit.util.ext

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import cn.briletia.gumpert.common.base.BaseApplication

/**
 * 短提示
 */
fun showToast(context: Context?, msg: String?) {
    // A null context falls back to the application context, and a null message shows as empty
    // text.
    Toast.makeText(context ?: BaseApplication.CONTEXT, msg.orEmpty(), Toast.LENGTH_SHORT).show()
}

/**
 * The JVM name keeps this from clashing with the top-level showToast, which compiles to the same
 * static signature.
 */
@JvmName("showToastOn")
fun Context.showToast(msg: String?) = showToast(this, msg)

fun Fragment.showToast(msg: String?) = showToast(context, msg)

fun ViewModel.showToast(msg: String?) = showToast(BaseApplication.CONTEXT, msg)

fun Context.toast(msg: String?) = showToast(this, msg)
