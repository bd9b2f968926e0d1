/*
 * Gates Android log output behind a flag that starts off and changes only through setEnabled.
 */
package app.base.common.util.tools

import android.util.Log

/**
 * 日志工具，由 log_enable 开关控制
 */
object Logger {

    private var enabled = false

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun log(tag: String, msg: String?) {
        // msg.toString() turns a null message into the text "null" instead of passing null to Log.
        if (enabled) Log.i(tag, msg.toString())
    }

    fun d(tag: String, msg: String?) {
        if (enabled) Log.d(tag, msg.toString())
    }

    fun save(tag: String, data: Any?) {
        if (enabled) Log.i(tag, data.toString())
    }
}
