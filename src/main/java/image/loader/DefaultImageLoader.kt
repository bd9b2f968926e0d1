/*
 * Implements AdImageLoader by downloading images with OkHttp. Each of the three public entry
 * points first checks that the network is available, then hands request building to a shared
 * cached thread pool. The enqueued OkHttp call passes its response to a callback object that holds
 * the target ImageView and any requested size. ExecutorHolder owns that pool and also a
 * main-thread executor built on a Handler. If scheduling throws, the code logs how to register a
 * custom loader and prints the stack trace.
 */
package image.loader

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import app.ad.common.AdLogger
import cn.briletia.core.base.imageloader.AdImageLoader
import cn.briletia.core.utils.NetUtil
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * @description：默认的图片加载器，通过 OkHttp 下载图片
 */
class DefaultImageLoader : AdImageLoader {

    override fun loadImage(context: Context, imageView: ImageView, imgUrl: String) {
        try {
            // With no network, the loader reports it and returns, so the ImageView is left as it
            // was.
            if (!NetUtil.isNetworkAvailable(context)) {
                AdLogger.report("没有网络")
                return
            }
            // Only the network check and this execute call sit inside the try; the request is
            // built later on a pool thread, where this catch no longer applies.
            ExecutorHolder.getIoExecutor().execute { enqueueLoad(imgUrl, imageView) }
        } catch (e: Exception) {
            // The logged text shows how to replace this loader through
            // TogetherAd.setCustomImageLoader.
            AdLogger.warn(
                """
    |-------------------------------------------------------------------------------------- 
    |  DefaultImageLoader 默认的图片加载器出现异常，请自行设置图片加载器
    |  设置方式,在 Application 中添加如下：
    |  TogetherAd.setCustomImageLoader(object : AdImageLoader {
    |      override fun loadImage(context: Context, imageView: ImageView, imgUrl: String) {
    |          //以 Glide 为例
    |          Glide.with(context).load(imgUrl).into(imageView)
    |      }
    |  })
    |--------------------------------------------------------------------------------------

"""
            )

            e.printStackTrace()
        }
    }

    private fun enqueueLoad(imgUrl: String, imageView: ImageView) {
        val client = OkHttpClient()

        val request = Request.Builder()
            .url(imgUrl)
            .build()

        val call: Call = client.newCall(request)
        // enqueue returns at once, and OkHttp's dispatcher runs the download; BitmapSetCallback
        // receives the response together with imageView.
        call.enqueue(BitmapSetCallback(imageView))

    }

    override fun loadImageWithSize(
        context: Context,
        imageView: ImageView,
        imgUrl: String,
        width: Int,
        height: Int
    ) {
        try {
            if (!NetUtil.isNetworkAvailable(context)) {
                AdLogger.report("没有网络")
                return
            }
            // The width and height are not checked here and go unchanged to ResizeImageCallback.
            ExecutorHolder.getIoExecutor().execute { enqueueLoadSized(imgUrl, width, height, imageView) }

        } catch (e: Exception) {
            AdLogger.warn("""
    |-------------------------------------------------------------------------------------- 
    |  DefaultImageLoader 默认的图片加载器出现异常，请自行设置图片加载器
    |  设置方式,在 Application 中添加如下：
    |  TogetherAd.setCustomImageLoader(object : AdImageLoader {
    |      override fun loadImage(context: Context, imageView: ImageView, imgUrl: String) {
    |          //以 Glide 为例
    |          Glide.with(context).load(imgUrl).into(imageView)
    |      }
    |  })
    |--------------------------------------------------------------------------------------
""")
            e.printStackTrace()
        }
    }

    private fun enqueueLoadSized(imgUrl: String, width: Int, height: Int, imageView: ImageView) {
        val client = OkHttpClient()
        val request = Request.Builder().url(imgUrl).build()
        val call: Call = client.newCall(request)
        call.enqueue(ResizeImageCallback(width, height, imageView))
    }

    /**
     * This overload takes a single size instead of a width and height, and it hands that size to
     * TransformImageCallback.
     */
    override fun loadImage(
        context: Context,
        imageView: ImageView,
        imgUrl: String,
        size: Int
    ) {
        try {
            if (!NetUtil.isNetworkAvailable(context)) {
                AdLogger.report("没有网络")
                return
            }
            ExecutorHolder.getIoExecutor().execute { enqueueLoadTransformed(imgUrl, size, imageView) }
        } catch (e: Exception) {
            AdLogger.warn(
                """
    |-------------------------------------------------------------------------------------- 
    |  DefaultImageLoader 默认的图片加载器出现异常，请自行设置图片加载器
    |  设置方式,在 Application 中添加如下：
    |  TogetherAd.setCustomImageLoader(object : AdImageLoader {
    |      override fun loadImage(context: Context, imageView: ImageView, imgUrl: String) {
    |          //以 Glide 为例
    |          Glide.with(context).load(imgUrl).into(imageView)
    |      }
    |  })
    |--------------------------------------------------------------------------------------

"""
            )
            e.printStackTrace()
        }
    }

    private fun enqueueLoadTransformed(imgUrl: String, size: Int, imageView: ImageView) {
        val client = OkHttpClient()
        val request = Request.Builder().url(imgUrl).build()
        val call: Call = client.newCall(request)
        // As in the other loaders, this only schedules the call, and the callback receives the
        // response.
        call.enqueue(TransformImageCallback(size, imageView))
    }

    object ExecutorHolder {
        /**
         * A cached pool creates threads on demand and reuses idle ones, so many loads at once can
         * each get their own thread.
         */
        private val ioExecutor: Executor = Executors.newCachedThreadPool()

        /**
         * Looper.getMainLooper works from any thread, so the Handler is always bound to the main
         * thread, whichever thread first touches ExecutorHolder.
         */
        private val mainHandler = Handler(Looper.getMainLooper())
        /**
         * Each runnable is posted to the main thread's message queue and runs there later, never
         * on the calling thread.
         */
        private val mainExecutor = Executor { runnable -> mainHandler.post(runnable) }

        fun getIoExecutor(): Executor = ioExecutor

        fun getMainExecutor(): Executor = mainExecutor
    }
}
