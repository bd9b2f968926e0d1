/*
 * Decides how each link opened inside the page is handled, and reports page start, finish and
 * error to the helper's callbacks. Web links are loaded again through the helper. Links with the
 * app's deep-link scheme go to the onDownload callback together with the current page url.
 * Anything else is offered to the system.
 */
package app.web.callback

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil
import cn.albelia.tt.bunnysave.R
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/**
 * http(s) 链接带着 cookie 和 Referer 在本页打开；app 深链接交给页面的 onDownload（路由），
 * 其他 scheme（tel:、weixin: 等）交给系统
 */
class WebViewClientImpl(private val helper: WebViewHelper) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        val uri = Uri.parse(url)
        when {
            URLUtil.isNetworkUrl(url) -> helper.loadUrl(url)
            // view.url is the page being left; an empty string is passed when it is unknown.
            url.startsWith(view.context.getString(R.string.deep_link_scheme)) ->
                helper.jsCallbacks.onDownload(uri, view.url ?: "")
            else -> try {
                view.context.startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: ActivityNotFoundException) {
                // When no app handles the scheme, the link is dropped and only the stack trace is
                // printed.
                e.printStackTrace()
            }
        }
        // Always true, so the WebView never loads the url on its own; each branch above has
        // already taken over.
        return true
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: android.graphics.Bitmap?) {
        helper.jsCallbacks.onPageStarted()
    }

    override fun onPageFinished(view: WebView, url: String?) {
        helper.jsCallbacks.onPageFinished()
    }

    override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
        helper.jsCallbacks.onPageError()
    }
}
