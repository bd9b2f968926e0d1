package cn.albelia.tt.bunnysave.events

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * AppConfig 就绪事件
 */
class AppConfigReadyEvent : LiveEvent {
}
