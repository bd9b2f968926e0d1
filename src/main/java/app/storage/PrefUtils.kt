/*
 * Reads and writes single values in one private SharedPreferences file. The typed getter or putter
 * is chosen from the runtime type of the default or value. The Context extensions and the
 * getValue/putValue aliases all lead to the same get and put, so a key written through any of them
 * reads back through any other.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences

/**
 * SharedPreferences 工具：所有键存放在同一个文件里
 */
object PrefUtils {

    private const val FILE_NAME = "app_prefs"

    private fun prefs(context: Context): SharedPreferences =
        (context.applicationContext ?: context).getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /**
     * 按默认值的类型读取；没有保存过时返回默认值
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(context: Context, key: String, default: T): T {
        val prefs = prefs(context)
        // A null default, or any default that is not one of the four primitives, takes the string
        // branch. The default must match the stored type, because SharedPreferences throws
        // ClassCastException when a key holds another type.
        return when (default) {
            is Boolean -> prefs.getBoolean(key, default)
            is Int -> prefs.getInt(key, default)
            is Long -> prefs.getLong(key, default)
            is Float -> prefs.getFloat(key, default)
            else -> prefs.getString(key, default as String?)
        } as T
    }

    fun put(context: Context, key: String, value: Any?) {
        val editor = prefs(context).edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value?.toString())
        }
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply()
    }

    fun <T> getValue(context: Context, key: String, default: T): T = get(context, key, default)

    fun putValue(context: Context, key: String, value: Any?) = put(context, key, value)
}

fun <T> Context.getPref(key: String, default: T): T = PrefUtils.get(this, key, default)

fun Context.put(key: String, value: Any?) = PrefUtils.put(this, key, value)
