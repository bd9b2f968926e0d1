/*
 * Bus event carrying only a URL string, with no UUID page tag.
 */
package cn.albelia.tt.bunnysave.events

import com.jeremyliao.liveeventbus.core.LiveEvent

class WebPageOpenEvent(val url: String) : LiveEvent {
}
