package cn.albelia.tt.bunnysave.events

import cn.albelia.tt.bunnysave.model.beans.UserInfo
import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * 用户个人信息修改事件
 */
class UserInfoChangedEvent(val user: UserInfo) : LiveEvent {

}
