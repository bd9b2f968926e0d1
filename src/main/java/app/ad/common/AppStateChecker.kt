package app.ad.common

import android.app.ActivityManager
import android.content.Context
import android.provider.Settings
import cn.briletia.core.manager.NebulaeManager
import common.core.utils.DeviceInfo

/**
 * App and device facts for the ad requests. Hardware ids (mac, imsi, imei) and the OAID are not
 * readable by an app on current Android, so they are sent empty.
 */
object AppStateChecker {
    fun getOAID(): String = ""
    fun getAppName(context: Context): String = context.applicationInfo.loadLabel(context.packageManager).toString()
    fun getAppVersionName(context: Context): String = DeviceInfo.getAppVersionName(context)
    fun getAppVersionCode(context: Context): Int = DeviceInfo.getAppVersionCode(context)
    fun getMacAddress(context: Context): String = ""
    fun getImsi(context: Context): String = ""
    fun getImei(context: Context): String = ""
    /**
     * Settings.Secure may return null, which becomes "" like the other ids.
     */
    fun getAndroidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /**
     * True only if a process named like the package has foreground importance. A null process list
     * counts as not foreground.
     */
    fun isAppForeground(): Boolean {
        val context = NebulaeManager.getApplicationContext()
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return am.runningAppProcesses?.any {
            it.processName == context.packageName && it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        } == true
    }

    /**
     * All three providers always report enabled.
     */
    fun isCsjEnabled(): Boolean = true
    fun isGdtEnabled(): Boolean = true
    fun isKsEnabled(): Boolean = true
}
