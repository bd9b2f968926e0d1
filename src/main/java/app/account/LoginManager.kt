/*
 * Holds the signed-in session both in memory and in PrefUtils. Token, expiry time and user info
 * are loaded from preferences when the object is first used, and every change writes both places.
 * saveLogin, saveUserInfo and logout change the session and then post a LiveEventBus event.
 * unregister and refreshUserInfo call the account API on a coroutine and pass a success on to
 * logout or saveUserInfo.
 */
package app.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.ad.common.GsonUtils
import app.config.remote.CommonRepository
import app.net.api.ApiClient
import app.storage.PrefUtils
import cn.albelia.tt.bunnysave.events.UserInfoChangedEvent
import cn.albelia.tt.bunnysave.events.UserLoginEvent
import cn.albelia.tt.bunnysave.events.UserLogoutEvent
import cn.albelia.tt.bunnysave.model.beans.LoginResponse
import cn.albelia.tt.bunnysave.model.beans.UserInfo
import cn.briletia.core.base.net.APIResult
import cn.briletia.gumpert.common.base.BaseApplication
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.launch
import lib.common.core.base.coroutine.AppDispatchers

/**
 * 登录状态：token、过期时间和用户信息存在 PrefUtils 里，重启后仍然有效
 */
object LoginManager {

    private const val KEY_TOKEN = "PREF_LOGIN_TOKEN"
    private const val KEY_EXPIRES_AT = "PREF_LOGIN_EXPIRES_AT"
    private const val KEY_USER_INFO = "PREF_LOGIN_USER_INFO"
    private const val KEY_GUIDE_READ = "PREF_PRIVILEGE_GUIDE_READ"
    private const val LOGIN_ACTIVITY = "cn.albelia.tt.bunnysave.ui.account.login.LoginActivity"

    /**
     * The property initializers below read through this, so BaseApplication.CONTEXT must be set
     * before LoginManager is first touched.
     */
    private val context: Context get() = BaseApplication.CONTEXT

    /**
     * Empty means logged out; only saveLogin and logout assign it.
     */
    var token: String = PrefUtils.get(context, KEY_TOKEN, "")
        private set

    // 毫秒
    private var expiresAt: Long = PrefUtils.get(context, KEY_EXPIRES_AT, 0L)

    private var user: UserInfo? =
        GsonUtils.INSTANCE.fromJson(PrefUtils.get(context, KEY_USER_INFO, ""), UserInfo::class.java)

    /**
     * JvmName keeps this getter from clashing on the JVM with the isLogin() function declared
     * below.
     */
    val isLogin: Boolean
        @JvmName("isLoginState") get() = isLoggedIn()

    /**
     * Renamed for the JVM because getUserInfo() is already declared below.
     */
    val userInfo: UserInfo?
        @JvmName("userInfo") get() = user

    /**
     * H5 页面的会话 cookie（__vcard_sid__）取值
     */
    val accountId: String get() = token

    /**
     * Not cached: each read and write goes straight to PrefUtils.
     */
    var isGuideRead: Boolean
        get() = PrefUtils.get(context, KEY_GUIDE_READ, false)
        set(value) = PrefUtils.put(context, KEY_GUIDE_READ, value)

    fun isLoggedIn(): Boolean = token.isNotEmpty() && !isExpired()

    fun isLogin(): Boolean = isLoggedIn()

    /**
     * False without a token, so a logged-out user is never expired. With a token, it turns true
     * once the clock reaches expiresAt.
     */
    fun isExpired(): Boolean = token.isNotEmpty() && System.currentTimeMillis() >= expiresAt

    fun getUserInfo(): UserInfo? = user

    fun currentUser(): UserInfo? = user

    /**
     * 打开登录页
     */
    fun login(context: Context) {
        val intent = Intent().setClassName(context, LOGIN_ACTIVITY)
        // Starting an activity from a non-Activity context needs NEW_TASK; an Activity starts it
        // in its own task.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * 登录成功后保存 token 和用户信息，并发出 UserLoginEvent
     */
    fun saveLogin(response: LoginResponse) {
        token = response.token
        // expires_in is in seconds: a value of 7200 puts the expiry two hours after now, stored in
        // milliseconds.
        expiresAt = System.currentTimeMillis() + response.expires_in * 1000L
        PrefUtils.put(context, KEY_TOKEN, token)
        PrefUtils.put(context, KEY_EXPIRES_AT, expiresAt)
        // A response without user_info still stores an empty UserInfo, so the login event never
        // carries null.
        val info = response.user_info ?: UserInfo()
        storeUserInfo(info)
        LiveEventBus.get(UserLoginEvent::class.java).post(UserLoginEvent(info))
    }

    /**
     * 只有信息变化时（按 UserInfo.equals）才发出 UserInfoChangedEvent
     */
    fun saveUserInfo(info: UserInfo) {
        // Compared before storeUserInfo replaces user; after that the two would always match.
        val changed = info != user
        storeUserInfo(info)
        if (changed) {
            LiveEventBus.get(UserInfoChangedEvent::class.java).post(UserInfoChangedEvent(info))
        }
    }

    fun logout() {
        token = ""
        expiresAt = 0L
        PrefUtils.put(context, KEY_TOKEN, token)
        PrefUtils.put(context, KEY_EXPIRES_AT, expiresAt)
        storeUserInfo(null)
        ApiClient.clearCookies()
        LiveEventBus.get(UserLogoutEvent::class.java).post(UserLogoutEvent())
    }

    /**
     * 注销账号，成功后退出登录
     */
    fun unregister() {
        // The caller returns at once and learns of success only through the UserLogoutEvent that
        // logout posts. A failed call leaves the session unchanged.
        AppDispatchers.launch {
            val result = CommonRepository.callApi {
                CommonRepository.requireOkAny(ApiClient.instance.accountApiService.deleteUser())
            }
            if (result is APIResult.Success) {
                logout()
            }
        }
    }

    fun refreshUserInfo() {
        if (!isLoggedIn()) {
            return
        }
        AppDispatchers.launch {
            val result = CommonRepository.callApi {
                CommonRepository.handleResponse(ApiClient.instance.accountApiService.getUserInfo())
            }
            if (result is APIResult.Success) {
                // A success without user_info changes nothing.
                result.data.user_info?.let { saveUserInfo(it) }
            }
        }
    }

    /**
     * Keeps memory and preferences in step; null is saved as an empty string.
     */
    private fun storeUserInfo(info: UserInfo?) {
        user = info
        PrefUtils.put(context, KEY_USER_INFO, if (info == null) "" else GsonUtils.INSTANCE.toJson(info))
    }
}
