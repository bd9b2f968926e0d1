package cn.albelia.tt.bunnysave.events

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * 用户登出事件
 */
class UserLogoutEvent : LiveEvent {
}
