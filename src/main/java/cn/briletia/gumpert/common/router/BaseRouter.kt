/*
 * Routers implement the three-argument route. The two-argument route and openUrl both use
 * FLAG_SHOW_IN_APP.
 */
package cn.briletia.gumpert.common.router

import android.content.Context

/**
 * 路由基类：子类按链接类型决定打开哪个页面，返回是否已处理
 */
abstract class BaseRouter {

    abstract fun route(context: Context, url: String, flag: RouterFlags): Boolean

    open fun route(context: Context, url: String): Boolean = route(context, url, RouterFlags.FLAG_SHOW_IN_APP)

    fun openUrl(context: Context, url: String) {
        // Whether the link was handled is not returned.
        route(context, url)
    }
}
