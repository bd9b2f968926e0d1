package cn.albelia.tt.bunnysave.events

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * 广告关闭事件
 */
class AdCloseEvent : LiveEvent {

}
