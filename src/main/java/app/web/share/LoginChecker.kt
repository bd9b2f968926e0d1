/*
 * Gates actions behind login: when logged out it opens the login flow and reports false.
 */
package app.web.share

import android.app.Activity
import app.account.LoginManager

/**
 * 需要登录的操作：未登录时打开登录页
 */
object LoginChecker {

    /**
     * @return 是否已登录
     */
    fun requireLogin(activity: Activity): Boolean {
        if (LoginManager.isLogin()) return true
        LoginManager.login(activity)
        return false
    }

    fun checkLogin(activity: Activity, block: () -> Unit) {
        // The block does not run after a later successful login; the caller must trigger it again.
        if (requireLogin(activity)) block()
    }
}
