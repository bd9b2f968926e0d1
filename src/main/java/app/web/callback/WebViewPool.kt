/*
 * Keeps at most one spare WebViewHelper ready. acquire makes a new helper when the pool is empty,
 * and release destroys the returned helper instead of putting it back.
 */
package app.web.callback

/**
 * WebViewHelper 池：启动时预备一个，页面取用；归还时销毁其 WebView，池中补上新的
 */
object WebViewPool {

    private val pool = ArrayDeque<WebViewHelper>()

    @Synchronized
    fun preload() {
        if (pool.isEmpty()) pool.addLast(WebViewHelper())
    }

    @Synchronized
    fun acquire(): WebViewHelper = pool.removeFirstOrNull() ?: WebViewHelper()

    @Synchronized
    fun release(helper: WebViewHelper) {
        if (helper.attached) {
            helper.destroy()
            // Clearing the flag means a second release of the same helper does not destroy it
            // twice.
            helper.attached = false
        }
        preload()
    }
}
