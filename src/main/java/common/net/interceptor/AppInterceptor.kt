/*
 * For requests whose X-Cache header is exactly "true", the cache is tried first with FORCE_CACHE,
 * and the network is used when the cache has nothing. All other requests pass straight through.
 */
package common.net.interceptor

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * X-Cache: true 的请求先读本地缓存，没有缓存时再走网络
 */
class AppInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header(CACHE_HEADER) != "true") {
            return chain.proceed(request)
        }
        val cached = chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build())
        // 504：缓存里没有
        if (cached.code != 504) {
            return cached
        }
        // The empty cache response is closed before the network call.
        cached.close()
        return chain.proceed(request)
    }

    companion object {
        const val CACHE_HEADER = "X-Cache"
    }
}
