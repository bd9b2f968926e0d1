package cn.albelia.tt.bunnysave.events

import com.jeremyliao.liveeventbus.core.LiveEvent
import java.util.UUID

/**
 *
 * @property pageTag UUID
 * @property needIntercept Boolean
 * @property goBackNow Boolean
 */
class WebViewBackInterceptEvent(
    val pageTag: UUID,
    val needIntercept: Boolean,
    val goBackNow: Boolean
    ) : LiveEvent {

}
