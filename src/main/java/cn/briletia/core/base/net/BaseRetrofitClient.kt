/*
 * Builds Retrofit service proxies that parse bodies with Gson. Each createService call makes a new
 * Retrofit and a new OkHttpClient, so clients are not shared between services. Every client gets
 * the logging interceptor and the connect timeout first, and the subclass's handleBuilder runs
 * last, so it can add to or replace those settings.
 */
package cn.briletia.core.base.net

import app.ad.common.AdLogger
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

abstract class BaseRetrofitClient {

    fun <S> createService(
        serviceClass: Class<S>,
        baseUrl: String
    ): S {
        // The base URL and service interface come from the caller, and the client comes from
        // createHttpClient.
        return Retrofit.Builder().client(createHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(baseUrl)
            .build().create(serviceClass)
    }

    private fun createHttpClient(): OkHttpClient {

        val httpClientBuilder = OkHttpClient.Builder()
        // Each log line goes to AdLogger; if that throws, the stack trace is printed and only the
        // error text is logged, so request logging never breaks a call.
        val httpLoggingInterceptor = HttpLoggingInterceptor { message ->
            // 输出给本地log
            try {
                AdLogger.instance.log(message)
            } catch (e: Exception) {
                e.printStackTrace()
                AdLogger.instance.log(e.message.toString())
            }
        }

        // The logging interceptor is added before anything from handleBuilder, so it runs ahead of
        // interceptors a subclass adds; the constant 10 becomes 10L seconds.
        httpClientBuilder.addInterceptor(httpLoggingInterceptor)
            .connectTimeout(
                CONNECT_TIMEOUT_SECONDS.toLong(),
                TimeUnit.SECONDS
            )
        handleBuilder(httpClientBuilder)
        return httpClientBuilder.build()
    }

    /**
     * 每个子类可以实现各自的个性化Build
     */
    abstract fun handleBuilder(builder: OkHttpClient.Builder)

    companion object {
        const val CONNECT_TIMEOUT_SECONDS = 10
    }
}
