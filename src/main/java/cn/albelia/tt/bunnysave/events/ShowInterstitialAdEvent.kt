package cn.albelia.tt.bunnysave.events

import com.jeremyliao.liveeventbus.core.LiveEvent
import java.util.UUID

/**
 * 尝试展示插屏广告事件
 */
class ShowInterstitialAdEvent(val pageTag: UUID) : LiveEvent {

}
