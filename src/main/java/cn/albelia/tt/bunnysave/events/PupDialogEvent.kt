package cn.albelia.tt.bunnysave.events

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * 弹窗事件
 */
class PupDialogEvent : LiveEvent {
}
