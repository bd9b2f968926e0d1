/*
 * Lets a WebView host learn of page progress, loading, title, error, start and finish, and serve
 * the page's file-chooser and download requests.
 */
package cn.albelia.tt.bunnysave.web

import android.net.Uri
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient

/**
 * WebView 页面状态回调
 */
interface WebViewCallBack {
    fun onProgressChanged(progress: Int)
    fun onLoadingChanged(isLoading: Boolean)
    fun onFileChooser(fileCallBack: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams)
    fun onDownload(uri: Uri, backUrl: String)
    fun onTitleChanged(title: String)
    fun onPageError()
    fun onPageStarted()
    fun onPageFinished()
}
