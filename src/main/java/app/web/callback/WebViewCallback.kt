package app.web.callback

/**
 * 交给 JS 桥的回调入口：向所在网页调用 JS 方法
 */
class WebViewCallback(private val helper: WebViewHelper) {
    /**
     * The vararg is spread again so the helper gets the same parameter list.
     */
    fun callJs(method: String, vararg params: Any) = helper.callJs(method, *params)
}
