package cn.albelia.tt.bunnysave.events

import cn.albelia.tt.bunnysave.model.beans.UserInfo
import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * 用户登录事件
 */
class UserLoginEvent(val user: UserInfo) : LiveEvent {
}
