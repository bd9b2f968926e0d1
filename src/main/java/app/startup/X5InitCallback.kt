/*
 * Receives the X5 browser core's initialization callbacks and only logs them. The view callback
 * also logs whether the X5 core is in use.
 */
package app.startup

import app.base.common.util.tools.Logger
import com.tencent.smtt.sdk.QbSdk

/**
 * X5 内核初始化结果；失败时 WebView 使用系统内核
 */
class X5InitCallback : QbSdk.PreInitCallback {

    override fun onCoreInitFinished() {
        Logger.log("X5Init", "core init finished")
    }

    override fun onViewInitFinished(isX5: Boolean) {
        Logger.log("X5Init", "view init finished, x5 core: $isX5")
    }
}
