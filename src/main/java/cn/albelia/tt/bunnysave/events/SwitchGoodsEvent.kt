/*
 * Bus event wrapping one HomeShowcaseGroup bean for subscribers to read.
 */
package cn.albelia.tt.bunnysave.events

import cn.albelia.tt.bunnysave.model.beans.HomeShowcaseGroup
import com.jeremyliao.liveeventbus.core.LiveEvent

class SwitchGoodsEvent (val bean: HomeShowcaseGroup): LiveEvent{


}
