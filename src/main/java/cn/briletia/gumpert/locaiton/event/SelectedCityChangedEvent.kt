package cn.briletia.gumpert.locaiton.event

import lib.common.core.location.City
import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * 选中的城市变化
 */
class SelectedCityChangedEvent(val city: City) : LiveEvent
