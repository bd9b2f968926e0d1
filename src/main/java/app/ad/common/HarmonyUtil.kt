package app.ad.common

/**
 * The HarmonyOS version ("" on plain Android), read from the system property hw_sc.build.platform.version.
 */
object HarmonyUtil {
    @JvmStatic
    fun getHarmonyVersion(): String = try {
        // Read by reflection. Any exception, or a result that is not a String, gives "".
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java)
            .invoke(null, "hw_sc.build.platform.version") as? String ?: ""
    } catch (e: Exception) {
        ""
    }
}
