/*
 * Forwards the host page's resume and pause to the WebView.
 */
package cn.albelia.tt.bunnysave.web

/**
 * 跟随页面生命周期的 WebView
 */
interface WebViewLifeCycle {
    fun onResume()
    fun onPause()
}
