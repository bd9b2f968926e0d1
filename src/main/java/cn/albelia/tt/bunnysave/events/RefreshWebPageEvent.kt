package cn.albelia.tt.bunnysave.events

import com.jeremyliao.liveeventbus.core.LiveEvent
import java.util.UUID

/**
 * web页面的刷新事件
 */
class RefreshWebPageEvent(val pageTag: UUID,val pageID: String = "") : LiveEvent {
}
