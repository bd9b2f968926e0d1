package app.web.share

import android.app.Activity
import app.account.LoginManager

/**
 * 登录检查：未登录时打开登录页
 */
object LoginChecker {

    fun checkLogin(activity: Activity, block: () -> Unit) {
        if (LoginManager.isLoggedIn()) block() else LoginManager.login(activity)
    }

    fun requireLogin(activity: Activity) {
        if (!LoginManager.isLoggedIn()) LoginManager.login(activity)
    }
}
