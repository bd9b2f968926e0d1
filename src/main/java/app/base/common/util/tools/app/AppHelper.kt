/*
 * Hands the Application to AndroidUtilCode's Utils so its helpers can use it later.
 */
package app.base.common.util.tools.app

import android.app.Application
import com.blankj.utilcode.util.Utils

/**
 * 工具库初始化（AndroidUtilCode 需要 Application）
 */
object AppHelper {

    fun init(application: Application) {
        Utils.init(application)
    }
}
