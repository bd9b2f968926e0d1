package cn.albelia.tt.bunnysave.events

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * 提现成功事件
 */
class WalletWithdrawalSuccessEvent : LiveEvent{

}
