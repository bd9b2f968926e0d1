/*
 * Runs a blocking request on the calling thread with one lazily built OkHttpClient. It sends a
 * GET, or a POST when params is given. The optional callback receives the body text on a 2xx, the
 * status code as text otherwise, or the exception's text if building or running the call throws.
 */
package cn.briletia.core.utils

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Blocking HTTP for the tracker and report URLs (run on a worker thread): a GET, or a POST of
 * url-encoded params.
 */
object HttpClientUtils {
    private val client by lazy { OkHttpClient() }

    interface OnRequestCallBack {
        fun onSuccess(result: String)
        fun onError(error: String)
    }

    @JvmStatic
    fun request(url: String, callBack: OnRequestCallBack?) = request(url, null, callBack)

    @JvmStatic
    fun request(url: String, params: String?, callBack: OnRequestCallBack?) {
        try {
            val builder = Request.Builder().url(url)
            if (params != null) {
                val form = FormBody.Builder()
                // Pieces without '=' are dropped, and values are added as already encoded:
                // "a=1&b&c=x=y" posts a=1 and c=x=y.
                params.split('&').filter { it.contains('=') }.forEach { form.addEncoded(it.substringBefore('='), it.substringAfter('=')) }
                builder.post(form.build())
            }
            client.newCall(builder.build()).execute().use {
                if (it.isSuccessful) callBack?.onSuccess(it.body?.string() ?: "") else callBack?.onError("${it.code}")
            }
        } catch (e: Exception) {
            callBack?.onError(e.toString())
        }
    }
}
