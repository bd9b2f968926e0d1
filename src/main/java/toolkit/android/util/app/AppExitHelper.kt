/*
 * Exits by finishing every activity that ActivityCallbacks tracks.
 */
package toolkit.android.util.app

import foundation.app.base.core.util.lifecycle.ActivityCallbacks

/**
 * 退出应用：关闭所有打开的页面
 */
object AppExitHelper {

    fun exitApp() {
        ActivityCallbacks.finishAll()
    }
}
