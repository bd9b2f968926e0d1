/*
 * Adds the login token to each outgoing request as an "Authorization: Bearer" header while a user
 * is logged in. Logged-out requests pass through unchanged.
 */
package app.net.api

import app.account.LoginManager
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 已登录时给请求加上登录凭证：Authorization: Bearer <token>
 */
class ApiInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!LoginManager.isLoggedIn()) {
            return chain.proceed(request)
        }
        // header() replaces any Authorization header already on the request instead of adding a
        // second one.
        return chain.proceed(request.newBuilder().header("Authorization", "Bearer ${LoginManager.token}").build())
    }
}
