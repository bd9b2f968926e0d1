package cn.albelia.tt.bunnysave.events

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * 更新弹窗
 */
class UpDataDialogEvent : LiveEvent {

}
