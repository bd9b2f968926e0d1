/*
 * Marks each response as no-store when its request has no X-Cache header, whatever that header's
 * value would be, so only marked requests reach the HTTP cache.
 */
package common.net.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 只有带 X-Cache 的接口（首页、商城、权益页配置）写入缓存，其余响应不落盘
 */
class NetworkInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (chain.request().header(AppInterceptor.CACHE_HEADER) != null) {
            return response
        }
        return response.newBuilder().header("Cache-Control", "no-store").build()
    }
}
