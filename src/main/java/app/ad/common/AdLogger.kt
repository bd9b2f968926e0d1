package app.ad.common

import android.util.Log
import ad.provider.AdManager

/**
 * The ad layer's one logger; it writes only while AdManager's debug
 * flag is on, errors always.
 */
object AdLogger {
    private const val TAG = "AdLog"

    val instance: AdLogger get() = this

    /**
     * log, d and report write at info level, and only in debug. warn and both logError forms
     * always write.
     */
    @JvmStatic
    fun log(msg: String) {
        if (AdManager.isDebug()) Log.i(TAG, msg)
    }

    @JvmStatic
    fun d(msg: String) = log(msg)

    @JvmStatic
    fun report(msg: String) = log(msg)

    @JvmStatic
    fun e(msg: String) = logError(msg)

    @JvmStatic
    fun warn(msg: String) {
        Log.w(TAG, msg)
    }

    @JvmStatic
    fun logError(msg: String) {
        Log.e(TAG, msg)
    }

    @JvmStatic
    fun logError(tag: String, msg: String, e: Throwable?) {
        Log.e(tag, msg, e)
    }
}
