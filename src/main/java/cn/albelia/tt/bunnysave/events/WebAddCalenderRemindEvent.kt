/*
 * Bus event pairing a web page's UUID tag with the CalenderEvent to add.
 */
package cn.albelia.tt.bunnysave.events

import cn.albelia.tt.bunnysave.utils.calender.CalenderEvent
import com.jeremyliao.liveeventbus.core.LiveEvent
import java.util.UUID

class WebAddCalenderRemindEvent(val pageTag: UUID, val calenderEvent: CalenderEvent) : LiveEvent {
}
