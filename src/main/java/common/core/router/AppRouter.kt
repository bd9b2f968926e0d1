package common.core.router

import android.content.Context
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

    fun openUrl(context: Context, url: String?): Boolean = route(context, url)

    fun navigate(context: Context, url: String?): Boolean = route(context, url)

    fun openTarget(context: Context, url: String?): Boolean = route(context, url)

    fun openWebPage(context: Context, url: String?): Boolean = route(context, url)
}
