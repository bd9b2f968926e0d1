package cn.briletia.gumpert.locaiton.event

import java.util.UUID
import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * 页面请求定位
 */
class RequestLocationEvent(val pageTag: UUID) : LiveEvent
