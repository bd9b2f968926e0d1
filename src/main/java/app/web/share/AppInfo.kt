/*
 * Builds the JSON string handed to web pages. It holds the platform, app version name and code,
 * the login flag and, when user info is available, the user object.
 */
package app.web.share

import app.account.LoginManager
import app.ad.common.GsonUtils
import cn.briletia.gumpert.common.base.BaseApplication
import common.core.utils.DeviceInfo
import org.json.JSONObject

/**
 * 提供给网页的 App 信息：版本、平台、登录状态和用户信息
 */
object AppInfo {

    fun toJsonString(): String {
        val context = BaseApplication.CONTEXT
        return JSONObject().apply {
            put("platform", "android")
            put("version_name", DeviceInfo.getAppVersionName(context))
            put("version_code", DeviceInfo.getAppVersionCode(context))
            put("is_login", LoginManager.isLogin())
            // The user is serialized with Gson and parsed again, so user_info nests as an object
            // rather than a quoted string. The key is absent when there is no user info.
            LoginManager.getUserInfo()?.let { put("user_info", JSONObject(GsonUtils.INSTANCE.toJson(it))) }
        }.toString()
    }
}
