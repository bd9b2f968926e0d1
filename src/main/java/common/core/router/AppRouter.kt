/*
 * Holds one BaseRouter that is set at startup. Every entry point routes through it and returns
 * false for a null URL or while no router is set. open, navigate, openTarget and openWebPage make
 * the same call as route. Only openUrl falls back to a system ACTION_VIEW.
 */
package common.core.router

import android.content.Context
import android.content.Intent
import android.net.Uri
import cn.briletia.gumpert.common.router.BaseRouter

/**
 * 全局路由入口：各页面通过这里打开链接，实际处理交给启动时注册的路由
 */
object AppRouter {

    private var router: BaseRouter? = null

    fun setRouter(router: BaseRouter) {
        this.router = router
    }

    fun route(context: Context, url: String?): Boolean = url != null && router?.route(context, url) == true

    fun open(context: Context, url: String?): Boolean = route(context, url)

    /** A URL that the router does not handle (tel:, another app's scheme) goes to the system. */
    fun openUrl(context: Context, url: String?): Boolean = route(context, url) ||
        url != null && runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }.isSuccess

    fun navigate(context: Context, url: String?): Boolean = route(context, url)

    fun openTarget(context: Context, url: String?): Boolean = route(context, url)

    fun openWebPage(context: Context, url: String?): Boolean = route(context, url)
}
