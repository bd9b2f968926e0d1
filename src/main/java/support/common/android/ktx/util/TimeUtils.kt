package support.common.android.ktx.util

/**
 * 时间工具
 */
object TimeUtils {

    /**
     * 把毫秒拆成 [天, 时, 分, 秒]
     */
    fun splitTime(millis: Long): LongArray {
        val seconds = millis / 1000
        // Leftover milliseconds are dropped: 90061000 ms gives [1, 1, 1, 1].
        return longArrayOf(seconds / 86400, seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60)
    }
}
