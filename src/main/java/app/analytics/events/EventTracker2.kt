/*
 * Builds one Umeng analytics event and sends it: create rejects an empty name, chained put calls
 * store each value under its enum constant's name, and send passes the collected map to
 * MobclickAgent.onEventObject with the application context. Each put also writes a text form of
 * the value into a second map. Only puts made before send are included in that send.
 */
package app.analytics.events

import android.util.ArrayMap
import cn.briletia.gumpert.common.base.BaseApplication
import cn.briletia.gumpert.common.utils.StringUtils
import com.umeng.analytics.MobclickAgent
import org.json.JSONArray
import java.util.Date

/**
 * 友盟事件追踪器
 *
 * @param eventName 事件名
 */
class EventTracker2 private constructor(private val eventName: String) {

    /**
     * Keys are enum constant names only, so constants with the same name from two different enums
     * overwrite each other.
     */
    val params: ArrayMap<String, Any?> = ArrayMap()
    private val displayParams: ArrayMap<String, Any?> = ArrayMap()

    init {
        // An empty name fails at construction, so create throws IllegalArgumentException rather
        // than returning a tracker.
        if (StringUtils.isEmpty(eventName)) {
            throw IllegalArgumentException("EventName can not be empty")
        }
    }

    fun putString(key: Enum<*>, value: String): EventTracker2 {
        params[key.name] = value
        // An empty string stays empty in params and is shown as "空" only in the display map.
        displayParams[key.name] = if (StringUtils.isEmpty(value)) "空" else value
        return this
    }

    fun putNumber(key: Enum<*>, number: Number): EventTracker2 {
        params[key.name] = number
        displayParams[key.name] = number.toString()
        return this
    }

    fun putBoolean(key: Enum<*>, boolean: Boolean): EventTracker2 {
        params[key.name] = boolean
        // For example, true is stored as Boolean true in params and as "1" in the display map.
        displayParams[key.name] = if (boolean) "1" else "0"
        return this
    }

    fun putJsonArray(key: Enum<*>, value: JSONArray): EventTracker2 {
        params[key.name] = value
        displayParams[key.name] = "暂不支持"
        return this
    }

    fun putDate(key: Enum<*>, date: Date): EventTracker2 {
        params[key.name] = date
        displayParams[key.name] = date.toString()
        return this
    }

    fun putList(key: Enum<*>, list: List<String>): EventTracker2 {
        params[key.name] = list
        displayParams[key.name] = list

        return this
    }

    fun send() {
        // Sends everything in params at call time, so sending the same tracker again repeats all
        // earlier puts.
        MobclickAgent.onEventObject(BaseApplication.CONTEXT, eventName, params)
    }

    companion object Factory {
        fun create(eventName: String): EventTracker2 {
            return EventTracker2(eventName)
        }
    }
}
