package cn.briletia.core.utils

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import cn.briletia.gumpert.common.base.BaseApplication

/**
 * Network state for the ad requests: availability, connection type and mobile operator.
 */
object NetUtil {
    enum class Operator(val value: String) { UNKNOWN("0"), MOBILE("1"), UNICOM("2"), TELECOM("3") }

    @Suppress("DEPRECATION")
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true

    @Suppress("DEPRECATION")
    fun getConnectionType(): String {
        val info = (BaseApplication.CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .activeNetworkInfo ?: return "none"
        return if (info.type == ConnectivityManager.TYPE_WIFI) "wifi" else "mobile"
    }

    fun getOperatorType(): Operator {
        val tm = BaseApplication.CONTEXT.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        return when (tm?.simOperator) {
            "46000", "46002", "46007" -> Operator.MOBILE
            "46001", "46006" -> Operator.UNICOM
            "46003", "46005", "46011" -> Operator.TELECOM
            else -> Operator.UNKNOWN
        }
    }
}
