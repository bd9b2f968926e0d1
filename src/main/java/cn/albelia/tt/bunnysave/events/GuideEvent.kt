/*
 * Carries no data, so subscribers react only to its posting.
 */
package cn.albelia.tt.bunnysave.events

import com.jeremyliao.liveeventbus.core.LiveEvent

class GuideEvent : LiveEvent{

}
