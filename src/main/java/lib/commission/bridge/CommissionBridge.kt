package lib.commission.bridge

import android.app.Activity
import java.util.UUID

/**
 * 网页中 CommissionJSBridge 对应的对象（返佣授权的结果经 TBAuthResultEvent 回到页面）；
 * 本应用中没有需要网页调用的方法
 */
class CommissionBridge(val activity: Activity, val pageTag: UUID)
