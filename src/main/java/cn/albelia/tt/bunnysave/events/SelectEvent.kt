/*
 * Bus event carrying a single integer position, with no range check.
 */
package cn.albelia.tt.bunnysave.events

import com.jeremyliao.liveeventbus.core.LiveEvent

class SelectEvent (val position: Int) : LiveEvent{

}
