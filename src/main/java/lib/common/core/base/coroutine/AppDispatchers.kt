package lib.common.core.base.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * 应用级协程作用域：不随页面取消，默认在主线程执行
 */
object AppDispatchers : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.Main)
