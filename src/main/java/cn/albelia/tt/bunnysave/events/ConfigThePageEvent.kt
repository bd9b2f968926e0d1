package cn.albelia.tt.bunnysave.events

import com.jeremyliao.liveeventbus.core.LiveEvent
import java.util.UUID

/**
 * web页面的配置事件，
 */
class ConfigThePageEvent(val pageTag: UUID, val pageID: String = "") : LiveEvent {

}
