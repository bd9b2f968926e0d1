/*
 * Reads the app's own version from its package info. The long version code is cut down to Int, and
 * a null versionName comes back as an empty string.
 */
package common.core.utils

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

/**
 * 应用版本信息
 */
object DeviceInfo {

    fun getVersionCode(context: Context): Int =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)).toInt()

    fun versionCode(context: Context): Int = getVersionCode(context)

    fun getAppVersionCode(context: Context): Int = getVersionCode(context)

    fun getAppVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
}
