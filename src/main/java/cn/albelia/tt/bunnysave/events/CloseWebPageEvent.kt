package cn.albelia.tt.bunnysave.events

import com.jeremyliao.liveeventbus.core.LiveEvent
import java.util.UUID

/**
 * web页面的关闭事件，
 */
class CloseWebPageEvent(val pageTag: UUID,val pageID: String = "") : LiveEvent {
}
