/*
 * Base Application that stores itself in CONTEXT and forces day mode app-wide. It then runs
 * initMainProcess or initOtherProcess, depending on whether the current process name equals the
 * package name. Every companion accessor returns that same CONTEXT, which throws
 * IllegalStateException if it is read before onCreate sets it.
 */
package cn.briletia.gumpert.common.base

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDexApplication
import cn.briletia.gumpert.common.utils.StringUtils
import kotlin.properties.Delegates

/**
 * Application
 */
abstract class BaseApplication : MultiDexApplication() {
    open fun isMainProcess(): Boolean {
        try {
            val processName: String = getProcessName(this, Process.myPid())
            // An empty name, meaning no matching pid, or any exception falls through to true, so
            // an unknown process is treated as the main one.
            if (!StringUtils.isEmpty(processName)) {
                // Matching ignores case; a secondary process such as "package:remote" differs from
                // the package name and returns false.
                return packageName.equals(processName, true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    open fun getProcessName(context: Context, pid: Int): String {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Returns the name of the first entry whose pid matches, or an empty string when none
        // matches.
        manager.runningAppProcesses.forEach { processInfo ->
            if (processInfo.pid == pid) {
                return processInfo.processName
            }
        }
        return ""
    }

    override fun onCreate() {
        super.onCreate()
        CONTEXT = this
        // 此处的强制白天模式属于Application级别的代码
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        if (isMainProcess()) {
            initMainProcess()
        } else {
            initOtherProcess()
        }
    }

    /**
     * 主进程初始化
     */
    abstract fun initMainProcess()

    /**
     * 其他进程初始化
     */
    abstract fun initOtherProcess()

    companion object {
        var processType: Int = 0
        var CONTEXT: Application by Delegates.notNull()

        val instance: Application get() = CONTEXT

        @JvmStatic
        fun context(): Application = CONTEXT

        @JvmStatic
        fun getContextDelegate(): Application = CONTEXT

        @JvmStatic
        fun getAppContext(): Application = CONTEXT

        @JvmStatic
        fun getApplication(): Application = CONTEXT
    }
}
