/*
 * Renders H5 Nebula ads as a full-size WebView in the given container; all four render entry
 * points share one helper. Navigation started by the page is intercepted: the ad's click trackers
 * are hit, the listener hears a click, and the URL goes to the manager's jump logic instead of
 * loading. Each WebView is then bound to AdExposureMonitor for exposure. buildUrl fills the
 * tracker macros that reportUrls fires, and downloadAd fetches an APK on its own thread before
 * opening the installer on the main thread.
 */
package app.nebulae.monitor

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.core.content.FileProvider
import app.ad.common.AdLogger
import app.ad.common.HttpRequestThread
import cn.briletia.core.config.AdProviderType
import cn.briletia.core.listener.BannerListener
import cn.briletia.core.listener.BaseListener
import cn.briletia.core.listener.InterListener
import cn.briletia.core.listener.NativeExpressListener
import cn.briletia.core.listener.SplashListener
import cn.briletia.core.manager.NebulaeManager
import cn.briletia.core.nebulae.model.bean.NebulaeAd
import cn.briletia.core.nebulae.util.download.DownloadApiService
import java.io.File

/**
 * Nebula ads beyond images: H5 ads in a WebView (a page load inside it is a click), the URL
 * macros, tracker URL hits and APK downloads.
 */
object H5AdRenderer {
    /**
     * An H5 splash is dismissed after this fixed time, whether or not the user clicked it.
     */
    private const val SPLASH_MILLIS = 5000L
    /**
     * A main-thread handler used both for the splash timer and for starting the installer from the
     * download thread.
     */
    private val main = Handler(Looper.getMainLooper())

    /**
     * The render entry points differ only in the listener type; each reports clicks with the
     * Nebula provider type.
     */
    fun renderAd(container: FrameLayout, ad: NebulaeAd, listener: InterListener) =
        web(container, ad, listener) { listener.onAdClicked(AdProviderType.Nebula.value) }

    fun onRenderAd(container: ViewGroup, ad: NebulaeAd, listener: NativeExpressListener) =
        web(container, ad, listener) { listener.onAdClicked(AdProviderType.Nebula.value) }

    fun renderWebView(container: FrameLayout, ad: NebulaeAd, listener: BannerListener) =
        web(container, ad, listener) { listener.onAdClicked(AdProviderType.Nebula.value) }

    /** An H5 splash: shown for five seconds, then dismissed. */
    fun showSplash(container: ViewGroup, ad: NebulaeAd, listener: SplashListener) {
        web(container, ad, listener) { listener.onAdClicked(AdProviderType.Nebula.value) }
        main.postDelayed({ listener.onAdDismissed(AdProviderType.Nebula.value) }, SPLASH_MILLIS)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun web(container: ViewGroup, ad: NebulaeAd, listener: BaseListener, onClick: () -> Unit): WebView {
        val web = WebView(container.context)
        web.settings.javaScriptEnabled = true
        web.webViewClient = object : WebViewClient() {
            // Only the String overload is overridden; the WebResourceRequest overload's default
            // implementation calls it, so both paths arrive here. Loads started by loadUrl do not
            // come here, only navigation the page itself starts.
            @Deprecated("the WebView calls this form too")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                reportUrls(ad.click_urls.orEmpty().map { buildUrl(it, ad) })
                // The order is trackers first, then the listener, then the jump logic.
                onClick()
                NebulaeManager.getWebViewJumpLogic()(view.context, url)
                // Returning true stops the WebView from loading the URL itself, so the ad page
                // stays on screen.
                return true
            }
        }
        // Whatever the container showed before is replaced by the WebView.
        container.removeAllViews()
        container.addView(web, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        web.loadUrl(ad.url)
        // Binding makes AdExposureMonitor send the show trackers and exposure once, on the first
        // draw where the WebView is visible.
        AdExposureMonitor.bindAdView(web, ad, listener)
        return web
    }

    /** Hits each URL once, off the main thread. */
    fun reportUrls(urls: List<String>) {
        // Starts one HttpRequestThread per URL with no ordering between them; an empty list sends
        // nothing.
        urls.forEach { HttpRequestThread(it, null).start() }
    }

    /** Fills the click macros: touch points on the screen and in the ad, and the time. */
    fun buildUrl(url: String, ad: NebulaeAd): String {
        // The first four entries of points are read in this order: screen down, screen up, down
        // within the ad, up within the ad.
        val (down, up, downAd, upAd) = ad.points.toList()
        // A missing point writes -999 for both of its coordinates; for example, with no up point,
        // __UP_X__ and __UP_Y__ become -999. __RE_DOWN_X__ has only one underscore before DOWN, so
        // replacing __DOWN_X__ first leaves it intact. __TS__ gets the current time in
        // milliseconds.
        return url.replace("__DOWN_X__", "${down?.x ?: -999}").replace("__DOWN_Y__", "${down?.y ?: -999}")
            .replace("__UP_X__", "${up?.x ?: -999}").replace("__UP_Y__", "${up?.y ?: -999}")
            .replace("__RE_DOWN_X__", "${downAd?.x ?: -999}").replace("__RE_DOWN_Y__", "${downAd?.y ?: -999}")
            .replace("__RE_UP_X__", "${upAd?.x ?: -999}").replace("__RE_UP_Y__", "${upAd?.y ?: -999}")
            .replace("__TS__", "${System.currentTimeMillis()}")
    }

    /**
     * Only logged, so it is visible only while AdManager's debug flag is on.
     */
    fun reportDeeplinkOpened(ad: NebulaeAd) = AdLogger.log("deeplink 已打开 ${ad.bid_id}")

    fun reportClickType(ad: NebulaeAd, type: Int) = AdLogger.log("点击类型 $type ${ad.bid_id}")

    /** Downloads the APK into the cache (on a worker thread) and opens the installer on it. */
    fun downloadAd(context: Context, url: String, ad: NebulaeAd) {
        // The file name is the URL's last path segment. A URL ending in a slash gives an empty
        // segment, so the bid id plus .apk is used instead; for example, a URL ending in app.apk
        // saves to cache/nebulae/app.apk.
        val file = File(context.cacheDir, "nebulae/${url.substringAfterLast('/').ifEmpty { ad.bid_id + ".apk" }}")
        Thread {
            try {
                // A null body ends the thread quietly without opening anything.
                val body = DownloadApiService.service.downloadFile(url).execute().body() ?: return@Thread
                file.parentFile?.mkdirs()
                // Writes the response into the file, replacing any earlier file with the same
                // name.
                body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                // The authority is the package name plus .nebulae.provider. It has to match a
                // FileProvider whose paths cover cache/nebulae; otherwise getUriForFile throws and
                // the catch below logs it.
                val uri = FileProvider.getUriForFile(context, context.packageName + ".nebulae.provider", file)
                main.post {
                    // NEW_TASK lets a non-Activity context start the installer, and the read grant
                    // lets the installer open the file through the content URI.
                    context.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION))
                }
            } catch (e: Exception) {
                // Network, file and URI errors all end here and are logged only in debug.
                AdLogger.log("下载失败 $url $e")
            }
        }.start()
    }
}
