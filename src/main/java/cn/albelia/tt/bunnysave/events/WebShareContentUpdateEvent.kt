package cn.albelia.tt.bunnysave.events

import cn.albelia.tt.bunnysave.model.beans.WebShareContent
import com.jeremyliao.liveeventbus.core.LiveEvent
import java.util.UUID

/**
 * 更新web页面的分享配置
 */
class WebShareContentUpdateEvent(
    val  pageTag: UUID,
    val  webShareContent: WebShareContent,
    val shareNow: Boolean
): LiveEvent {
}
