/*
 * Defines a Retrofit endpoint that streams a file from an absolute URL, built once and shared
 * through a lazily created singleton.
 */
package cn.briletia.core.nebulae.util.download

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadApiService {
    /**
     * Streaming hands back the response body without buffering it all in memory, so the caller
     * reads the file from the body's stream and must close the body.
     */
    @Streaming
    @GET
    fun downloadFile(@Url url: String): Call<ResponseBody>
    companion object ServiceHolder {
        @Volatile
        private var instance: DownloadApiService? = null
        val service: DownloadApiService
            get() {
                // Double-checked locking on the volatile field builds the service only once, even
                // when several threads read it first. The base URL only satisfies the builder,
                // since the absolute URL passed to downloadFile replaces it.
                if (instance == null) {
                    synchronized(DownloadApiService::class.java) {
                        if (instance == null) {
                            instance = Retrofit.Builder()
                                .baseUrl("https://api.github.com/")
                                .addConverterFactory(GsonConverterFactory.create())
                                .build()
                                .create(DownloadApiService::class.java)
                        }
                    }
                }
                return instance!!
            }
    }
}
