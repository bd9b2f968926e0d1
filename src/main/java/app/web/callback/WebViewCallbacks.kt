/*
 * Adapts the WebViewCallBack interface to replaceable Kotlin lambdas. Each interface method
 * forwards its arguments unchanged to one stored listener, and a matching setOn method swaps that
 * listener. Every listener starts as a no-op, so events delivered before the matching setter runs
 * are dropped silently. Calling a setter twice replaces the earlier handler instead of adding a
 * second one, so all setters should run before this object starts receiving web view events.
 */
package app.web.callback

import android.net.Uri
import cn.albelia.tt.bunnysave.web.WebViewCallBack
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient

/**
 * 调用类的回调接口
 */
class WebViewCallbacks : WebViewCallBack {
    private var progressListener: (Int) -> Unit = {}
    private var downloadListener: (url: Uri, backurl: String) -> Unit = { _, _ -> }
    private var pageStartedListener: () -> Unit = {}
    private var pageFinishedListener: () -> Unit = {}
    private var pageErrorListener: () -> Unit = {}
    private var titleListener: (title: String) -> Unit = {}
    /**
     * Whatever listener is set here receives the web view's ValueCallback and must deliver the
     * chosen Uris through it; the default drops the callback without ever calling it.
     */
    private var fileChooserListener: (valueCallback: ValueCallback<Array<Uri>>, params: WebChromeClient.FileChooserParams) -> Unit =
        { _, _ -> }
    private var loadingListener: (isLoading: Boolean) -> Unit = {}

    override fun onProgressChanged(progress: Int) {
        progressListener(progress)
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        loadingListener(isLoading)
    }

    override fun onFileChooser(
        fileCallBack: ValueCallback<Array<Uri>>,
        fileChooserParams: WebChromeClient.FileChooserParams
    ) {
        fileChooserListener(fileCallBack, fileChooserParams)
    }

    override fun onDownload(uri: Uri, backUrl: String) {
        downloadListener(uri, backUrl)
    }

    override fun onTitleChanged(title: String) {
        titleListener(title)
    }

    fun setOnTitleChanged(func: (title: String) -> Unit) {
        titleListener = func
    }

    fun setOnPageError(func: () -> Unit) {
        pageErrorListener = func
    }

    override fun onPageError() {
        pageErrorListener()
    }

    override fun onPageStarted() {
        pageStartedListener()
    }

    fun setOnPageStarted(func: () -> Unit) {
        pageStartedListener = func
    }

    fun setOnLoadingChanged(func: (isLoading: Boolean) -> Unit) {
        loadingListener = func
    }

    fun setOnPageFinished(func: () -> Unit) {
        pageFinishedListener = func
    }

    override fun onPageFinished() {
        pageFinishedListener()
    }

    fun setOnProgressChanged(func: (Int) -> Unit) {
        progressListener = func
    }

    fun setOnDownload(func: (url: Uri, backurl: String) -> Unit) {
        downloadListener = func
    }

    fun setOnFileChooser(func: (valueCallback: ValueCallback<Array<Uri>>, params: WebChromeClient.FileChooserParams) -> Unit) {
        fileChooserListener = func
    }
}
