package cn.briletia.gumpert.ecommerce.event

import com.jeremyliao.liveeventbus.core.LiveEvent
import java.util.UUID

/**
 * 淘宝授权结果，回传给发起授权的网页（pageTag）
 */
class TBAuthResultEvent(val isSuccess: Boolean, val result: String, val code: Int, val pageTag: UUID) : LiveEvent
