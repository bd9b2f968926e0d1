package cn.briletia.gumpert.locaiton.event

import android.location.Location
import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * 定位结果
 */
class LocationChangedEvent(val location: Location) : LiveEvent
