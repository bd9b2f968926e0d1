/*
 * Forwards the page's loading progress, title changes and file chooser requests to the callbacks
 * held by the helper.
 */
package app.web.callback

import android.net.Uri
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

/**
 * 把页面的进度、标题和文件选择交给 helper 的回调
 */
class WebChromeClientImpl(private val helper: WebViewHelper) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, progress: Int) {
        helper.jsCallbacks.onProgressChanged(progress)
    }

    override fun onReceivedTitle(view: WebView, title: String?) {
        // Null or empty titles are skipped, so the previously shown title stays.
        if (!title.isNullOrEmpty()) helper.jsCallbacks.onTitleChanged(title)
    }

    override fun onShowFileChooser(
        view: WebView,
        callback: ValueCallback<Array<Uri>>,
        params: FileChooserParams
    ): Boolean {
        helper.jsCallbacks.onFileChooser(callback, params)
        // Returning true tells the WebView that the app handles the chooser. The callback must
        // therefore later receive a value, or null, for the page to continue.
        return true
    }
}
