package cn.briletia.gumpert.common.event

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * 应用回到前台，totalTime 为在后台停留的毫秒数
 */
class AppForegroundEvent(val totalTime: Long) : LiveEvent
